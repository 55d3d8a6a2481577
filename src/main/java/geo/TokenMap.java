package geo;

import java.util.LinkedHashMap;

public class TokenMap extends LinkedHashMap<String, String> 
		                          implements ITokenMap {

	private static final long serialVersionUID = 8293982849805205502L;
	
	private String tokenFormat = null;
	
	/** the string that is used both as a literal and as the "flag"
	 * character in the token format */
	private String tokenLiteral = "?";
	
	public TokenMap(String tokenFormat) {
		this.tokenFormat = tokenFormat;
	}

	@Override
	public void put( String key, Object value ) {
		// Null values are kept as null keys' values rather than the text "null".
		super.put(key, (value != null) ? value.toString() : null);
	}

	/**
	 * If a tokenFormat is defined add surrounding characters (like $) to the given key
	 */
	@Override
	public String getFormattedToken( String key ) {
		// Every occurrence of the literal is replaced, so with "${?}" and key "map.width" the
		// token is "${map.width}"; a null format leaves the key unchanged.
		return (tokenFormat != null) ? tokenFormat.replace(tokenLiteral, key ) : key;
	}
	
	@Override
	public String getTokenFormat() {
		return tokenFormat;
	}
	
	@Override
	public String getTokenLiteral() {
		return tokenLiteral;
	}

	@Override
	public void setTokenFormat(String format) {
		tokenFormat = format;
	}
	
	@Override
	public void setTokenLiteral(String lit) {
		tokenLiteral = lit;
	}
}
