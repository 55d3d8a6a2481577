package parsers;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObject;

/**
 * <p>Importer, der f&uuml;r bereits vorhandene Objekte (gefunden &uuml;ber die ZID) den Export-Zeitstempel
 * aus dem Dateikopf setzt. Objekte, die nicht (mehr) vorhanden sind, werden abgelehnt.
 * </p>
 *
 */
public class ImportParserExportStampSet extends ImportParserDefault {

	/**
	 * Konstruktor.
	 */
	public ImportParserExportStampSet() {
		super();
	}

    /* (non-Javadoc)
     * @see parsers.ImportParserDefault#processSimpleAttribute(ixterix.OOAAttributeInfo, ixterix.OOAInterface, java.lang.String)
     */
    @Override public void processSimpleAttribute(OOAAttributeInfo info, OOAInterface o, String value) {
        // Es interessiert nur die ursprüngliche ID des Objekts, im Feld ZID
        if(info.getId() == OOAObject.ZID)
            o.setAttributeValueByString(info, value);
    }

    /* (non-Javadoc)
     * @see parsers.ImportParserDefault#processReferenceAttribute(ixterix.OOAAttributeInfo, ixterix.OOAInterface, java.util.Collection, java.util.Collection)
     */
    @Override public void processReferenceAttribute(OOAAttributeInfo destInfo, OOAInterface o, Collection srcInfos, Collection srcValues) {
        // Referenzattribute werden ignoriert
    }

    /* (non-Javadoc)
     * @see parsers.ImportParser#storeObject(ixterix.OOAInterface)
     */
    @SuppressWarnings("javadoc")
	@Override public OOAInterface storeObject(OOAInterface o) throws ImportException {
        // The export stamp comes from the file header; without it no object can be stamped, so the
        // whole call fails with an exception instead of rejecting single objects.
        if(getExportStamp().isEmpty())
            throw new ImportHeaderTimeStampException(null);

        //ZID verwenden um Objekt in der Datenbank zu finden
        OOAInterface present = null;
        // An empty ZID skips the lookup, leaves present null and so ends in the "not present"
        // rejection below.
        if(o.getZid().length() > 0)
            try {
                present = Datasource.findObjectByZID(o.getOOAClass(), o.getZid());
            }
            catch(DatasourceException ex) {
                // A lookup failure reports an error but does not fire a rejection, unlike the
                // store failure further down.
                System.out.println("### FEHLER: " + ex.getMessage());
                fireError(ex, o);
                return null;
            }

        // Objekt ist vorhanden oder nicht? Ersteres zur Reimport, letzteres als Fehler
        if(present != null) {
            // Das bereits vorhandene Objekt wird zum Zielobjekt, das dann aktualisiert wird
            o = present;

            try {
                // Exportzeitstempel entsprechend aktualisieren (nicht in der Analyse).
                // The found database object, not the parsed one, is stored, so only the export
                // stamp changes; all other parsed attributes except ZID were never set.
                if(run == ImportRun.IMPORT) {
                    o.setAttributeValue(OOAObject.EXPORTSTAMP, getExportStamp());
                    Datasource.store(o, false);     // Einphasig speichern
                }
                fireObjectAccepted(o);
                return o;
            }
            catch(DatasourceException ex) {
                fireError(ex.getMessage(), o);
                fireObjectRejected(o);
                return null;
            }
        }
        else {
            // Objekt nicht gefunden: Fehler!
            fireError("Objekt nicht (mehr) vorhanden: ", o);
            // Objects missing in the database are never created by this importer; it only stamps
            // existing ones.
            fireObjectRejected(o);
            return null;
        }
    }
}
