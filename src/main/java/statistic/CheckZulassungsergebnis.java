package statistic;

import datasource.Datasource;
import datasource.DatasourceException;

import ixterix.OOAInterface;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAZulassung;
import ixterix.OOAZulassungsergebnis;

/**
 * Checking a Zulassungsergebnis for validity.
 */

public class CheckZulassungsergebnis
{

  /**
   * Check the object for validity.
   * 
   * @param oZulassungErg the Zulassungsergebnis to check
   * @return the result of the check
   * 
   * @pre oZulassungErg != null
   */
  public static boolean isValidZulassungsergebnis(OOAInterface oZulassungErg)
  {
    OOAInterface oZulassung = (OOAInterface) oZulassungErg
      .getAttributeValue(OOAZulassungsergebnis.ZL);
    OOAInterface oUeg = null;
    try
    {
      // A lookup failure is only printed; it then counts as a missing Untersuchungsergebnis and
      // the Bemerkung below is set.
      oUeg = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class,
        oZulassungErg.getAttributeValue(OOAZulassungsergebnis.UEG).toString());
    }
    catch (DatasourceException e)
    {
      e.printStackTrace();
    }
    if (oUeg == null)
    {
      oZulassungErg.setAttributeValue(OOAZulassungsergebnis.BEMERKUNG,
        "Das Untersuchungsergebnis existiert nicht mehr. Empfehlung: L\u00f6schen Sie das Zulassungsergebnis.");
      return false;
    }
    // The checks stop at the first failure, so the Bemerkung holds only that failure's message.
    if (!validateVsg(oZulassungErg, oUeg)) return false;
    if (!validatePar(oZulassungErg, oUeg)) return false;
    // UEGINFO is filled only when empty, so an existing text is never overwritten here.
    if (oZulassungErg.getAttributeValue(OOAZulassungsergebnis.UEGINFO)
      .toString().isEmpty())
      oZulassungErg.setAttributeValue(OOAZulassungsergebnis.UEGINFO,
        oUeg.toString());

    return true;
  } // isValidZulassungsergebnis

  /**
   * Check if <code>oZulErg</code> and <code>oUeg</code> have the same Versorgungsgebiet.
   * 
   * @param oZulErg the Zulassungsergebnis
   * @param oUeg the Untersuchungsergebnis
   * @return true if VSG's match, false otherwise
   * 
   * @pre oZulErg != null
   * @pre oUeg != null
   */
  private static boolean validateVsg(OOAInterface oZulErg, OOAInterface oUeg)
  {
    OOAInterface oPro = (OOAInterface) oUeg
      .getAttributeValue(OOAUntersuchungsergebnis.PROBE);
    // The Versorgungsgebiet is reached through Probe and Probenahmestelle; a missing link on that
    // path throws instead of returning false.
    OOAInterface oPns = (OOAInterface) oPro
      .getAttributeValue(OOAProbe.PROBENAHMESTELLE);
    OOAInterface oZulErgVsg = (OOAInterface) oPns
      .getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
    OOAInterface oZulassung = (OOAInterface) oZulErg
      .getAttributeValue(OOAZulassungsergebnis.ZL);
    OOAInterface oZulVsg = (OOAInterface) oZulassung
      .getAttributeValue(OOAZulassung.VERSORGUNGSGEBIET);

    // Equality is tested on the Zulassung side, so a Zulassung without Versorgungsgebiet throws
    // rather than failing the check.
    if (!oZulVsg.equals(oZulErgVsg))
    {
      oZulErg.setAttributeValue(
        OOAZulassungsergebnis.BEMERKUNG,
        "Fehler: Versorgungsgebiet des Zulassungsergebnisses und des "
          + "Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: "
          + "L\u00f6schen Sie das Zulassungsergebnis.");
      return false;
    }
    return true;
  }// validateVsg

  /**
   * Check if <code>oZulErg</code> and <code>oUeg</code> have the same Parameter or are
   * equivalent.
   * 
   * @param oZulErg the Zulassungsergebnis
   * @param oUeg the Untersuchungsergebnis
   * @return true if Parameter match, false otherwise
   * 
   * @pre oZulErg != null
   * @pre oUeg != null
   */
  private static boolean validatePar(OOAInterface oZulErg, OOAInterface oUeg)
  {
    OOAInterface oZulassung = (OOAInterface) oZulErg
      .getAttributeValue(OOAZulassungsergebnis.ZL);
    OOAInterface oZulPar = (OOAInterface) oZulassung
      .getAttributeValue(OOAZulassung.PARAMETER);
    OOAInterface oZulErgPar = (OOAInterface) oUeg
      .getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
    OOAInterface oHauptParZul = (OOAInterface) oZulPar
      .getAttributeValue(OOAParameter.HAUPTPARAMETER);
    OOAInterface oHauptParZulErg = (OOAInterface) oZulErgPar
      .getAttributeValue(OOAParameter.HAUPTPARAMETER);

    if (!oZulPar.equals(oZulErgPar))
    {
      boolean valid = false;
      // Different parameters still match when both share the same Hauptparameter.
      if (oHauptParZul != null && oHauptParZulErg != null)
        if (oHauptParZul.equals(oHauptParZulErg))
          valid = true;

      // They also match when the Zulassung parameter is itself the Hauptparameter of the
      // Untersuchungsergebnis parameter; the reverse case is not accepted.
      if (oHauptParZulErg != null)
        if (oHauptParZulErg.equals(oZulPar))
          valid = true;
      if (!valid)
      {
        oZulErg.setAttributeValue(
          OOAZulassungsergebnis.BEMERKUNG,
          "Fehler: Parameter des Zulassungsergebnisses und des "
            + "Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: "
            + "L\u00f6schen Sie das Zulassungsergebnis.");
        return false;
      }
    }
    return true;
  } // validatePar

}
