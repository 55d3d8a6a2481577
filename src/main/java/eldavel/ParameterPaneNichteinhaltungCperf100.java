/*
 * Configures a parameter panel for OOANichteinhaltungCperf1 objects. It registers that class's
 * metadata, then hands over a fixed, ordered list of six attribute descriptors to be shown.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf1;

/**
* Parameterpanel für eine DAO OOANichteinhaltungCperf1
*/
public class ParameterPaneNichteinhaltungCperf100 extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungCperf100() {
    // Class metadata comes from OOAClassManager, and each descriptor added below is a static
    // constant of the same class.
    setClassInfo(OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOANichteinhaltungCperf1.INFOZID);
    infos.add(OOANichteinhaltungCperf1.INFOAKTIV);
    infos.add(OOANichteinhaltungCperf1.INFODATUM);
    infos.add(OOANichteinhaltungCperf1.INFOJAHR);
    infos.add(OOANichteinhaltungCperf1.INFOVERSORGUNGSGEBIET);
    infos.add(OOANichteinhaltungCperf1.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneNichteinhaltungCperf100
