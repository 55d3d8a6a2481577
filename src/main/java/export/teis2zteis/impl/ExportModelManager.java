package export.teis2zteis.impl;

import datasource.DatasourceException;

import export.exception.ExportCancelException;
import export.impl.ExportModelDefault;

import java.util.HashSet;
import java.util.Iterator;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * Coordinates the detail models of the ZTEIS export: builds them, queries them per selected export
 * mode and validates them. Call initialize before query, validate or reset.
 */
public class ExportModelManager extends ExportModelDefault {

  HashSet<export.teis2zteis.impl.models.ExportModelDetail> detailModels;
  ExportUtil exportUtil;

  // models for each table
  export.teis2zteis.impl.models.ExportModelDetail exportBetreiber;
  export.teis2zteis.impl.models.ExportModelDetail exportWasserversorgungsanlage;
  export.teis2zteis.impl.models.ExportModelDetail exportNichteinhaltung;
  export.teis2zteis.impl.models.ExportModelDetail exportNeErgebnis;
  export.teis2zteis.impl.models.ExportModelDetail exportNeCperf;
  export.teis2zteis.impl.models.ExportModelDetail exportPnU;
  export.teis2zteis.impl.models.ExportModelDetail exportVsgVerbrauch;
  export.teis2zteis.impl.models.ExportModelDetail exportProbenahmestelle;
  export.teis2zteis.impl.models.ExportModelDetail exportAufbereitung;
  export.teis2zteis.impl.models.ExportModelDetail exportProbe;
  export.teis2zteis.impl.models.ExportModelDetail exportUeg;

  // configuration of export
  boolean exportTotal;
  boolean exportKontextdaten;
  boolean exportByPns;
  boolean exportByBet;
  boolean exportByPro;
  boolean exportByUeg;

  //needed preloaded Ooasets
  OOAObjectSet osPns = OOAObjectSetFactory.create();
  OOAObjectSet osBet = OOAObjectSetFactory.create();
  OOAObjectSet osPro = OOAObjectSetFactory.create();
  OOAObjectSet osUeg = OOAObjectSetFactory.create();

  /**
   * Reads the export options from the configuration.
   */
  protected void getConfigEntries() {
    this.exportTotal = config.isExportTotal();
    this.exportKontextdaten = config.isExportKontextdaten();
    this.exportByPns = config.isExportPns();
    this.exportByBet = config.isExportBet();
    this.exportByPro = config.isExportPro();
    this.exportByUeg = config.isExportUeg();
  }

  /**
   * Initialises detail models for every table.
   */
  public void initialize() {
    // The flags must be read before the queries and validation, which use them rather than
    // rereading most of the config.
    this.getConfigEntries();

    // Models come from getInstance, so the same instances are shared across runs and must be reset
    // after each export.
    detailModels = new HashSet<export.teis2zteis.impl.models.ExportModelDetail>();

    exportUeg = export.teis2zteis.impl.models.ExportModelUntersuchungsergebnis.getInstance();
    detailModels.add(exportUeg);
    exportProbe = export.teis2zteis.impl.models.ExportModelProbe.getInstance();
    detailModels.add(exportProbe);
    exportAufbereitung = export.teis2zteis.impl.models.ExportModelAufbereitung.getInstance();
    detailModels.add(exportAufbereitung);
    exportProbenahmestelle =
        export.teis2zteis.impl.models.ExportModelProbenahmestelle.getInstance();
    detailModels.add(exportProbenahmestelle);
    exportPnU = export.teis2zteis.impl.models.ExportModelProbenahmeueberwachung.getInstance();
    detailModels.add(exportPnU);
    exportVsgVerbrauch = export.teis2zteis.impl.models.ExportModelVsgVerbrauch.getInstance();
    detailModels.add(exportVsgVerbrauch);
    exportNeCperf = export.teis2zteis.impl.models.ExportModelNichteinhaltungCperf.getInstance();
    detailModels.add(exportNeCperf);
    exportNeErgebnis =
        export.teis2zteis.impl.models.ExportModelNichteinhaltungsergebnis.getInstance();
    detailModels.add(exportNeErgebnis);
    exportNichteinhaltung =
        export.teis2zteis.impl.models.ExportModelNichteinhaltung.getInstance();
    detailModels.add(exportNichteinhaltung);
    exportWasserversorgungsanlage =
        export.teis2zteis.impl.models.ExportModelWasserversorgungsanlage.getInstance();
    detailModels.add(exportWasserversorgungsanlage);
    exportBetreiber = export.teis2zteis.impl.models.ExportModelBetreiber.getInstance();
    detailModels.add(exportBetreiber);

    // HashSet iteration order is unspecified; this loop must not depend on the order of the adds.
    Iterator<export.teis2zteis.impl.models.ExportModelDetail> iterator = detailModels.iterator();
    while (iterator.hasNext()) {
      export.teis2zteis.impl.models.ExportModelDetail detailModel = iterator.next();
      detailModel.registerView(this.view);
      detailModel.registerLogger(this.logger);
      detailModel.setExportUtil(exportUtil);
      detailModel.setExportConfig(config);
      detailModel.registerExcelWriter(excelWriter);
    }
  }

