/*
 * Builds the timestamp parameter panel for OOANichteinhaltungsergebnis. It registers the class
 * metadata, then a fixed, ordered list of ten attribute descriptors: three identifiers, the active
 * flag, four stamps, the keyword and the filter abbreviation.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungsergebnis;

/**
* Eldavel für das Zeitstempel-Panel in einer DAO OOANichteinhaltungsergebnis
*/
public class ParameterPaneNichteinhaltungErgStamp extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungErgStamp() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOANichteinhaltungsergebnis.INFOID);
    infos.add(OOANichteinhaltungsergebnis.INFOIID);
    infos.add(OOANichteinhaltungsergebnis.INFOZID);
    infos.add(OOANichteinhaltungsergebnis.INFOAKTIV);
    infos.add(OOANichteinhaltungsergebnis.INFOCREATESTAMP);
    infos.add(OOANichteinhaltungsergebnis.INFOMODIFYSTAMP);
    infos.add(OOANichteinhaltungsergebnis.INFOIMPORTSTAMP);
    infos.add(OOANichteinhaltungsergebnis.INFOEXPORTSTAMP);
    // Unlike the OOANichteinhaltung and OOANichteinhaltungCperf1 stamp panels, this list also
    // carries the keyword attribute, placed just before the filter abbreviation.
    infos.add(OOANichteinhaltungsergebnis.INFOSTICHWORT);
    infos.add(OOANichteinhaltungsergebnis.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneNichteinhaltungErgStamp
