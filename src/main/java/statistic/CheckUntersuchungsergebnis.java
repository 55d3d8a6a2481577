package statistic;

import datatypes.OptBigDecimal;
import datatypes.OptDate;
import datatypes.OptDateTime;

import java.awt.Cursor;
import java.util.Date;
import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;
import ixterix.OOARefValueFinder;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.RefValueFinderException;
import ixterix.helper.LookupHelperUntersuchungsumfang;

import zennono.TablePane;

/**
 * Determining the Pruefergebnis for Untersuchungsergebnis.
 */

public class CheckUntersuchungsergebnis
{
  /**
   * Calculating the Pruefergebnis for every Untersuchungsergebnis in the set. Find the
   * Untersuchungsparameter for every Untersuchungsergebnis.
   * 
   * @param osSel The objects
   * @param bDiscardNewObject if true do not handle new object
   * @throws RefValueFinderException
   */
  public static void checkObjects(TablePane tablePane, OOAObjectSet osSel,
    LookupHelperUntersuchungsumfang lookupUmfang, boolean bDiscardNewObject)
    throws RefValueFinderException
  {
    OOAInterface o, oParam, oUParam;
    Iterator<OOAInterface> it;
    int count = 0;

    it = osSel.iterator();
    // The wait cursor is set here and never reset in this method, so restoring it falls to the
    // caller.
    tablePane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    while (it.hasNext())
    {
      o = (OOAInterface) it.next();
      // With bDiscardNewObject set, objects still flagged as new are skipped and keep whatever
      // check attributes they had.
      if (bDiscardNewObject && o.isNew())
        continue;

      oParam = (OOAInterface) o
        .getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
      // find the Untersuchungsumfang
      oUParam = lookupUmfang.lookup(oParam);
      // A null from the lookup still reaches checkObject, where it yields "Keine Beanstandung"
      // before the Untersuchungsumfang is read.
      checkObject(o, oUParam);
    } // while

  } // checkObjects

