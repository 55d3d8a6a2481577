/*
 * Configures the parameter panel for OOAProbe. The class metadata is registered, then fourteen
 * attribute descriptors are collected in a fixed order and passed on in a single call.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbe;

/**
* Parameterpanel für eine DAO OOAProbe
*/
public class ParameterPaneProbe00 extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneProbe00() {
    setClassInfo(OOAClassManager.getClassInfo(OOAProbe.class));

    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    // Unlike the other panels here, each constant is wrapped in a new OOAAttributeInfo built from
    // it. The collection therefore holds freshly created descriptor objects rather than the static
    // constants themselves.
    infos.add(new OOAAttributeInfo(OOAProbe.INFOZID));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOAKTIV));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOWEITERGABE));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOBERICHTSPFLICHTIG));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENAHMETVO));
    // The two date attributes INFOENTNAHMEDATUM and INFOEINGANGSDATUM are kept next to each other
    // in the list.
    infos.add(new OOAAttributeInfo(OOAProbe.INFOENTNAHMEDATUM));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOEINGANGSDATUM));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOLABGATEWAYID));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENUMMER));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENART));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENAHMESTELLE));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOUNTERSUCHUNGSSTELLE));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOSTICHWORT));
    infos.add(new OOAAttributeInfo(OOAProbe.INFOFILTERKUERZEL));
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneProbe00
