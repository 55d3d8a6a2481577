/*
 * Builds the test objects and stores each one through store, which stamps the current tag as
 * Filterkürzel and persists it before returning it. name gives unique short names, and the tests
 * use them both as tags and as Kurzbezeichnungen. The factories build on one another: pns creates
 * its own Betreiber and Gesundheitsamt, probe needs a Probenahmestelle, ergebnis needs a Probe and
 * a Parameter, and upar needs an Umfang and a Parameter. A single Untersuchungsstelle is created
 * on first use and shared by every sample in the run.
 */
package zennono.actions;

import datasource.Datasource;
import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptionalHelper;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAObject;
import ixterix.OOAUntersuchungsstelle;
import ixterix.OOAListeZulassung;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.OOAAttributeID;

/** Test data of the table actions, stored through Datasource.store; names carry a unique prefix. */
final class Fix {

   /**
    * A per-run counter, so names built within the same millisecond still differ.
    */
   private static int ms_n = 0;
   /**
    * Created by the first call of probe and reused by all later samples.
    */
   private static OOAInterface ms_ust;

   private Fix() {
   }

   /** A unique short name, e.g. "I5A3x12". */
   static synchronized String name(String base) {
      // The time part is the last six digits of the millisecond clock, and the counter keeps names
      // apart within one run; a clock ending in 3 on the 12th call gives "I5A3x12".
      return base + (System.currentTimeMillis() % 1000000) + "x" + (++ms_n);
   }

   /** The Filterkürzel that marks the objects of the running test (query field of every table). */
   static String tag;

   /**
    * idValue holds attribute-ID and value pairs in order; an odd count throws
    * ArrayIndexOutOfBoundsException at idValue[i + 1]. The tag is set first, so a pair that names
    * FILTERKUERZEL overrides it. The tests also pass already stored objects here to change and
    * store them again.
    */
   static <T extends OOAInterface> T store(T o, Object... idValue) throws Exception {
      if (tag != null) {
         o.setAttributeValue(OOAObject.FILTERKUERZEL, tag);
      }
      for (int i = 0; i < idValue.length; i += 2) {
         o.setAttributeValue((OOAAttributeID) idValue[i], idValue[i + 1]);
      }
      Datasource.store(o);
      return o;
   }

   static OOAInterface list(Class<?> c, String lid) throws Exception {
      // The ZID is "08", "9999999" and lid zero-padded to twelve digits, so "193" gives
      // "089999999000000000193"; lid must parse as an int.
      return Datasource.findObjectByZID(c, "08" + "9999999" + String.format("%012d", Integer.parseInt(lid)));
   }

   /** A Probenahmestelle of type TW / TW-A with its own Betreiber and Gesundheitsamt. */
   static OOAInterface pns(String name) throws Exception {
      // Betreiber and Gesundheitsamt take the name as both Kurzbezeichnung and Bezeichnung1.
      OOAInterface bet = store(new OOABetreiber(), OOABetreiber.KURZBEZEICHNUNG, name, OOABetreiber.BEZEICHNUNG1, name);
      OOAInterface ga = store(new OOAGesundheitsamt(), OOAGesundheitsamt.KURZBEZEICHNUNG, name, OOAGesundheitsamt.BEZEICHNUNG1, name);
      return store(new OOAProbenahmestelle(), OOAProbenahmestelle.KURZBEZEICHNUNG, name, OOAProbenahmestelle.BEZEICHNUNG1, name,
            OOAProbenahmestelle.BETREIBER, bet, OOAProbenahmestelle.GESUNDHEITSAMT, ga,
            OOAProbenahmestelle.ART1, list(OOAListePnstellenart1.class, "193"),
            OOAProbenahmestelle.ART2, list(OOAListePnstellenart2.class, "213"),
            OOAProbenahmestelle.WEITERGABE, OptBoolean.TRUE, OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.FALSE,
            OOAProbenahmestelle.BADESTELLENWG, OptBoolean.FALSE);
   }

