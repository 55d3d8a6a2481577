/*
 * Builds the timestamp parameter panel for OOANichteinhaltung. The class metadata is registered
 * first, then nine attribute descriptors in a fixed order are passed on in one call.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

/**
* Eldavel für das Zeitstempel-Panel in einer DAO OOANichteinhaltung
*/
public class ParameterPaneNichteinhaltungStamp extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungStamp() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOANichteinhaltung.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // Three identifier attributes open the list, followed by the active flag and the create,
    // modify, import and export stamps, with the filter abbreviation last.
    infos.add(OOANichteinhaltung.INFOID);
    infos.add(OOANichteinhaltung.INFOIID);
    infos.add(OOANichteinhaltung.INFOZID);
    infos.add(OOANichteinhaltung.INFOAKTIV);
    infos.add(OOANichteinhaltung.INFOCREATESTAMP);
    infos.add(OOANichteinhaltung.INFOMODIFYSTAMP);
    infos.add(OOANichteinhaltung.INFOIMPORTSTAMP);
    infos.add(OOANichteinhaltung.INFOEXPORTSTAMP);
    infos.add(OOANichteinhaltung.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneNichteinhaltungStamp
