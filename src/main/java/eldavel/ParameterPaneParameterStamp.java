/*
 * Builds the timestamp parameter panel for OOAParameter. It registers the class metadata and ten
 * attribute descriptors in a fixed order: three identifiers, the active flag, four stamps, the
 * keyword and the filter abbreviation.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAParameter;

/**
* Eldavel für das Zeitstempel-Panel in einer DAO OOAParameter
*/
public class ParameterPaneParameterStamp extends ParameterPaneDefault {

  /**
   * Standard-Konstruktor
   */
  public ParameterPaneParameterStamp() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOAParameter.class));

    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // INFOID leads the list here, whereas ParameterPaneParameter00 and ParameterPaneParameter01
    // start at INFOZID and show no stamps.
    infos.add(OOAParameter.INFOID);
    infos.add(OOAParameter.INFOIID);
    infos.add(OOAParameter.INFOZID);
    infos.add(OOAParameter.INFOAKTIV);
    infos.add(OOAParameter.INFOCREATESTAMP);
    infos.add(OOAParameter.INFOMODIFYSTAMP);
    infos.add(OOAParameter.INFOIMPORTSTAMP);
    infos.add(OOAParameter.INFOEXPORTSTAMP);
    infos.add(OOAParameter.INFOSTICHWORT);
    infos.add(OOAParameter.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // Standard-Konstruktor

} // ParameterPaneParameterStamp
