package export.impl;

import export.IExportModel;
import export.IExportView;
import export.exception.ExportException;
import export.teis2zteis.impl.ExportConfig;
import export.teis2zteis.impl.ExportParameter;
import export.teis2zteis.impl.ExportUtil;

/**
 * Model Standardklasse für den Export
 */

public abstract class ExportModelDefault
	implements IExportModel {

  protected ExportUtil exportUtil;

  // Variable, ob bei der Abfrage eine Warnung auftrat
  protected boolean queryWarning = false;

  protected boolean validateWarning = false;

  // Variable für das Gesamtergebnis
  protected static int export_Result;

  // Wert für den Export_withoutError
  protected static int EXPORT_OK;

  // Wert für den Export_withInformation
  protected static int EXPORT_INFORMATION;

  // Wert für den Export_withWarnings
  protected static int EXPORT_WARNING;

  // Wert für den Export_withErrors
  protected static int EXPORT_ERROR;

  // Wert für den Export_withCancel
  protected static int EXPORT_CANCEL;

  // Wert für den Export_withException
  protected static int EXPORT_EXCEPTION;

  protected ExportParameter exportParameter;

  // Verweis auf die View
  protected IExportView view;

  protected ExportLoggerDefault logger;

  protected ExportWriterDefault writer;

  protected ExportExcelWriterDefault excelWriter;

  protected ExportConfig config;

  public ExportModelDefault() {
	 super();
  }

  /**
   * Takes every collaborator from the parameter object at once, replacing any earlier register
   * calls.
   */
  public void setZteisParameter(ExportParameter zteisParameter) {
	 exportParameter = zteisParameter;
	 view = zteisParameter.getView();
	 logger = zteisParameter.getLogger();
	 writer = zteisParameter.getWriter();
	 excelWriter = zteisParameter.getExcelWriter();
	 config = zteisParameter.getConfig();
  }

  @Override
  public void registerView(IExportView view) {
	 this.view = view;
  }

  @Override
  public void registerLogger(ExportLoggerDefault logger) {
    this.logger = logger;
  }

  @Override
  public void registerWriter(ExportWriterDefault writer) {
    this.writer = writer;
  }

  @Override
  public void registerExcelWriter(ExportExcelWriterDefault excelWriter) {
    this.excelWriter = excelWriter;
  }

  @Override
  public void setExportConfig(ExportConfig exportConfig) {
    this.config = exportConfig;
  }

  @Override
  public void logln(String s) {
    // Errors are shown to the user instead of thrown, so the export continues after a failed log
    // line.
    try {
      logger.writeln(s);
    }
	 catch (ExportException e) {
		e.printStackTrace();
		view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  @Override
  public void writeln(String s) {
    try {
      writer.writeln(s);
    }
    catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  @Override
  public void writeln(String[] data) {
    try {
      writer.writeln(data);
    }
    catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  @Override
  public void write(String s) {
    try {
      writer.write(s);
    }
    catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  @Override
  public void excelln(String[] data) {
    // Checked only when assertions are enabled; otherwise a missing Excel writer fails with a
    // NullPointerException.
    assert excelWriter != null : "Excelwriter is null";

     try {
      excelWriter.writeln(data);
    }
    catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  @Override
  public void writeLeadIn() {
    // overwrite for leading lines
  }

  @Override
  public void writeLeadOut() {
	// overwrite for trailing lines
  }

  public void setExportUtil(ExportUtil exportUtil) {
	 this.exportUtil = exportUtil;
  }

  /**
   * Only the query flag is cleared; validateWarning keeps its value across resets.
   */
  public void reset() {
	 queryWarning = false;
  }

/**
 * Setzt das Gesamtergebnis des Exportes auf den Anfangswert zurück.
 */
 public static void initExportResult(){

   // Must run before each export, because the result is static and shared by all model instances.
   export_Result = EXPORT_OK;
 }

 /**
  * Übernimmt ein Ergebnis, aber nur wenn dieses
  * schwerwiegender als das bisherige ist!!
  */
 public static void setExportResult(int result){

   // Keeps the most severe result so far, so a later OK cannot hide an earlier warning or error.
   // This relies on the EXPORT_ constants rising with severity, but they are never assigned here
   // and all default to 0.
   if (result > export_Result){
     export_Result = result;
   }
 }

 /**
  * Liefert das Gesamtergebnis des Exportes.
  */
 public static int getExportResult(){

   return export_Result;
 }

  public boolean isQueryWarning() {
    return queryWarning;
  }

  public boolean isValidateWarning() {
    return validateWarning;
  }
}
