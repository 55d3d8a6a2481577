/*
 * Base class for the EU report writers. It owns one character writer and writes plain rows,
 * time-stamped log rows, info rows and error and warning rows to it, while recording errors and
 * warnings in the shared EuConfigParameter. Subclasses supply header and may override footer and
 * hasValidHeader. The config has to be set with setEuConfigPar, and the writer opened by
 * initialize or setWriter, before any write method runs, because every write method uses the
 * writer and the error and info paths use the config.
 */
package export.dwd.helper;

import export.dwd.Logging;
import export.dwd.impl.EuTables;

import java.io.BufferedOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.time.LocalTime;

import javax.swing.JOptionPane;

public abstract class EuExporter {

	/**
	 * Kept for subclasses and callers; the FileWriter opened in initialize takes no charset
	 * argument.
	 */
	private String encoding = "UTF-8";
	
	private String reportDir;
	private String reportYear = "";
	private String reportType = "";
	private String countryStateCode = "";
	private String euReportId = "";
	private String euReportUrl = "";
	private String euReportLogUrl = "";
	private String euReportExtension = "";

	private OutputStreamWriter writer = null;
	private BufferedOutputStream outStream = null;
	
	private EuConfigParameter euConfigPar = null;
	
	/**
	 * The euConfigPar argument is not stored here; setEuConfigPar has to be called separately
	 * before the error and info methods are used.
	 */
	public void initialize(EuConfigParameter euConfigPar) throws IOException {
		 try {
			 // Log-Datei im Anhaengemodus oeffnen
			 setWriter(new FileWriter(getEuReportLogUrl(), true));
	      }
	      catch(IOException e) {
	    	  // A dialog is shown for each non-empty path, the log path and the report path,
	    	  // before the failure is rethrown.
	    	  if (!this.getEuReportLogUrl().isEmpty())
	    		  JOptionPane.showMessageDialog(null, "Die Datei '"+getEuReportLogUrl()+"' kann nicht erstellt werden.",
	    			"Datei erstellen...", JOptionPane.ERROR_MESSAGE);
	    	  if (!this.getEuReportUrl().isEmpty())
	    		  JOptionPane.showMessageDialog(null, "Die Datei '"+getEuReportUrl()+"' kann nicht erstellt werden.",
	  	    			"Datei erstellen...", JOptionPane.ERROR_MESSAGE);
	    	  // The new exception has no message or cause, so callers learn only that opening
	    	  // failed; the path details appear in the dialogs.
	    	  throw new IOException();
	      }
	}

	public abstract void header();
	
	public void close() {
		try {
			writer.close();
		} catch (IOException e) {
			// fireError then tries to write the failure to this same writer; if that write fails
			// too, it lands on standard error.
			fireError(e);
		}
	}
	
	public void log(String row) {
    	try {
			// Example: the row "Start" becomes "Start (" plus LocalTime.now() plus ") ", then the
			// system line separator.
			writer.write(row + " ("+LocalTime.now()+") " + System.getProperty("line.separator"));
		} catch (IOException e) {
			fireError(e);
		}
		
	}
	
	public void write(String row) {
		try {
			writer.write(row + System.getProperty("line.separator"));
		} catch (IOException e) {
			fireError(e);
		}
		
	}
	
	public void writeInfo(String row) {
		// Info rows are dropped unless the configured logging level equals Logging.Finest.
		if (euConfigPar.getLogging() == Logging.Finest) {
			try {
				writer.write("Info: " + row + System.getProperty("line.separator"));
			} catch (IOException e) {
				fireError(e);
			}
		}
		
	}
	
	public void fireError(String row) {
		try {
			writer.write(row + System.getProperty("line.separator"));
			// The error flag is set after the write succeeds; on a failed write it is set
			// in the catch block instead.
			euConfigPar.setHasErrors(true);
		} catch (IOException e) {
			e.printStackTrace();
			// The write failed here, so the row is lost and only the stack trace on standard error
			// remains.
			euConfigPar.setHasErrors(true);
		}
		
	}
	
