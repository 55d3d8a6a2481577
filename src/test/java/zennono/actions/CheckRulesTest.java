/*
 * Runs CheckUntersuchungsergebnis.checkObject on Untersuchungsergebnis objects that are not
 * stored, checking them against Untersuchungsparameter limits built by upar. It reads the outcome
 * back as one string, "Pruefergebnis|Prueftext|Messwertprüfung", through check. mwp turns the
 * stored Messwertprüfung entry back into a readable name by looking up each list key through
 * reflection. Tests that need stored data (a Messwerttext, a Probenahmestelle, units and
 * conversions) create it through Fix with Fix.tag set to a fresh name, and close() clears that
 * shared tag after every test.
 */
package zennono.actions;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import datatypes.OptBigDecimal;
import datatypes.OptionalHelper;
import ixterix.OOAInterface;
import ixterix.OOAMesswerttext;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOARefValueFinder;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.helper.LookupHelperUntersuchungsumfang;
import statistic.CheckUntersuchungsergebnis;
import testsupport.TestEnv;

/** The limit checks of statistic.CheckUntersuchungsergebnis, on which "Messwerte prüfen" rests. */
public class CheckRulesTest {

   @BeforeClass
   public static void start() throws Exception {
      TestEnv.start();
   }

   /**
    * Fix.tag is static and shared by every test class in the package, so a tag left set would mark
    * objects stored by later tests with this test's Filterkürzel.
    */
   @After
   public void close() {
      Fix.tag = null;
   }

