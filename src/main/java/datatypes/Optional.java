package datatypes;

/**
 * Diese Schnittstelle beschreibt Eigenschaften von 
 * OptionalTypes. Neben der obligatorischen Methode 
 * isEmpty() ist auch das einschraenkende Interface
 * Comparable implementiert.
 * 
 * Hinter diesen optionalen Werten steht keine eigene 
 * "null" Referenz, vielmehr wird die Referenz
 * "null" wie ein echter Wert behandelt, sodass in der
 * Abfrage "OptString == null" nicht ein leeres Objekt
 * erkannt wird sondern eine direkte null Referenz (=ohne
 * den Wert als OptString). Die Verwendung der Methode isEmpty()
 * als Wertabfrage ist deshalb erforderlich.
 * 
 */
public interface Optional extends Comparable
{
	/**
	 * Prueft, ob das Objekt leer ist.
	 * @return	true, falls leer
	 */
	public boolean isEmpty();
}
