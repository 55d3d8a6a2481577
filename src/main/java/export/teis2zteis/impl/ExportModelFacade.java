package export.teis2zteis.impl;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import export.exception.ExportCancelException;
import export.exception.ExportException;
import export.exception.ExportExitException;
import export.impl.ExportModelDefault;
import export.teis2zteis.impl.models.ExportModelDetail;

import java.awt.Color;
import java.io.IOException;

import jxl.write.WriteException;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import parsers.ExportHelper;

/**
 * Facade for Export ZTEIS.
 */
public class ExportModelFacade extends ExportModelDefault implements Runnable {
  private ExportModelManager modelManager;
  private ExportUtil exportUtil;

  //the tag for the start of the exported xml file
  public static final String TOPMOST_TAG = "TEIS";
  OptTimeStamp exportStamp;

  // needed preloaded Ixterix
  protected OOAObjectSet osPns = OOAObjectSetFactory.create();
  protected OOAObjectSet osBet = OOAObjectSetFactory.create();
  protected OOAObjectSet osPro = OOAObjectSetFactory.create();
  protected OOAObjectSet osUeg = OOAObjectSetFactory.create();

  // configuration of export
  boolean exportTotal;
  boolean exportKontextdaten;
  boolean exportByPns;
  boolean exportByBet;
  boolean exportByPro;
  boolean exportByUeg;

  /**
   * Creates the facade and obtains the export utility instance.
   */
  public ExportModelFacade() {
    if (this.exportUtil == null) {
      this.exportUtil = export.teis2zteis.impl.ExportUtil.getInstance();
    }
  }

  @Override
  public void writeLeadIn() {
    // Kopfzeile
    String leadin[] = ExportHelper.getXMLLeadIn("TEIS", this.getExportStamp(),
        ConfigManager.getApplicationString(),
        ConfigManager.getInstance().installationIID.valueToString());
    //append string for leadIn
    writeln(leadin);
  }

  @Override
  public void writeLeadOut() {
    //check, if there has been transmitted Pnu's, if not write a comment
    if (modelManager.getExportPnU().getObjects().size() == 0) {
      writeln("\n<!--Meldung: Es wurde keine Probenahmeüberwachung durchgeführt.-->");
    }
    // string for leadOut
    writeln(ExportHelper.getXMLLeadOut("TEIS"));
  }

  /**
   * Runs ZTEIS-Export. First all needed parameter are set to prevent crashes. Second the two
   *
   * @see export.teis2zteis.impl.ExportModelManager#query() and
   * @see export.teis2zteis.impl.ExportModelManager#validate() methods are called. At least
   * the data will be written if configuration not only validation was configures.
   */
  @Override
  public void run() {
    System.out.println(this.getClass().getName() + ": ZTEIS-Export run...");
    assert (exportParameter != null) : "ZTeisParameter is null";
    assert (this.writer != null) : "Writer is null";
    assert (this.logger != null) : "Logger is null";
    assert (this.view != null) : "View is null";
    assert (this.excelWriter != null) : "ExcelWriter is null";
    assert (this.config != null) : "Config is null";

    //sets max value for progress bars
    view.setProgressMaximum(4);
    view.setProgressText("Export ZTEIS Gesamtprozess...");

    //set parameters to the instances
    exportUtil.setZteisParameter(exportParameter);

    //gets the entries of the configuration
    this.getConfigEntries();

    //start of export
    startExport();

    //25%
    view.setProgressValue(1);

    //run query and validation
    try {
      // On cancel or a datasource error the result is already set and reported; stopExport still
      // runs so the logger, writer and Excel file are closed and the view is told the export
      // stopped.
      excecuteQueryAndValidation();
    } catch (ExportExitException e) {
      stopExport();
      return;
    }

    //75%
    view.setProgressValue(3);

    //call the method to write the export
    try {
      // A cancel while writing leaves the XML file without its lead-out, because writeLeadOut is
      // only reached after writeObjects returns.
      writeExport();
    } catch (ExportExitException e) {
      stopExport();
      return;
    }

    //do all things if the export is complete
    stopExport();

    //100%
    view.setProgressValue(4);
  }

