/*
 * Runs one derogation export for a single selected object. It builds a shared config from
 * ConfigManager settings, opens a log file and an XML report file, lets the D1 or D2 step write
 * the body, then writes both footers and closes the files. The config carries the logger and the
 * XML writer, so the order config, log, XML, execute matters: the XML writer and its error
 * handling read values placed on the config by the earlier steps. Errors and warnings are flagged
 * on the config, and the closing dialog reads both flags to choose between a success message with
 * the report path and a warning that points to the log.
 */
package export.dwd.derogation;

import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import configmanager.ConfigManager;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;
import export.dwd.impl.EuDerogationD1;
import export.dwd.impl.EuDerogationD2;
import export.dwd.impl.EuObjects;
import export.dwd.report.IEuReport;

import java.io.IOException;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAZulassung;

public class EuDerogationFacade {
	private IEuReport euBerichtTable;
	private EuConfigParameter euConfigPar;
	private EuExporter logger = null;
	private EuExporter xmlWriter = null;
	private OOAInterface oZulassung = null;
	private static Logger ms_logger = Logger.getLogger(EuDerogationFacade.class.getName());
	private Derogation derogation;


	/**
	 * Constructor.
	 */
	public EuDerogationFacade(OOAInterface o) {
		oZulassung = o;
	}

	/**
	 * Erstellt die Zulassung samt Log-Datei und zeigt das Ergebnis an.
	 */
	public void doEuDerogation() {
	      ms_logger.fine("Starte die Erstellung einer Zulassung...");
	      this.configEuParameter();
	      // Short-circuit: the XML file is opened only after the log opened, so XML open errors
	      // can be written to that log; if either open fails, nothing is executed or closed and no
	      // dialog is shown.
	      if (this.openLogFile() && this.openXmlFile()) {
    		  this.executeDerogation();
		      this.closeLogFile();
		      this.closeXmlFile();
			ms_logger.fine("Erstellung einer Zulassung ist beendet.");

	        // Success is reported only when neither the error flag nor the warning flag is set.
	        if((euConfigPar.getHasWarning() == false)&&(euConfigPar.getHasErros() == false)){
		      JOptionPane.showMessageDialog(null, "Die Zulassung(en) wurden erstellt: " + xmlWriter.getEuReportUrl());
	        }else{
	    		  JOptionPane.showMessageDialog(null,
	    		  "Es sind Fehler oder Warnungen bei der Erstellung der Zulassunge(en) aufgetreten. " +
	    		  "\nBeachten Sie die LOG-Datei. " +
	    		  "\n" + euConfigPar.getLogger().getEuReportLogUrl(),
	    		  "Zulassung exportieren", JOptionPane.WARNING_MESSAGE);
	        }
	      }
	}

	  /**
	   * Die Konfigurationsdaten werden hier erstellt.
	   */
	  private void configEuParameter() {
		 euConfigPar = new EuConfigParameter();
		 euConfigPar.setReportDir(ConfigManager.getInstance().exportBaseDir.valueToPath());
	     euConfigPar.setLand(ConfigManager.getInstance().dwdLand.valueToString());
	     euConfigPar.setReportType(ConfigManager.ReportType.DWD_1000.toString());
	     euConfigPar.setCountryStateCode(ConfigManager.getInstance().dwdCountryStateCode.valueToString());
	     euConfigPar.setDerogation(oZulassung);
	     euConfigPar.setReplacer(new XmlFriendlyReplacer("$","_"));
	     // Registered through a static setter on EuObjects, so code that does not receive the
	     // config as an argument can still reach this run's config.
	     EuObjects.setEuConfigPar(euConfigPar);
	  }

	   /**
	    * Returns false only on an IOException; a header that is not valid merely sets the error
	    * flag and the run continues. The logger is stored on the config so that later writers can
	    * report their errors into it.
	    */
	   private boolean openLogFile() {
		   logger = EuDerogationLogger.euLoggerFactory();
		   try {
		      logger.initialize(euConfigPar);
		      logger.header();
		      if (logger.hasValidHeader() == false) {
		    	  euConfigPar.setHasErrors(true);
		      }
		      euConfigPar.setLogger(logger);
		      return true;
		   } catch (IOException e) {
			  logger.fireError(e);
			  return false;
		   }
	   }

	   private boolean openXmlFile() {
		   String zulObject = oZulassung.getAttributeValue(OOAZulassung.ZULASSUNG).toString();

		   // "D1" is tested first, so a value containing both markers selects D1; if it contains
		   // neither, the field keeps its previous value, which is null on a first run.
		   if (zulObject.contains("D1")) {
			   derogation = Derogation.D1;
		   }
		   else if (zulObject.contains("D2")) {
			   derogation = Derogation.D2;
		   }

		   xmlWriter = EuDerogationXml.euReportFactory(derogation,euConfigPar);
		   try {
		      xmlWriter.initialize(euConfigPar);
		      xmlWriter.header();
		      euConfigPar.setXmlWriter(xmlWriter);
		      return true;
		   } catch (IOException e) {
			  logger.fireError(e);
			  return false;
		   }
	   }


	   /**
	    * Fuehrt die Zulassung D1 bzw. D2 aus.
	    */
	   private void executeDerogation() {
		   if (oZulassung == null) {
			   logger.fireError("Fehler: Es wurde keine Zulassung ausgew\u00e4hlt.");
			   return;
		   }
		   // The report year is the first four characters of the PRUEFDATUM text, so a value whose
		   // text begins with four digits yields exactly those digits; text shorter than four
		   // characters makes substring throw.
		   euConfigPar.setReportYear(oZulassung.getAttributeValue(OOAZulassung.PRUEFDATUM).toString().substring(0,4));

		   if (derogation.equals(Derogation.D1)) {
			   	EuDerogationD1 euD1 = new EuDerogationD1(oZulassung);
			   	euD1.execute();
		   	}
			// Two separate tests, but the enum has only two constants, so at most one step runs.
			if (derogation.equals(Derogation.D2)) {
				EuDerogationD2 euD2 = new EuDerogationD2(oZulassung);
				euD2.execute();
		   	}
	   }


	   private void closeLogFile() {
	      // The summary written into the log is chosen from the flags collected during the run.
	      logger.footer(euConfigPar.getHasErros(),euConfigPar.getHasWarning());
	      logger.close();
	   }

	   private void closeXmlFile() {
		   xmlWriter.footer();
		   xmlWriter.close();
	   }


	   /**
	    * Asks Windows to open the log and the report with their associated programs through
	    * rundll32's URL protocol handler; a failure to start either one is written to the log.
	    */
	   private void openEuFiles() {
	      try {
	         Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", logger.getEuReportLogUrl()});
	         Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", xmlWriter.getEuReportUrl()});
	      } catch (IOException e) {
	    	 logger.fireError(e);
	      }
	   }
}
