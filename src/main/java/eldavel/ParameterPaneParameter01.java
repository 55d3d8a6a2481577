/*
 * Configures a second parameter panel for OOAParameter, registering the class metadata and ten
 * attribute descriptors in a fixed order.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAParameter;

/**
* Parameterpanel für eine DAO OOAParameter
*/
public class ParameterPaneParameter01 extends ParameterPaneDefault {

  /**
   * Standard-Konstruktor
   */
  public ParameterPaneParameter01() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOAParameter.class));

    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOAParameter.INFOZID);
    infos.add(OOAParameter.INFOAKTIV);
    infos.add(OOAParameter.INFOKURZBEZEICHNUNG);
    infos.add(OOAParameter.INFOBEZEICHNUNG);
    infos.add(OOAParameter.INFOPZSUMME);
    // Synonyms 3 to 5 are listed here. ParameterPaneParameter00 covers synonyms 1 and 2, together
    // with INFOEINHEIT, INFOANALYSEVERFAHREN and related attributes.
    infos.add(OOAParameter.INFOSYNONYM3);
    infos.add(OOAParameter.INFOSYNONYM4);
    infos.add(OOAParameter.INFOSYNONYM5);
    // The keyword attribute INFOSTICHWORT is included here but absent from
    // ParameterPaneParameter00.
    infos.add(OOAParameter.INFOSTICHWORT);
    infos.add(OOAParameter.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // Standard-Konstruktor

} // ParameterPaneParameter01
