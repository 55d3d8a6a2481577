/*
 * Collects the Aufbereitung objects of a given set of Probenahmestellen and passes them to the
 * inherited default checks. queryObjects runs one query per parent object, filtered by that parent
 * and optionally extended by exportYearHook, and merges every result into a single candidate set
 * before removeObjectsDefault filters it. The single instance is created lazily on the first
 * getInstance call.
 */
package export.zteis.impl;

import datasource.DatasourceException;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportModelDetail;

import java.util.Iterator;

import ixterix.OOAAufbereitung;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

/**
 * Export der Aufbereitungen.
 * 
 * SingleTon
 */
public class ExportModelAufbereitung extends ExportModelDetail {

    /**
     * Das Singleton.
     */
    private static ExportModelAufbereitung detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelAufbereitung() {
	cinfo = OOAClassManager.getClassInfo(OOAAufbereitung.class);
	exportClass = "Aufbereitungen";
    }
    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelAufbereitung getInstance() {
	if (detailModel == null) {
	    detailModel = new ExportModelAufbereitung();
	}
	return detailModel;
    }

    /**
     * Frage die Aufbereitungen zu den übergebenen Probenahmestellen ab.
     * 
     * @param osParent
     *            Die Probenahmestellen.
     */
    @Override
    public void queryObjects(OOAObjectSet osParent) throws ExportCancelExceptionZTeis, DatasourceException {
	// erzeuge ein Objektset mit den Kandidaten
	OOAObjectSet osAufbereitungCandidate = OOAObjectSetFactory.create();

	// Frage die Aufbereitungen ab.
	Iterator<OOAInterface> itParent = osParent.iterator();

	int count = 0;
	// Stops at the end of the parents or after loopMax parents; any loopMax of -1 or below means
	// no limit, while loopMax 2 processes only the first two parents.
	while (itParent.hasNext() && (loopMax <= -1 || count < loopMax)) {
	    // Thread.interrupted clears the flag while testing it; a cancel becomes
	    // ExportCancelExceptionZTeis before the next parent is queried.
	    if (Thread.interrupted()) {
		throw new ExportCancelExceptionZTeis();
	    }

	    // Progress is reported at counts 0, 100, 200 and so on, so 250 parents give three updates.
	    if (count % 100 == 0) {
		fireProgressDetailValue(count);
		fireProgressDetailText("Objekte Probenahmestellen werden verarbeitet: " + count
			+ " von " + osParent.size());
	    }
	    OOAInterface o = itParent.next();

	    cinfo = OOAClassManager.getClassInfo(OOAAufbereitung.class);
	    qu = new QueryObjectSetDefault(cinfo);
	    qu.addParameter(OOAAufbereitung.INFOPROBENAHMESTELLE, o);
	    // exportYearHook works on the field qu, so it must run after the parent parameter is added
	    // and before execute.
	    exportYearHook();
	    qu.execute();
	    osAufbereitungCandidate.addAll(qu.getResultSet());
	    count++;
	}

	// führe den allgemeinen Checks auf den Kandidaten aus.
	removeObjectsDefault(osAufbereitungCandidate);
    }
}
