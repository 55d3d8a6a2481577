package statistic;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;

import java.math.BigDecimal;

import ixterix.OOAInterface;

/**
 * Base class for statistic information about <code>Nichteinhaltung</code> and
 * <code>Zulassung</code>.
 */
public abstract class StatisticNichteinhaltungAndZulassung
{
  Statistic statistic; //statistic algorithm

  OOAInterface oMaster = null; // the master object
  OOAInterface oErg = null; // the subordinate object
  
  int anzahlUeg = 0; // number of UEG in a year for the Parameter
  int anzahlUegGwVerletzung = 0; // number of UEG with a Grenwertverletzung
                                    
  /**
   * These start at 0 but are replaced by the statistic, which returns null for an empty set.
   */
  OptBigDecimal minimum = new OptBigDecimal(0); // minimum of the Messwert for all UEG with Grenzwertverletzung
  OptBigDecimal maximum = new OptBigDecimal(0); // maximum of the Messwert for all UEG with Grenzwertverletzung
  OptBigDecimal medianTotal = new OptBigDecimal(0); // median of the Messwert for all UEG of one year
  OptBigDecimal medianNonComplient = new OptBigDecimal(0); // median of the Messwert for all UEG
                                                          // with Grenzwertverletzung

  /**
   * Runs the statistic: queries the Ergebnisse and executes the statistic algorithm on them.
   */
  public abstract void doStatistic() throws UserCancelException, DatasourceException ;

  
  /**
   * Query all UEGs and all violations of GWV for the master object.
   * @throws DatasourceException 
   */
  abstract void queryErgebnisse() throws UserCancelException, DatasourceException;

  /**
   * Execute statistic algorithm to UEGs and all violations of GWV
   *  
   */
  abstract void statisticErgebnisse();
  
  /**
   * Ermittelt die Anzahl der UEG f\u00fcr den Parameter dieser Nichteinhaltung.
   * @return int Anzahl der UEG im Jahr.
   */
  public int getAnzahlUeg()
  {
    return anzahlUeg;
  }

  /**
   * Ermittelt die Anzahl der UEG mit Grenzwertverletzung f\u00fcr den Parameter
   * dieser Nichteinhaltung.
   * @return int Anzahl der UEG_GWV im Jahr.
   */
  public int getAnzahlUegGwVerletzung()
  {
    return anzahlUegGwVerletzung;
  }

  public OptBigDecimal getMinimum()
  {
    return formatValue(minimum);
  }

  public OptBigDecimal getMaximum()
  {
    return formatValue(maximum);
  }

  public OptBigDecimal getMedianTotal()
  {
    return formatValue(medianTotal);
  }

  public OptBigDecimal getMedianNonComplient()
  {
    // Unlike the other getters this one returns the value unformatted.
    return medianNonComplient;
  }


  /**
   * Formats a value for beeing saved in datastore e.g. nicer view of Exponentialzahlen 
   * @param bd The value to format
   * @return The formatted value
   */
  private OptBigDecimal formatValue(OptBigDecimal bd)
  {
    OptBigDecimal bdFormatted = bd;
    if (bd != null)
    {
      String sValue = bd.toString();
      // Forms longer than 20 characters are cut to 20 characters only where the cut falls into
      // the decimal places, e.g. "0,123456789012345678901" becomes "0,123456789012345678",
      // cutting digits without rounding; a longer integer part is kept whole.
      if (sValue.length() > 20 && sValue.indexOf(',') >= 0 && sValue.indexOf(',') <= 20)
        sValue = sValue.substring(0, 20);

      try
      {
        // A decimal comma from the string form is turned into a point so BigDecimal can parse it;
        // if parsing still fails the original value is kept.
        sValue = sValue.replace(',', '.');
        bdFormatted = new OptBigDecimal(new BigDecimal(sValue));
      }
      catch (NumberFormatException e)
      {
        bdFormatted = bd;
      }
    }
    return bdFormatted;
  } // formatValue

} // StatisticNichteinhaltungAndZulassung
