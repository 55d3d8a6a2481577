package queries;

import datasource.DatasourceException;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungshaeufigkeit;

import org.apache.ojb.broker.query.Query;

/**
 * Das ist ein spezielle Query für die Untersuchungsüberwachung.
 */
public class QueryUntersuchungsueberwachung extends QueryObjectSet {

  /**
   * Noch nicht implementiert, liefert stets null.
   * @return null
   * @throws QueryException
   */
  @Override
  public Query asOJBQuery() throws QueryException {
    // Callers must expect null here instead of a query.
    return null;
  }

  /**
   * Executing this query does nothing, so no result is loaded.
   */
  @Override
  public void execute() throws DatasourceException {
  }

  /**
   * Dies ist nur ein Vorschlag zum Query
   * @todo
   */
  private class QueryUH extends QueryObjectSetDefault {
    public QueryUH() {
      super(OOAClassManager.getClassInfo(OOAUntersuchungshaeufigkeit.class));

      Collection infos = new ArrayList();
      infos.add(OOAUntersuchungshaeufigkeit.INFOPROBENAHMESTELLE);
      infos.add(OOAUntersuchungshaeufigkeit.INFOPARAMETER);
      infos.add(OOAUntersuchungshaeufigkeit.INFOSOLLANZAHL);
      infos.add(OOAUntersuchungshaeufigkeit.INFOZEITRAUM);
      infos.add(OOAUntersuchungshaeufigkeit.INFOSTICHWORT);
    }
  }
}