  /**
   * Distinguishes which export to be executed and which needed data have to be queried. Every
   * export calls query-methods from other "data-subclasses" (e.g. queryModelObjectsByPns also
   * queries probes and uegs) because of fk dependencies.
   *
   * @throws DatasourceException
   * @throws ExportCancelException
   */
  public void query() throws ExportCancelException, DatasourceException {
    assert (config != null) : "Config is null";
    assert (logger != null) : "Logger is null";
    assert (this.view != null) : "View is null";

    // Several modes can be active together; each adds to the same models, and total already
    // includes the context query.
    if (this.config.isExportTotal()) {
      this.queryModelObjectsTotal();
    }
    if (this.exportKontextdaten) {
      this.queryModelObjectsKontext();
    }
    if (this.exportByPns) {
      this.queryModelObjectsByPns();
    }
    if (this.exportByBet) {
      this.queryModelObjectsByBet();
    }
    if (this.exportByPro) {
      this.queryModelObjectsByPro();
    }
    if (this.exportByUeg) {
      this.queryModelObjectsByUeg();
    }

    // This value is beyond the maximum of 4 the facade sets on the main bar.
    this.view.setProgressValue(8);
  }

  /**
   * Does a query for the total export.
   *
   * @throws ExportCancelException
   * @throws DatasourceException
   */
  private void queryModelObjectsTotal() throws ExportCancelException, DatasourceException {
    this.exportProbe.queryObjectsDefault();
    int sCount = this.exportProbe.getObjects().size();
    // Context data is queried between the samples and the results so the plausibility data is
    // present for the total export.
    this.queryModelObjectsKontext();

    this.exportUeg.queryObjects(this.exportProbe.getObjects());
    sCount = this.exportUeg.getObjects().size();
  }

  /**
   * Does a query for the export of selected Probenahmestellen.
   * After the query is complete probes and uegs are queried (for relations).
   *
   * @throws ExportCancelException
   * @throws DatasourceException
   */
  private void queryModelObjectsByPns() throws ExportCancelException, DatasourceException {
    // Each selection mode fills its root model from the preselected set and then queries
    // dependants top down, since results need samples and samples need sampling points.
    this.exportProbenahmestelle.removeObjectsDefault(osPns);
    this.exportProbe.queryObjects(this.exportProbenahmestelle.getObjects());
    this.exportUeg.queryObjects(this.exportProbe.getObjects());
  }

  /**
   * Does a query for the export of selected Betreiber-Wasserversorgungsanlagenbeziehungen. After
   * the query is complete probes and uegs are queried (for relations).
   *
   * @throws ExportCancelException
   * @throws DatasourceException
   */
  private void queryModelObjectsByBet() throws ExportCancelException, DatasourceException {
    this.exportBetreiber.removeObjectsDefault(osBet);
    // Sampling points are queried from the operator selection, not from the operator model filled
    // just before.
    this.exportProbenahmestelle.queryObjects(osBet);
    this.exportProbe.queryObjects(this.exportProbenahmestelle.getObjects());
    this.exportUeg.queryObjects(this.exportProbe.getObjects());
  }

  /**
   * Does a query for the export of selected probes.
   * After the query is complete uegs are queried (for relations).
   *
   * @throws ExportCancelException
   * @throws DatasourceException
   */
  private void queryModelObjectsByPro() throws ExportCancelException, DatasourceException {
    this.exportProbe.removeObjectsDefault(osPro);
    this.exportUeg.queryObjects(this.exportProbe.getObjects());
  }

  /**
   * Does a query for the export of selected untersuchungsergebnisse.
   *
   * @throws ExportCancelException
   * @throws DatasourceException
   */
  private void queryModelObjectsByUeg() throws ExportCancelException, DatasourceException {
    this.exportUeg.removeObjectsDefault(this.osUeg);
  }