  /**
   * Calculating the Pruefergebnis and setting the attribute for Untersuchungsergebnis o.
   * 
   * @param o the Untersuchungsergebnis
   * @param oUParam the specific Untersuchungsparameter for Untersuchungsergebnis o
   */
  public static void checkObject(OOAInterface o, OOAInterface oUParam)
    throws RefValueFinderException
  {
    String pruefErgebnis = "";
    String pruefText = "";

    if (oUParam != null)
    {
      StringBuffer sbErgebnis = new StringBuffer(pruefErgebnis);
      StringBuffer sbText = new StringBuffer(pruefText);

      // The order G, R, P fixes the order of the codes and texts, e.g. "GP" with text "gw; pw"
      // when both limits are broken.
      checkValue(o, oUParam, "G", sbErgebnis, sbText);
      checkValue(o, oUParam, "R", sbErgebnis, sbText);
      checkValue(o, oUParam, "P", sbErgebnis, sbText);
      pruefErgebnis = sbErgebnis.toString();
      pruefText = sbText.toString();
    }

    // setting a message if check was ok
    if (pruefErgebnis.length() == 0)
    {
      // An empty result string also selects the OK entry below; the text alone carries the
      // message.
      pruefErgebnis = "";
      pruefText = "Keine Beanstandung";
    }

    // set attributes for the Untersuchungsergebnis
    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, pruefErgebnis);
    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT, pruefText);
    // The Untersuchungsumfang is only taken over when an Untersuchungsparameter was found.
    if (oUParam != null)
    {
      String pruefUmfang = oUParam
        .getAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG)
        .toString();
      o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFUMFANG, pruefUmfang);
    }

    // Messwertpruefung
    OOAInterface oMWP = null;
    boolean ausnahme = false;
    OOAInterface oPNS = (OOAInterface) o
      .getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
    if (oPNS != null)
    {
      Date dtAusnahmeSeit = ((OptDate) oPNS
        .getAttributeValue(OOAProbenahmestelle.AUSNAHMEGENEHMIGUNG)).toDate();
      Date dtHeute = OptDateTime.now().toDate();
      // The exception counts only once today lies strictly after the Ausnahmegenehmigung date; on
      // that very day it does not apply yet.
      ausnahme = dtAusnahmeSeit != null && dtHeute.after(dtAusnahmeSeit);
    }
    try
    {
      if (pruefErgebnis.length() > 0)
      {
        // The checks run by priority: any "G" wins over "R", and "R" over "P", whatever else was
        // appended.
        if (pruefErgebnis.indexOf("G") >= 0)
          if (ausnahme)
          {
            oMWP = OOARefValueFinder
              .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT_AUSNAHME);
          }
          else
            oMWP = OOARefValueFinder
              .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT);
        else if (pruefErgebnis.indexOf("R") >= 0)
        {
          if (ausnahme)
          {
            oMWP = OOARefValueFinder
              .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT_AUSNAHME);
          }
          else

            oMWP = OOARefValueFinder
              .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT);
        }
        else if (pruefErgebnis.indexOf("P") >= 0)
          oMWP = OOARefValueFinder
            .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_PRUEFWERT);
      }
      else
        oMWP = OOARefValueFinder
          .lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_OK);
      o.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, oMWP);
    }
    catch (RefValueFinderException e)
    {
      // Only the message is carried over; the original exception and its stack trace are dropped.
      throw new RefValueFinderException(e.getMessage());
    }
  } // checkObject

  /**
   * @param uerg the Untersuchungsergebnis
   * @param uparam the Untersuchungsumfang insgesamt
   * @param code the grenzwertart as string
   * @param pruefErgebnis insgesamt
   * @param pruefText insgesamt
   * @throws IllegalArgumentException if <code>code</code> is unknown
   * 
   * @pre uerg != null
   * @pre uparam != null
   * @pre code != null
   * @pre pruefErgebnis != null
   * @pre pruefText != null
   */
  private static void checkValue(OOAInterface uerg, OOAInterface uparam,
    String code, StringBuffer pruefErgebnis, StringBuffer pruefText)
  {
    OptBigDecimal uwert = null;
    OptBigDecimal owert = null;
    String text = "";

    // different values for grenzwertart
    if ("G".equals(code))
    {
      uwert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT);
      owert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT);
      text = (String) uparam
        .getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT);
    }
    else if ("P".equals(code))
    {
      uwert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT);
      owert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT);
      text = (String) uparam
        .getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT);
    }
    else if ("R".equals(code))
    {
      uwert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT);
      owert = (OptBigDecimal) uparam
        .getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT);
      text = (String) uparam
        .getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT);
    }
    else
    {
      throw new IllegalArgumentException("Unbekannter Pr\u00fcfcode " + code);

    }

    // no Grenzwert
    if (uwert == null)
      uwert = OptBigDecimal.EMPTY;
    if (owert == null)
      owert = OptBigDecimal.EMPTY;
    // With neither bound set there is no limit of this kind, so nothing is appended, not even "U".
    if (owert.isEmpty() && uwert.isEmpty())
      return;

    // check for violation
    OptBigDecimal wert = (OptBigDecimal) uerg
      .getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
    if (wert == null)
    {
      // "U" marks a missing Messwert against an existing limit; it adds no text and can appear
      // once per limit type, e.g. "UU".
      pruefErgebnis.append("U");
      return;
    }
    // Both bounds are inclusive: a Messwert equal to the upper or lower limit is valid.
    boolean valid = owert.isEmpty() || wert.compareTo(owert) <= 0;
    if (valid)
      valid = uwert.isEmpty() || wert.compareTo(uwert) >= 0;
    if (!valid)
    {
      pruefErgebnis.append(code);
      // Texts are joined with "; " so the Prueftext lists every broken limit in code order.
      if (pruefText.length() > 0)
        pruefText.append("; " + text);
      else
        pruefText.append(text);

    }

  } // checkValue

} // CheckUntersuchungsergebnis
