/*
 * Fills an HTML template by replacing each token's formatted placeholder with its value, in the
 * map's iteration order. For example, with the format ${?}, ${title} is replaced by the title
 * value.
 */
package geo;

import java.util.Map;

public class GoogleMapGenerator implements IGeoMapGenerator {

	private String template;
	
	public GoogleMapGenerator( String template ) {
		this.template = template;
	}
	
	@Override
	public String generateHTML( ITokenMap tokens ) {

		String res = template;

		for (Map.Entry<String, String> entry : tokens.entrySet()) {
			String formattedToken = tokens.getFormattedToken( entry.getKey() );			
			res = res.replace(formattedToken, entry.getValue());
		}
		
		return res;
	}

}
