/*
 * Builds the timestamp parameter panel for OOAPnsPnUeberwachung by registering its class metadata
 * and a fixed, ordered list of ten attribute descriptors.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAPnsPnUeberwachung;

/**
* Eldavel für das Zeitstempel-Panel in einer DAO OOAPnsPnUeberwachung
*/
public class ParameterPanePnsPnUeberwachungStamp extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPanePnsPnUeberwachungStamp() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOAPnsPnUeberwachung.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // The layout matches ParameterPaneParameterStamp: identifiers, the active flag, the create,
    // modify, import and export stamps, then the keyword and, last, the filter abbreviation.
    infos.add(OOAPnsPnUeberwachung.INFOID);
    infos.add(OOAPnsPnUeberwachung.INFOIID);
    infos.add(OOAPnsPnUeberwachung.INFOZID);
    infos.add(OOAPnsPnUeberwachung.INFOAKTIV);
    infos.add(OOAPnsPnUeberwachung.INFOCREATESTAMP);
    infos.add(OOAPnsPnUeberwachung.INFOMODIFYSTAMP);
    infos.add(OOAPnsPnUeberwachung.INFOIMPORTSTAMP);
    infos.add(OOAPnsPnUeberwachung.INFOEXPORTSTAMP);
    infos.add(OOAPnsPnUeberwachung.INFOSTICHWORT);
    infos.add(OOAPnsPnUeberwachung.INFOFILTERKUERZEL);
    // None of the domain attributes from ParameterPanePnsPnUeberwachung00, such as INFOJAHR,
    // appear in this panel.
    setAttributeInfos(infos);
  } // constructor

} // ParameterPanePnsPnUeberwachungStamp
