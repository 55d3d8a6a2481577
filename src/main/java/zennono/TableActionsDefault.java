/*
 * Builds the context-menu and toolbar action tree for one table pane, and carries out each action
 * on that pane's objects. The constructor wires up fixed actions, config-driven entries (JSON
 * export, export-stamp reset, report templates) and navigator-driven submenus for extraction and
 * navigation, all keyed to the result class of the pane's model. doAction receives every triggered
 * action, matches it by reference against the action fields and calls the matching action method.
 * Most methods first run a BelbeRo check for the result class, then open a DetailDialog, a file
 * chooser or a background Runner. Export methods record the written file name, which the show and
 * HTML-transform actions read back.
 */
package zennono;

import configmanager.ConfigManager;
import configmanager.ReportItem;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import dialogs.DetailDialog;
import dialogs.ImportProgress;
import dialogs.TableConfigDialog;

import export.teis2zteis.impl.ExportModelFacade;
import export.zteis.ExportConfig;
import export.zteis.ExportController;
import export.zteis.ExportException;
import export.zteis.ExportFactory;
import export.zteis.ExportModelZteis;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import main.Info;

import brisazo.MasterPane;
import brisazo.MasterSlavePane;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.DeepDuplicator;
import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;

import parsers.ExportHelper;
import parsers.ExportParserAbstract;
import parsers.ExportParserObjectDefault;
import parsers.ExportParserObjectJSon;
import parsers.ExportParserObjectTEIS3;
import parsers.ExportParserRunnerSimple;
import parsers.ExportParserRunnerXLS;
import parsers.ExportParserTablePaneCSV;
import parsers.ExportParserTablePaneXLS;
import parsers.ExportParserZTEIS;
import parsers.ImportParserAbstract;
import parsers.ImportParserDefault;
import parsers.ImportParserRunnerSimple;
import parsers.StatisticsListenerUniversal;
import parsers.TransformException;
import parsers.TransformatorAbstract;
import parsers.TransformatorSimple;

import cyvozo.QueryPane;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;
import runners.RunnerEvent;
import runners.RunnerException;
import runners.RunnerListener;
import runners.RunnerListenerSimple;
import runners.SimpleRunnerListener;

import zennono.actions.ActionEditStichwortAndSimilar;
import zennono.actions.ActionReport;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionFactory;

import util.ApplicationHelper;
import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

import galrorix.TaggedLabel;
import galrorix.WrappedControl;

/**
 * Default-Aktionen der Tabellenansicht.
 */
public class TableActionsDefault extends TableActions
{
  /**
   * Used only for fine-level tracing of how the report submenu is built.
   */
  private static Logger ms_logger=Logger.getLogger(TableActionsDefault.class.getName());

