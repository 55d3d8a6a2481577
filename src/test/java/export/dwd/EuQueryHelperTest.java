/*
 * Checks EuQueryHelper's number formatting, unit conversion, pesticide check and supply-area
 * selection against the DwdData rows, plus the thresholds in DboVersorgungsgebiet. config builds
 * the report parameters for DwdData's land and year with the given report type, and parameter
 * finds a parameter by kurzbezeichnung. Each test then calls the helper directly, without the GUI,
 * reading only the data created in @BeforeClass.
 */
package export.dwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import configmanager.ConfigManager;
import datatypes.OptBigDecimal;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuQueryHelper;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import queries.QueryObjectSetDefault;
import util.dbo.DboVersorgungsgebiet;

/** The rules of export.dwd.helper.EuQueryHelper the DWD tables rest on. */
public class EuQueryHelperTest {

   @BeforeClass
   public static void data() throws Exception {
      DwdData.create();
   }

   /**
    * The report type is passed as the enum constant's toString text.
    */
   private static EuConfigParameter config(ConfigManager.ReportType type) {
      EuConfigParameter par = new EuConfigParameter();
      par.setLand(DwdData.LAND);
      par.setReportYear(DwdData.YEAR);
      par.setReportType(type.toString());
      return par;
   }

   private static OOAInterface parameter(String kurzbezeichnung) throws Exception {
      QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAParameter.class));
      qu.addParameter(OOAParameter.INFOKURZBEZEICHNUNG, kurzbezeichnung);
      qu.execute();
      // Takes the first hit; H9NO3 and H9PEST each name exactly one parameter row in DwdData.
      return (OOAInterface) qu.getResultSet().get(0);
   }

   @Test
   public void processValueWritesDecimalPoint() {
      // The decimal comma becomes a point with all digits kept ("1,50" gives "1.50"), and null
      // gives an empty string.
      assertEquals("1.50", EuQueryHelper.processValue("1,50"));
      assertEquals("12.5", EuQueryHelper.processValue(new OptBigDecimal(new BigDecimal("12.5"))));
      assertEquals("", EuQueryHelper.processValue(null));
   }

   @Test
   public void statisticValueIsConvertedToTheEuUnitAndPesticideIsDetected() throws Exception {
      EuConfigParameter par = config(ConfigManager.ReportType.DWD_1000);
      OOAInterface pest = parameter("H9PEST");
      OOAInterface no3 = parameter("H9NO3");
      OOAInterface euPest = EuQueryHelper.lookupEuParameter(pest, par);
      OOAInterface euNo3 = EuQueryHelper.lookupEuParameter(no3, par);
      // mg/l -> ug/l with the Umrechnung factor 1000; equal units keep the value
      OptBigDecimal v = EuQueryHelper.convertStatisticValue(pest, euPest, new OptBigDecimal(new BigDecimal("0.05")), par);
      // compareTo ignores scale, so 0.05 × 1000 counts as equal to 50 however many decimals the
      // product carries.
      assertEquals(0, new BigDecimal("50").compareTo(v.toBigDecimal()));
      // H9NO3 and EU Nitrat share unit 980001, so 30 passes unchanged.
      v = EuQueryHelper.convertStatisticValue(no3, euNo3, new OptBigDecimal(new BigDecimal("30")), par);
      assertEquals(0, new BigDecimal("30").compareTo(v.toBigDecimal()));
      // only the EU parameter "Pestizide - einzeln" is a single pesticide
      assertTrue(EuQueryHelper.isPestizid(euPest));
      assertFalse(EuQueryHelper.isPestizid(euNo3));
      // A null EU parameter is not a pesticide rather than an error.
      assertFalse(EuQueryHelper.isPestizid(null));
   }

   @Test
   public void supplyAreasAreChosenByVolumeAndPopulation() {
      // H9V1: 6000 inhabitants, 1500 m3/d; H9V2: 100 inhabitants, 20 m3/d
      OOAObjectSet dwd = EuQueryHelper.queryVsg(config(ConfigManager.ReportType.DWD_1000));
      // Only H9V1 passes DWD_1000 (6000 > 5000 inhabitants); only H9V2 is chosen for TrinkwV_10.
      assertEquals(1, dwd.size());
      assertEquals("H9V1", EuQueryHelper.getVsgId((OOAInterface) dwd.get(0)));
      OOAObjectSet small = EuQueryHelper.queryVsg(config(ConfigManager.ReportType.TrinkwV_10));
      assertEquals(1, small.size());
      assertEquals("H9V2", EuQueryHelper.getVsgId((OOAInterface) small.get(0)));
      // DWD_1000 means more than 5000 persons or more than 1000 m3 a day
      assertFalse(DboVersorgungsgebiet.isDwd1000(5000, 1000));
      assertTrue(DboVersorgungsgebiet.isDwd1000(5001, 1000));
      assertTrue(DboVersorgungsgebiet.isDwd1000(5000, 1000.5));
      // The same 5000 / 1000 pair that fails DWD_1000 still counts for TrinkwV10, while 40
      // inhabitants at 5 m3 does not.
      assertTrue(DboVersorgungsgebiet.isTrinkwV10(5000, 1000));
      assertFalse(DboVersorgungsgebiet.isTrinkwV10(40, 5));
   }
}