	public void fireError(String row, EuTables euTable) {
		try {
			writer.write(row + System.getProperty("line.separator"));
			// The flag and the table entry are recorded only after a successful write; a failed
			// write goes to fireError(Throwable), which still sets the flag but adds no table
			// entry.
			euConfigPar.setHasErrors(true);
			euConfigPar.getMapError().put(euTable, "Es sind Fehler aufgetreten.");
		} catch (IOException e) {
			fireError(e);
		}
		
	}
	
	/**
	 * If the writer keeps failing, fireError(String) reports its write failure only to standard
	 * error, so a broken writer does not recurse.
	 */
	public void fireError(Throwable e) {
		e.printStackTrace();
		euConfigPar.setHasErrors(true);
    	// The message is written before the frames, so the log shows it first and then one frame
    	// per line.
    	fireError("EXCEPTION: " + e.getMessage());
		
		StackTraceElement[] stackTrace = e.getStackTrace();
		for (int i = 0; i < stackTrace.length; i++) {
			try {
				writer.write(stackTrace[i].toString() + System.getProperty("line.separator"));
			} catch (IOException e1) {
				// A failed frame write is reported to standard error only, and the loop goes on
				// with the next frame.
				e1.printStackTrace();
			}
		}
	}
	
	public void fireWarning(String row) {
		try {
			writer.write(row + System.getProperty("line.separator"));
			euConfigPar.setHasWarning(true);
		} catch (IOException e) {
			// A failed write records an error instead of the warning.
			fireError(e);
		}
		
	}
	
	public void fireWarning(String row, EuTables euTable) {
		try {
			writer.write(row + System.getProperty("line.separator"));
			euConfigPar.setHasWarning(true);
			// One fixed text per table, so repeated warnings for the same table keep a single
			// entry.
			euConfigPar.getMapWarning().put(euTable, "Es sind Warnungen aufgetreten.");
		} catch (IOException e) {
			fireError(e);
		}
		
	}
	
	/**
	 * The default accepts any header; subclasses can override it.
	 */
	public boolean hasValidHeader() {
		return true;
	}

	/**
	 * Both footers do nothing here; writers that need a closing section override them.
	 */
	public void footer(Boolean hasErros, boolean hasWarning) {}

	public void footer() {}

	public String getEncoding() {
		return encoding;
	}


	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getReportDir() {
		return reportDir;
	}

	public void setReportDir(String reportDir) {
		this.reportDir = reportDir;
	}

	public String getReportYear() {
		return reportYear;
	}

	public void setReportYear(String reportYear) {
		this.reportYear = reportYear;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getCountryStateCode() {
		return countryStateCode;
	}

	public void setCountryStateCode(String countryStateCode) {
		this.countryStateCode = countryStateCode;
	}

	public String getEuReportId() {
		return euReportId;
	}

	public void setEuReportId(String euReportId) {
		this.euReportId = euReportId;
	}

	public String getEuReportUrl() {
		return euReportUrl;
	}

	public void setEuReportUrl(String euReportUrl) {
		this.euReportUrl = euReportUrl;
	}

	public String getEuReportLogUrl() {
		return euReportLogUrl;
	}

	public void setEuReportLogUrl(String euReportLogUrl) {
		this.euReportLogUrl = euReportLogUrl;
	}

	public String getEuReportExtension() {
		return euReportExtension;
	}

	public void setEuReportExtension(String euReportExtension) {
		this.euReportExtension = euReportExtension;
	}
	
	public OutputStreamWriter getWriter() {
		return writer;
	}


	public void setWriter(OutputStreamWriter writer) {
		this.writer = writer;
	}
	
	public BufferedOutputStream getOutStream() {
		return outStream;
	}
	public void setOutStream(BufferedOutputStream outStream) {
		this.outStream = outStream;
	}
	
	public EuConfigParameter getEuConfigPar() {
		return euConfigPar;
	}
	
	public void setEuConfigPar(EuConfigParameter euConfigPar) {
		this.euConfigPar = euConfigPar;
	}
	
}
