/*
 * Turns a map of named tokens into a finished HTML page.
 */
package geo;

public interface IGeoMapGenerator {
	
	String generateHTML( ITokenMap tokenMap );
}
