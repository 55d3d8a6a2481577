/*
 * Builds one set of linked test rows with plain JDBC and loads them back as program objects for
 * the report tests. create writes every row through insert, which takes consecutive ids from
 * m_next and derives each zid from its id. Because of this, a parent's returned id can be passed
 * straight into its child rows. Once all rows exist, the objects are looked up by zid and handed
 * out in fixed groups. The name tag is derived from the same random start as the ids. Instances
 * come only from create.
 */
package report;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Random;

import datasource.Datasource;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import testsupport.TestEnv;

/**
 * The rows the report tests work on, written with SQL under ids far above the sequences and
 * names with a unique tag: an operator, a health office, a lab, sampling points (NRW Gauss-Krueger zone 2 and 3, one
 * without coordinates, one more with an address), one parameter, two samples at one point, one result each.
 */
final class Data {

   /**
    * Written to the iid column of every row and embedded in every zid.
    */
   private static final String IID = "9000009";
   /**
    * The start is 900000000 plus a multiple of 100. For example, nextInt 4321 gives 900432100,
    * leaving room for 100 ids per instance, of which create uses 12.
    */
   private int m_next = 900_000_000 + new Random().nextInt(100_000) * 100;
   /**
    * Evaluated after m_next is initialised, so it reads the start value. For example, 900432100 /
    * 100 % 100000 = 4321 gives "H9x4321".
    */
   final String tag = "H9x" + (m_next / 100 % 100_000);
   /**
    * For the tag above this is "H9X4321NO3".
    */
   final String paramKurz = tag.toUpperCase() + "NO3";
   String pns1Zid, pns2Zid, pns3Zid, betZid;
   private OOAInterface m_pns1, m_pns2, m_pns3, m_pns4;
   private OOAInterface m_pro1, m_pro2, m_ueg1, m_ueg2;

   private Data() {
   }

