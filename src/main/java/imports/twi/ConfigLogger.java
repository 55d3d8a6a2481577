/*
 * Marker prefixes placed before message text to tag its log level.
 */
package imports.twi;

public class ConfigLogger {
	
	public static String LOG_FINE = "<<fine>>";
	public static String LOG_FINEST= "<<finest>>";
	
}
