package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf;

/**
* Parameterpanel für eine DAO OOANichteinhaltungCperf
*/
public class ParameterPaneNichteinhaltungCperf00 extends ParameterPaneDefault {

  /**
   * Konstruktor
   */
  public ParameterPaneNichteinhaltungCperf00() {
    // Passing the class info to the super constructor and setting no attribute list leaves the
    // choice of fields to ParameterPaneDefault.
    super(OOAClassManager.getClassInfo(OOANichteinhaltungCperf.class));
  } // constructor

} // ParameterPaneNichteinhaltungCperf00
