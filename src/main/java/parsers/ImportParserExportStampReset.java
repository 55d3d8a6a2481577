/*
 * Resets the export stamp of objects that are already stored, identified only by their ZID.
 * processSimpleAttribute keeps just the ZID and references are not resolved, so a parsed object
 * carries only its ZID. storeObject loads the stored object and, in an IMPORT run, clears its
 * EXPORTSTAMP and stores it. A test run only reports acceptance, and ZIDs without a stored object
 * are rejected.
 */
package parsers;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptTimeStamp;

import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObject;

public class ImportParserExportStampReset extends ImportParserDefault {

    @Override
    public OOAInterface storeObject(OOAInterface o) {
        OOAInterface present;
        try {
            present = Datasource.findObjectByZID(o.getOOAClass(), o.getZid());
        } catch (DatasourceException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            fireError(ex, o);
            return null;
        }
        if (present != null) {
            // The stored object replaces the parsed one, so only its stamp changes and the caller
            // gets the persisted object back.
            o = present;
            try {
                // the analysis (test run) changes nothing
                if (run == ImportRun.IMPORT) {
                    o.setAttributeValue(OOAObject.EXPORTSTAMP, OptTimeStamp.EMPTY);
                    Datasource.store(o, false);
                }
                fireObjectAccepted(o);
                return o;
            } catch (DatasourceException ex) {
                fireError(ex.getMessage(), o);
                fireObjectRejected(o);
                return null;
            }
        } else {
            fireError("Objekt nicht (mehr) vorhanden: ", o);
            fireObjectRejected(o);
            return null;
        }
    }

    /**
     * Intentionally empty, so no references are looked up for this import.
     */
    @Override
    public void processReferenceAttribute(OOAAttributeInfo destInfo, OOAInterface o,
                                          Collection srcInfos, Collection srcValues) {
    }

    @Override
    public void processSimpleAttribute(OOAAttributeInfo info, OOAInterface o, String value) {
        // Every attribute other than ZID is ignored.
        if (info.getId() == OOAObject.ZID) {
            o.setAttributeValueByString(info, value);
        }
    }

}
