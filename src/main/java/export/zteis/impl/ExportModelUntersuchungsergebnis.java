package export.zteis.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportEnum;
import export.zteis.ExportModelDetail;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

/**
 * Export der Untersuchungsergebnisse.
 * 
 * SingleTon
 */
public class ExportModelUntersuchungsergebnis extends ExportModelDetail {
	/**
	 * Das Singleton.
	 */
	private static ExportModelUntersuchungsergebnis detailModel = null;

	/**
	 * Konstruktor.
	 */
	private ExportModelUntersuchungsergebnis() {
		// cinfo is set to the Probe class here, not to Untersuchungsergebnis.
		cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		exportClass = "Untersuchungsergebnisse";
	}

	;

	/**
	 * Factory.
	 * 
	 * @return Das Model.
	 */
	public static ExportModelUntersuchungsergebnis getInstance() {
		// The constructor is private, so this is the only way to get an instance; the lazy check
		// is not synchronized.
		if (detailModel == null) {
			detailModel = new ExportModelUntersuchungsergebnis();
		}
		return detailModel;
	}

	/**
	 * Erzeugt die weiteren notwendigen Zeileneinträge für die PNS-Nummer und
	 * das Entnahmedatum aus der Probe, die Untersuchungsstelle und zusätzlich
	 * Parameter, Messwert, Messwertstatus und Messwertprüfung aus dem
	 * Untersuchungsergebnis.
	 * 
	 * @param o
	 *            Ein Objekt aus der Klasse.
	 */
	@Override
	protected void writeAdditionalHook(OOAInterface o) {
		// Der Hook ist in der Superklasse definiert
		// Daten aus der Probe
		OOAInterface oProbe = (OOAInterface) o
				.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		// A missing sample or missing Probe attribute throws a NullPointerException; only the two
		// status fields below fall back to "".
		String pns = oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE)
				.toString();
		String entnahmedatum = oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM)
				.toString();
		String ust = oProbe.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE)
				.toString();
		// Daten aus dem Untersuchungsergebnis
		String parameter = o.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER).toString();
		String messwert = o
				.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT)
				.toString();
		String messwertstatus;
		try {
			 // A missing Messwertstatus gives an empty column instead of breaking the row.
			 messwertstatus = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS).toString();
		}
		catch (NullPointerException e) {
			messwertstatus = "";
		}
		String messwertpruefung;
		try {
			 // Any exception, not only null, gives an empty Messwertpruefung.
			 messwertpruefung = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG).toString();
		}
		catch (Exception e) {
			messwertpruefung = "";
		}
		// Zusammenbau der Zeile
		String[] row = new String[7];
		// The column order is fixed: PNS, date, Untersuchungsstelle, parameter, status, Messwert,
		// Pruefung; status comes before Messwert.
		row[0] = pns;
		row[1] = entnahmedatum;
		row[2] = ust;
		row[3] = parameter;
		row[4] = messwertstatus;
		row[5] = messwert;
		row[6] = messwertpruefung;
		
		// Schreiben
		writelnAdditional(row);
	}

	/**
	 * Für Untersuchungsergebnis wird die queryObjects - Methode angepasst, damit
	 * nur Untersuchungsergebnisse von aktiven, zur Weitergabe markierten Proben
	 * abgefragt werden, bei gesetztem Exportjahr nur aus diesem Jahr.
	 * 
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	@Override
	public void queryObjects() throws ExportCancelExceptionZTeis,
			DatasourceException {
		// erzeuge ein Objektset mit den Kandidaten
		OOAObjectSet osParent = OOAObjectSetFactory.create();
		OOAObjectSet osUegCandidate = OOAObjectSetFactory.create();

		// Zum Erzeugen notwendige Infos
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		// Local cinfo and qu hide the fields; only active samples that are marked for Weitergabe
		// are parents.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		// Filterung nach Export Jahr
		if (config.getMap().containsKey(ExportEnum.ZTEIS_EXPORT_YEAR)) {
		    // If the key is present, the filter applies even when the value is empty, giving "-*".
		    String exportYear = config.getMap().get(ExportEnum.ZTEIS_EXPORT_YEAR).toString();
		    // The wildcard matches dates within the year, e.g. "2020-*".
		    qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, exportYear + "-*");
		}
		qu.execute();
		osParent = qu.getResultSet();

		// Frage die Untersuchungsergebisse ab.
		Iterator<OOAInterface> itParent = osParent.iterator();
		int count = 0;
		// The maximum is the full parent count even if loopMax cuts the loop short.
		fireProgressDetailMaximum(osParent.size());
		// A negative loopMax means no limit.
		while (itParent.hasNext() && (loopMax <= -1 || count < loopMax)) {
			if (Thread.interrupted()) {
				throw new ExportCancelExceptionZTeis();
			}

			// Progress is reported every 100 samples.
			if (count % 100 == 0) {
				fireProgressDetailValue(count);
				fireProgressDetailText("Objekte " + "Proben inkl. Untersuchungsergebnisse werden verarbeitet: " + count + " von "
						+ osParent.size());
			}
			OOAInterface o = itParent.next();

			cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
			// Results per sample; no exportYearHook is applied, since the year was already
			// filtered on the samples.
			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, o);
			qu.execute();
			osUegCandidate.addAll(qu.getResultSet());
			count++;
		}

		// führe den allgemeinen Checks auf den Kandidaten aus.
		removeObjectsDefault(osUegCandidate);
	}
	
    /**
     * Frage die Untersuchungsergebnisse zu den übergebenen Proben ab.
     * 
	 * @param osParent Die Proben, für welche die Untersuchungsergebnisse ermittelt werden sollen.
	 * 
	 * @throws ExportCancelExceptionZTeis 
	 * @throws DatasourceException 
	 */
	@Override
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelExceptionZTeis, DatasourceException {
        // erzeuge ein Objektset mit den Kandidaten
        OOAObjectSet osUegCandidate = OOAObjectSetFactory.create();

        // Frage die Untersuchungsergebisse ab.
        int count = 0;
        // The maximum is set before the loop, from the size of the given samples.
        fireProgressDetailMaximum(osParent.size());
        Iterator<OOAInterface> itParent = osParent.iterator();
        // The passed samples are used as given, with no active, Weitergabe or year filter here.
        while (itParent.hasNext() && (loopMax <= -1 || count < loopMax)) {
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }

            if (count % 100 == 0) {
                fireProgressDetailValue(count);
                fireProgressDetailText("Objekte " + "Proben inkl. Untersuchungsergebnisse werden verarbeitet: " + count + " von "
                        + osParent.size());
            }
            OOAInterface o = itParent.next();

            cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
            // This assigns the inherited fields, unlike the method without parameters, which uses
            // locals.
            qu = new QueryObjectSetDefault(cinfo);
            qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, o);
            qu.execute();
            osUegCandidate.addAll(qu.getResultSet());
            count++;
        }

        // führe den allgemeinen Checks auf den Kandidaten aus.
        removeObjectsDefault(osUegCandidate);
	}
}
