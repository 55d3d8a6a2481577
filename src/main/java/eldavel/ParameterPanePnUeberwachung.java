package eldavel;

import datatypes.OptInteger;

import java.util.Collection;

import javax.swing.JLabel;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;

import cyvozo.QueryPane;

import galrorix.WFieldFactory;
import galrorix.WOptIntegerField;
import galrorix.WrappedControl;

/**
* Gemeinsamer Parameter-Pane für PnUeberwachung-DAOs mit den Feldern
* Jahr (von) und Jahr (bis).
* Die abzufragende DAO-Klasse und die IDs werden vom untergeordneten
* Parameter-Pane gesetzt. Die Abfrage wird auf das Objekt des
* MasterObjectSets eingeschränkt.
*/
public class ParameterPanePnUeberwachung extends ParameterPane {

  /**
   * The labels are kept in fields only so they can be handed to addField.
   */
  private JLabel laJahr         = null;
  private JLabel laJahrBis      = null;

  private WOptIntegerField tfJahr    = null;
  private WOptIntegerField tfJahrBis = null;

  // Die beiden IDs
  private OOAAttributeID idJahr;
  private OOAAttributeID idJahrBis;


/**
 * Konstruktor
 */
public ParameterPanePnUeberwachung() {


  // Zwei Informationen erzeugen:
  OOAAttributeInfo infoJahr   = OOAAttributeInfo.createAttributeInfoByClass(null, OptInteger.class, "Jahr (von)", false);
  // Dient einfach nur dazu, die Informationen an das Feld zu übergeben.
  tfJahr   = new WOptIntegerField(infoJahr, null);
  // The label text comes from the field's attribute info, here "Jahr (von)".
  laJahr   = WFieldFactory.createLabel(tfJahr);

  OOAAttributeInfo infoJahrBis = OOAAttributeInfo.createAttributeInfoByClass(null, OptInteger.class, "Jahr (bis)", false);
  tfJahrBis = new WOptIntegerField(infoJahrBis, null);
  laJahrBis = WFieldFactory.createLabel(tfJahrBis);

  // The von field is added before the bis field, which fixes their order in the pane.
  addField(laJahr, (WrappedControl) tfJahr);
  addField(laJahrBis, (WrappedControl) tfJahrBis);

} // Konstruktor


/**
 * A new InnerQuery is returned on each call, and the WHERE clause is only built when asOJBQuery
 * runs.
 */
@Override
public QueryObjectSet gui2query() {
  // Eine innere Klasse erstellen, mit der dann die gewünschte
  // WHERE-Klausel erstellt wird.
  return new InnerQuery();
}  // gui2query

// Nicht benötigt.
@Override
public void query2gui(QueryObjectSet src) {
}  // query2gui


// Immer true: die Abfrage wird über das MasterObjectSet eingeschränkt.
@Override
public boolean isMasterObjectSetCapable() {
  // This always returns true, which marks the pane as usable against a master object set.
  return true;
}  // isMasterObjectSetCapable


/**
 * It is a non-static inner class so it can read getQueryPane and clazz from the enclosing pane
 * when the query runs.
 */
private class InnerQuery extends QueryObjectSet {

  @Override
  public Query asOJBQuery() throws QueryException{

    // When no criteria are added, the result is an unrestricted query on clazz.
    Criteria crit = new Criteria();

    QueryPane qp = ParameterPanePnUeberwachung.this.getQueryPane();
    // Without a query pane there is no master set, and every object of clazz is queried.
    if (qp != null) {
      QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this, qp);
      // The master set is looked up when the query is built, not when the pane is created.
      OOAObjectSet masterSet = queryHandler.handleMasterSet();
      // Attribut der DAO-Klasse suchen, das dem MasterObjectSet zugeordnet ist.
      Collection<?> infos = OOAClassManager.getClassInfo(ParameterPanePnUeberwachung.this.clazz)
        .getAttributeInfos();

      // This finds the attribute of clazz whose type matches the master set; if there is none, no
      // restriction is added.
      OOAAttributeInfo masterInfo =
        ParameterPane.findAttributeBySet(masterSet, infos);
        // Masterdaten:
        if (masterInfo != null) {
          // The criterion is joined to crit with AND.
          QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);
        }  // masterInfo
    } // qp

  // clazz must be set by a subclass before this runs, otherwise the query has no target class.
  return QueryFactory.newQuery(ParameterPanePnUeberwachung.this.clazz, crit);
  }  // asOJBQuery

}  // InnerQuery



/**
 * A subclass calls this in its constructor to pass the ID of its year-from attribute.
 */
public void setIdJahr(OOAAttributeID idJahr) {
  this.idJahr = idJahr;
}  // setIdJahr

/**
 * This is the counterpart of setIdJahr for the year-to attribute.
 */
public void setIdJahrBis(OOAAttributeID idJahrBis) {
  this.idJahrBis = idJahrBis;
}  // setIdJahrBis


// muss im Konstruktor des untergeordneten EldaVel gesetzt werden.
private Class<?> clazz;
/**
 * This sets the DAO class that asOJBQuery queries, and which class info is used to find the master
 * attribute.
 */
public void setClazz(Class<?> clazz) {
  this.clazz = clazz;
} // setClazz



} // ParameterPanePnUeberwachung
