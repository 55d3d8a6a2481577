/*
 * Creates once per JVM the master data the import tests and their input files refer to: an
 * operator, a health office, a lab, two parameters and a sampling point that links operator and
 * health office. ensure gets the main frame on every call and returns at once after its first
 * complete run. Each object goes through store, which returns the object already found under the
 * fixed ZID unchanged, or creates it, sets the given attribute pairs and stores it. Running
 * against a database that already holds these rows therefore reuses them.
 */
package imports;

import datasource.Datasource;
import datatypes.OptBoolean;
import ixterix.OOAAttributeID;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListeZulassung;
import ixterix.OOAObjectFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsstelle;
import navigator.NavGui;

/**
 * Master data the lab, 3.0, 2.0 and geo imports refer to, stored once through the program's
 * Datasource with the fixed ZIDs the input files under src/test/resources/imports name.
 */
final class ImportBase {

   static final String BET = "051000001000000620001";
   static final String GA = "061000001000000620002";
   static final String UST = "301000001000000620003";
   static final String PAR = "221000001000000620004";
   static final String PNS = "251000001000000620005";
   static final String PAR2 = "221000001000000620006";
   /** TEIS number of the sampling point, as the 2.0 format names it. */
   static final String TEISNR = "I6T20PNS01";

   /**
    * Set only after all stores have succeeded; if one throws, the next ensure tries again, and
    * store skips what is already there.
    */
   private static boolean ms_done;

   private ImportBase() {
   }

   /**
    * Synchronized so that two callers cannot both pass the flag check and create the same objects
    * twice.
    */
   static synchronized void ensure() throws Exception {
      NavGui.frame();
      if (ms_done) {
         return;
      }
      // The operator and health office are kept because the sampling point stored below references
      // them.
      OOAInterface bet = store(OOABetreiber.class, BET, OOABetreiber.KURZBEZEICHNUNG, "I6-BASE-BET",
            OOABetreiber.BEZEICHNUNG1, "Muster Basis Betreiber");
      OOAInterface ga = store(OOAGesundheitsamt.class, GA, OOAGesundheitsamt.KURZBEZEICHNUNG, "I6-BASE-GA",
            OOAGesundheitsamt.BEZEICHNUNG1, "Muster Basis Amt");
      store(OOAUntersuchungsstelle.class, UST, OOAUntersuchungsstelle.KURZBEZEICHNUNG, "I6-BASE-UST",
            OOAUntersuchungsstelle.BEZEICHNUNG1, "Muster Basis Labor", OOAUntersuchungsstelle.ZULASSUNG,
            Datasource.findObjectByZID(OOAListeZulassung.class, "089999999000000000018"));
      store(OOAParameter.class, PAR, OOAParameter.KURZBEZEICHNUNG, "I6PH", OOAParameter.BEZEICHNUNG, "Muster pH-Wert");
      store(OOAParameter.class, PAR2, OOAParameter.KURZBEZEICHNUNG, "I6LF", OOAParameter.BEZEICHNUNG, "Muster Leitfaehigkeit");
      store(OOAProbenahmestelle.class, PNS, OOAProbenahmestelle.KURZBEZEICHNUNG, "I6-BASE-PNS",
            OOAProbenahmestelle.BEZEICHNUNG1, "Muster Basis Zapfhahn", OOAProbenahmestelle.TEISNUMMER, TEISNR, OOAProbenahmestelle.BETREIBER, bet,
            OOAProbenahmestelle.GESUNDHEITSAMT, ga, OOAProbenahmestelle.WEITERGABE, OptBoolean.TRUE,
            OOAProbenahmestelle.ART1, Datasource.findObjectByZID(OOAListePnstellenart1.class, "089999999000000000193"),
            OOAProbenahmestelle.ART2, Datasource.findObjectByZID(OOAListePnstellenart2.class, "089999999000000000213"));
      ms_done = true;
   }

   /** Finds the object by ZID or stores a new one (empty ZID: the program makes one). */
   static OOAInterface store(Class<?> c, String zid, Object... attrValues) throws Exception {
      // An empty ZID skips the lookup, so every such call creates a new object; a found object is
      // returned without applying the given attributes.
      OOAInterface o = zid.isEmpty() ? null : Datasource.findObjectByZID(c, zid);
      if (o != null) {
         return o;
      }
      o = OOAObjectFactory.createObjectByClass(c);
      o.setZid(zid);
      // attrValues alternates attribute id and value; an odd count throws on the missing value,
      // and a non-id at an even index throws ClassCastException.
      for (int i = 0; i < attrValues.length; i += 2) {
         o.setAttributeValue((OOAAttributeID) attrValues[i], attrValues[i + 1]);
      }
      Datasource.store(o);
      return o;
   }
}
