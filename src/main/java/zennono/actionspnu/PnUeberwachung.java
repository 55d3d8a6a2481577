/*
 * Base class shared by the sampling-monitoring actions. It holds the table pane, the object set,
 * the current proxy, the status bar and the properties that subclasses fill and read. The
 * constructor takes the main status bar and looks up the default regulation by its short name. New
 * objects come from a fixed sequence: queryParameter or queryParameterByUntersuchungsumfang fill
 * osPar or osUntPar through dialogs from createDialog. createProbenahmeueberwachungen then merges
 * parameters taken from the examination-parameter records and creates one object per parent and
 * parameter, collecting them in osPnu.
 */
package zennono.actionspnu;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import dialogs.SelectDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeVerordnung;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;

import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import zennono.TablePane;
import zennono.TablePaneConfigManager;

import util.ComponentAccessor;

/**
 * Oberklasse für alle Klassen, die im Zusammenhang mit der Probenahmeüberwachung stehen. Die Klasse enthält allgemein benötigte Methoden.
 * 
 */

public class PnUeberwachung
{
  TablePane tablePane;
  /**
   * Overwritten for each processed object, so after a loop it holds the last proxy built.
   */
  PnuWrapper oPnuProxy;
  OOAObjectSet osPnu;
  PnuProperties oPnuProperties=null;
  SimpleStatusBar sb;
  boolean bProAktiv=true;
  boolean bProWeitergabe=true;
  boolean bProBerichtspflichtig=true;
  private OOAObjectSet osPar=OOAObjectSetFactory.create();
  private OOAObjectSet osUnt=OOAObjectSetFactory.create();
  private OOAObjectSet osUntPar=OOAObjectSetFactory.create();
  /**
   * Maps each parameter to its parameter type. It is filled only from examination-parameter
   * records, so parameters chosen directly have no entry.
   */
  private Map<OOAInterface,OOAInterface> mapUpa;
  /**
   * Created once at construction, so new objects get the year current at that moment.
   */
  private GregorianCalendar cal;
  /**
   * Stays null when the lookup fails or finds nothing, and then new objects receive no regulation.
   */
  private OOAInterface oVerordnung;	

  /**
   * Bei Erstellung wird die Standard-Verordnung oVerordnung in der Datenbank gesucht.
   */
  PnUeberwachung()
  {
    osPnu=OOAObjectSetFactory.create();
    this.mapUpa=new HashMap<OOAInterface,OOAInterface>();
    this.cal=new GregorianCalendar() ;
    this.sb=ComponentAccessor.getInstance().getMainStatusBar();
    try
    {
      this.oVerordnung=Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAListeVerordnung.class), OOAListeVerordnung.INFOKURZBEZEICHNUNG, ConfigManager.VERORDNUNG_DEFAULT);
    }
    catch (DatasourceException e)
    {
      e.printStackTrace();
      sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
    }
  }

  /**
   * 
   * @return das zugrunde liegende TablePane
   */
  public TablePane getTablePane()
  {
    return tablePane;
  }

  /**
   * Setzt das zugrunde liegende TablePane. Das hier gesetzte TablePane findet Verwendung z.B. als Parent für Fehlermeldungen bei der Erstellung neuer PnU-Objekte.
   * 
   * @param tableasTablePanePnU ein TablePane, das PnU-Objekte verwaltet.
   */
  public void setTablePane(TablePane tableasTablePanePnU)
  {
    this.tablePane = tableasTablePanePnU;
  }

  /**
   * 
   * @return das zu bearbeitende OOAObjectSet von PnU-Objekten.
   */
  OOAObjectSet getOsPnu()
  {
    return osPnu;
  }

  /**
   * Startet eine Abfrage der Parameter. Der Auswahldialog wird über die Methode createDialog erstellt.
   */
  public void queryParameter()
  {
    OOAClassInfo cinfo=OOAClassManager.getClassInfo(OOAParameter.class);
    SelectDialog dlg=createDialog(cinfo);
    if (dlg!=null)
    {
      dlg.setTitle(cinfo.getLabel()+" hinzufügen");
      // osPar is replaced only when the dialog is confirmed, so cancelling keeps the earlier
      // choice.
      if (dlg.showDialog(true))
         osPar=dlg.getObjectSet();
    }
  }

  /**
   * Startet eine Abfrage der Untersuchungsumfänge. Der Auswahldialog wird über die Methode createDialog erstellt.
   */
  void queryParameterByUntersuchungsumfang()
  {
    OOAClassInfo cinfo=OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
    SelectDialog dlg=createDialog(cinfo);
    if (dlg!=null)
    {
      dlg.setTitle(cinfo.getLabel()+" hinzufügen");
      if (dlg.showDialog(true))
      {
        osUnt=dlg.getObjectSet();
        // An empty selection leaves the earlier osUntPar as it was.
        if (osUnt.size()>0)
        {
          cinfo=OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
          QueryObjectSetDefault qu=new QueryObjectSetDefault(cinfo);
          qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV, OptBoolean.TRUE);
          qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, osUnt);
          try
          {
            qu.execute();
          }
          catch (DatasourceException e)
          {
            e.printStackTrace();
            sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
          }
          osUntPar=qu.getResultSet();
        }
      }
    }
  }

  /**
   * Erstellt für jedes Parent und jeden ausgewählten Parameter eine neue Probenahmeüberwachung und nimmt sie in das ObjectSet
   * der zu bearbeitenden PnU auf.
   * 
   * @param osParent die Parents, unterhalb derer die PnU erstellt werden sollen
   */
  void createProbenahmeueberwachungen(OOAObjectSet osParent)
  {
    // Adds parameters from the chosen examination scopes to osPar and fills mapUpa before objects
    // are created.
    if (osUntPar.size()>0) extractParFromUntPar();
    // Returns early only when both sets are empty. With no parents, the outer loop simply does
    // nothing.
    if (osPar.size()==0&& osParent.size()==0) return ;
    // Sorting by natural order makes objects for each parent appear in parameter order.
    Collections.sort(osPar);
    Iterator<OOAInterface> itParent=osParent.iterator();
    while (itParent.hasNext())
    {
      OOAInterface oParent=(OOAInterface)itParent.next();
      Iterator<OOAInterface> itParameter=osPar.iterator();
      while (itParameter.hasNext())
      {
        OOAInterface oParameter=itParameter.next();
        OOAInterface oPnU=PnuFactory.createPnU(oParameter,oParent);
        if (oPnU==null)
        {
          JOptionPane.showMessageDialog(this.getTablePane().getParent(), "Objekt für Probenahmeüberwachung kann nicht erstellt werden (Factory).", "Programm-Fehler", JOptionPane.ERROR_MESSAGE);
          // break leaves only the parameter loop, so the remaining parents are still processed.
          break;
        }
        oPnuProxy=PnuFactory.createPnuProxy(oPnU);
        if (oPnuProxy==null)
        {
          JOptionPane.showMessageDialog(this.getTablePane().getParent(), "Objekt für Probenahmeüberwachung kann nicht erstellt werden (Factory).", "Programm-Fehler", JOptionPane.ERROR_MESSAGE);
          break;
        }
        // Starts every new object with all counts at 0 and the current year.
        oPnuProxy.setSollwertDefault(0);
        oPnuProxy.setSollwert(0);
        oPnuProxy.setIstwert(0);
        oPnuProxy.setAbweichung(0);
        oPnuProxy.setJahr(cal.get(Calendar.YEAR));
        // Null for parameters that came from queryParameter rather than from an examination scope.
        oPnuProxy.setParameterart(mapUpa.get(oParameter));
        if (oVerordnung!=null)
        oPnuProxy.setVerordnung(oVerordnung);
        osPnu.add(oPnU);
      }
    }
  }

  /**
   * When one parameter occurs in several records, the map keeps the parameter type of the last
   * record.
   */
  private void extractParFromUntPar()
  {
    for (Object object:osUntPar)
    {
      OOAInterface oUpa=(OOAInterface)object;
      OOAInterface oPar=(OOAInterface)oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);
      OOAInterface oParArt=(OOAInterface)oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART);
      this.mapUpa.put(oPar, oParArt);
      osPar.add(oPar);
    }
  }

  /**
   * Builds a fresh table pane configured for the class, wraps it with a query pane in a selection
   * dialog, and returns null when the table pane cannot be created.
   */
  private SelectDialog createDialog(OOAClassInfo cinfo)
  {
    TablePane tp=TablePane.createTablePaneByClass(TablePane.class);
    if (tp==null)
    {
      sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "TablePane kann nicht erstellt werden.");
      return null;
    }
    tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(cinfo.getOoaClass()));
    QueryPane qp=new QueryPaneDefault(cinfo,tp);
    return (SelectDialog.createDialogByPanes(qp, tp));
  }

  /**
   * Writes each object and then the count to standard output.
   */
  protected void testoutput(OOAObjectSet os,String msg)
  {
    Iterator<OOAInterface> it=os.iterator();
    while (it.hasNext())
    {
      OOAInterface o=it.next(); 
      System.out.println(msg +": "+ o);
    }
    System.out.println(msg +" Anzahl : "+ os.size());
  }
  protected void testoutput(OOAInterface o,String msg)
  {
    System.out.println(msg +": "+ o);
  }
  protected void testoutput(Object o,String msg)
  {
    System.out.println(msg +": "+ o);
  }
}
