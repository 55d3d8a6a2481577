/*
 * Writes import log lines to a text file. The constructor only derives the path, the given file's
 * absolute path plus ".log"; initialize opens it, overwriting earlier content, and on failure
 * switches to a fixed file in the import base directory, throwing ExportException only if that
 * also fails. writeln and close leave the file untouched until initialize has opened a writer.
 */
package imports.labgateway.impl;

import configmanager.ConfigManager;

import export.exception.ExportException;

import imports.labgateway.impl.interfaces.IImportLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 
 * Default Implementation for import logger 
 *	
 */
public class ImportLoggerDefault implements IImportLogger {

	protected OutputStreamWriter writer = null;
	String filename = "";
	private boolean isTesting = false;
	
	public ImportLoggerDefault(File document) {
		// Example: a file named teis_import_42 in the working directory gives the working
		// directory path plus teis_import_42.log.
		filename = document.getAbsolutePath() + ".log";
	}
	
	@Override
	public void initialize() throws ExportException {
		String exception =
			"Logdatei konnte nicht angelegt werden: " + filename
				+ " Es wird versucht, eine alternative Logdatei anzulegen.";
		
		try {
			writer = new FileWriter(filename, false);
			if (isTesting)
				writeln("logger is initialized...");
		}
		 catch (FileNotFoundException ex) {
			initializeStandard();
		} catch (IOException ioe) {
			initializeStandard();
		}
	}
	

	
	private void initializeStandard() throws ExportException {
		// filename is overwritten here, so getFilename reports the fallback path once it is in
		// use.
		filename = 
			ConfigManager.getInstance().importBaseDir.valueToPath() 
				+ "import_laborschnittstelle.log"; 
		String exception =
			"Logdatei konnte nicht angelegt werden: " + filename
				+ " Der Import kann nicht ausgef\u00fchrt werden.";
		try {
			writer = new FileWriter(filename, false);
		} catch (FileNotFoundException ex) {
			throw new ExportException(exception);
		} catch (IOException ioe) {
			throw new ExportException(exception);
		}
	}

	@Override
	public final void writeln(String row) throws ExportException {
		try {
			if (writer != null) 
				writer.write(row + System.getProperty("line.separator"));
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}
	
	
	@Override
	public void close() throws ExportException {
		try {
			if (isTesting)
			writeln("logger is closing...");
			if (writer != null) writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}

	
	@Override
	public String getFilename() {

		return filename;	
	}
	
	///////////// TESTING ////////////////
	public static void main(String[] args) {
		// Manual check: with isTesting set, initialize and close each write a marker line to this
		// path with ".log" appended.
		ImportLoggerDefault logger = new ImportLoggerDefault(new File( "C:/Temp/logger.log") );
		logger.isTesting = true;
		try {
			logger.initialize();
			logger.close();
		} catch (ExportException e) {
			e.printStackTrace();
		}
	}

	
}
