/*
 * Writes import messages to a log file in the configured import directory, named with the user ID.
 * startTwiLogging opens the file and must be called before log or stopTwiLogging, since both use
 * writer, which is null until then. stopTwiLogging writes a closing block and closes the writer.
 */
package imports.twi;

import configmanager.ConfigManager;

import datasource.Datasource;

import datatypes.OptDateTime;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

public class TwiLogger implements ITwiLogger {
	FileWriter fileWriter = null;
	BufferedWriter writer = null;
	
	private static Logger ms_logger = Logger.getLogger(Datasource.class.getCanonicalName());

	public void startTwiLogging() throws IOException {
		// Built with a backslash separator, e.g. directory + "\twi_import_" + user ID + ".log";
		// FileWriter without append replaces an existing file.
		File logFile = new File(ConfigManager.getInstance().recentdirImport.valueToPath() + "\\twi_import_" + ConfigManager.getInstance().getUserID() + ".log");
		fileWriter = new FileWriter(logFile);
        writer = new BufferedWriter(fileWriter);
        this.log("*****");
        this.log("Verarbeitung gestartet: "  + OptDateTime.now().toString());
	}

	public void stopTwiLogging() {
		this.log("\n");
		this.log("Verarbeitung beendet: " + OptDateTime.now().toString());
		this.log("*****");
		this.log("\n");
		try {
			writer.close();
		} catch (IOException e) {
			// Errors are only printed, so stopTwiLogging never throws to its caller.
			e.printStackTrace();
		}
	}

	public void log(String s) {
		try {
			// Every message is written with the LOG_FINE marker removed; unlike the ticker,
			// nothing is filtered out.
			s = s.replace(ConfigLogger.LOG_FINE, "");			
			writer.write(s);
			writer.write("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
