/*
 * Holds a country/state code and an identifier value; EuWsz maps it to a dwd:WSZ_Identification
 * element with CountryStateCode and Value children.
 */
package export.dwd.impl;

/**
 * Beantype Class für die Datei WaterSupplyZones
 *
 */
public class WszIdentification
{
  private String countryStateCode;
  private String value;

  /**
   * Leaves both fields null until the setters are called.
   */
  public WszIdentification()
  {

  }

  public WszIdentification(String pLand, String pValue)
  {
    this.countryStateCode = pLand;
    this.value = pValue;
  }

  public String getCountryStateCode()
  {
    return countryStateCode;
  }

  public void setCountryStateCode(String pLand)
  {
    this.countryStateCode = pLand;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String pValue)
  {
    this.value = pValue;
  }

}
