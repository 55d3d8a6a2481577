/*
 * Builds the action menu of appointment tables and dispatches its events. The constructor
 * registers a replicate action and two document actions as regular children, with separators
 * before the first and second group, and three date-based quick selections as additional children.
 * doAction first checks read and modify rights for the table's result class. It then picks the
 * matching branch by comparing the event source against these action fields and hands every other
 * event to TableActionsEditable.
 */
package zennono.actions.termin;

import customcontrols.SimpleStatusBar;

import javax.swing.JOptionPane;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOATermin;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.TableActions;
import zennono.TableActionsEditable;
import zennono.TableActionsEvent;
import zennono.TablePane;
import zennono.actions.ActionOpenUrl;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionFactory;

import util.ComponentAccessor;

/**
 * TableActionsTermin stellt die Tabellenaktionen fuer Termine bereit.
 */
public class TableActionsTermin extends TableActionsEditable {

  /**
   * doAction finds the chosen action by reference comparison, so each field must stay the same
   * instance that the constructor registers.
   */
  TableActions aReplicate = new TableActions(this, "Kopieren f\u00fcr Folgejahr", ResourceManager.getImageIcon(ResourceManager.ICON_REPLICATE));

  TableActions aExplorer  = new TableActions(this, "Dokumenten-Verzeichnis \u00f6ffnen", ResourceManager.getImageIcon(ResourceManager.ICON_FOLDER));
  TableActions aOpenFile  = new TableActions(this, "Datei \u00f6ffnen", ResourceManager.getImageIcon(ResourceManager.ICON_OPEN));

  /**
   * These three actions are registered through addChildAdditional, and each one starts the quick
   * selection of matching type.
   */
  TableActions aTerminByDays = new TableActions(this, "unerledigte Termine eines Zeitraums", ResourceManager.getImageIcon(ResourceManager.ICON_DATE_NEXT));
  TableActions aTerminDelay = new TableActions(this, "alle unerledigte Termine", ResourceManager.getImageIcon(ResourceManager.ICON_DATE_ERROR));
  TableActions aTerminDone = new TableActions(this, "erledigte Termine eines Zeitraums", ResourceManager.getImageIcon(ResourceManager.ICON_DATE_GO));

  OOAObjectSet osParameter = OOAObjectSetFactory.create();
  OOAObjectSet osParent = OOAObjectSetFactory.create();
  OOAObjectSet osPnU = OOAObjectSetFactory.create();

  TablePane tablePane = null;


  /**
   * Konstruktor
   * @param tp TablePane
   */
  public TableActionsTermin(TablePane tp) {
    super(tp);
    this.tablePane = tp;

    // Each separator starts a new visual group in the action list.
    this.aReplicate.setSeperatorPreceeds(true);
    this.addChild(this.aReplicate);

    this.aExplorer.setSeperatorPreceeds(true);
    this.addChild(this.aExplorer);
    this.addChild(this.aOpenFile);

    //Quickselections and QuickActions
    addChildAdditional(this.aTerminByDays);
    addChildAdditional(this.aTerminDelay);
    addChildAdditional(this.aTerminDone);
  }


  /**
   * Dispatches a table action event to the matching branch.
   */
  @Override
  public void doAction(TableActionsEvent tae) {

    TableActions src = tae.getTableActions();
    // Events without a source action are ignored.
    if (src == null) return;

    // Lese- und Schreibrechte fuer die Ergebnisklasse pruefen
    Class<TablePane> resultClass = this.getTablePane().getModel().getResultClass();
    // The rights check runs before every branch, including those delegated to the superclass, so a
    // missing read or modify right blocks all actions and shows the exception's message.
    try {
      BelbeRo.getInstance().verifyRead(resultClass);
      BelbeRo.getInstance().verifyModify(resultClass);
    }
    catch (BelbeRoException ex) {
      this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (src == this.aReplicate) {
      if (this.getTablePane().getSelectedObjects().size()>0) {
        // The copies are only added to the table's object set and not saved, which is why the
        // dialog asks the user to save or revert them.
        TerminReplicate terminReplicate = new TerminReplicate(this.getTablePane(),this.getTablePane().getSelectedObjects(),ComponentAccessor.getInstance().getMainStatusBar());
        terminReplicate.doReplicate();
        JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
        "Die markierten Termine wurden kopiert und angeh\u00e4ngt.\nSie m\u00fcssen diese jetzt speichern oder widerrufen!");
      } else {
        this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,"Sie m\u00fcssen mindestens einen Termin markieren.");
      }

    } else if ((src == this.aExplorer) || (src == this.aOpenFile)) {
      // One helper bound to the appointment's URL attribute serves both the directory and the file
      // action.
      ActionOpenUrl actionOpenExplorer = new ActionOpenUrl(this.getTablePane(), OOATermin.URL);
      if (src == this.aExplorer) actionOpenExplorer.openExplorer();
      if (src == this.aOpenFile) actionOpenExplorer.openFile();

    } else if (src == this.aTerminByDays) {
        // If the factory returns null, nothing is started.
        QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.TERMIN_BY_DAYS, this.getTablePane());
        if (runner != null) runner.start();
    } else if (src == this.aTerminDelay) {
        QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.TERMIN_DELAY, this.getTablePane());
        if (runner != null) runner.start();
    } else if (src == this.aTerminDone) {
        QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.TERMIN_DONE, this.getTablePane());
        if (runner != null) runner.start();
    } else {
      super.doAction(tae); // Kernaktionen von TableActionsEditable
    }
  }
}
