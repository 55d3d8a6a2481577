/*
 * Configures a parameter panel for OOAParameter objects. The class metadata is registered, then
 * fourteen attribute descriptors are collected in display order and handed over in a single
 * setAttributeInfos call.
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
public class ParameterPaneParameter00 extends ParameterPaneDefault {

  /**
   * Standard-Konstruktor
   */
  public ParameterPaneParameter00() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOAParameter.class));

    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOAParameter.INFOZID);
    infos.add(OOAParameter.INFOAKTIV);
    infos.add(OOAParameter.INFOKURZBEZEICHNUNG);
    infos.add(OOAParameter.INFOBEZEICHNUNG);
    infos.add(OOAParameter.INFOEINHEIT);
    infos.add(OOAParameter.INFOHAUPTPARAMETER);
    infos.add(OOAParameter.INFOANALYSEVERFAHREN);
    infos.add(OOAParameter.INFOBESTIMMUNGSGRENZE);
    infos.add(OOAParameter.INFOCASNUMMER);
    infos.add(OOAParameter.INFOHYGRISNUMMER);
    // Only synonyms 1 and 2 appear here, while ParameterPaneParameter01 shows synonyms 3 to 5 for
    // the same class.
    infos.add(OOAParameter.INFOSYNONYM1);
    infos.add(OOAParameter.INFOSYNONYM2);
    // INFOPZSUMME appears in both OOAParameter panels, here and in ParameterPaneParameter01.
    infos.add(OOAParameter.INFOPZSUMME);
    infos.add(OOAParameter.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // Standard-Konstruktor

} // ParameterPaneParameter00
