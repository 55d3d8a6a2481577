package statistic;

import datasource.DatasourceException;
import datasource.UserCancelException;

import ixterix.OOAInterface;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

import util.dbo.DboNichteinhaltung;

/**
 * Statistic information about <code>Nichteinhaltungsergebnis</code>.
 */
public class StatisticNichteinhaltungsergebnis extends StatisticNichteinhaltungAndZulassung
{
  Object jahr = null; // statistic year number
  OOAObjectSet osNeErg = OOAObjectSetFactory.create(); // set of NeErg of the master object

  OOAObjectSet osUeg = OOAObjectSetFactory.create(); // set of UEG for one year
  /**
   * Constructor remembers the object on which the statistic should be calculated.
   * 
   * @param oNichteinhaltung
   * @param jahr the statistic year
   */
  public StatisticNichteinhaltungsergebnis(OOAInterface oNichteinhaltung, Object jahr)
  {
    oMaster = oNichteinhaltung;
    this.jahr = jahr;
  }
    
  @Override
  public void doStatistic() throws UserCancelException, DatasourceException
  {
    // The queries must run first; the statistic works on the sets they fill.
    queryErgebnisse();
    statisticErgebnisse();
  }

  /**
   * Query all UEGs and all violations of GWV for the master object.
   * @throws DatasourceException
   */
  @Override
  void queryErgebnisse() throws UserCancelException, DatasourceException
  {
      osUeg = queryUeg(jahr);
      // The Nichteinhaltungsergebnisse come from the Nichteinhaltung itself and are not limited to
      // the year.
      osNeErg = queryNeErg(oMaster);
  }

  /** 
   * Execute statistic algorithm to UEGs and all violations of GWV
   */
  @Override
  void statisticErgebnisse()
  {
    // Median and count over all Untersuchungsergebnisse of the year use the Messwert of the
    // Untersuchungsergebnis.
    statistic = new StatisticImpl(OOAUntersuchungsergebnis.MESSWERTWERT);
    medianTotal = statistic.getMedian(osUeg);
    anzahlUeg = statistic.getSize(osUeg);

    // Minimum, maximum, median and count of the violations use the Messwert attribute of the
    // Nichteinhaltungsergebnis, and the count becomes anzahlUegGwVerletzung.
    statistic = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
    minimum = statistic.getMinimum(osNeErg);
    maximum = statistic.getMaximum(osNeErg);
    medianNonComplient  = statistic.getMedian(osNeErg);
    anzahlUegGwVerletzung = statistic.getSize(osNeErg);
    
  } // statisticErgebnisse
  
  /**
   * Queries all Nichteinhaltungsergebnisse of the given Nichteinhaltung.
   * 
   * @param oMaster the Nichteinhaltung
   * 
   * @return all Nichteinhaltungsergebnisse of the Nichteinhaltung
   */
  private OOAObjectSet queryNeErg(OOAInterface oMaster) throws UserCancelException, DatasourceException
  {
    return DboNichteinhaltung.queryNeErgByNe(oMaster);
  } // queryNeErg
  
  
  /**
  * Liest alle Untersuchungsergebnisse zur Nichteinhaltung im Jahr 'jahr'.
  * 
  * @param jahr Jahr, in dem gesucht wird
  *         
  * @return alle UEG eines Jahres.
  */
 private OOAObjectSet queryUeg(Object jahr) throws UserCancelException, DatasourceException
 {
   return DboNichteinhaltung.queryUegByNe(oMaster, jahr);
 } // queryUeg

} // StatisticNichteinhaltungsergebnis
