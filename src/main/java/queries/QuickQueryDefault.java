package queries;

import configmanager.ConfigManager;

import datatypes.OptBoolean;

import java.util.Iterator;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAObject;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * Der Standard bei einer Schnellabfrage.
 */
public class QuickQueryDefault  extends QuickQuery
{
  //
  // Konstruktoren
  /**
   * Leer für den Query-Manager. Der erzeugt die Objekte mit 
   * newInstance.
   */
  public QuickQueryDefault() {
  }//QuickQueryDefault()
  
  /**
   * Konstruktor mit Klasseninfo-Angabe.
   * 
   * @param ci Klasseninfo, die Klasse, die abgefragt werden soll
   */
  public QuickQueryDefault(OOAClassInfo ci) {
    // ObjectSetInfo weiterreichen.
    super(ci);
  }//QuickQueryDefault()
  

  //
  // Objektmethoden
  /**
   * Erzeugt einen Default - QuickQuery. Dieser besteht aus einem direkten Ansatz
   * durch "like". Endet das Pattern nicht auf einen Wildcard, wird einer
   * angehängt.
   * 
   * @return Erzeugter Query.
   */
  @Override
  public Query asOJBQuery() {
    //
    // Klasse der gesuchten Objekte.
    Class resc = getClassInfo().getOoaClass();
    
    // Das publizierte Pattern
    String pattern = getPattern().trim();
    //
    // Handelt es sich um eine tolerante Suche, wird der Wildcard eingesetzt.
    if (isTolerant() && pattern.length() == 0) {
      // A tolerant search with an empty pattern matches every object.
      pattern = "*";
    }
    else if (!pattern.endsWith("*")) {
      // Example: "Mey" becomes "Mey*". A non-tolerant empty pattern also ends up as "*", because
      // "" does not end with the wildcard.
      pattern = pattern + '*';
    }//if-then-else
    //
    // Criteriaobjekt
    Criteria crit = QueryHelper.createQuickQueryCriteriae("", getClassInfo(), pattern, false);

    // Eigentliche Query erzeugen
    // nur die aktiven Objekte suchen?
    if (ConfigManager.getInstance().queryQuickQueryFilterInactiveObjects.valueToboolean()) {
      // Only active objects remain when the configuration flag is set; this criterion is added to
      // those built from the pattern.
      crit.addEqualTo(OOAObject.AKTIV.getName(), OptBoolean.TRUE);
    }// if

    QueryByCriteria qu = QueryFactory.newQuery(resc, crit);
    //
    // Soll standardmaessig auch nach den PrimaryAttributes sortiert werden?
    // Nur, wenn der ConfigParameter entsprechend gesetzt wurde.
    if( ConfigManager.getInstance().queryQuickQuerySortByPrimaryAttributes.valueToboolean() ) {
      // Die PrimaryAttributes in der richtigen Reihenfolge holen.
      Iterator itSort = getClassInfo().getPrimaryAttributeInfos().iterator();
      while( itSort.hasNext() ) {
        // OErdnungskriterium mit Attribut hinzufuegen.
        OOAAttributeInfo info = (OOAAttributeInfo)itSort.next();
        if( info.isAscending() ) {
          // Sorting here uses the name of the attribute's id, whereas addOrderByClause uses
          // info.getName().
          qu.addOrderByAscending(info.getId().getName());
        } else {
          qu.addOrderByDescending(info.getId().getName());
        }//if-else
      }//while
    }//if
    //
    // fertig
    return qu;
  }// asOJBQuery()

}// QuickQueryDefault