  /**
   * Each action is created with this object as its owner. doAction tells them apart by reference
   * equality, so a new action needs both a field here and a branch in doAction.
   */
  TableActions aRefresh=new TableActions(this,"Abfrage ausf\u00fchren",ResourceManager.getImageIcon(ResourceManager.ICON_QUERY));
  TableActions aConfig=new TableActions(this,"Tabellenansicht konfigurieren",ResourceManager.getImageIcon(ResourceManager.ICON_PREFERENCES));
  TableActions aEditSubMenu=new TableActions(this,"Bearbeiten");
  TableActions aShowSubMenu=new TableActions(this,"Ansicht");
  protected TableActions aNew=new TableActions(this,"Neu",ResourceManager.getImageIcon(ResourceManager.ICON_NEW));
  TableActions aNewCopy=new TableActions(this,"Neu von Kopie",ResourceManager.getImageIcon(ResourceManager.ICON_COPY));
  TableActions aDeepCopy=new TableActions(this,"Tiefe Kopie",ResourceManager.getImageIcon(ResourceManager.ICON_COPYDEEP));
  TableActions aEdit=new TableActions(this,"Bearbeiten",ResourceManager.getImageIcon(ResourceManager.ICON_EDIT));
  TableActions aEditMany=new TableActions(this,"Gleichzeitig bearbeiten",ResourceManager.getImageIcon(ResourceManager.ICON_EDITMANY));
  TableActions aDelete=new TableActions(this,"L\u00f6schen",ResourceManager.getImageIcon(ResourceManager.ICON_DELETE));
  TableActions aRemove=new TableActions(this,"Aus Ergebnismenge entfernen",ResourceManager.getImageIcon(ResourceManager.ICON_ROWDELETE));
  TableActions aClearTable=new TableActions(this,"Ergebnismenge leeren",ResourceManager.getImageIcon(ResourceManager.ICON_CLEARTABLE));
  TableActions aCrop=new TableActions(this,"Auf Auswahl beschr\u00e4nken",ResourceManager.getImageIcon(ResourceManager.ICON_SELECTEDONLY));
  TableActions aInvert=new TableActions(this,"Auswahl umkehren",ResourceManager.getImageIcon(ResourceManager.ICON_INVERT));
  TableActions aRollback=new TableActions(this,"\u00c4nderungen widerrufen",ResourceManager.getImageIcon(ResourceManager.ICON_REVOKE));
  TableActions aCommit=new TableActions(this,"\u00c4nderungen akzeptieren",ResourceManager.getImageIcon(ResourceManager.ICON_ACCEPT));
  TableActions aImport=new TableActions(this,"Importieren",ResourceManager.getImageIcon(ResourceManager.ICON_IMPORT));
  TableActions aExportSubMenu=new TableActions(this,"Exportieren");
  TableActions aExportSys=new TableActions(this,"Exportieren (XML)",ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTSYS));
  TableActions aExportUsr=new TableActions(this,"Exportieren (CSV)",ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTCSV));
  TableActions aExportRevoke=new TableActions(this,"Exportstempel zur\u00fccksetzen",ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTREVOKE));
  TableActions aExportXls=new TableActions(this,"Exportieren (XLS)",ResourceManager.getImageIcon(ResourceManager.ICON_EXCEL));
  TableActions aExportJSon=new TableActions(this,"Exportieren (JSON)",ResourceManager.getImageIcon(ResourceManager.ICON_JSON));
  TableActions aReportSubMenu=new TableActions(this,"Bericht erstellen",ResourceManager.getImageIcon(ResourceManager.ICON_LISTING));
  TableActions aShowExport=new TableActions(this,"Export-Datei anzeigen",ResourceManager.getImageIcon(ResourceManager.ICON_OPENDEFAULT));
  TableActions aTransformHTML=new TableActions(this,"Export-Datei in HTML umwandeln",ResourceManager.getImageIcon(ResourceManager.ICON_TRANSFORM));
  TableActions aToggleActive=new TableActions(this,"Aktivieren / deaktivieren",ResourceManager.getImageIcon(ResourceManager.ICON_ACTIVATE));
  TableActions aSort=new TableActions(this,"Ausgew\u00e4hlte Spalten sortieren",ResourceManager.getImageIcon(ResourceManager.ICON_SORT));
  TableActions aEditStichwortAndSimilar=new TableActions(this,"Stichw\u00f6rter, Filterk\u00fcrzel und Notizen bearbeiten",ResourceManager.getImageIcon(ResourceManager.ICON_EDIT_STICHWORT_AND_SIMILAR));
  TableActions aObjectBy365=new TableActions(this,"Objekte der vergangenen 365 Tage ausw\u00e4hlen",ResourceManager.getImageIcon(ResourceManager.ICON_DATE));
  TableActions aObjectByDays=new TableActions(this,"Objekte der vergangenen n Tage ausw\u00e4hlen",ResourceManager.getImageIcon(ResourceManager.ICON_DATE_EDIT));

  /**
   * An empty string means no export has run yet. The show and HTML-transform actions test for
   * length zero and warn instead of opening a file.
   */
  private String m_recentFile=""; //!< Pfadname der zuletzt exportierten Datei.

  /**
   * Returns the last name stored by an export method, including any default extension the file
   * filter added.
   */
  public String getRecentExportFile()
  {
    return m_recentFile;
  }

  public void setRecentExportFile(String recentFile)
  {
    m_recentFile=recentFile;
  }


  protected TableActions aExportTEIS3=new TableActions(this,"Exportieren (TEIS3)",ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTTEIS3));

  /**
   * Shared status bar text for the actions that need a non-empty selection.
   */
  public static final String MSG_NOOBJECTS="Bitte markieren Sie zum Ausf\u00fchren dieser Funktion mindestens ein Objekt!";
  
  /**
   * Builds the whole action tree in menu order, so the order of the addChild calls is the order
   * the user sees. The pane is set first because the later steps read its model and its navigator
   * node.
   */
  public TableActionsDefault(TablePane tp)
  {
    // The root has no parent; its label only names the top node of the tree.
    super(null,"(root)");

    System.out.println("TableActionsDefault:"+tp);
    setTablePane(tp);

    // Binds Delete, Insert, Shift+Insert and Enter; the Enter action is also marked as the default
    // action.
    aDelete.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
    aNew.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0));
    aNewCopy.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,KeyEvent.SHIFT_MASK));
    aEdit.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
    aEdit.setDefaultAction(true);

    addChild(aRefresh);
    aConfig.setSeperatorPreceeds(true);
    addChild(aConfig);
    aConfig.setSeperatorFollows(true);

    aEditSubMenu.addChild(aNew);
    aEditSubMenu.addChild(aNewCopy);
    aEditSubMenu.addChild(aEdit);
    aEditSubMenu.addChild(aToggleActive);
    aEditSubMenu.addChild(aEditMany);
    aShowSubMenu.addChild(aRemove);
    aShowSubMenu.addChild(aCrop);
    aShowSubMenu.addChild(aInvert);
    aShowSubMenu.addChild(aClearTable);

    // These three export entries get no toolbar button; they stay in the menus only.
    aExportRevoke.setToolBarAction(false);
    aExportUsr.setToolBarAction(false);
    aExportJSon.setToolBarAction(false);

    aEditSubMenu.setSeperatorPreceeds(true);
    addChild(aEditSubMenu);
    addChild(aShowSubMenu);
    aDelete.setSeperatorPreceeds(true);
    addChild(aDelete);

    aRollback.setSeperatorPreceeds(true);
    addChild(aRollback);
    addChild(aCommit);
    aImport.setSeperatorPreceeds(true);
    addChild(aImport);
    addChild(aExportSubMenu);
    aExportSubMenu.addChild(aExportSys);
    aExportSubMenu.addChild(aExportUsr);
    aExportSubMenu.addChild(aExportXls);
    // JSON export is put into the menu only when the exportJson setting is on; otherwise the
    // action exists but no menu entry reaches it.
    if (ConfigManager.getInstance().exportJson.valueToboolean())
      aExportSubMenu.addChild(aExportJSon);
    // The export-stamp reset is offered outside the ZTEIS variant, or inside it when the override
    // setting is on.
    if (!Info.isZTEIS() || ConfigManager.getInstance().featureOverrideZteisDifferences.valueToboolean())
      aExportSubMenu.addChild(aExportRevoke);
    aShowExport.setSeperatorFollows(true);
    addChild(aShowExport);

    // The two quick-selection actions are registered through addChildAdditional instead of the
    // main child list.
    addChildAdditional(aObjectBy365);
    addChildAdditional(aObjectByDays);

    // Report templates are looked up by the upper-cased class info name; for example, a class
    // named Probe would use the key PROBE.
    Class<OOAInterface> resultClass=getTablePane().getModel().getResultClass();
    OOAClassInfo cinfo=OOAClassManager.getClassInfo(resultClass);
    ms_logger.fine("Konfiguriere Report-Menue fuer "+cinfo.getName());
    ConfigManager cm=ConfigManager.getInstance();
    String className=cinfo.getName().toUpperCase();
    int cntReports=0;
    Map<String,List<ReportItem>> reportMap=(Map)cm.reportTemplates.getValue();
    // A null map, or a missing or empty list for this class, adds no report submenu at all.
    // Otherwise one ActionReport per template item is added, carrying the item's name and file and
    // the listing icon.
    if (reportMap!=null)
    {
      List<ReportItem> reports=reportMap.get(className);
      if ((reports!=null) && (reports.size()>0))
      {
        ms_logger.fine(reports.size()+" Report(s) gefunden.");
        addChild(aReportSubMenu);
        aReportSubMenu.setSeperatorFollows(true);
        for (ReportItem item:reports)
        {
          TableActions aReportItem=new ActionReport(this,item.getName(),item.getFile());
          aReportSubMenu.addChild(aReportItem);
          cntReports++;
          ms_logger.fine("Report "+item.getName()+" hinzugefuegt.");
          aReportItem.setIcon(ResourceManager.getImageIcon(ResourceManager.ICON_LISTING));
        }
      }
    }
    // cntReports only feeds this log line.
    ms_logger.fine("Report-Menue wurde mit "+cntReports+" dynamischem/n Eintrag/Eintraegen konfiguriert.");
    // Sort sits behind a separator and is kept out of the context menu.
    aSort.setSeperatorPreceeds(true);
    aSort.setContextMenuAction(false);
    addChild(aSort);
    addChild(aEditStichwortAndSimilar);

    // Adds one extract entry per attribute that references another object class, provided the
    // navigator tree holds a node for that class. The search starts at the tree root, so nodes in
    // other branches count too. Without any match the submenu is left out.
    TableActions asExtract=new TableActions(this,"Extrahiere");
    NavigatorNode node=getTablePane().getNavigatorNode();
    Iterator<OOAAttributeInfo> it=cinfo.getAttributeInfos().iterator();
    while (it.hasNext())
    {
      OOAAttributeInfo info=it.next();
      if (info.isOOAObjectReference())
      {
        NavigatorNode root=(NavigatorNode)node.getRoot();
        NavigatorNode child=root.findAllSubNodeByOOAClass(info.getType());
        if (child!=null)
        {
          TableActions aExtract=new TableActionExtractToNode("",child,info);
          aExtract.setToolBarAction(false);
          asExtract.addChild(aExtract);
        }
      }
    }
    if (asExtract.getChildCount()>0)
      addChild(asExtract);

    // Lists the parent node first, with Backspace as its shortcut, unless the current node is a
    // level-one node. After it come all child nodes of the current navigator node.
    TableActions asGotoNode=new TableActions(this,"Gehe zu");
    if ((node!=null) && !node.isLevelOneNode())
    {
      TableActions aGotoParent=new TableActionGotoNode("",(NavigatorNode)node.getParent());
      aGotoParent.setIcon(ResourceManager.getImageIcon(ResourceManager.ICON_ARROW_LEFT));
      aGotoParent.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,0));
      asGotoNode.addChild(aGotoParent);
    }
    for (int i=0;i<node.getChildCount();i++)
    {
      TableActions aChild=new TableActionGotoNode("",(NavigatorNode)node.getChildAt(i));
      aChild.setToolBarAction(false);
      asGotoNode.addChild(aChild);
    }
    // Like the extract submenu, this one is added only when it has at least one entry.
    if (asGotoNode.getChildCount()>0)
      addChild(asGotoNode);
  }

  /**
   * Creates one new object and edits it in a DetailDialog; the object is a duplicate of the
   * template, or an empty object of the result class. The create and read checks must both pass;
   * if either fails, the status bar shows why and no dialog opens.
   */
  public void actionNew(TableActions src, OOAInterface oTemplate)
  {
    Class<OOAInterface> resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyCreate(resultClass);
      BelbeRo.getInstance().verifyRead(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    // osEditBefore holds the new object. The dialog works on a second set built from it, so the
    // set the dialog returns can be checked for the object afterwards.
    OOAObjectSet osEditBefore=OOAObjectSetFactory.create();
    OOAInterface oNew;
    if (oTemplate!=null)
      oNew=oTemplate.duplicate();
    else
      oNew=OOAObjectFactory.createObjectByClass(resultClass);
    osEditBefore.add(oNew);
    osEditBefore.setCurrent(0);

    OOAObjectSet osEditAfter=OOAObjectSetFactory.create(osEditBefore);
    DetailDialog d=DetailDialog.createDetailDialogByOOAClass(resultClass,osEditAfter);
    d.postCreate();
    // With dialogsEnableDefaultValues on, each control is reset to its default value before the
    // dialog is shown.
    if (ConfigManager.getInstance().dialogsEnableDefaultValues.valueToboolean())
    {
      for (WrappedControl c:d.getControls())
        c.restoreDefaultValue();
    }
    // In a master-slave layout, the leading master object is preset in the reference field that
    // points at it. If finding or setting that field throws IllegalArgumentException, the field
    // simply stays empty.
    OOAInterface oParent=ComponentAccessor.getInstance().getMasterSlavePaneLeadingParentObject();
    if (oParent!=null)
    {
      OOAClassInfo cinfo=OOAClassManager.getClassInfo(resultClass);
      try
      {
        OOAAttributeID id=cinfo.findReferenceAttribute(oParent);
        WrappedControl refCtrl=d.findControlByAttribute(id);
        refCtrl.setData(oParent);
      }
      catch (IllegalArgumentException iae)
      {
      }
    }
    d.setVisible(true);
    // The object set is read back after the dialog, since the dialog may have added or removed
    // objects.
    osEditAfter=d.getObjectSet();

    // A new object that is still new and unmodified is dropped, so closing without changes leaves
    // no empty row. Whatever remains is inserted from index 0, at the top of the table.
    if (osEditAfter.contains(oNew) && oNew.isNew() && !oNew.isModified())
      osEditAfter.remove(oNew);
    getTablePane().getObjectSet().addAll(0,osEditAfter);
    getTablePane().refreshObjectSet();
  }

  /**
   * Copies the selected objects as new objects and edits the copies. An empty selection ends with
   * MSG_NOOBJECTS before any rights check; after that, the create and read checks both apply.
   */
  public void actionNewCopy(TableActions src,OOAObjectSet osOrg)
  {

    if (osOrg.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyCreate(resultClass);
      BelbeRo.getInstance().verifyRead(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    // makeObjectsNew marks the duplicates as new, so they count as new objects, for instance for
    // the new-objects test in actionCommit.
    OOAObjectSet osEditBefore=OOAObjectSetHelper.duplicate(osOrg);
    OOAObjectSetHelper.makeObjectsNew(osEditBefore);

    OOAObjectSet osEditAfter=OOAObjectSetFactory.create(osEditBefore);
    DetailDialog d=DetailDialog.createDetailDialogByOOAClass(resultClass,osEditAfter);
    d.postCreate();
    d.setVisible(true);
    osEditAfter=d.getObjectSet();

    // Copies left unmodified in the dialog are removed; for example, copying 3 rows and changing 1
    // leaves 1.
    Iterator itAfter=osEditAfter.iterator();
    while (itAfter.hasNext())
    {
      OOAInterface o=(OOAInterface)itAfter.next();
      if (o.isNew() && !o.isModified())
        itAfter.remove();
    }

    // Subtracting the originals keeps only objects that were not in the source selection, and
    // these are inserted at the top. With zennonoKeepSelection on, the originals stay selected.
    OOAObjectSet osAdd=OOAObjectSetHelper.subtractAll(osEditAfter,osOrg);
    System.out.println(osAdd);
    getTablePane().getObjectSet().addAll(0,osAdd);
    getTablePane().refreshObjectSet();

    if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
      getTablePane().setSelection(osOrg);
  }

  /**
   * Edits the selected objects and merges the dialog's resulting set back into the table; only the
   * read check applies here.
   */
  public void actionEdit(TableActions src,OOAObjectSet osEditBefore)
  {
    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyRead(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osEditBefore.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    OOAObjectSet osEditAfter=OOAObjectSetFactory.create(osEditBefore);
    DetailDialog d=DetailDialog.createDetailDialogByOOAClass(resultClass,osEditAfter);
    d.postCreate();
    d.setVisible(true);
    osEditAfter=d.getObjectSet();

    // Both sets are rehashed before the set differences are taken, since editing may change the
    // values that set membership depends on.
    osEditAfter.rehash();
    getTablePane().getObjectSet().rehash();

    // Objects present before but not after are removed from the table, and objects present only
    // afterwards are added. For example, before {A,B} and after {A,C} removes B and adds C, while
    // A stays where it is.
    OOAObjectSet osRemove=OOAObjectSetHelper.subtractAll(osEditBefore,osEditAfter);
    getTablePane().getObjectSet().removeAll(osRemove);
    OOAObjectSet osAdd=OOAObjectSetHelper.subtractAll(osEditAfter,osEditBefore);
    getTablePane().getObjectSet().addAll(osAdd);

    getTablePane().refreshObjectSet();

    if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
      getTablePane().setSelection(osEditBefore);
  }

  /**
   * Applies one set of values to many objects. The dialog edits a fresh blank object of the first
   * selected object's class, and each attribute the user untags is copied onto every selected
   * object. Needs the read and modify checks.
   */
  public void actionEditMany(TableActions src,OOAObjectSet osEditBefore)
  {
    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyRead(resultClass);
      BelbeRo.getInstance().verifyModify(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osEditBefore.size()==0)
    {
      String msg="Zum gleichzeitigen Bearbeiten m\u00fcssen Sie mindestens ein Objekt selektieren!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
      return;
    }

    // The blank object's class comes from the first selected object, while the dialog is built for
    // the model's result class.
    OOAInterface oEdit=OOAObjectFactory.createObjectByClass(osEditBefore.elementAt(0).getOOAClass());
    OOAObjectSet osEdit=OOAObjectSetFactory.create(oEdit);
    osEdit.setCurrent(0);

    DetailDialog d=DetailDialog.createDetailDialogByOOAClass(resultClass,osEdit);
    d.setTitle(d.getTitle()+" [gleichzeitig bearbeiten]");
    // Auto-store is turned off for the blank object and the accept button is hidden. All labels
    // start tagged, so an attribute is applied only if the user untags it.
    d.setAutoStore(false);
    d.setTaggedLabels(true);
    for (TaggedLabel la:d.getLabels())
      la.setTag(true);
    d.getButtonPane().setHideAccept(true);
    d.setVisible(true);
    // Values are applied only when the dialog's last button action is 0; any other way of closing
    // leaves the objects untouched.
    if (d.getButtonPane().getLastAction()==0)
    {
      oEdit=d.getObjectSet().elementAt(0);
      Collection<OOAAttributeInfo> modifiedAttributes=d.getUntaggedAttributes();
      // With no untagged attribute there is nothing to copy, so a warning is shown and the objects
      // stay as they are.
      if (modifiedAttributes.isEmpty())
      {
        String msg="Keine Attribute zum \u00c4ndern ausgew\u00e4hlt. Objekte bleiben unver\u00e4ndert.";
        getTablePane().setStatusBarMessage(MessageAcceptor.MSGWARN,msg);
        return;
      }

      // With more than one object and dialogsWarnOnEditMany on, the user must confirm; for
      // example, 2 attributes on 15 objects reads "2 Attribute in 15 Objekten". Yes continues, No
      // or closing the box discards the input, and Cancel reopens the dialog for a second pass.
      if ((osEditBefore.size()>1) && ConfigManager.getInstance().dialogsWarnOnEditMany.valueToboolean())
      {
        int szAttributes=modifiedAttributes.size();
        int szEdit=osEditBefore.size();
        String msg="ACHTUNG! Sie sind im Begriff "+szAttributes+" Attribut"+((szAttributes>1) ? "e " : " ")+"in "+szEdit+" Objekten gleichzeitig zu ver\u00e4ndert.\n\n"+
        "W\u00e4hlen Sie JA, falls Sie den Vorgang durchf\u00fchren wollen, NEIN, falls Sie den Vorgang nicht durchf\u00fchren wollen und Ihre Eingaben verwerfen wollen oder\nAbbrechen,"+
        " falls Sie Ihre \u00c4nderungen im Dialog nochmals \u00fcberpr\u00fcfen wollen!";
        int res=JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),msg);
        if ((res==JOptionPane.NO_OPTION) || (res==JOptionPane.CLOSED_OPTION))
          return;
        if (res==JOptionPane.CANCEL_OPTION)
        {
          // The reopened dialog must again end with action 0. Its object and untagged attributes
          // then replace those from the first pass, with no further confirmation.
          d.setVisible(true);
          if (d.getButtonPane().getLastAction()!=0)
          {
            return;
          }
          oEdit=d.getObjectSet().elementAt(0);
          modifiedAttributes=d.getUntaggedAttributes();
        }
      }

      // Every selected object gets the edited object's value for each chosen attribute, whether or
      // not its own value differs.
      Iterator itObjs=osEditBefore.iterator();
      while (itObjs.hasNext())
      {
        OOAInterface o=(OOAInterface)itObjs.next();
        // The attribute list is taken again after a reopening, so tags changed in a second pass
        // are picked up.
        Iterator<OOAAttributeInfo> itID=modifiedAttributes.iterator();
        while (itID.hasNext())
        {
          OOAAttributeID id=itID.next().getId();
          // ID, ZID and IMPORTSTAMP are never copied, so a mass edit cannot overwrite them even
          // when they are untagged.
          if ((id!=OOAObject.ID) && (id!=OOAObject.ZID) && (id!=OOAObject.IMPORTSTAMP))
          {
            o.setAttributeValue(id,oEdit.getAttributeValue(id));
          }
        }
      }

      // The slave query is switched off while the table is refreshed and reselected, and switched
      // back on afterwards.
      getTablePane().setExecuteSlaveQuery(false);
      getTablePane().refreshObjectSet();

      if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
        getTablePane().setSelection(osEditBefore);
      getTablePane().setExecuteSlaveQuery(true);

    }
  }

  /**
   * Needs a master-slave layout with one leading master object. DeepDuplicator copies that parent
   * together with the selected slave rows. Afterwards the master table shows only the parent copy
   * and the slave table only the child copies, each with a count in its status bar.
   */
  public void actionDeepCopy()
  {
    if (ComponentAccessor.getInstance().getMasterSlavePane()==null)
    {
      String msg="Zum Ausf\u00fchren dieser Funktion muss die Master-Slave-Ansicht aktiviert sein";
      getTablePane().setStatusBarMessage(MessageAcceptor.MSGWARN,msg);
      return;
    }
    OOAInterface oParent=ComponentAccessor.getInstance().getMasterSlavePaneLeadingParentObject();
    if (oParent==null)
    {
      String msg="Zum Ausf\u00fchren dieser Funktion muss genau ein uebergeordnetes Objekt ausgew\u00e4hlt sein";
      getTablePane().setStatusBarMessage(MessageAcceptor.MSGWARN,msg);
      return;
    }
    MasterSlavePane msp=ComponentAccessor.getInstance().getMasterSlavePane();
    TablePane tpMaster=msp.getMasterTable();
    TablePane tpSlave=msp.getSlaveTable();
    OOAObjectSet osChildren=tpSlave.getSelectedObjects();
    DeepDuplicator dd=new DeepDuplicator();
    dd.duplicate(oParent,osChildren);
    OOAObjectSet osMaster=OOAObjectSetFactory.create();
    osMaster.add(dd.getCopyParent());
    tpMaster.setObjectSet(osMaster);
    tpSlave.setObjectSet(dd.getCopyChildren());
    tpMaster.setStatusBarMessage(MessageAcceptor.MSGINFO,"1 \u00fcbergeordnetes Objekt kopiert");
    tpSlave.setStatusBarMessage(MessageAcceptor.MSGINFO,dd.getCopyChildren().size()+" abh\u00e4ngige Objekte kopiert");
  }

  /**
   * With delete true, objects are removed from the data source and from the table; with false,
   * only from the table's result set. The work runs in a Runner that is registered with the status
   * bar as its thread before it starts.
   */
  public void actionDeleteRemove(boolean delete)
  {
    class DeleteRemoveRunner extends Runner
    {
      private boolean m_delete=false;

      public DeleteRemoveRunner(boolean delete)
      {
        m_delete=delete;
      }

      @Override
      public void run()
      {
        try
        {
          // Every exit path calls fireRunnerStopped or fireRunnerException, so the status bar
          // listener always sees the run end.
          fireRunnerStarted();
          if (m_delete)
          {
            // Only deletion is checked; removing rows from the result set needs no rights check.
            Class resultClass=getTablePane().getModel().getResultClass();
            try
            {
              BelbeRo.getInstance().verifyDelete(resultClass);
            }
            catch (BelbeRoException ex)
            {
              fireRunnerStopped();
              getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
              return;
            }
          }

          // The selection is read inside the runner, so it is the selection at the moment the
          // thread runs.
          OOAObjectSet os=getTablePane().getSelectedObjects();
          if (os.size()==0)
          {
            String msg="Zum L\u00f6schen m\u00fcssen Sie mindestens ein Objekt selektieren!";
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
            fireRunnerStopped();
            return;
          }

          if (m_delete)
          {
            // With zennonoConfirmDelete on, only YES continues; for example, 3 objects give
            // "Wollen Sie wirklich 3 Objekte löschen?".
            if (ConfigManager.getInstance().zennonoConfirmDelete.valueToboolean())
            {
              String title="L\u00f6schen";
              String msg="";
              if (os.size()==1)
                msg="Wollen Sie das Objekt wirklich l\u00f6schen?";
              else
                msg="Wollen Sie wirklich "+os.size()+" Objekte l\u00f6schen?";
              int res=JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),msg,title,JOptionPane.YES_NO_OPTION);
              if (res!=JOptionPane.YES_OPTION)
              {
                fireRunnerStopped();
                return;
              }
            }
            // The selection is cleared before deleting. If the data source throws, the table is
            // refreshed, the same objects are selected again, and the runner reports the exception
            // instead of a success message.
            getTablePane().clearSelection();
            try
            {
              Datasource.delete(os);
            }
            catch (DatasourceException ex)
            {
              getTablePane().refreshObjectSet();
              getTablePane().setSelection(os);
              fireRunnerException(ex);
              return;
            }
          }
          // Both modes end here: the objects leave the table's set, and the message reads, for
          // example, "1 Objekt gelöscht." or "4 Objekte aus Ergebnismenge entfernt.".
          getTablePane().getObjectSet().removeAll(os);
          getTablePane().refreshObjectSet();
          String msg="Objekt";
          if (os.size()>1)
            msg+="e";
          if (m_delete)
            msg=os.size()+" "+msg+" gel\u00f6scht.";
          else
            msg=os.size()+" "+msg+" aus Ergebnismenge entfernt.";
          getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO,msg);
          fireRunnerStopped();
        }
        catch (Throwable t)
        {
          fireRunnerException(t);
        }
      }
    }
    Runner r=new DeleteRemoveRunner(delete);
    r.addRunnerListener(new SimpleRunnerListener(getTablePane().getStatusBar(),"L\u00f6schen...","",""));
    getTablePane().getStatusBar().setThread(r);
    r.start();
  }

  /**
   * Stores the given objects. The create check runs only if some objects are new, and the modify
   * check only if some are modified, so storing only modified objects needs no create right. A
   * wait cursor is shown meanwhile and reset on the handled paths.
   */
  public void actionCommit(OOAObjectSet os)
  {
    getTablePane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      if (OOAObjectSetHelper.getNewObjects(os).size()>0)
        BelbeRo.getInstance().verifyCreate(resultClass);
      if (OOAObjectSetHelper.getModifiedObjects(os).size()>0)
        BelbeRo.getInstance().verifyModify(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      getTablePane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    try
    {
      // After a successful store, both sets are rehashed and the table is refreshed. On a
      // DatasourceException the table is refreshed too and the error is shown. In both cases the
      // selection is restored when zennonoKeepSelection is on.
      Datasource.store(os);
      os.rehash();
      getTablePane().getObjectSet().rehash();
      getTablePane().refreshObjectSet();
      if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
        getTablePane().setSelection(os);
    }
    catch (DatasourceException ex)
    {
      getTablePane().refreshObjectSet();
      if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
        getTablePane().setSelection(os);
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
    }
    getTablePane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Reloads the given objects from the data source and swaps the reloaded copies into the table.
   * Objects of osBefore missing from the reloaded set are removed; for example, {A,B,N} reloaded
   * as {A,B} drops N, and then A and B are added again.
   */
  public void actionRollback(OOAObjectSet osBefore)
  {
    getTablePane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try
    {
      OOAObjectSet osAfter=Datasource.refresh(osBefore);
      OOAObjectSet osRemove=OOAObjectSetHelper.subtractAll(osBefore,osAfter);
      OOAObjectSet osTemp=getTablePane().getObjectSet();
      osTemp.removeAll(osRemove);
      osTemp.addAll(osAfter);
      getTablePane().refreshObjectSet();
    }
    catch (DatasourceException ex)
    {
      getTablePane().refreshObjectSet();
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
    }
    // The selection is restored whether or not the reload worked. Several export methods call this
    // method right after starting their export, so the selected rows are reloaded after each of
    // those exports.
    if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
      getTablePane().setSelection(osBefore);
    getTablePane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Imports a system-format file for the result class after the import check; cancelling the
   * chooser does nothing.
   */
  public void actionImportXML(Class resultClass)
  {
    try
    {
      BelbeRo.getInstance().verifyImport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }
    // The chooser opens in the last import directory, and that directory is updated from the
    // chosen file before the import starts.
    JFileChooser fc=FileChooserHelper.createImportFileChooser("Import im System-Format",ConfigManager.getInstance().recentdirImport.valueToPath());
    int res=fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
    if (res==JFileChooser.APPROVE_OPTION)
    {
      ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(fc.getSelectedFile()));
      String filename=fc.getSelectedFile().getAbsolutePath();
      ImportParserAbstract parser=new ImportParserDefault();
      OOAClassInfo cinfo=OOAClassManager.getClassInfo(resultClass);
      // The ImportProgress dialog listens to the parser for progress, while LocalListener only
      // writes the success message when the runner stops.
      ImportProgress dlg=new ImportProgress("Import");
      parser.addImportListener(dlg);
      ImportParserRunnerSimple runner=new ImportParserRunnerSimple(parser,cinfo,filename,getTablePane().getStatusBar());
      class LocalListener implements RunnerListener
      {
        private ImportParserAbstract m_parser=null;

        public LocalListener(ImportParserAbstract parser)
        {
          m_parser=parser;
        }

        @Override
        public void runnerStarted(RunnerEvent e)
        {
        }
        @Override
        public void runnerStopped(RunnerEvent e)
        {
          String msg="Import wurde erfolgreich abgeschlossen.";
          getTablePane().getStatusBar().setMessage(msg);
        }
        @Override
        public void runnerException(RunnerException e)
        {
        }
      }
      runner.addRunnerListener(new LocalListener(parser));
      runner.start();
    }
  }

  /**
   * Deprecated ZTEIS export through ExportParserZTEIS. It follows the steps of actionExportSys,
   * adding an optional year confirmation and a final reload of the selection.
   */
  @Deprecated
  public void actionExportZTEISOld(Class resultClass,OOAObjectSet osSel)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osSel.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    String yearConfirm=null;

    // The year prompt and the limit of 100 objects apply when the result class is
    // OOAProbenahmestelle or a supertype of it, as isAssignableFrom tests that direction. A null
    // year ends the export, and 101 selected objects stop it with an error.
    if (resultClass.isAssignableFrom(OOAProbenahmestelle.class))
    {
      yearConfirm=ExportHelper.setYear();
      if (yearConfirm==null)
        return;

      if (osSel.size()>100)
      {
        getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,"Sie k\u00f6nnen maximal 100 Objekte markieren!");
        return;
      }
    }

    JFileChooser fc=FileChooserHelper.createExportFileChooserXML("Export im ZTEIS-Format...",ConfigManager.getInstance().recentdirExport.valueToString());

    int res=fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
    if (res==JFileChooser.APPROVE_OPTION)
    {
      // f only supplies the directory remembered for the next export; filename may additionally be
      // completed with the chosen filter's default extension.
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      ExportParserAbstract parser=new ExportParserZTEIS();
      parser.setData(osSel);
      // The export stamp pairs the current time with the configured user ID and is handed to the
      // parser.
      parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()));
      parser.addExportListener(new StatisticsListenerUniversal("Export ZTEIS",sb));
      if (yearConfirm!=null)
        parser.setYearConfirm(yearConfirm);
      // The runner writes the file in its own thread; the recent file name is set once the runner
      // has started, not when it finishes.
      Runner runner=new ExportParserRunnerSimple(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
      // Reloads the selected objects immediately after the runner has been started.
      actionRollback(osSel);
    }
  }

  /**
   * ZTEIS export through the export.zteis controller, which fills the model part that matches the
   * result class's full name. A failed rights check or an empty selection ends it early.
   */
  public void actionExportZTEIS513(Class resultClass,OOAObjectSet osSel)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osSel.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    ExportConfig config=ExportFactory.createExportConfig();
    config.setExportTotal(false);

    ExportModelZteis model=ExportFactory.createExportModelZteis();
    ExportController controller=null;

    try
    {
      controller=ExportFactory.createExportController("ZTEIS");

      // Only these three class names fill the model and set a part flag and the export type text.
      // For any other result class the controller is initialised with no part set.
      if (resultClass.getName().equals("ixterix.OOAUntersuchungsergebnis")) {
        model.setOsUeg(osSel);
        config.setExportUeg(true);
        config.setExportArt("(Untersuchungsergebnisse)");
      };
      if (resultClass.getName().equals("ixterix.OOAProbe")) {
        model.setOsPro(osSel)
        ; config.setExportPro(true);
        config.setExportArt("(Proben)");
      };
      if (resultClass.getName().equals("ixterix.OOAProbenahmestelle")) {
        model.setOsPns(osSel);
        config.setExportPns(true);
        config.setExportArt("(Probenahmestellen)");
      };

      controller.setModel(model);
      controller.setConfig(config);
      // An ExportException from creating or initialising the controller is shown in the status
      // bar; actionRollback runs afterwards in either case.
      controller.initialize();

    }
    catch (ExportException e)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
    }
    actionRollback(osSel);
  }

  /**
   * Export through the teis2zteis controller. Unlike the 513 variant, it also handles
   * OOABetreiber, takes only the first matching branch, and creates its config and controller
   * directly.
   */
  public void actionExportZTEIS520(Class resultClass,OOAObjectSet osSel)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }
    if (osSel.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    export.teis2zteis.impl.ExportConfig config=new export.teis2zteis.impl.ExportConfig();
    ExportModelFacade modelFacade=new ExportModelFacade();

    if (resultClass.getName().equals("ixterix.OOAProbe"))
    {
      modelFacade.setOsPro(osSel);
      config.setExportPro(true);
    }
    else if (resultClass.getName().equals("ixterix.OOAProbenahmestelle"))
    {
      modelFacade.setOsPns(osSel);
      config.setExportPns(true);
    }
    else if (resultClass.getName().equals("ixterix.OOABetreiber"))
    {
      modelFacade.setOsBet(osSel);
      config.setExportBet(true);
    }
    else if (resultClass.getName().equals("ixterix.OOAUntersuchungsergebnis"))
    {
      modelFacade.setOsUeg(osSel);
      config.setExportUeg(true);
    }
     export.teis2zteis.impl.ExportController controller=
     new export.teis2zteis.impl.ExportController(config,modelFacade);
      // No exception is caught here; the selection is reloaded once initialize returns.
      controller.initialize();
    actionRollback(osSel);
  }

  /**
   * Writes the selected objects in system XML format with an export stamp. The approve button
   * reads "Exportieren", and any result other than approve ends the action without a message.
   */
  public void actionExportSys(Class resultClass,OOAObjectSet osSel)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osSel.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    JFileChooser fc=FileChooserHelper.createExportFileChooserXML("Export im System-Format...",ConfigManager.getInstance().recentdirExport.valueToString());
    int res=fc.showDialog(ComponentAccessor.getInstance().getMainFrame(),"Exportieren");
    if (res==JFileChooser.APPROVE_OPTION)
    {
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      ExportParserAbstract parser=new ExportParserObjectDefault();
      parser.setData(osSel);
      parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()));
      parser.addExportListener(new StatisticsListenerUniversal("Export XML",sb));
      Runner runner=new ExportParserRunnerSimple(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
    }
  }

  /**
   * CSV export of the table's current view. The check is on selected rows, and the parser receives
   * the table pane itself rather than an object set, so it reads its data from the pane. No export
   * stamp is set.
   */
  public void actionExportUsr(Class resultClass)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (getTablePane().getSelectedRows().length==0)
    {
      String msg="Zum Exportieren m\u00fcssen Sie mindestens ein Objekt selektieren!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
      return;
    }
    JFileChooser fc=FileChooserHelper.createExportFileChooserCSV("Export im CSV-Format...",ConfigManager.getInstance().recentdirExport.valueToString());
    int res=fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
    if (res==JFileChooser.APPROVE_OPTION)
    {
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      ExportParserAbstract parser=new ExportParserTablePaneCSV();
      parser.setData(getTablePane());
      parser.addExportListener(new StatisticsListenerUniversal("Export CSV",sb));
      Runner runner=new ExportParserRunnerSimple(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
    }
  }

  /**
   * Export der markierten Zeilen in eine XLS-Datei im aktuellen Ansichtsformat.
   * @param resultClass Exportklasse
   */
  public void actionExportXls(Class resultClass)
  {
    // Same flow as the CSV export, with the XLS file chooser, parser and runner.
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (getTablePane().getSelectedRows().length==0)
    {
      String msg="Zum Exportieren m\u00fcssen Sie mindestens ein Objekt selektieren!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
      return;
    }
    JFileChooser fc=FileChooserHelper.createExportFileChooserXLS("Export im XLS-Format...",ConfigManager.getInstance().recentdirExport.valueToString());
    int res=fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
    if (res==JFileChooser.APPROVE_OPTION)
    {
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      ExportParserAbstract parser=new ExportParserTablePaneXLS();
      parser.setData(getTablePane());
      parser.addExportListener(new StatisticsListenerUniversal("Export XLS",sb));
      Runner runner=new ExportParserRunnerXLS(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
    }
  }

  /**
   * Export der markierten Zeilen in eine JSON-Datei.
   * @param resultClass Exportklasse
   */
  public void actionExportJSon(Class<OOAInterface> resultClass)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (getTablePane().getSelectedRows().length==0)
    {
      String msg="Zum Exportieren m\u00fcssen Sie mindestens ein Objekt selektieren!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
      return;
    }
    JFileChooser fc=FileChooserHelper.createExportFileChooserJSon("Export im JSON-Format...",ConfigManager.getInstance().recentdirExport.valueToString());
    int res=fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
    if (res==JFileChooser.APPROVE_OPTION)
    {
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      // Unlike the CSV and XLS exports, the parser receives the selected objects rather than the
      // table pane; no export stamp is set.
      ExportParserAbstract parser=new ExportParserObjectJSon();
      parser.setData(getTablePane().getSelectedObjects());
      parser.addExportListener(new StatisticsListenerUniversal("Export JSON",sb));
      Runner runner=new ExportParserRunnerSimple(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
    }
  }

  /**
   * TEIS3 export of the selection, with the same steps and stamp as actionExportSys but the TEIS3
   * parser.
   */
  public void actionExportTEIS3(Class resultClass,OOAObjectSet osSel)
  {
    try
    {
      BelbeRo.getInstance().verifyExport(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }

    if (osSel.size()==0)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,MSG_NOOBJECTS);
      return;
    }

    JFileChooser fc=FileChooserHelper.createExportFileChooserXML("Export im TEIS3-Format...",ConfigManager.getInstance().recentdirExport.valueToString());
    int res=fc.showDialog(ComponentAccessor.getInstance().getMainFrame(),"Exportieren");
    if (res==JFileChooser.APPROVE_OPTION)
    {
      File f=fc.getSelectedFile().getAbsoluteFile();
      String filename=fc.getSelectedFile().getAbsolutePath();
      if (fc.getFileFilter() instanceof ExtensionFileFilter)
        filename=((ExtensionFileFilter)fc.getFileFilter()).completeDefaultExtension(filename);

      String path=FileHelper.getPath(f);
      ConfigManager.getInstance().recentdirExport.setValue(path);
      SimpleStatusBar sb=getTablePane().getStatusBar();
      ExportParserAbstract parser=new ExportParserObjectTEIS3();
      parser.setData(osSel);
      parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()));
      parser.addExportListener(new StatisticsListenerUniversal("Export TEIS3",sb));
      Runner runner=new ExportParserRunnerSimple(parser,filename,sb);
      runner.addRunnerListener(new RunnerListenerSimple(sb));
      sb.setThread(runner);
      runner.start();
      setRecentExportFile(filename);
    }
  }

  /**
   * Opens the file through ApplicationHelper.launchFile. An empty name shows a warning and an
   * IOException shows an error. filename must not be null, since its length is read first.
   */
  public void actionShowExport(String filename)
  {
    if (filename.length()==0)
    {
      String msg="Bitte erstellen Sie zuerst eine Export-Datei!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGWARN,msg);
      return;
    }
    try
    {
      ApplicationHelper.launchFile(filename);
    }
    catch (IOException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
    }
  }

  /**
   * Turns the last export into HTML with an XSL named after the result class in the configured
   * directory; for example, a class name X gives exportXslDir + "X.xsl". The output goes to the
   * relative path test.html, which is then opened with actionShowExport.
   */
  public void actionTransformHTML(Class resultClass)
  {
    String filename=getRecentExportFile();
    if (filename.length()==0)
    {
      String msg="Bitte erstellen Sie zuerst eine Export-Datei!";
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGWARN,msg);
      return;
    }

    String xmlname=getRecentExportFile();
    OOAClassInfo cinfo=OOAClassManager.getClassInfo(resultClass);
    String xslname=ConfigManager.getInstance().exportXslDir.valueToPath()+cinfo.getName()+".xsl";
    String outname="test.html";
    TransformatorAbstract trf=new TransformatorSimple();
    try
    {
      trf.transform(xmlname,xslname,outname);
      actionShowExport(outname);
    }
    catch (TransformException e)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,e.getMessage());
    }
  }

  /**
   * Opens the table configuration dialog; a null result means cancel and leaves everything
   * unchanged.
   */
  public void actionConfig()
  {
    TablePaneConfig cfg=getTablePane().getModel().getConfig();
    TableConfigDialog dlg=new TableConfigDialog(cfg);
    TablePaneConfig res=dlg.showDialog();
    if (res!=null)
    {
      // The current object set is saved before the new configuration is applied and handed back at
      // the end, so the same objects appear in the new layout.
      OOAObjectSet os=getTablePane().getObjectSet();
      getTablePane().setConfig(res);
      // With tablepaneconfigSaveOnDialogExit on, the user table config is stored. A store error
      // shows in the status bar, but the new configuration stays applied.
      if (ConfigManager.getInstance().tablepaneconfigSaveOnDialogExit.valueToboolean())
      {
        try
        {
          Datasource.store((OOAInterface)res.getUserTableConfig());
        }
        catch (DatasourceException ex)
        {
          getTablePane().getStatusBar().setMessage(MessageAcceptor.MSGERROR,ex.getMessage());
        }
      }
      // Updates the query title borders: in a master layout the master query's, otherwise in a
      // master-slave layout both the master and slave queries'.
      MasterPane mp=ComponentAccessor.getInstance().getMasterPane();
      if (mp!=null)
      {
        QueryPane qp=mp.getMasterQuery();
        if (qp!=null)
          qp.updateTitleBorder();
      }
      else
      {
        MasterSlavePane msp=ComponentAccessor.getInstance().getMasterSlavePane();
        if (msp!=null)
        {
          QueryPane qp=msp.getMasterQuery();
          if (qp!=null)
            qp.updateTitleBorder();
          qp=msp.getSlaveQuery();
          if (qp!=null)
            qp.updateTitleBorder();
        }
      }
      getTablePane().setObjectSet(os);
    }
  }

  /**
   * Flips the AKTIV attribute of each selected object in a background runner after the modify
   * check, then stores the whole selection.
   */
  public void actionToggleActive()
  {
    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyModify(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }
    class ToggleActiveRunner extends Runner
    {
      @Override
      public void run()
      {
        try
        {
          fireRunnerStarted();
          OOAObjectSet osSel=getTablePane().getSelectedObjects();
          Iterator itSel=osSel.iterator();
          while (itSel.hasNext())
          {
            OOAInterface o=(OOAInterface)itSel.next();
            Object value=o.getAttributeValue(OOAObject.AKTIV);
            // Only an exact OptBoolean.TRUE becomes FALSE; FALSE and any other value, such as an
            // unset one, become TRUE.
            if (OptBoolean.TRUE.equals(value))
              o.setAttributeValue(OOAObject.AKTIV,OptBoolean.FALSE);
            else
              o.setAttributeValue(OOAObject.AKTIV,OptBoolean.TRUE);
          }
          try
          {
            // A store error is only shown; the refresh, the selection restore and
            // fireRunnerStopped still follow.
            Datasource.store(osSel);
          }
          catch (DatasourceException ex)
          {
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
          }
          getTablePane().refreshObjectSet();
          if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
            getTablePane().setSelection(osSel);
          fireRunnerStopped();
        }
        catch (Throwable t)
        {
          fireRunnerException(t);
        }
      }
    }
    Runner r=new ToggleActiveRunner();
    r.addRunnerListener(new SimpleRunnerListener(getTablePane().getStatusBar(),"Bearbeitung..."));
    getTablePane().getStatusBar().setThread(r);
    r.start();
  }

  /**
   * Clears the export stamp of each selected object in a background runner after the modify check,
   * then stores the selection.
   */
  public void actionExportRevoke()
  {
    Class resultClass=getTablePane().getModel().getResultClass();
    try
    {
      BelbeRo.getInstance().verifyModify(resultClass);
    }
    catch (BelbeRoException ex)
    {
      getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
      return;
    }
    class ExportRevokeRunner extends Runner
    {
      @Override
      public void run()
      {
        try
        {
          fireRunnerStarted();
          OOAObjectSet osSel=getTablePane().getSelectedObjects();
          Iterator itSel=osSel.iterator();
          while (itSel.hasNext())
          {
            OOAInterface o=(OOAInterface)itSel.next();
            Object value=o.getAttributeValue(OOAObject.EXPORTSTAMP);
            // Objects whose stamp is already EMPTY are left alone, but the whole selection is
            // still passed to store.
            if (!OptTimeStamp.EMPTY.equals(value))
              o.setAttributeValue(OOAObject.EXPORTSTAMP,OptTimeStamp.EMPTY);
          }
          try
          {
            Datasource.store(osSel);
          }
          catch (DatasourceException ex)
          {
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,ex.getMessage());
          }
          getTablePane().refreshObjectSet();
          if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean())
            getTablePane().setSelection(osSel);
          fireRunnerStopped();
        }
        catch (Throwable t)
        {
          fireRunnerException(t);
        }
      }
    }
    Runner r=new ExportRevokeRunner();
    r.addRunnerListener(new SimpleRunnerListener(getTablePane().getStatusBar(),"Bearbeitung...","",""));
    getTablePane().getStatusBar().setThread(r);
    r.start();
  }

  public void actionSort()
  {
    // The table pane itself sorts by the selected columns.
    getTablePane().sort();
  }

  /**
   * Action-Handler.
   * @param tae Action-Event
   */
  @Override
  public void doAction(TableActionsEvent tae)
  {
    // A null source is ignored. Otherwise the status message is cleared first, and the source is
    // compared by reference with each action field in turn.
    TableActions src=tae.getTableActions();
    if (src==null)
      return;
    getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO,"");
    Class<OOAInterface> resultClass=getTablePane().getModel().getResultClass();
    if (src==aNew)
    {
      actionNew(src,null);
      return;
    }
    if (src==aDeepCopy)
    {
      actionDeepCopy();
      return;
    }
    if (src==aNewCopy)
    {
      actionNewCopy(src,getTablePane().getSelectedObjects());
      return;
    }
    if (src==aEdit)
    {
      actionEdit(src,getTablePane().getSelectedObjects());
      return;
    }
    if (src==aEditMany)
    {
      actionEditMany(src,getTablePane().getSelectedObjects());
      return;
    }
    if (src==aCommit)
    {
      actionCommit(getTablePane().getSelectedObjects());
      return;
    }
    if (src==aRollback)
    {
      actionRollback(getTablePane().getSelectedObjects());
      return;
    }
    if (src==aExportSys)
    {
      actionExportSys(resultClass,getTablePane().getSelectedObjects());
      return;
    }
    if (src==aExportUsr)
    {
      actionExportUsr(resultClass);
      return;
    }
    if (src==aExportXls)
    {
      actionExportXls(resultClass);
      return;
    }
    if (src==aExportJSon)
    {
      actionExportJSon(resultClass);
      return;
    }

    if (src==aImport)
    {
      actionImportXML(resultClass);
      return;
    }

    if (src==aShowExport)
    {
      actionShowExport(getRecentExportFile());
      return;
    }

    if (src==aTransformHTML)
    {
      actionTransformHTML(resultClass);
      return;
    }
    if (src==aToggleActive)
    {
      actionToggleActive();
      return;
    }
    if (src==aExportRevoke)
    {
      actionExportRevoke();
      return;
    }
    if (src==aSort)
    {
      actionSort();
      return;
    }
    if ((src==aDelete) || (src==aRemove))
    {
      actionDeleteRemove(src==aDelete);
      return;
    }
    if (src==aClearTable)
    {
      // Clearing assigns a new empty object set instead of removing rows one by one.
      getTablePane().setObjectSet(OOAObjectSetFactory.create());
      return;
    }
    if (src==aInvert)
    {
      getTablePane().invertSelection();
      return;
    }
    if (src==aCrop)
    {
      getTablePane().cropSelection();
      return;
    }
    if (src==aRefresh)
    {
      // Used heap is total minus free memory, in units of 1,000,000 bytes. For example,
      // 450,000,000 bytes used gives 450, which is below 900, so garbage collection is requested
      // before the query runs; a value of 950 skips it.
      if ((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1000000L<900L)
      {
        System.out.println("free heap space");
        Runtime r=Runtime.getRuntime();
        r.gc();
      }
      // The query is run through the QueryPane of the pane's navigator node.
      NavigatorNode node=getTablePane().getNavigatorNode();
      System.out.println("node.getQueryPane().execute()");
      node.getQueryPane().execute();
    }
    if (src==aConfig)
    {
      actionConfig();
    }
    // The three runners from here on are started directly, without a status bar listener from this
    // class.
    if (src==aEditStichwortAndSimilar)
    {
      Runner runner=new ActionEditStichwortAndSimilar(getTablePane());
      if (runner!=null)
        runner.start();
    }
    if (src==aObjectBy365)
    {
      QuickSelection runner=QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.OBJECTS_BY_365,getTablePane());
      if (runner!=null)
        runner.start();
    }
    if (src==aObjectByDays)
    {
      QuickSelection runner=QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.OBJECTS_BY_DAYS,getTablePane());
      if (runner!=null)
        runner.start();
    }
  }
  /**
   * Menu entry that selects a fixed navigator node. Its label is the prefix plus the node label,
   * so an empty prefix gives just the node label.
   */
  public class TableActionGotoNode extends TableActions
  {
    private NavigatorNode m_navigatorNode=null;

    public TableActionGotoNode(String prefix, NavigatorNode node)
    {
      super(TableActionsDefault.this,prefix+node.getLabel());
      m_navigatorNode=node;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
      NavigatorPane np=ComponentAccessor.getInstance().getNavigatorPane();
      np.setSelectedNode(m_navigatorNode);
    }
  }
  /**
   * Menu entry that gathers the objects referenced through one attribute of the selected rows and
   * shows them in the navigator node for that attribute's class.
   */
  public class TableActionExtractToNode extends TableActions
  {
    private NavigatorNode m_navigatorNode=null;
    private OOAAttributeInfo m_info=null;

    public TableActionExtractToNode(String prefix, NavigatorNode node, OOAAttributeInfo info)
    {
      super(TableActionsDefault.this,prefix+info.getLabel());
      m_navigatorNode=node;
      m_info=info;
      // setName receives the prefix, a space and the label, so an empty prefix yields a leading
      // space, unlike the label passed to the super constructor.
      setName(prefix+" "+m_info.getLabel());
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Each click starts a new runner over the current table pane.
      ExtractRunner runner=new ExtractRunner(getTablePane(),m_info);
      runner.start();
    }

    /**
     * Runs the extraction in the runner's thread, reporting progress in the source pane's status
     * bar and the result count in the destination pane's.
     */
    class ExtractRunner extends Runner
    {

      private TablePane m_tpSource=null;
      private OOAAttributeInfo m_info=null;
      private OOAObjectSet m_resultSet=null;

      public ExtractRunner(TablePane tpSource,OOAAttributeInfo info)
      {
        m_tpSource=tpSource;
        m_info=info;
      }

      @Override
      public void run()
      {
        try
        {
          fireRunnerStarted();
          // The status bar may be null, and every use below checks for that.
          MessageAcceptor maSource=m_tpSource.getStatusBar();
          if (maSource!=null)
          {
            maSource.setProgressMessage("Extraktion...");
            maSource.setProgressVisible(true);
            // The runner is registered with the status bar. The interruption checks after
            // collecting and after extracting turn an interrupt into a UserCancelException.
            maSource.setThread(this);
            maSource.setMessage(MessageAcceptor.MSGWARN,"Selektierte Objekte werden zusammengestellt...");
          }
          OOAObjectSet os=m_tpSource.getSelectedObjects();

          if (Thread.interrupted())
            throw new UserCancelException();

          if (maSource!=null)
          {
            maSource.setMessage(MessageAcceptor.MSGWARN,"Extraktion wird durchgef\u00fchrt...");
          }
          // extract gathers the objects referenced through m_info from the selected objects.
          m_resultSet=OOAObjectSetHelper.extract(os,m_info);

          if (maSource!=null)
          {
            maSource.setMessage(MessageAcceptor.MSGWARN,"Extrahierte Objekte werden \u00fcbertragen...");
          }

          if (Thread.interrupted())
            throw new UserCancelException();

          /*
           * Ziel selektieren
           */
          m_navigatorNode.ensurePanes(null);
          // ensurePanes(null) runs before the node is selected and its table pane is read; if the
          // table pane is null, no objects are transferred.
          NavigatorPane np=ComponentAccessor.getInstance().getNavigatorPane();
          np.setSelectedNode(m_navigatorNode);

          TablePane tpDest=m_navigatorNode.getTablePane();
          MessageAcceptor maDest=null;
          if (tpDest!=null)
          {
            maDest=tpDest.getStatusBar();
            if (maDest!=null)
            {
              maDest.setProgressVisible(true);
              maDest.setMessage(MessageAcceptor.MSGWARN,"Extrahierte Objekte werden \u00fcbertragen...");
              // With a status bar, the transfer is shown as progress and ends with the count, for
              // example "7 Objekte wurden übertragen."; without one, the set is just assigned.
              tpDest.setObjectSet(m_resultSet);
              maDest.setMessage(MessageAcceptor.MSGINFO,"Extraktion abgeschlossen. "+m_resultSet.size()+" Objekte wurden \u00fcbertragen.");
              maDest.setProgressVisible(false);
            }
            else
            {
              tpDest.setObjectSet(m_resultSet);
            }
          }
          if (maSource!=null)
          {
            maSource.setProgressVisible(false);
            maSource.setMessage("");
          }
          fireRunnerStopped();
        }
        catch (Throwable t)
        {
          // Any failure, including a cancellation, shows its message as an error in the source
          // status bar and hides the progress before it is passed to the runner listeners.
          MessageAcceptor maSource=m_tpSource.getStatusBar();
          if (maSource!=null)
          {
            maSource.setMessage(MessageAcceptor.MSGERROR,t.getMessage());
            maSource.setProgressVisible(false);
          }
          fireRunnerException(t);
        }
      }
    }
  }
}