  /**
   * Stops the ZTEIS-Export. called when all export's are called or exception occurred.
   */
  private final void stopExport() {
    // Export-Ergebnis in Views ausgeben
    this.exportResult2View();
    // exportResult runs here even when a catch block already called it, so on cancel or exception
    // the result message appears twice.
    this.exportResult();
    try {
      // Each close has its own try so a failure in one still lets the others close; errors are
      // only shown, never rethrown.
      logger.close();
    } catch (ExportException e) {
      e.printStackTrace();
      this.view.showErrorMessage(e.getMessage());
    }
    try {
      writer.close();
    } catch (ExportException e) {
      e.printStackTrace();
      logln(e.getMessage());
      this.view.showErrorMessage(e.getMessage());
    }
    try {
      this.excelWriter.close();
    } catch (WriteException e) {
      e.printStackTrace();
      logln(e.getMessage());
      this.view.showErrorMessage(e.getMessage());
    } catch (IOException e) {
      e.printStackTrace();
      this.view.showErrorMessage(e.getMessage());
    }
    // reset runs after the counts were shown; calling it earlier would make exportResult2View
    // report zero objects.
    modelManager.reset();
    exportUtil.displayMemory();
    this.view.fireExportStopped(this.getExportResult());
    System.out.println("ExportStatus: " + this.getExportResult());
  }

  /**
   * Starts the GlassPane, initializes variables, writes to the views and prepare excelWriter for
   * writing.
   */
  private final void startExport() {
    assert (config != null) : "Config is null!";
    // GlassPane vor Start des Exports anzeigen
    this.view.fireExportStarted();
    // The result must be initialised before any model can raise it to warning or error during
    // query and validation.
    initExportResult();
    // Erzeuge Stempel fuer Export
    OptTimeStamp stamp = new OptTimeStamp(OptDateTime.now(),
        ConfigManager.getInstance().getUserID());
    // The stamp must be set before writeLeadIn, which puts it into the XML head.
    this.setExportStamp(stamp);
    // Start ausgeben
    String s = "***** Export " + this.config.getArt() + " wurde gestartet: " + stamp + "*****";
    logln(s);
    view.showMessage(s);
    //Excel header
    String row[] = new String[7];
    row[0] = "Probenahmestelle";
    row[1] = "Entnahmedatum";
    row[2] = "Labor";
    row[3] = "Parameter";
    row[4] = "Messwertstatus";
    row[5] = "Messwert (num).";
    row[6] = "Messwertprüfung";

    this.excelln(row);
  }

  /**
   * Executes query and validation. All task are passed to the modelManager, which processes the
   * request. Needed objects to process query and validation are set before the manager is
   * initialized.
   *
   * @throws ExportExitException If the export was cancelled or a datasource error occurred.
   */
  private final void excecuteQueryAndValidation() throws ExportExitException {
    // Erstelle ModelManager für Export
    this.modelManager = new ExportModelManager();
    // All setters must run before initialize, which hands exportUtil, view, logger, config and the
    // Excel writer to every detail model.
    modelManager.setZteisParameter(exportParameter);
    modelManager.setExportUtil(exportUtil);
    modelManager.setOsPns(this.osPns);
    modelManager.setOsBet(this.osBet);
    modelManager.setOsPro(this.osPro);
    modelManager.setOsUeg(this.osUeg);
    this.modelManager.initialize();

    // Query und Validation

    try {
      this.modelManager.query();
      this.modelManager.validate();
    } catch (ExportCancelException e) {
      e.printStackTrace();
      this.setExportResult(EXPORT_CANCEL);
      // The result is reported here before stopExport reports it again.
      this.exportResult();
      throw new ExportExitException();
    } catch (DatasourceException dae) {
      dae.printStackTrace();
      logln("###Error: Datasource-Exception aufgetreten!");
      logln(dae.getMessage());
      this.setExportResult(EXPORT_EXCEPTION);
      this.exportResult();
      throw new ExportExitException();
    }
  }

