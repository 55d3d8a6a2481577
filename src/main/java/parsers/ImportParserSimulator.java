package parsers;

import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

/** Parser simuliert auch den Import, ohne effektiv etwas zu importieren.
 * @deprecated
 */
@Deprecated public class ImportParserSimulator extends ImportParserDefault {

	/**
	 * Der Konstruktor initialisiert den Importparser
	 *
	 * @see parsers.ImportParser
	 */
	public ImportParserSimulator() {
		super();
	}

    /* (non-Javadoc)
     * @see parsers.ImportParserDefault#storeObject(ixterix.OOAInterface)
     */
    @Override public OOAInterface storeObject(OOAInterface o) {
        // Speichert das Objekt nicht ab!
        fireObjectAccepted(o);
        // Reports acceptance without storing, so listeners count the object as imported while the
        // database stays unchanged.
        return o;
    }

    /* (non-Javadoc)
     * @see parsers.ImportParserDefault#processReferenceAttribute(ixterix.OOAAttributeInfo, ixterix.OOAInterface, java.util.Collection, java.util.Collection)
     */
    @Override public void processReferenceAttribute(OOAAttributeInfo destInfo, OOAInterface o, Collection srcInfos, Collection srcValues) {
        // References are cleared rather than resolved, so no lookup of referenced objects is
        // needed.
        o.setAttributeValue(destInfo.getId(), null);
    }
}
