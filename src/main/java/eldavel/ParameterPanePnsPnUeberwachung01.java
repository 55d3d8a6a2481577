package eldavel;

import ixterix.OOAPnsPnUeberwachung;

/**
* Parameterpanel für eine DAO OOAPnsPnUeberwachung (abhängig von
* ParameterPanePnUeberwachung)
*/
public class ParameterPanePnsPnUeberwachung01 extends ParameterPanePnUeberwachung {

  /**
   * All three setters have to run here, because the superclass constructor builds the fields but
   * leaves the query target open.
   */
  public ParameterPanePnsPnUeberwachung01() {
    // Hier sind nun die IDs einzutragen, die dieser DAO hat.
    setIdJahr(OOAPnsPnUeberwachung.JAHR);
    // The year IDs are passed to the superclass here; its query building does not use them.
    setIdJahrBis(OOAPnsPnUeberwachung.JAHRBIS);
    // Klasse, deren Objekte abgefragt werden.
    setClazz(OOAPnsPnUeberwachung.class);
  } // ParameterPanePnsPnUeberwachung01

} // ParameterPanePnsPnUeberwachung01