  /**
   * Writes the data returned by
   *
   * @see #excecuteQueryAndValidation() method, if the only validate option was not submitted.
   * If data was written successfully, all lead out informations are added.
   * @throws ExportExitException If the export was cancelled.
   */
  private final void writeExport() throws ExportExitException {
    // In validate-only mode nothing goes to the XML file; counts and messages are still produced
    // by stopExport.
    if (!this.config.isValidateOnly()) {
      writeLeadIn();
      try {
        writeObjects();
        writeLeadOut();
      } catch (ExportCancelException cancelException) {
        this.setExportResult(EXPORT_CANCEL);
        this.exportResult();
        throw new ExportExitException();
      }
    }
  }

  @Override
  public void setExportUtil(ExportUtil exportUtil) {
    this.exportUtil = exportUtil;
  }

  /**
   * Gets export timestamp
   *
   * @return export timestamp
   */
  public final OptTimeStamp getExportStamp() {
    return exportStamp;
  }

  /**
   * Sets export timestamp
   *
   * @param exportStamp export timestamp to set
   */
  public final void setExportStamp(OptTimeStamp exportStamp) {
    this.exportStamp = exportStamp;
  }

  /**
   * Gets each single configuration set by config gui.
   */
  private final void getConfigEntries() {
    exportTotal = config.isExportTotal();
    exportKontextdaten = config.isExportKontextdaten();
    exportByPns = config.isExportPns();
    exportByBet = config.isExportBet();
    exportByPro = config.isExportPro();
    exportByUeg = config.isExportUeg();

    // The result codes come from the config and are cast to Integer; a config returning another
    // type throws ClassCastException. They must be set before any result is compared.
    EXPORT_OK = (Integer) config.getExportResultOk();
    EXPORT_INFORMATION = (Integer) config.getExportResultInformation();
    EXPORT_WARNING = (Integer) config.getExportResultWarning();
    EXPORT_ERROR = (Integer) config.getExportResultError();
    EXPORT_CANCEL = (Integer) config.getExportResultCancel();
    EXPORT_EXCEPTION = (Integer) config.getExportResultException();
  }

  /**
   * Returns color of output to displayed.
   *
   * @return color of export result message
   */
  private static final Color getEXPORT_RESULT_COLOR() {
    Color c;
    // Every status other than OK shows in red; only a successful result is black.
    if (export_Result == EXPORT_EXCEPTION) {
      c = Color.red;
    } else if (export_Result == EXPORT_CANCEL) {
      c = Color.red;
    } else if (export_Result == EXPORT_ERROR) {
      c = Color.red;
    } else if (export_Result == EXPORT_WARNING) {
      c = Color.red;
    } else if (export_Result == EXPORT_INFORMATION) {
      c = Color.red;
    } else {
      c = Color.black;
    }
    return c;
  }

  /**
   * Writes all into exportBinding getted objects in sets
   */
  private final void writeObjects() throws ExportCancelException {
    logln("");
    modelManager.getExportBetreiber().writeObjectsDefault();
    modelManager.getExportWasserversorgungsanlage().writeObjectsDefault();

    // Non-compliance, PnU and consumption data are only written for the TW or RW option, matching
    // the query in the manager. The single | evaluates both calls.
    if (this.config.isExportTw() | this.config.isExportRw()) {
      modelManager.getExportNichteinhaltung().writeObjectsDefault();
      modelManager.getExportNeErgebnis().writeObjectsDefault();
      modelManager.getExportNeCperf().writeObjectsDefault();
      modelManager.getExportPnU().writeObjectsDefault();
      if (this.config.isExportVsgVerbrauch()) {
        modelManager.getExportVsgVerbrauch().writeObjectsDefault();
      }
    }

    // Output order follows this call order, not the order in the manager's set of models.
    modelManager.getExportProbenahmestelle().writeObjectsDefault();
    modelManager.getExportAufbereitung().writeObjectsDefault();
    modelManager.getExportProbe().writeObjectsDefault();
    modelManager.getExportUeg().writeObjectsDefault();
  }