   /**
    * The result gets a fresh, unstored OOAParameter and its Messwert as text with a comma decimal
    * separator, e.g. "10,01" as used below.
    */
   private static OOAInterface ueg(String messwert) {
      OOAUntersuchungsergebnis o = new OOAUntersuchungsergebnis();
      o.setAttributeValue(OOAUntersuchungsergebnis.PARAMETER, new OOAParameter());
      o.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, messwert);
      return o;
   }

   /**
    * A null bound becomes OptBigDecimal.EMPTY, which the limit rules treat as open on that side.
    */
   private static OptBigDecimal bd(String v) {
      return v == null ? OptBigDecimal.EMPTY : new OptBigDecimal(v);
   }

   /** An Untersuchungsparameter with Grenzwert, Richtwert and Prüfwert bounds (null = open). */
   private static OOAInterface upar(String untG, String obG, String untR, String obR, String untP, String obP) {
      // The Umfang is never stored; it only gives the Untersuchungsparameter an
      // UNTERSUCHUNGSUMFANG that grenzwertBounds compares with the Prüfumfang written by the
      // check.
      OOAUntersuchungsumfang umf = new OOAUntersuchungsumfang();
      umf.setAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG, "UMF");
      OOAUntersuchungsparameter u = new OOAUntersuchungsparameter(new OOAParameter(), umf);
      u.setAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT, bd(untG));
      u.setAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT, bd(obG));
      u.setAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT, bd(untR));
      u.setAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT, bd(obR));
      u.setAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT, bd(untP));
      u.setAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT, bd(obP));
      // Each kind of limit has its own short text, so the Prueftext shows which limits broke and
      // in which order, e.g. "gw; rw; pw".
      u.setAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT, "gw");
      u.setAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT, "rw");
      u.setAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT, "pw");
      return u;
   }

   /** Pruefergebnis | Prueftext | Messwertprüfung (compared with the list entry the rule names). */
   private static String check(OOAInterface ueg, OOAInterface upar) throws Exception {
      // checkObject writes its outcome into ueg itself, and the three attributes read afterwards
      // are that outcome; a value within all limits gives an empty Pruefergebnis and the text
      // "Keine Beanstandung".
      CheckUntersuchungsergebnis.checkObject(ueg, upar);
      return ueg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS) + "|" + ueg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT)
            + "|" + mwp(ueg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG));
   }

   /**
    * Compares the value with the looked-up entry of each key in order, and the first equal entry
    * gives the name; a value that matches no entry, null included, comes back through
    * String.valueOf, so a failing assertion shows the raw value.
    */
   private static String mwp(Object value) throws Exception {
      String[] names = {"OK", "GRENZWERT", "GRENZWERT_AUSNAHME", "RICHTWERT", "RICHTWERT_AUSNAHME", "PRUEFWERT"};
      Object[] keys = {OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_OK, OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT,
         OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT_AUSNAHME, OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT,
         OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT_AUSNAHME, OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_PRUEFWERT};
      for (int i = 0; i < keys.length; i++) {
         if (value != null && value.equals(lookup(keys[i]))) {
            return names[i];
         }
      }
      return String.valueOf(value);
   }

   private static Object lookup(Object key) throws Exception {
      // the list keys are of a private type of OOARefValueFinder: reach lookup(key) by reflection
      for (java.lang.reflect.Method m : OOARefValueFinder.class.getMethods()) {
         // Takes the first public method named lookup whose single parameter accepts the key and
         // invokes it with a null receiver, so that method must be static; if no method fits, the
         // AssertionError below is thrown.
         if (m.getName().equals("lookup") && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(key)) {
            return m.invoke(null, key);
         }
      }
      throw new AssertionError("no lookup for " + key);
   }

   /** Grenzwert bounds are inclusive on both sides; outside either one gives "G" with the Grenzwerttext. */
   @Test
   public void grenzwertBounds() throws Exception {
      // Bounds 2..10 inclusive: 10 and 2 pass, while 10,01 is just above the upper bound and 1,99
      // just below the lower one.
      OOAInterface upar = upar("2", "10", null, null, null, null);
      assertEquals("|Keine Beanstandung|OK", check(ueg("10"), upar));
      assertEquals("|Keine Beanstandung|OK", check(ueg("2"), upar));
      assertEquals("G|gw|GRENZWERT", check(ueg("10,01"), upar));
      assertEquals("G|gw|GRENZWERT", check(ueg("1,99"), upar));
      // checkedUmfang checks a fresh result of 5, inside 2..10, so the Prüfumfang it reads does
      // not depend on the results checked before.
      assertEquals(upar.getAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG).toString(), checkedUmfang(upar)); // the Prüfumfang
   }

   private static String checkedUmfang(OOAInterface upar) throws Exception {
      OOAInterface u = ueg("5");
      CheckUntersuchungsergebnis.checkObject(u, upar);
      return String.valueOf(u.getAttributeValue(OOAUntersuchungsergebnis.PRUEFUMFANG));
   }

   /** Without an Untersuchungsparameter for the parameter the result is "Keine Beanstandung". */
   @Test
   public void withoutUntersuchungsparameter() throws Exception {
      assertEquals("|Keine Beanstandung|OK", check(ueg("5"), null));
   }

   /** Richtwert gives "R", Prüfwert "P"; several broken limits list codes and texts in the order G, R, P and the Grenzwert decides. */
   @Test
   public void richtwertPruefwertAndPriority() throws Exception {
      // 6 exceeds the Richtwert 5 but not the Grenzwert 10, so only "R" is set; in the next case 4
      // keeps both of those but exceeds the Prüfwert 3.
      assertEquals("R|rw|RICHTWERT", check(ueg("6"), upar(null, "10", null, "5", null, null)));
      assertEquals("P|pw|PRUEFWERT", check(ueg("4"), upar(null, "10", null, "5", null, "3")));
      // 12 breaks all three limits, so the codes concatenate to "GRP", the texts are joined with
      // "; " and the Messwertprüfung is the Grenzwert entry.
      assertEquals("GRP|gw; rw; pw|GRENZWERT", check(ueg("12"), upar(null, "10", null, "5", null, "3")));
      // 0,5 falls below the lower Richtwert and the lower Prüfwert 1; with no Grenzwert set, the
      // Richtwert decides the Messwertprüfung.
      assertEquals("RP|rw; pw|RICHTWERT", check(ueg("0,5"), upar(null, null, "1", null, "1", null)));
      assertEquals("|Keine Beanstandung|OK", check(ueg("999"), upar(null, null, null, null, null, null)));
   }

   /** A Messwerttext of the list counts with its value, "<" (status kleiner) counts as 0, an unknown text as empty (below any lower bound). */
   @Test
   public void messwerttext() throws Exception {
      // The unique name serves both as the tag and as the Messwerttext, so the stored list entry
      // is found only by this test.
      String nn = Fix.tag = Fix.name("nn");
      Fix.store(new OOAMesswerttext(), OOAMesswerttext.KURZBEZEICHNUNG, nn, OOAMesswerttext.WERT, new OptBigDecimal("0"));
      // nn is worth 0, which breaks the lower bound 1; with only an upper bound of 10, the same
      // text passes.
      assertEquals("G|gw|GRENZWERT", check(ueg(nn), upar("1", "10", null, null, null, null)));
      assertEquals("|Keine Beanstandung|OK", check(ueg(nn), upar(null, "10", null, null, null, null)));
      OOAInterface kleiner = ueg("50");
      // 50 alone would break the upper bound 10, but the status kleiner makes it count as 0.
      kleiner.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS, lookup(OOARefValueFinder.OOALISTEMESSWERTSTATUS_KLEINER));
      assertEquals("|Keine Beanstandung|OK", check(kleiner, upar(null, "10", null, null, null, null)));
      // "x" + nn is in no list, so it counts as empty: it breaks the lower bound 1 and still meets
      // an upper bound of 10.
      assertEquals("G|gw|GRENZWERT", check(ueg("x" + nn), upar("1", null, null, null, null, null)));
      assertEquals("|Keine Beanstandung|OK", check(ueg("x" + nn), upar(null, "10", null, null, null, null)));
   }

   /** With an Ausnahmegenehmigung of the Probenahmestelle in force, Grenzwert and Richtwert breaks get the "Ausnahme" entries. */
   @Test
   public void ausnahmegenehmigung() throws Exception {
      String n = Fix.tag = Fix.name("I5X");
      // The Ausnahmegenehmigung dates from 2020-01-01 and the sample is taken on 2024-01-01, so
      // the exception is in force at sampling time.
      OOAInterface pns = Fix.store(Fix.pns(n), OOAProbenahmestelle.AUSNAHMEGENEHMIGUNG, OptionalHelper.createOptDateByDBString("2020-01-01"));
      OOAInterface pro = Fix.probe(pns, n, "2024-01-01 10:00:00");
      OOAInterface ueg = Fix.ergebnis(pro, Fix.parameter("P" + n, false), "12");
      assertEquals("G|gw|GRENZWERT_AUSNAHME", check(ueg, upar(null, "10", null, null, null, null)));
      assertEquals("R|rw|RICHTWERT_AUSNAHME", check(ueg, upar(null, null, null, "5", null, null)));
      // A Prüfwert break has no Ausnahme entry; it stays PRUEFWERT even with the
      // Ausnahmegenehmigung.
      assertEquals("P|pw|PRUEFWERT", check(ueg, upar(null, null, null, null, null, "5")));
   }

   /** Units: with an Umfang chosen, the value is shown converted into the Untersuchungsparameter's unit (Umrechnung factor);
    *  the check compares the value as measured (Messwert num.) with the bounds. */
   @Test
   public void units() throws Exception {
      String n = Fix.tag = Fix.name("I5W");
      OOAInterface mg = Fix.store(new ixterix.OOAEinheit(), ixterix.OOAEinheit.KURZBEZEICHNUNG, "mg" + n);
      OOAInterface ug = Fix.store(new ixterix.OOAEinheit(), ixterix.OOAEinheit.KURZBEZEICHNUNG, "ug" + n);
      // One mg converts to 1000 ug: the Parameter is measured in mg, and the
      // Untersuchungsparameter's unit is ug with an upper Grenzwert of 3.
      Fix.store(new ixterix.OOAUmrechnung(), ixterix.OOAUmrechnung.EINHEITVON, mg, ixterix.OOAUmrechnung.EINHEITNACH, ug,
            ixterix.OOAUmrechnung.WERT, new OptBigDecimal("1000"));
      OOAInterface par = Fix.store(Fix.parameter("P" + n, false), OOAParameter.EINHEIT, mg);
      OOAInterface umf = Fix.umfang(n);
      Fix.store(Fix.upar(umf, par, null, "3"), OOAUntersuchungsparameter.EINHEIT, ug);
      OOAInterface ueg = Fix.ergebnis(Fix.probe(Fix.pns(n), n, "2024-01-01 10:00:00"), par, "2,5");
      LookupHelperUntersuchungsumfang helper = new LookupHelperUntersuchungsumfang(umf);
      ((OOAUntersuchungsergebnis) ueg).setHelper(helper);
      // The measured 2,5 mg is shown as 2,5 × 1000 = 2500 in the Untersuchungsparameter's unit.
      assertEquals(0, new OptBigDecimal("2500").compareTo(ueg.getAttributeValue(OOAUntersuchungsergebnis.UPARMESSWERTWERT)));
      // Only the measured 2,5 meets the upper bound 3, while the converted 2500 would break it, so
      // "OK" proves that the check uses the value as measured.
      assertEquals("|Keine Beanstandung|OK", check(ueg, helper.lookup(par)));
   }
}
