/*
 * Logging contract: start may throw IOException, log records messages, stop ends logging.
 */
package imports.twi;

import java.io.IOException;

public interface ITwiLogger {
	
	public void startTwiLogging() throws IOException ;
	
	public void stopTwiLogging();
	
	public void log(String message);
	
}
