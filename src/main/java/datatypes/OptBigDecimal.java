package datatypes;

import java.math.BigDecimal;

/**
 * Diese Klasse stellt Dezimalzahlen beliebiger Genauigkeit dar, die fuer eine
 * DB Speicherung in einen String (mit Dezimalkomma, z.B. "0,05") konvertiert
 * werden koennen und aus diesem wieder erzeugt werden (OptBigDecimalParser).
 * Das leere Objekt wird als null Referenz dargestellt und kann
 * mit der Methode isEmpty() erkannt werden.
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 */
public final class OptBigDecimal implements Optional
{
	/**
	 * Shared instances are possible because no method changes m_value after construction.
	 */
	public static final OptBigDecimal EMPTY = new OptBigDecimal();
	public static final OptBigDecimal ZERO = new OptBigDecimal( BigDecimal.ZERO );
	
	private BigDecimal m_value = null;
	
	/**
	 * Erzeugt ein leeres OptBigDecimal Objekt.
	 */
	public OptBigDecimal()
	{
	}

	/**
	 * Null erzeugt ein leeres Objekt.
	 */
	public OptBigDecimal( BigDecimal value )
	{
		m_value = value;
	}

	/**
	 * Kopie von value; null erzeugt ein leeres Objekt.
	 */
	public OptBigDecimal( OptBigDecimal value )
	{
		if( value != null )
			m_value = value.m_value;
	}

	/**
	 * Erzeugt ein OptBigDecimal Objekt aus einem Text mit Dezimalkomma oder
	 * Dezimalpunkt. Null oder Leerstring erzeugt ein leeres Objekt.
	 * 
	 * @throws NumberFormatException	falls der Text keine Zahl ist (z.B. "N.A.")
	 */
	public OptBigDecimal( String value )
	{
		// Only the comma is mapped to a point and nothing is trimmed. "1,5" becomes 1.5, but "
		// 1,5" and "1.234,5" throw NumberFormatException.
		if( value != null && value.length() != 0 )
			m_value = new BigDecimal( value.replace( ',', '.' ) );
	}

	public OptBigDecimal( int value )
	{
		m_value = BigDecimal.valueOf( value );
	}

	/**
	 * Der Wert wird ueber seine kuerzeste Dezimaldarstellung uebernommen,
	 * d.h. 0.1 ergibt 0,1 (nicht die binaere Naeherung).
	 */
	public OptBigDecimal( double value )
	{
		// NaN and infinite values throw NumberFormatException, since BigDecimal has no such
		// values.
		m_value = BigDecimal.valueOf( value );
	}
	
	public boolean isEmpty()
	{
		return( m_value == null );
	}

	/**
	 * @return	Zahl ohne Exponent mit Dezimalkomma (z.B. "1234,50"),
	 * 			leeres Objekt als Leerstring.
	 */
	public String toString()
	{
		// toPlainString avoids exponent form: 1E-3 gives "0,001", not "1E-3".
		if( isEmpty() )
			return "";
		else
			return m_value.toPlainString().replace( '.', ',' );
	}

	/**
	 * @return	BigDecimal oder null bei leerem Objekt.
	 */
	public BigDecimal toBigDecimal()
	{
		return m_value;
	}

	/**
	 * @return	Wert als Double oder null bei leerem Objekt.
	 */
	public Double toDouble()
	{
		if( isEmpty() )
			return null;
		else
			return Double.valueOf( m_value.doubleValue() );
	}

	/**
	 * Gleich sind Werte mit gleichem Zahlenwert, unabhaengig von der Anzahl
	 * der Nachkommastellen (1,5 = 1,50).
	 */
	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptBigDecimal )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Hashes via the double value so that 1,5 and 1,50, which equals treats as equal, also
		// hash alike.
		return isEmpty() ? 0 : Double.hashCode( m_value.doubleValue() );
	}

	/**
	 * Leere Werte zuerst, sonst numerisch.
	 */
	public int compareTo( Object o )
	{
		// Any argument that is not an OptBigDecimal fails with ClassCastException at the cast
		// below.
		if( o == null )
			throw new NullPointerException();

		OptBigDecimal value = (OptBigDecimal)o;
		if( ! isEmpty() && value.isEmpty() )
			return 1;
		else if( isEmpty() && value.isEmpty() )
			return 0;
		else if( isEmpty() && ! value.isEmpty() )
			return -1;
		else
			return m_value.compareTo( value.m_value );
	}
}
