/*
 * Writes text to a file through a FileWriter that initialize() opens in overwrite mode, wrapping
 * each IOException in an ExportException. Calls go initialize, then writeln or write, then close;
 * writes made while writer is null, before initialize, are skipped without error. Each writeln
 * line ends with the platform line separator.
 */
package export.impl;

import export.exception.ExportException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ExportWriterDefault		
{
	protected OutputStreamWriter writer;
	String filename = "";
	/**
	 * Only main in this class sets it; when true, initialize and close write a trace line into the
	 * export file itself.
	 */
	private boolean isTesting = false;
	
	public ExportWriterDefault(File document)
	{
		writer = null;
		// Only the absolute path is stored; the file is not touched until initialize.
		filename = document.getAbsolutePath();
	}

	public void initialize() throws ExportException
	{
		String exception = "Exportdatei konnte nicht angelegt werden! Der Export " +
				"kann nicht ausgef\u00fchrt werden.";
		try
		{
			// Wenn die Datei existiert, ersetzt der writer diese ohne Vorwarnung
			writer = new FileWriter(filename, false);
			if (isTesting)
				writeln(getClass().getName() + ": writer is initialized...");
		}
		catch (FileNotFoundException e1)
		{
			// Both catches throw the same message, and the cause is not passed on.
			throw new ExportException(exception);
		}
		catch (IOException e2)
		{
			throw new ExportException(exception);
		}
	}
	
	public final void writeln(String row) throws ExportException
	{
		try
		{
			// The separator comes from the system property, for example "\r\n" on Windows.
			if (writer != null) writer.write(row + System.getProperty("line.separator"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}
	
	public final void writeln(String[] data) throws ExportException
	{
		try
		{
			// Each element is written on its own line; a null element is written as "null".
			for(int i=0; i<data.length; i++)
			{
				String s = data[i];
				if (writer != null) writer.write(s + System.getProperty("line.separator"));
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}

	public final void write(String row) throws ExportException
	{
		try
		{
			if (writer != null) writer.write(row);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}
	
	public void close() throws ExportException
	{
		try
		{
			if (isTesting)
				writeln(getClass().getName() + ": writer is closing...");
			
			if (writer != null) writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}
	
	// -----------------------------------------------------------------------------
	public String getFilename()
	{
		return filename;
	}

	// -----------------------------------------------------------------------------
	public static void main(String[] args)
	{
		ExportWriterDefault writerImpl = new ExportWriterDefault(new File("C:/Temp/test.xml"));
		writerImpl.isTesting = true;
		
		try
		{
			writerImpl.initialize();
			writerImpl.close();
		}
		catch (ExportException e)
		{
			e.printStackTrace();
		}

	}
}
