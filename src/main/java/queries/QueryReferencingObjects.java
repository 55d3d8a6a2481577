package queries;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAObjectSet;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * Query für Objektmengen, die im Sinne einer Referenzbeziehung auf Objekte einer
 * anderen Menge verweisen. Dies ist sicherlich der zweitwichtigste Abfragefunktion
 * einer OOA (Nach der nach reinen Klassenvariablen).
 */
public class QueryReferencingObjects extends QueryObjectSetUniform
{
  //
  // Attribute
  /**
   * Das Attribut, dessen Id im referencedValues angefragt wird.
   */
  private OOAAttributeInfo m_info = null;

  /**
   * Attribut, welches die MengeReferenzId enthaelt. Die Objekte dieser Menge
   * geben die zu referenzierende Menge an.
   */
  private OOAObjectSet m_refValues  = null;


  //
  // Konstruktoren
  /**
   * Normaler Konstruktor. So wird die Abfrage für eine Beziehung definiert.
   *
   * @param cinfo Klasse, die repraesentiert wird.
   * @param info Klasse, die selektiert wird.
   * @param refValues Eigenschaften dieser Objekte, bestimmen das Selektionskriterium.
   */
  public QueryReferencingObjects(OOAClassInfo cinfo, OOAAttributeInfo info, OOAObjectSet refValues) {
    // The class given here is the one the query returns, not the class of refValues.
    super(cinfo);
    //
    // Relevante Attribute merken.
    m_info = info;
    // The set is kept by reference, so changes made to it before asOJBQuery runs become part of
    // the criteria. Each call to asOJBQuery builds a fresh criteria from the current m_info and
    // m_refValues.
    m_refValues = refValues;
  }// QueryReferencingObjects

  //
  // Objektmethoden

  /**
   * Umwandlung in die OJB - Darstellung.
   * @return Query
   * @throws QueryException
   */
  @Override
  public Query asOJBQuery() throws QueryException {
    //
    // Das Criteria ist der eigentliche Query auf Objektebene.
    Criteria crit = new Criteria();
    //
    // Kriterium erzeugen, welches die ForeignId des Attributes unseres Objektes
    // mit dem enthaltenen Rückverweis verbindet, dessen Werte hier auf jeden
    // Fall vorliegen.
    QueryHelper.addAndReferenceCriteria(crit, m_info, m_refValues, true);
    //
    // OJB-Query erzeugen.
    return QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
  }// asOJBQuery()
}// QueryReferencingObjects
