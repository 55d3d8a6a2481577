/*
 * Declares an empty class with no fields or methods.
 */
package parsers.token;

public class TokenMap
	{
	}
