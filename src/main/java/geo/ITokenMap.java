package geo;

import java.util.Map;

/**
 * Map of token names to string values used for template replacement.
 */
public interface ITokenMap extends Map<String, String> {

	/**
	 * Stores the value's string form, so numbers can be passed directly.
	 */
	void put(String name, Object value);
	
	/**
	 * If a tokenFormat is defined add surrounding characters (like $) to the given key
	 */
	public String getFormattedToken(String key);
	
	/** the string that is used both as a literal and as the "flag"
	 * character in the token format
	 */
	public String getTokenLiteral();
	/** format for token replacement keys when parsing (${?})
	 */
	public String getTokenFormat();
	
	public void setTokenFormat(String newTokenFormat);
	public void setTokenLiteral(String newTokenLiteral);

}
