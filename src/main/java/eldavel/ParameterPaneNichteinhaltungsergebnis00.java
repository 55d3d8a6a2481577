/*
 * Sets up the general parameter panel for OOANichteinhaltungsergebnis by registering its class
 * metadata and an ordered list of eight attribute descriptors to display.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungsergebnis;

/**
* Parameterpanel für eine DAO OOANichteinhaltungsergebnis
*/
public class ParameterPaneNichteinhaltungsergebnis00 extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungsergebnis00() {
    setClassInfo(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // Unlike the stamp panel for the same class, this list starts at INFOIID and omits INFOID and
    // the stamps. It adds INFOUEG, INFOUEGINFO, INFOPRUEFERGEBNIS and INFOBEMERKUNG instead.
    infos.add(OOANichteinhaltungsergebnis.INFOIID);
    infos.add(OOANichteinhaltungsergebnis.INFOZID);
    infos.add(OOANichteinhaltungsergebnis.INFOAKTIV);
    infos.add(OOANichteinhaltungsergebnis.INFOUEG);
    infos.add(OOANichteinhaltungsergebnis.INFOUEGINFO);
    infos.add(OOANichteinhaltungsergebnis.INFOPRUEFERGEBNIS);
    infos.add(OOANichteinhaltungsergebnis.INFOSTICHWORT);
    infos.add(OOANichteinhaltungsergebnis.INFOBEMERKUNG);
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneNichteinhaltungsergebnis00
