package zennono.actions.termin;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptDateTime;
import datatypes.OptInteger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import main.MainStatusBar;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOATermin;

import zennono.TablePane;

/**
 * TerminReplicate generiert zu Terminen ein Folgeobjekt, dass das Plandatum auf das Folgejahr setzt.
 */
public class TerminReplicate
{
  private OOAObjectSet os;
  private MainStatusBar sb = null;
  private TablePane tablePane;

  //Betriebsdatum
  private static Calendar SYSDATE = new GregorianCalendar();

  /**
   * Konstruktor der Klasse. Uebernimmt die selektierten Objekte
   * @param tablePane Tabellenfenster
   * @param os Objektset
   * @param sb Statuszeile
   */
  public TerminReplicate(
      TablePane tablePane,
      OOAObjectSet os,
      MainStatusBar sb)
  {
    this.os = os;
    this.sb = sb;
    this.tablePane = tablePane;
  }


  
  /**
   * Kopiert markierte Termine mit einem Folgejahr des Plandatums in die Liste aller Termine.
   */
  public void doReplicate()
  {
    // The copies are collected in a separate set, so the marked Termine themselves are never
    // changed.
    OOAObjectSet osNew = OOAObjectSetFactory.create();
    OOAInterface oOOAObject;
    // Kopiere markierte Termine und speichere sie in einer neuen ObjektMenge.

    for (Iterator<OOAInterface> it = os.iterator(); it.hasNext();)
    {
      oOOAObject = (OOAInterface)it.next();
      osNew.add(oOOAObject.duplicate());
    }

    Datasource ds = null;
    try {
      // One Hz datasource is kept for all copies and released at the end.
      ds = Datasource.getInstanceHz();
    } catch (DatasourceException e) {
      e.printStackTrace();
      this.sb.setMessage(MessageAcceptor.MSGERROR,e.getMessage());
      return;
    }

    //Durchlaufe die neu kopierten Objekte
    for (Iterator<OOAInterface> it = osNew.iterator(); it.hasNext();)
    {
      OOAInterface oNew = it.next();
      //IDs und Synchronisatisations IDs neu berechnen
      oNew.setId(new OptInteger());
      oNew.setZid("");
      try {
        ds.generateZIDHz(oNew);
      } catch (DatasourceException e) {
        e.printStackTrace();
        this.sb.setMessage(MessageAcceptor.MSGERROR,e.getMessage());
      }


      //Plandatum um ein Jahr verschieben, Erledigtdatum leeren
      Object plandatum = oNew.getAttributeValue(OOATermin.PLANDATUM);
      // Copies without a Plandatum keep their other values, and their Erledigtdatum is not
      // cleared.
      if (plandatum != null) {

        // The Plandatum text must begin with an ISO date such as "2020-03-01". Otherwise parsing
        // fails and the copy keeps its old date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date oDate = null;
        try {
          oDate = sdf.parse(plandatum.toString());

          System.out.println("plandatum:" + plandatum);

          // The Plandatum is moved by one calendar year.
          Calendar cal = new GregorianCalendar();
          cal.setTime(oDate);
          cal.add(Calendar.YEAR, 1);
          oDate = cal.getTime();
          oNew.setAttributeValue(OOATermin.PLANDATUM, new OptDateTime(oDate));
          // The copy is treated as not yet done, so its Erledigtdatum is set to an empty date.
          oNew.setAttributeValue(OOATermin.ERLEDIGTDATUM, new OptDateTime().toOptDate());

        } catch (ParseException e) {
          e.printStackTrace();
          this.sb.setMessage(MessageAcceptor.MSGERROR,e.getMessage());
        }
      }
    }

    //Neue ObjektMenge in die alte uebernehmen
    this.tablePane.getObjectSet().addAll(osNew);

    // The set is refreshed before selecting, so the new copies can be marked as new or modified.
    this.tablePane.refreshObjectSet();
    this.tablePane.selectNewOrModified();

    try {
      ds.release();
    } catch (DatasourceException e) {
      e.printStackTrace();
      this.sb.setMessage(MessageAcceptor.MSGERROR,e.getMessage());
    }
  }
}
