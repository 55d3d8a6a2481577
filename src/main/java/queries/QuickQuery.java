package queries;

import ixterix.OOAClassInfo;

/**
 * Das Query-Objekt, welches durch den Schnelldialog übertragen werden kann. Das
 * Ergebnis ist ja stets ein homogenes Ergebnis, also eine Menge von Objekten
 * einer Klasse.
 */
public abstract class QuickQuery extends QueryObjectSetUniform 
{
  //
  // Attribute
  /**
   * Such-Pattern, welches in den Parametern verwendet wurde. Das Einstellen
   * gleicht es an OJB an.
   */
  private String m_pattern = "";

  /**
   * Flag, ob eine/keine tolerante Suche durchgeführt wird/werden soll.
   */
  private boolean m_tolerant = true;


  //
  // Konstruktoren
  /**
   * Defaultkonstruktor. Wir wollen QuickQueries OHNE Klasse erzeugen.
   */
  protected QuickQuery() {
  }//QuickQuery()

  /**
   * Konstruktor mit Angabe der Klasse.
   *
   * @param ci Klasseninfo, die Klasse, die abgefragt werden soll
   */
  public QuickQuery(OOAClassInfo ci) {
    // ObjectSetInfo weiterreichen.
    super(ci);
  }//QuickQuery()


  //
  // Objektmethoden
  /**
   * Liefert Such-Pattern.
   *
   * @return Momentan eingestelltes Such-Pattern.
   */
  public String getPattern() {
    // Objektattribut liefern.
    return m_pattern;
  }//getPattern()

  /**
   * Setzt Such-Pattern.
   *
   * @param pattern Momentan einzustellendes Such-Pattern.
   */
  public void setPattern(String pattern) {
    // Objektattribut setzen.
    m_pattern = pattern;
 }//setPattern()

  /**
   * Liefert Toleranz-Flag.
   *
   * @return Momentan eingestelltes Toleranz-Flag
   */
  public boolean isTolerant() {
    // Objektattribut liefern.
    return m_tolerant;
  }//isTolerant()

  /**
   * Setzt Toleranz-Flag.
   *
   * @param tolerant Toleranz-Flag
   */
  public void setTolerant(boolean tolerant) {
    // Objektattribut setzen.
    m_tolerant = tolerant;
 }//setTolerant()


  //
  // Klassenmethoden
  /**
   * Zu einer §QuickQuery§-Klasse wird ein kompletter Query definiert, auf
   * dessen wesentliche Bestandteile nun zugegriffen werden kann.
   *
   * @param c Klasse des Queryobjektes von welchem ein neues Objekt erzeugt
   * wird.
   * @return QuickQuery-Objekt der angegebenen Klasse.
   */
  public static QuickQuery createQueryByClass(Class c) {
    // c must have an accessible no-argument constructor. Both reflective failures become an
    // IllegalArgumentException that names the class, while a class that is not a QuickQuery fails
    // with an uncaught ClassCastException.
    try {
      // Query erzeugen
      QuickQuery query = (QuickQuery)c.newInstance();
      // Query liefern
      return query; 
    } catch (InstantiationException e) {
      // Kann momentan halt nix machen.
      throw new IllegalArgumentException("QuickQuery konnte nicht instantiiert werden aus " + c.getName());
    } catch (IllegalAccessException e) {
      // Kann momentan halt nix machen.
      throw new IllegalArgumentException("QuickQuery konnte nicht instantiiert werden aus " + c.getName());
    }//try-catch
  }//createQueryByClass()

}// QuickQuery
