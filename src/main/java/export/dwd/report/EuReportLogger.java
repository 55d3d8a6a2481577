/*
 * Writes the DWD report's log file as an EuExporter. initialize copies the report settings from
 * the EuConfigParameter and builds a timestamped file path before the superclass initializes.
 * header, hasValidHeader and footer then write fixed text blocks through write.
 */
package export.dwd.report;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 		
 * 		Klasse "Logger" für das LOG-File des DWD-Berichtes
 */

public class EuReportLogger extends EuExporter {
	
	public static EuReportLogger euLoggerFactory() {
		return new EuReportLogger();
	}

	
	
	/**
	 * The directory is joined to the name without a separator, so reportDir must end with one. The
	 * timestamp uses yyyy-MM-dd-HHmmss, so runs in different seconds get different log files.
	 */
	@Override
	public void initialize(EuConfigParameter euConfigPar) throws IOException {
		setEuConfigPar(euConfigPar);
		setReportDir(euConfigPar.getReportDir());
		setReportYear(euConfigPar.getReportYear());
		setReportType(euConfigPar.getReportType());
		setCountryStateCode(euConfigPar.getCountryStateCode());

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss"); 
		Date date = new Date();
		// DWD_<Jahr>_<CountryStateCode>_<Report-Typ>_<Zeitstempel>.LOG
		setEuReportLogUrl(getReportDir() + "DWD_" + getReportYear() + "_" + getCountryStateCode() + "_" + getReportType() + "_" + dateFormat.format(date) + ".LOG");
		super.initialize(euConfigPar);
	}
	
	
	@Override
	public boolean hasValidHeader() {
		// Checks code, year and type in that order, logs only the first empty one and returns
		// false.
		if (getCountryStateCode().isEmpty()) {
			write("Fehler: Es wurde kein Bundesland ausgewählt.");
			return false;
        }
		if (getReportYear().isEmpty()) {
			write("Fehler: Es wurde kein Jahr ausgewählt.");
			return false;
        }
		if (getReportType().isEmpty()) {
			write("Fehler: Es wurde kein Report-Typ ausgewählt.");
			return false;
        }
		return true;
	}

	@Override
	public void header() {
		GregorianCalendar cal = new GregorianCalendar();
		write("*****");
		write(cal.getTime().toString());
		write("Die Erstellung des EU-Berichtes wird gestartet...");
		write("");
		write("Bundesland: " + getCountryStateCode());
		write("Jahr: " + getReportYear());
		write("Report-Typ: " + getReportType());
		write("");
	}
	
	/**
	 * Warnings are checked before errors here, so if both are true only the warning lines are
	 * written.
	 */
	public void footer(Boolean hasError, Boolean hasWarning) {
		GregorianCalendar cal = new GregorianCalendar();
		write("");		
		if (hasWarning) {
			write("Achtung: Bei der Erstellung des DWD-Berichtes sind Warnungen aufgetreten.");			
			write("Achtung: Beachten Sie die Fehlermeldungen.");
		}
		else if (hasError) {
			write("Achtung: Bei der Erstellung des DWD-Berichtes sind Fehler aufgetreten.");			
			write("Achtung: Beachten Sie die Fehlermeldungen.");
		}
		else {
			write("Bei der Erstellung des DWD-Berichtes sind keine Warnungen oder Fehler aufgetreten.");
		}
		write("");
		write(cal.getTime().toString());
		write("Die Erstellung des DWD-Berichtes ist beendet.");
	}

}
