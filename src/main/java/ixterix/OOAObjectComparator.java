package ixterix;

import java.util.Comparator;

/**
*
* Basisklasse für alle Comparatoren von OOAInterfaces.
*
*/

abstract public class OOAObjectComparator implements Comparator {

	/**
	 * m_ascending is used only by the Single and Multiple subclasses, which swap the operands when
	 * it is false.
	 */
	protected boolean m_ascending = true;
	protected boolean m_lightweightMode = true;



	/**
	* Setzt den Sortiermodus. Im Lightweight-Modus kommen modifizierte Objekte vornean,
	* danach wird anhand der Attribute sortiert. Sonst wird nur anhand der Attribute sortiert.
	* @param b true im leichtgewichtigen Modus
	*/   
	public void setLightweightMode(boolean b) {m_lightweightMode = b;}

	
	// Konvertiere die deutschen Sonderzeichen in amerikanischer Schreibweise, damit sortierung richtig abläuft
	protected String replaceUmlaut(String s) {
		// Lowercasing comes first so capital umlauts are folded too; for example "Äpfel" becomes
		// "apfel". The repeated toLowerCase calls have no further effect.
		s = s.toString().toLowerCase().replace('ä', 'a');
		s = s.toString().toLowerCase().replace('ö', 'o');
		s = s.toString().toLowerCase().replace('ü', 'u');
		s = s.toString().toLowerCase().replace('ß', 's');
		return s;
	}  

}
