/*
 * Builds the timestamp parameter panel for OOANichteinhaltungCperf1. It registers the class
 * metadata, then a fixed, ordered list of nine attribute descriptors: identifiers, the active
 * flag, the four stamps and the filter abbreviation.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf1;

/**
* Parameterpane für das Zeitstempel-Panel in einer DAO OOANichteinhaltungCperf1
*/
public class ParameterPaneNichteinhaltungCperf1Stamp extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungCperf1Stamp() {
    // Benutzerdefiniertes Parameterpanel
    setClassInfo(OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class));
    // Festlegung der darzustellenden Attribute:
    Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
    infos.add(OOANichteinhaltungCperf1.INFOID);
    infos.add(OOANichteinhaltungCperf1.INFOIID);
    infos.add(OOANichteinhaltungCperf1.INFOZID);
    infos.add(OOANichteinhaltungCperf1.INFOAKTIV);
    // The four stamp attributes sit together between the identifiers and the filter abbreviation,
    // and the ArrayList keeps this insertion order when it is passed on.
    infos.add(OOANichteinhaltungCperf1.INFOCREATESTAMP);
    infos.add(OOANichteinhaltungCperf1.INFOMODIFYSTAMP);
    infos.add(OOANichteinhaltungCperf1.INFOIMPORTSTAMP);
    infos.add(OOANichteinhaltungCperf1.INFOEXPORTSTAMP);
    infos.add(OOANichteinhaltungCperf1.INFOFILTERKUERZEL);
    setAttributeInfos(infos);
  } // constructor

} // ParameterPaneNichteinhaltungCperf1Stamp
