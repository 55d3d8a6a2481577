/*
 * Supplies the toolbar actions of a table of sample-monitoring objects and dispatches them in
 * doAction. Every action first checks read and modify rights for the table's result class. The add
 * actions build new objects for the parent objects selected in the master pane, and the analysis
 * actions hand the selected objects and the shared PnuProperties to AnalysisRequired or
 * AnalysisDone. Replication copies the selection for the next year, and four star actions start
 * quick selections by fulfilment range. Which actions are registered and which checklist the info
 * action shows depend on the result class read from the table model in the constructor.
 */
package zennono.actionspnu;

import customcontrols.SimpleStatusBar;

import dialogs.OptionenDialogProbenahmeueberwachung;

import java.awt.Cursor;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVsgTeilPnUeberwachung;
import ixterix.OOAWvaPnUeberwachung;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.TableActions;
import zennono.TableActionsEditable;
import zennono.TableActionsEvent;
import zennono.TablePane;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionFactory;

import util.ComponentAccessor;

public class TableActionsPnuDefault extends TableActionsEditable {
	/**
	 * Each action is created with this handler, a label and an icon; the constructor decides which
	 * ones are registered and in what order.
	 */
	TableActions aCropChecked = new TableActions(this,
			"Selektion auf beanstandete \u00DCberwachungen reduzieren",
			ResourceManager.getImageIcon(ResourceManager.ICON_MARKEDONLY));
	TableActions aAddParameter = new TableActions(this, "Parameter hinzuf\u00FCgen",
			ResourceManager.getImageIcon(ResourceManager.ICON_ADDPARAM));
	TableActions aAddUmfang = new TableActions(this,
			"Untersuchungsumfang hinzuf\u00FCgen", ResourceManager
					.getImageIcon(ResourceManager.ICON_ADDUMFANG));
	TableActions aAnalysisRequired = new TableActions(this,
			"Sollwerte aktualisieren", ResourceManager
					.getImageIcon(ResourceManager.ICON_ANALYSISREQUIRED));
	TableActions aAnalysisDone = new TableActions(this,
			"Istwerte aktualisieren", ResourceManager
					.getImageIcon(ResourceManager.ICON_ANALYSISDONE));
	TableActions aOptionen = new TableActions(this, "Konfiguration Istwerte", 
			ResourceManager.getImageIcon(ResourceManager.ICON_FILTER));
	TableActions aReplicate = new TableActions(this, "Kopieren f\u00FCr Folgejahr", 
			ResourceManager.getImageIcon(ResourceManager.ICON_REPLICATE));
	TableActions aAddPnu = new TableActions(this, "PN-\u00dcberwachungen hinzuf\u00fcgen",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_ADD));
	TableActions aShowPro = new TableActions(this, "Proben ermitteln",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_PRO_SHOW));
	TableActions aInfo = new TableActions(this, "Informationen Probenahme\u00fcberwachung", 
			ResourceManager.getImageIcon(ResourceManager.ICON_INFO));
	/**
	 * The four fulfilment actions are registered as additional children, and each starts the quick
	 * selection of the same rank: zero, bronze, silver, gold.
	 */
	TableActions aPnuZero = new TableActions(this,
			"Erf\u00FCllung 0%",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_STAR_ZERO));
	TableActions aPnuBronze = new TableActions(this,
			"Erf\u00FCllung > 0 und < 50%",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_STAR_BRONZE));
	TableActions aPnuSilver = new TableActions(this,
			"Erf\u00FCllung >= 50% und < 100%",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_STAR_SILVER));
	TableActions aPnuGold = new TableActions(this,
			"Erf\u00FCllung >= 100%",
			ResourceManager
					.getImageIcon(ResourceManager.ICON_STAR_GOLD));

	/**
	 * Parent objects taken from the master pane by the most recent add action.
	 */
	OOAObjectSet osParameter = OOAObjectSetFactory.create();
	OOAObjectSet osParent = OOAObjectSetFactory.create();
	OOAObjectSet osPnU = OOAObjectSetFactory.create();
	TablePane tablePane = null;
	/**
	 * Result class of the table model, read once in the constructor and reused by the info branch.
	 */
	Class<OOAInterface> clazz; 
	/**
	 * One options instance goes to the options dialog and to every AnalysisRequired and
	 * AnalysisDone created here, so all of them work with the same settings object.
	 */
	PnuProperties oPnuProperties = new PnuProperties() {};

	/**
	 * Registers the actions in menu order, with separators before the add group and the analysis
	 * group, and sets the two ZTEIS transfer flags and the reporting flag to true as defaults.
	 */
	public TableActionsPnuDefault(TablePane tp) {
		super(tp);

		this.tablePane = tp;

		addChild(aCropChecked);
		aAddParameter.setSeperatorPreceeds(true);
		addChild(aAddParameter);
		addChild(aAddUmfang);
		addChild(aAddPnu);
		aAnalysisRequired.setSeperatorPreceeds(true);
		// The model's result class must be available at construction; it decides whether target
		// values can be updated.
		clazz = getTablePane().getModel().getResultClass();
		// isAssignableFrom holds when the result class is one of these two classes or a supertype
		// of them, so the target-value action is offered only for the tables the info action
		// treats as supply areas.
		if(clazz.isAssignableFrom(OOAProbenahmeueberwachung.class) || clazz.isAssignableFrom(OOAVsgTeilPnUeberwachung.class)){
			addChild(aAnalysisRequired);
		}
		addChild(aAnalysisDone);
		addChild(aOptionen);
		addChild(aReplicate);
		addChild(aShowPro);
		addChild(aInfo);
		addChildAdditional(aPnuZero);
		addChildAdditional(aPnuBronze);
		addChildAdditional(aPnuSilver);
		addChildAdditional(aPnuGold);
		oPnuProperties.setPnsWeitergabeZTeis(true);
		oPnuProperties.setProWeitergabeZTeis(true);
		oPnuProperties.setProBerichtspflichtig(true);
		
	}

	/**
	 * Performs the selected table action.
	 * 
	 * @param tae
	 *            TableActionsEvent
	 */
	@Override
	public void doAction(TableActionsEvent tae) {
		// An event without a source action is ignored.
		TableActions src = tae.getTableActions();
		if (src == null)
			return;

		// Rights are checked for every action, selections and info included; a refusal is reported
		// on the status bar and nothing else runs.
		Class<TablePane> resultClass = getTablePane().getModel().getResultClass();
		
		try {
			BelbeRo.getInstance().verifyRead(resultClass);
			BelbeRo.getInstance().verifyModify(resultClass);
		}
		catch (BelbeRoException ex) {
	        getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
	        return;
		}
	    
		if (src == aCropChecked) {
			actionCropChecked();
			return;
		}
		if (src == aAddParameter || src == aAddUmfang) {
			// Both add actions need at least one parent selected in the master pane; otherwise
			// only a status bar error is shown.
			osParent = ComponentAccessor.getInstance()
			.getMasterSlavePaneParentObjects();

			if (osParent.size() > 0) {
				TablePane tablePane = getTablePane();
				// The pane is handed over before the query and creation calls, and the created
				// objects are then appended to that pane's object set.
				PnUeberwachung pnUeberwachung = new PnUeberwachung();
				pnUeberwachung.setTablePane(tablePane);

				if (src == aAddUmfang) {
					pnUeberwachung.queryParameterByUntersuchungsumfang();
				}
				if (src == aAddParameter) {
					pnUeberwachung.queryParameter();
				}
				pnUeberwachung
						.createProbenahmeueberwachungen(osParent);
				// New objects go into the table's own set, then the table is refreshed and
				// selectNewOrModified picks them out.
				pnUeberwachung.tablePane.getObjectSet().addAll(pnUeberwachung.getOsPnu());
				tablePane.refreshObjectSet();
				tablePane.selectNewOrModified();

				// The cursor is reset here as well, so no wait cursor remains after adding.
				tablePane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			} else {
				getTablePane().setStatusBarMessage(
						SimpleStatusBar.MSGERROR,
						"Sie m\u00FCssen mindestens ein Master-Objekt markieren.");
			}
		} else if (src == aAddPnu){
			//get parent object/s
			osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
			
			// PnuAdd receives the parent set as returned, with no size check in this branch.
			PnuAdd oPnuAdd = new PnuAdd(getTablePane(), osParent);
			oPnuAdd.performPnuAdd();
			
			this.tablePane.refreshObjectSet();
			this.tablePane.selectNewOrModified();
			} else {
			if (src == aAnalysisRequired) {
				// Target values are computed for the current selection with the shared options.
				AnalysisRequired oAnalysisRequired = new AnalysisRequired(getTablePane(), getTablePane().getSelectedObjects(),oPnuProperties);
				oAnalysisRequired.performAnalysis();
			} else {
				if (src == aAnalysisDone) {
					// Actual values and the sample list both go through AnalysisDone with the same
					// selection and options; only the method called differs.
					AnalysisDone oAnalysisDone = new AnalysisDone(getTablePane(), getTablePane().getSelectedObjects(), oPnuProperties);
					oAnalysisDone.runAnalysisDone();
				} else {
					if (src == aShowPro) {
						AnalysisDone oAnalysisDone = new AnalysisDone(getTablePane(), getTablePane().getSelectedObjects(), oPnuProperties);
						oAnalysisDone.runProbenOfPnu();
					} else {
						if (src == aOptionen) {
							// The dialog is only constructed here and is given the shared options
							// object.
							new OptionenDialogProbenahmeueberwachung(oPnuProperties);
						} else {
							if (src == aReplicate) {
								// Replication needs at least one selected object. Afterwards the
								// user is told to save or revert the copies, and the whole object
								// set becomes the selection.
								if(getTablePane().getSelectedObjects().size()>0){
									PnuReplicate pnuReplicate = new PnuReplicate(getTablePane(), getTablePane().getSelectedObjects());
									pnuReplicate.replicate();
									
									JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
											"Die markierten Probenahme\u00FCberwachungen wurden f\u00FCr das n\u00E4chste Jahr erstellt."+
											"\nSie m\u00FCssen diese jetzt speichern oder widerrufen!\n\n"+
											"Denken Sie daran, dass die Istwert-Ermittlung f\u00FCr die neuen Objekte durchgef\u00FChrt werden muss.\n"+
											"Falls es sich um eine Probenahme\u00FCberwachung f\u00FCr Versorgungsgebiete handelt, sollten Sie zus\u00E4tzlich die Verbrauchswerte kontrollieren.");
									this.tablePane.setSelection(this.tablePane.getObjectSet());
								}else{
									getTablePane()
									.setStatusBarMessage(
											SimpleStatusBar.MSGERROR,
											"Sie m\u00FCssen mindestens eine Probenahme\u00FCberwachung markieren.");
								}
							} else {
								if (src == aInfo) {
									String quelle = "";
									
									
									// Same class test as in the constructor: these tables get the
									// supply-area checklist, which adds checking consumption and
									// population.
									if(clazz.isAssignableFrom(OOAProbenahmeueberwachung.class) || clazz.isAssignableFrom(OOAVsgTeilPnUeberwachung.class)){
										quelle = "Versorgungsgebiete";
										JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
											"Checkliste Probenahme\u00FCberwachung f\u00FCr " + quelle + ":\n\n" +
											"Proben ausw\u00E4hlen:\n"+
											"\u2714 auf aktiv setzen\n"+
											"\u2714 zur Weitergabe an ZTEIS markieren (s. Konfiguration Istwerte)\n"+
											"\u2714 als berichtspflichtig markieren (s. Konfiguration Istwerte)\n\n"+
											"Probenahmestellen ausw\u00E4hlen:\n"+
											"\u2714 auf aktiv setzen\n"+
											"\u2714 zur Weitergabe an ZTEIS markieren (s. Konfiguration Istwerte)\n"+
											"\u2714 mit einem Versorgungsgebiet kennzeichnen\n\n"+
											"Versorgungsgebiet:\n"+
											"\u2714 Verbrauch und Bev\u00F6lkerung f\u00FCr das Berichtsjahr \u00FCberpr\u00FCfen\n\n"+
											"Probenahme\u00FCberwachung durchf\u00FChren:\n"+
											"\u2714 mit Untersuchungsumfang Probenahme\u00FCberwachungen erstellen\n"+
											"\u2714 Jahr anpassen\n"+
											"\u2714 Sollwerte evtl. reduzeiren\n"+
											"\u2714 Istwerte ermitteln",
											"Info!", JOptionPane.INFORMATION_MESSAGE);
										
									}else{
										// Sampling-point and water-supply tables share one
										// checklist and differ only in the heading word; the
										// water-supply class is tested last, so its word wins when
										// both match.
										if(clazz.isAssignableFrom(OOAPnsPnUeberwachung.class) || clazz.isAssignableFrom(OOAWvaPnUeberwachung.class)){
											quelle = "Probenahmestellen";
											if(clazz.isAssignableFrom(OOAWvaPnUeberwachung.class)){
												quelle = "Wasserversorgungsanlagen";
											}
											JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
													"Checkliste Probenahme\u00FCberwachung f\u00FCr " + quelle + ":\n\n" +
													"Proben ausw\u00E4hlen:\n"+
													"\u2714 auf aktiv setzen\n"+
													"\u2714 zur Weitergabe an ZTEIS markieren (s. Konfiguration Istwerte)\n"+
													"\u2714 als berichtspflichtig markieren (s. Konfiguration Istwerte)\n\n"+
													"Probenahmestellen ausw\u00E4hlen:\n"+
													"\u2714 auf aktiv setzen\n"+
													"\u2714 zur Weitergabe an ZTEIS markieren (s. Konfiguration Istwerte)\n\n"+
													"Probenahme\u00FCberwachung durchf\u00FChren:\n"+
													"\u2714 mit Untersuchungsumfang Probenahme\u00FCberwachungen erstellen\n"+
													"\u2714 Jahr anpassen\n"+
													"\u2714 Sollwerte manuell anpassen\n"+
													"\u2714 Istwerte ermitteln",
													"Info!", JOptionPane.INFORMATION_MESSAGE);
										}
									}
								}
								// Each star rank maps to its QuickSelectionEnum value; when the
								// factory returns null, nothing is started.
								if(src == aPnuZero){
									QuickSelection runner = QuickSelectionFactory
									.createQuickSelection(QuickSelectionEnum.PNU_ZERO,
											getTablePane());
									if (runner != null) {
										runner.start();
									}
								}else{
									if(src == aPnuBronze){
										QuickSelection runner = QuickSelectionFactory
										.createQuickSelection(QuickSelectionEnum.PNU_BRONZE,
												getTablePane());
										if (runner != null) {
											runner.start();
										}
									}else{
										if(src == aPnuSilver){
											QuickSelection runner = QuickSelectionFactory
											.createQuickSelection(QuickSelectionEnum.PNU_SILVER,
													getTablePane());
											if (runner != null) {
												runner.start();
											}
										}else{
											if(src == aPnuGold){
												QuickSelection runner = QuickSelectionFactory
												.createQuickSelection(QuickSelectionEnum.PNU_GOLD,
														getTablePane());
												if (runner != null) {
													runner.start();
												}
											}else{
												// Sources matched by none of the branches are passed
												// to TableActionsEditable.
												super.doAction(tae);
												return;	
											}
										}
									}	
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Reduces the current object set to the objects with a negative deviation
	 */
	public void actionCropChecked() {
		// Works on the table's own object set: the wait cursor is shown, entries are removed while
		// iterating, then the view is refreshed.
		getTablePane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		Iterator<OOAInterface> it = getTablePane().getObjectSet().iterator();
		while (it.hasNext()) {
			OOAInterface o = it.next();
			PnuWrapper oPnuProxy = PnuFactory.createPnuProxy(o);
			// The integer value of each deviation is compared, and zero or positive ones are
			// dropped, so deviations of -2, 0 and 3 leave only the -2 object. Every object must
			// yield a proxy, since the result is used without a null check.
			if (oPnuProxy.getAbweichung().toInteger().intValue() >= 0)
				it.remove();
		}

		getTablePane().refreshObjectSet();
		getTablePane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
}