   static OOAInterface probe(OOAInterface pns, String nummer, String datum) throws Exception {
      if (ms_ust == null) {
         ms_ust = store(new OOAUntersuchungsstelle(), OOAUntersuchungsstelle.KURZBEZEICHNUNG, name("I5U"),
               OOAUntersuchungsstelle.BEZEICHNUNG1, "Labor", OOAUntersuchungsstelle.ZULASSUNG, list(OOAListeZulassung.class, "18"));
      }
      // The Entnahmedatum comes as a database string such as "2024-01-01 10:00:00".
      return store(new OOAProbe(), OOAProbe.PROBENAHMESTELLE, pns, OOAProbe.PROBENUMMER, nummer,
            OOAProbe.UNTERSUCHUNGSSTELLE, ms_ust, OOAProbe.WEITERGABE, OptBoolean.TRUE,
            OOAProbe.BERICHTSPFLICHTIG, OptBoolean.TRUE, OOAProbe.PROBENAHMETVO, OptBoolean.TRUE,
            OOAProbe.ENTNAHMEDATUM, OptionalHelper.createOptDateTimeByDBString(datum));
   }

   static OOAInterface parameter(String kurz, boolean pzSumme) throws Exception {
      return store(new OOAParameter(), OOAParameter.KURZBEZEICHNUNG, kurz, OOAParameter.BEZEICHNUNG, kurz,
            OOAParameter.PZSUMME, pzSumme ? OptBoolean.TRUE : OptBoolean.FALSE);
   }

   /** The parameter with the ZID the program names, created if missing. */
   static OOAInterface parameterByZid(String zid, String kurz) throws Exception {
      // Looks up the ZID first, so every test and test class shares the one parameter with that
      // ZID; only a missing one is created.
      OOAInterface o = Datasource.findObjectByZID(OOAParameter.class, zid);
      if (o == null) {
         o = new OOAParameter();
         // The ZID is set before storing, because the program finds this parameter by that fixed
         // ZID.
         o.setAttributeValue(OOAObject.ZID, zid);
         store(o, OOAParameter.KURZBEZEICHNUNG, kurz, OOAParameter.BEZEICHNUNG, kurz, OOAParameter.PZSUMME, OptBoolean.FALSE);
      }
      return o;
   }

   static OOAInterface ergebnis(OOAInterface probe, OOAInterface par, String messwert) throws Exception {
      OOAUntersuchungsergebnis o = new OOAUntersuchungsergebnis();
      return store(o, OOAUntersuchungsergebnis.PROBE, probe, OOAUntersuchungsergebnis.PARAMETER, par,
            OOAUntersuchungsergebnis.MESSWERTTEXT, messwert);
   }

   static OOAInterface umfang(String name) throws Exception {
      return store(new OOAUntersuchungsumfang(), OOAUntersuchungsumfang.KURZBEZEICHNUNG, name, OOAUntersuchungsumfang.BEZEICHNUNG, name);
   }

   /** An Untersuchungsparameter with a Grenzwert range (null = open). */
   static OOAInterface upar(OOAInterface umfang, OOAInterface par, String untGw, String obGw) throws Exception {
      // The Grenzwerttext is "GW " plus the upper bound, e.g. "GW 50"; with no upper bound it
      // reads "GW null".
      return store(new OOAUntersuchungsparameter(par, umfang),
            OOAUntersuchungsparameter.UNTGRENZWERT, untGw == null ? OptBigDecimal.EMPTY : new OptBigDecimal(untGw),
            OOAUntersuchungsparameter.OBGRENZWERT, obGw == null ? OptBigDecimal.EMPTY : new OptBigDecimal(obGw),
            OOAUntersuchungsparameter.GRENZWERTTEXT, "GW " + obGw);
   }

   // ---- Untersuchungsergebnis part ----

   static OOAInterface land(String kurz) throws Exception {
      return store(new ixterix.OOALand(), ixterix.OOALand.KURZBEZEICHNUNG, kurz, ixterix.OOALand.BEZEICHNUNG, kurz);
   }

   /** A Probenahmestelle (see pns) in its own Versorgungsgebiet of the Land. */
   static OOAInterface pnsInVsg(String name, OOAInterface land) throws Exception {
      OOAInterface vsg = store(new ixterix.OOAVersorgungsgebiet(), ixterix.OOAVersorgungsgebiet.KURZBEZEICHNUNG, name,
            ixterix.OOAVersorgungsgebiet.BEZEICHNUNG, name, ixterix.OOAVersorgungsgebiet.RAP, OptBoolean.FALSE,
            ixterix.OOAVersorgungsgebiet.LAND, land);
      // pns has already stored the Probenahmestelle, and this second store updates it with its
      // Versorgungsgebiet.
      return store(pns(name), OOAProbenahmestelle.VERSORGUNGSGEBIET, vsg);
   }
}