  /**
   * Method gets all necessary data which is needed for plausibility checks.
   */
  private void queryModelObjectsKontext() throws ExportCancelException, DatasourceException {
    // ---- Kontext
    exportProbenahmestelle.queryObjectsDefault();
    exportBetreiber.queryObjects(exportProbenahmestelle.getObjects());
    exportWasserversorgungsanlage.queryObjects(exportProbenahmestelle.getObjects());
    exportAufbereitung.queryObjects(exportProbenahmestelle.getObjects());
    // Non-compliance data is only needed for drinking or raw water exports; the facade's
    // writeObjects uses the same condition.
    if (this.config.isExportTw() || this.config.isExportRw()) {
      exportNichteinhaltung.queryObjectsDefault();
      exportNeErgebnis.queryObjects(exportNichteinhaltung.getObjects());
      exportNeCperf.queryObjectsDefault();
      exportPnU.queryObjectsDefault();
      if (this.config.isExportVsgVerbrauch()) {
        exportVsgVerbrauch.queryObjectsDefault();
      }
    }
  }

  /**
   * Plausibilitätscheck
   *
   * @throws ExportCancelException
   */
  public void validate() throws ExportCancelException {
    view.setProgressDetailText("Plausibilitätsüberprüfung gestartet... ");
    view.setProgressDetailMaximum(5);
    view.setProgressDetailValue(1);

    // Validation steps depend on which queries ran, so each model is only validated when a mode
    // that fills it is active.
    if (this.exportTotal || this.exportKontextdaten) {
      exportPnU.validate();
      if (this.config.isExportVsgVerbrauch()) {
        this.exportVsgVerbrauch.validate();
      }
    }
    view.setProgressDetailValue(2);

    if (this.exportTotal || this.exportKontextdaten || this.exportByPns || this.exportByBet) {
      exportProbenahmestelle.validate();
    }
    view.setProgressDetailValue(3);

    if (this.exportTotal || this.exportByPro || this.exportByPns || this.exportByBet) {
      exportProbe.validate();
    }
    view.setProgressDetailValue(4);

    if (this.exportTotal || this.exportByPro || this.exportByPns || this.exportByUeg
        || this.exportByBet) {
      // Results are checked against the non-compliance results, which are only filled by the
      // context query for TW or RW.
      exportUeg.validate(exportNeErgebnis.getObjects());
      exportNichteinhaltung.validate();
    }
    view.setProgressDetailValue(5);
  }

  /**
   * Calls reset() method of each dataSubClass for all modelManager's detail models.
   *
   * @see export.impl.ExportModelDefault#reset()
   */
  @Override
  public void reset() {
    // Throws NullPointerException if initialize was never called, since detailModels is only
    // created there.
    Iterator<export.teis2zteis.impl.models.ExportModelDetail> iterator = detailModels.iterator();
    while (iterator.hasNext()) {
      export.teis2zteis.impl.models.ExportModelDetail model = iterator.next();
      model.reset();
    }
  }

  public HashSet<export.teis2zteis.impl.models.ExportModelDetail> getDetailModels() {
    return detailModels;
  }

  @Override
  public void setExportUtil(ExportUtil exportUtil) {
    this.exportUtil = exportUtil;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportBetreiber() {
    return exportBetreiber;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportWasserversorgungsanlage() {
    return exportWasserversorgungsanlage;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportNichteinhaltung() {
    return exportNichteinhaltung;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportNeErgebnis() {
    return exportNeErgebnis;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportNeCperf() {
    return exportNeCperf;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportPnU() {
    return exportPnU;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportVsgVerbrauch() {
    return exportVsgVerbrauch;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportProbenahmestelle() {
    return exportProbenahmestelle;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportAufbereitung() {
    return exportAufbereitung;
  }

  public export.teis2zteis.impl.models.ExportModelDetail getExportProbe() {
    return exportProbe;
  }

  /**
   * @return A detail model for the table of ExportUeg.
   */
  public export.teis2zteis.impl.models.ExportModelDetail getExportUeg() {
    return exportUeg;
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
   * @param osBet the set to set
   */
  public void setOsBet(OOAObjectSet osBet) {
    this.osBet = osBet;
  }

  /**
   * Sets osPro
   *
   * @param osPro the set to set
   */
  public void setOsPro(OOAObjectSet osPro) {
    this.osPro = osPro;
  }

  /**
   * Sets osUeg
   *
   * @param osUeg the set to set
   */
  public void setOsUeg(OOAObjectSet osUeg) {
    this.osUeg = osUeg;
  }
}
