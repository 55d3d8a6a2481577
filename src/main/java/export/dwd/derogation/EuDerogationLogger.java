/*
 * Writes the run log. It names the log file from the report directory, the country/state code and
 * a timestamp, writes a start banner, and ends with a summary chosen from the error and warning
 * flags.
 */
package export.dwd.derogation;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Klasse zur Erzeugung des Logberichtes.
 */
public class EuDerogationLogger extends EuExporter {


	/**
	 * Factory-Methode um einen neuen Logger Export vorzubereiten.
	 */
	public static EuDerogationLogger euLoggerFactory() {
		return new EuDerogationLogger();
	}


	/**
    *
    * {@link EuExporter#initialize}
    */
	@Override
	public void initialize(EuConfigParameter euConfigPar) throws IOException {
		this.setEuConfigPar(euConfigPar);
		this.setReportDir(euConfigPar.getReportDir());
		this.setCountryStateCode(euConfigPar.getCountryStateCode());

		// Log-Datei in der Config-Settings fuer Export definierten Dir wird abgelegt.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
		Date date = new Date();
		// Example: report dir "out/" and code "XX" give "out/DWD_D123_XX_" followed by the
		// yyyy-MM-dd-HHmmss timestamp and ".LOG". The directory is concatenated as is, so it must
		// end with a separator.
		this.setEuReportLogUrl(this.getReportDir()+"DWD_D123_"+this.getCountryStateCode()+"_"+dateFormat.format(date)+".LOG");
		// Delegated last, after the directory, code and log path above have been set.
		super.initialize(euConfigPar);
	}

	   /**
	    * Das Header fuer den Logbericht wird hier erstellt.
	    * {@link EuExporter#header}
	    */
	@Override
    public void header() {
		GregorianCalendar cal = new GregorianCalendar();
		this.write("");
		this.write("*****");
		this.write(cal.getTime().toString());
		this.write("Die Erstellung der Zulassung wird gestartet...");
		this.write("");
		this.write("");
  }

	/**
	 * The warning text takes precedence: when both flags are set, only the warning lines are
	 * written and the error lines are skipped.
	 */
	public void footer(Boolean hasError, Boolean hasWarning) {
	     GregorianCalendar cal = new GregorianCalendar();
	     this.write("");

		if (hasWarning == true) {
			this.write("Achtung: Bei der Erstellung der Zulassung/en sind Warnungen aufgetreten.");
			this.write("Achtung: Beachten Sie die Fehlermeldungen.");
		} else {
			if (hasError == true) {
				this.write("Achtung: Bei der Erstellung der Zulassung/en sind Fehler aufgetreten.");
				this.write("Achtung: Beachten Sie die Fehlermeldungen.");
			} else {
				this.write("Bei der Erstellung der Zulassung/en sind keine Warnungen oder Fehler aufgetreten.");
			}
		}

	     this.write("");
	     this.write(cal.getTime().toString());
	     this.write("Die Erstellung der Zulassung/en ist beendet.");
	}
}
