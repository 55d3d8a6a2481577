/*
 * Starts external programs using settings read from ConfigManager: a tail viewer on the log file,
 * and help documents under the main base directory. Each launcher reads its settings again on
 * every call, builds a path and passes it to one of the two launchFile overloads. Both overloads
 * start the process and return without waiting for it.
 */
package util;

import configmanager.ConfigManager;

import java.io.IOException;
import java.util.logging.Logger;

public class ApplicationHelper {

	private static Logger ms_logger = Logger.getLogger( ApplicationHelper.class.getCanonicalName() );

	private ApplicationHelper() {
		// Nur statische Methoden
	}
	
    public static void launchTail() throws IOException {
    	String exe = ConfigManager.getInstance().loggingTailApplication.valueToString();
    	String data = ConfigManager.getInstance().loggingFilename.valueToString();
    	launchFile(exe, data);
    }
    
    public static void launchHelp50Index() throws IOException {
    	// The base directory and the relative name are joined with a forward slash. For example,
    	// base C:/app and index help/index.html give C:/app/help/index.html.
    	String data = ConfigManager.getInstance().recentdirMainBase.valueToString() + "/"
				+ ConfigManager.getInstance().help50Index.valueToString();
    	launchHelp(data);
    }
    
    public static void launchHelpAdditionalIndex() throws IOException {
    	String data = ConfigManager.getInstance().recentdirMainBase.valueToString() + "/"
				+ ConfigManager.getInstance().helpAdditionalIndex.valueToString();
    	launchHelp(data);
    }

    public static void launchHelpAddendum() throws IOException {
    	String data = ConfigManager.getInstance().recentdirMainBase.valueToString() + "/"
				+ ConfigManager.getInstance().helpAddendumTrinkWV.valueToString();
    	launchHelp(data);
    }
    
    /**
     * If the helpApplication setting is empty, the document goes to the Windows shell, which opens
     * it with the program associated with its type.
     */
    public static void launchHelp(String data) throws IOException {
        String exe = ConfigManager.getInstance().helpApplication.valueToString();
        if (exe.length() > 0) {
        	launchFile(exe, data);
        }
        else {
        	launchFile(data);
        }
    }
    
	public static void launchFile(String data) throws IOException {
        ms_logger.fine("Aufführen von " + data);
        // cmd /C runs the given string and then exits; the returned Process is dropped, so no exit
        // status reaches the caller.
        Runtime.getRuntime().exec(new String[] { "cmd.exe", "/C", data });
	}
	
	public static void launchFile(String exe, String data) throws IOException {
        ms_logger.fine("Aufführen von " + exe + " " + data);
        // Passing exe and data as separate array elements keeps a path that contains spaces as a
        // single argument.
        Runtime.getRuntime().exec(new String[] { exe, data });
	}

}
