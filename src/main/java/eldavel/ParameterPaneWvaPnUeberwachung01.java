/*
 * Passes the OOAWvaPnUeberwachung class and its JAHR and JAHRBIS attribute ids to the inherited
 * setters, as start and end year.
 */
package eldavel;

import ixterix.OOAWvaPnUeberwachung;

 /**
 * Queryparameterpane fuer PN-Ueberwachung Startjahr und Endjahr
 */
public class ParameterPaneWvaPnUeberwachung01 extends ParameterPanePnUeberwachung
{  
  
  public ParameterPaneWvaPnUeberwachung01 ()
  {   
    setIdJahr(OOAWvaPnUeberwachung.JAHR);
    setIdJahrBis(OOAWvaPnUeberwachung.JAHRBIS);
    setClazz(OOAWvaPnUeberwachung.class);
    
  }
  
}
