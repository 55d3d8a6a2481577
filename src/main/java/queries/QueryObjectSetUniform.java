package queries;

import ixterix.OOAClassInfo;

/**
 * Die Minimalanforderung an einen Query, dessen Resultat als einheitliche
 * Klasse vorliegen wird. Die Funktion §getClassInfo()§ muß die Klasse
 * liefern, die als Ergebnis zurückgegeben wird.
 * Die Implementierung dieser Klasse enthält lediglich eine SetMethode für die
 * Klasse (Info) die ein Ergebnis liefert.
 */
public abstract class QueryObjectSetUniform extends QueryObjectSet
{
  //
  // Attribute
  /**
   * Klasse aller enthaltenen Objekte.
   */
  private OOAClassInfo m_classInfo = null;


  //
  // Konstruktoren
  /**
   * Defaultkonstruktor. Muss für den allenthalben verwendeten Default-Construct
   * vorhanden sein.
   */
  public QueryObjectSetUniform() {
    // Wir müssen uns um nichts selber kümmern.
  }//QueryObjectSetUniform()

  /**
   * Exakter Konstruktor für eine einheitliche Klasse.
   *
   * @param cinfo Klasse der enthaltenen Objekte.
   */
  public QueryObjectSetUniform(OOAClassInfo cinfo) {
    //
    // Klasse verwalten.
    m_classInfo = cinfo;
  }//QueryObjectSetUniform()


  //
  // Objektmethoden
  /**
   * Setzt die Klasse, die dieses Ergebnis beschreibt.
   *
   * @param cinfo Klasse der enthaltenen Objekte.
   */
  public void setClassInfo(OOAClassInfo cinfo) {
    // "Klasse" merken.
    m_classInfo = cinfo;
  }//setClassInfo()

  /**
   * Liefert die Klasse, die dieses Ergebnis verwaltet.
   *
   * @return Klasse der enthaltenen Objekte.
   */
  public OOAClassInfo getClassInfo() {
    // Klasse aus interner Verwaltung liefern.
    return m_classInfo; 
  }//getClassInfo()
}// QueryObjectSetUniform