   /**
    * Rows are inserted parents first, because each child receives the ids returned for its
    * parents.
    */
   static Data create() throws Exception {
      Data d = new Data();
      try (Connection con = TestEnv.jdbc(TestEnv.DB)) {
         int bet = d.insert(con, "betreiber", "kurzbezeichnung, bezeichnung1, ort", d.tag + "-BET", d.tag + " Betreiber", "Köln");
         d.betZid = zid(bet);
         int ga = d.insert(con, "gesundheitsamt", "kurzbezeichnung, bezeichnung1", d.tag + "-GA", d.tag + " Gesundheitsamt");
         // the columns every sampling point needs to be stored again by the program
         String pns = "art1id, art2id, betreiberid, gesundheitsamtid, weitergabe, abgabedritte, badestellenwg, kurzbezeichnung, bezeichnung1";
         // Values bind to the columns in the order given. pns1 gets coordinates and an address,
         // pns2 neither, pns3 coordinates only, and pns4 an address only.
         int pns1 = d.insert(con, "probenahmestelle", pns + ", rechtswert, hochwert, plz, ort, strasse",
               219, 221, bet, ga, "1", "0", "0", d.tag + "-PNS1", d.tag + " Brunnen", "2575000", "5700000", "40210", "Düsseldorf", "Königsallee 1");
         d.pns1Zid = zid(pns1);
         d.pns2Zid = zid(d.insert(con, "probenahmestelle", pns,
               219, 221, bet, ga, "1", "0", "0", d.tag + "-PNS2", d.tag + " ohne Koordinaten"));
         d.pns3Zid = zid(d.insert(con, "probenahmestelle", pns + ", rechtswert, hochwert",
               219, 221, bet, ga, "1", "0", "0", d.tag + "-PNS3", d.tag + " Zone 3", "3450000", "5650000"));
         int pns4 = d.insert(con, "probenahmestelle", pns + ", plz, ort, strasse",
               219, 221, bet, ga, "1", "0", "0", d.tag + "-PNS4", d.tag + " Quelle", "50667", "Köln", "Marktweg 2");
         int par = d.insert(con, "parameter", "kurzbezeichnung, bezeichnung", d.paramKurz, d.tag + " Nitrat");
         int ust = d.insert(con, "untersuchungsstelle", "kurzbezeichnung, bezeichnung1", d.tag + "-UST", d.tag + " Labor");
         // Both samples belong to pns1 and the same lab and differ in date; each gets one result
         // with its own value.
         int pro1 = d.insert(con, "probe", "probenummer, entnahmedatum, probenahmestelleid, untersuchungsstelleid",
               d.tag + "-PRO1", "2020-03-01 10:00:00", pns1, ust);
         int pro2 = d.insert(con, "probe", "probenummer, entnahmedatum, probenahmestelleid, untersuchungsstelleid",
               d.tag + "-PRO2", "2020-06-01 10:00:00", pns1, ust);
         int ueg1 = d.insert(con, "untersuchungsergebnis", "probeid, parameterid, messwertwert", pro1, par, "12.5");
         int ueg2 = d.insert(con, "untersuchungsergebnis", "probeid, parameterid, messwertwert", pro2, par, "30.25");
         // The lookups run after all inserts, while the connection is still open.
         d.m_pns1 = Datasource.findObjectByZID(OOAProbenahmestelle.class, d.pns1Zid);
         d.m_pns2 = Datasource.findObjectByZID(OOAProbenahmestelle.class, d.pns2Zid);
         d.m_pns3 = Datasource.findObjectByZID(OOAProbenahmestelle.class, d.pns3Zid);
         d.m_pns4 = Datasource.findObjectByZID(OOAProbenahmestelle.class, zid(pns4));
         d.m_pro1 = Datasource.findObjectByZID(OOAProbe.class, zid(pro1));
         d.m_pro2 = Datasource.findObjectByZID(OOAProbe.class, zid(pro2));
         d.m_ueg1 = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, zid(ueg1));
         d.m_ueg2 = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, zid(ueg2));
      }
      return d;
   }

   /**
    * "99", then the iid, then the id padded to 12 digits. For example, 900432100 gives
    * "999000009000900432100".
    */
   private static String zid(int id) {
      return String.format("99%s%012d", IID, id);
   }

   /**
    * Adds one placeholder per value after id, zid, iid and the literal aktiv '1'. Values therefore
    * bind from parameter 4 on, and their count must match the column list. Each call consumes one
    * id and returns it.
    */
   private int insert(Connection con, String table, String cols, Object... values) throws Exception {
      int id = m_next++;
      StringBuilder q = new StringBuilder("INSERT INTO " + table + " (id, zid, iid, aktiv, " + cols + ") VALUES (?, ?, ?, '1'");
      for (int i = 0; i < values.length; i++) {
         q.append(", ?");
      }
      try (PreparedStatement st = con.prepareStatement(q + ")")) {
         st.setInt(1, id);
         st.setString(2, zid(id));
         st.setString(3, IID);
         for (int i = 0; i < values.length; i++) {
            st.setObject(4 + i, values[i]);
         }
         st.executeUpdate();
      }
      return id;
   }

   OOAObjectSet proben() {
      return OOAObjectSetFactory.create(new Object[] { m_pro1, m_pro2 });
   }

   OOAObjectSet ergebnisse() {
      return OOAObjectSetFactory.create(new Object[] { m_ueg1, m_ueg2 });
   }

   OOAObjectSet pnsForGeo() {
      return OOAObjectSetFactory.create(new Object[] { m_pns1, m_pns2, m_pns3 });
   }

   /** The sampling point as shown in the table (the action changes these objects). */
   OOAInterface pns(String zid) {
      // Any zid other than those of pns1 and pns2 yields pns3.
      return zid.equals(pns1Zid) ? m_pns1 : zid.equals(pns2Zid) ? m_pns2 : m_pns3;
   }

   /** Two sampling points with PLZ, Ort and street. */
   OOAObjectSet pnsWithAddress() {
      return OOAObjectSetFactory.create(new Object[] { m_pns1, m_pns4 });
   }

   OOAObjectSet pnsWithoutAddress() {
      return OOAObjectSetFactory.create(new Object[] { m_pns2 });
   }

   /** A sampling point whose document path (URL) is set to the given path (in memory). */
   OOAObjectSet pnsWithUrl(String path) throws Exception {
      // A fresh lookup, whose URL is changed only in memory; the stored row is not updated.
      OOAInterface o = Datasource.findObjectByZID(OOAProbenahmestelle.class, pns3Zid);
      o.setAttributeValue(OOAProbenahmestelle.URL, new datatypes.OptFilename(path));
      return OOAObjectSetFactory.create(new Object[] { o });
   }
}
