/*
 * Configures the parameter panel for OOAParameterInformation. It registers the class metadata and
 * nine attribute descriptors, passed on together in one ordered collection.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAParameterInformation;

/**
* Parameterpanel für eine DAO OOAParameterInformation
*/
public class ParameterPaneParameterInformation00 extends ParameterPaneDefault {

  /**
   * Standard-Konstruktor
   */
  public ParameterPaneParameterInformation00() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOAParameterInformation.class));

    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // No identifier attributes are listed. The list opens with the active flag and the four
    // stamps, unlike the other general panels, which start at INFOZID.
    infos.add(OOAParameterInformation.INFOAKTIV);
    infos.add(OOAParameterInformation.INFOCREATESTAMP);
    infos.add(OOAParameterInformation.INFOMODIFYSTAMP);
    infos.add(OOAParameterInformation.INFOIMPORTSTAMP);
    infos.add(OOAParameterInformation.INFOEXPORTSTAMP);
    infos.add(OOAParameterInformation.INFOFILTERKUERZEL);
    // INFOLAND, INFOJAHR and INFONOTIZ follow the filter abbreviation and close the list.
    infos.add(OOAParameterInformation.INFOLAND);
    infos.add(OOAParameterInformation.INFOJAHR);
    infos.add(OOAParameterInformation.INFONOTIZ);
    setAttributeInfos(infos);
  } // Standard-Konstruktor

} // ParameterPaneParameterInformation00
