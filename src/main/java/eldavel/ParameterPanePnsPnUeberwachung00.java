/*
 * Configures the general parameter panel for OOAPnsPnUeberwachung. The class metadata comes first,
 * then thirteen attribute descriptors are collected in display order and passed on in one call.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAPnsPnUeberwachung;

/**
* Parameterpanel für eine DAO OOAPnsPnUeberwachung
*/
public class ParameterPanePnsPnUeberwachung00 extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPanePnsPnUeberwachung00() {

    setClassInfo(OOAClassManager.getClassInfo(OOAPnsPnUeberwachung.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOAPnsPnUeberwachung.INFOZID);
    infos.add(OOAPnsPnUeberwachung.INFOAKTIV);
    // INFOJAHR and INFOJAHRBIS are shown as ordinary attributes here.
    // ParameterPanePnsPnUeberwachung01, for the same class, uses the separate year input fields of
    // ParameterPanePnUeberwachung instead.
    infos.add(OOAPnsPnUeberwachung.INFOJAHR);
    infos.add(OOAPnsPnUeberwachung.INFOJAHRBIS);
    infos.add(OOAPnsPnUeberwachung.INFOPROBENAHMESTELLE);
    infos.add(OOAPnsPnUeberwachung.INFOPARAMETER);
    infos.add(OOAPnsPnUeberwachung.INFOPARAMETERART);
    infos.add(OOAPnsPnUeberwachung.INFOVERORDNUNG);
    infos.add(OOAPnsPnUeberwachung.INFOABWEICHUNG);
    infos.add(OOAPnsPnUeberwachung.INFOSTICHWORT);
    infos.add(OOAPnsPnUeberwachung.INFOFILTERKUERZEL);
    // INFOBEMERKUNGSOLLWERT and INFOBEMERKUNGISTWERT come after the filter abbreviation and close
    // the list.
    infos.add(OOAPnsPnUeberwachung.INFOBEMERKUNGSOLLWERT);
    infos.add(OOAPnsPnUeberwachung.INFOBEMERKUNGISTWERT);

    setAttributeInfos(infos);
  } // constructor

} // ParameterPanePnsPnUeberwachung00