  /**
   * Writes export result string messages into views output field and writer's log file.
   */
  private final void exportResult() {
    Color c = getEXPORT_RESULT_COLOR();
    String s = "";
    logln("");
    // Results are compared with ==; the codes must stay distinct or an earlier branch wins.
    if (export_Result == EXPORT_EXCEPTION) {
      s = "Beim Export ist ein Ausnahmefehler aufgetreten.";
      logln(s);
    } else if (export_Result == EXPORT_CANCEL) {
      s = "Der Export wurde abgebrochen.";
    } else if (export_Result == EXPORT_ERROR) {
      s = "Der Export wurde mit Fehlern beendet.";
    } else if (export_Result == EXPORT_WARNING) {
      s = "Der Export wurde mit Warnungen beendet.";
    } else if (export_Result == EXPORT_INFORMATION) {
      s = "Der Export wurde mit Hinweisen beendet.";
      // For the information result the message is shown twice, once here and once below.
      this.view.showMessage(s, c);
    } else {
      s = "Der Export wurde erfolgreich beendet.";
    }
    this.view.showMessage(s, c);
    logln(s);
  }

  /**
   * Writes all counted export messages in views output field.
   */
  private final void exportResult2View() {
    this.view.clearListModel();
    logln("");
    String s = "exportierter";
    // The same counts serve both modes; only the label changes between exported and checked.
    if (this.config.isValidateOnly()) {
      s = "geprüfter";
    }
    exportResult2View("Anzahl " + s + " Betreiber: ", modelManager.getExportBetreiber());
    exportResult2View("Anzahl " + s + " Wasserversorgungsanlagen: ",
        modelManager.getExportWasserversorgungsanlage());
    exportResult2View("Anzahl " + s + " Aufbereitungen: ", modelManager.getExportAufbereitung());
    exportResult2View("Anzahl " + s + " Nichteinhaltungen: ",
        modelManager.getExportNichteinhaltung());
    exportResult2View("Anzahl " + s + " Nichteinhaltungsergebnisse: ",
        modelManager.getExportNeErgebnis());
    exportResult2View("Anzahl " + s + " Nichteinhaltungen Cperf: ",
        modelManager.getExportNeCperf());
    exportResult2View("Anzahl " + s + " Probenahmestellen: ",
        modelManager.getExportProbenahmestelle());
    exportResult2View("Anzahl " + s + " Probenahmeüberwachungen: ",
        modelManager.getExportPnU());
    exportResult2View("Anzahl " + s + " Verbräuche: ",
        modelManager.getExportVsgVerbrauch());
    exportResult2View("Anzahl " + s + " Proben: ", modelManager.getExportProbe());
    exportResult2View("Anzahl " + s + " Untersuchungsergebnisse: ",
        modelManager.getExportUeg());
  }

  /**
   * Writes object counts for the models in the argument to views output field and writer's log-file
   *
   * @param s message for view and logln
   * @param exportModel the detail model whose object count is shown
   * @see #resultStatus(export.teis2zteis.impl.models.ExportModelDetail)
   */
  private final void exportResult2View(String s, ExportModelDetail exportModel) {
    this.view.showResult(s + exportModel.getObjects().size(),
        this.resultStatus(exportModel));
    logln(s + exportModel.getObjects().size());
  }

  /**
   * This methods determines the status shown for a detail model.
   *
   * @param exportModel the detail model to check
   * @return -1 if a query or validation warning occurred, 0 if the model has no objects, 1
   * otherwise
   */
  private int resultStatus(ExportModelDetail exportModel) {
    // A warning outranks the count, so a model with objects and a warning still reports -1.
    if (exportModel.isQueryWarning() || exportModel.isValidateWarning()) {
      return -1;
    } else {
      if (exportModel.getObjects().size() == 0) {
        return 0;
      } else {
        return 1;
      }
    }
  }

  /**
   * Sets osPns
   *
   * @param osPns the set to set
   */
  public void setOsPns(OOAObjectSet osPns) {
    this.osPns = osPns;
  }

  /**
   * Sets osBet
   *
   * @param osBet the osBet to set
   */
  public void setOsBet(OOAObjectSet osBet) {
    this.osBet = osBet;
  }

  /**
   * Sets osPro
   *
   * @param osPro the osPro to set
   */
  public void setOsPro(OOAObjectSet osPro) {
    this.osPro = osPro;
  }

  /**
   * Sets osUeg
   *
   * @param osUeg the osUeg to set
   */
  public void setOsUeg(OOAObjectSet osUeg) {
    this.osUeg = osUeg;
  }
}
