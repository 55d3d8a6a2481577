package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAPNSGruppe;

/**
* Parameterpanel für eine DAO OOAPNSGruppe
*/
public class ParameterPanePNSGruppe00 extends ParameterPaneDefault {
  /**
   * Konstruktor
   */
  public ParameterPanePNSGruppe00() {
    // This relies on the default field selection from the class info passed to
    // ParameterPaneDefault.
    super(OOAClassManager.getClassInfo(OOAPNSGruppe.class));
  } // constructor

} // ParameterPanePNSGruppe00
