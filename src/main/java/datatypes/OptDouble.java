package datatypes;

import java.math.BigDecimal;

/**
 * Diese Klasse stellt Gleitpunktzahlen dar. Angezeigt und gelesen werden sie
 * mit Dezimalkomma (ein Dezimalpunkt wird beim Lesen ebenfalls akzeptiert).
 * Das leere Objekt wird als null Referenz dargestellt und kann
 * mit der Methode isEmpty() erkannt werden.
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 */
public final class OptDouble implements Optional
{
	/**
	 * Null means empty. The field is set only in the constructors, so the value never changes
	 * afterwards.
	 */
	private Double m_value = null;
	
	public OptDouble( double value )
	{
		m_value = Double.valueOf( value );
	}

	/**
	 * Erzeugt ein OptDouble Objekt aus einem Text wie "12,5" oder "12.5".
	 * Null oder Leerstring erzeugt ein leeres Objekt.
	 * 
	 * @throws NumberFormatException	falls der Text keine Zahl ist
	 */
	public OptDouble( String value )
	{
		if( value != null && value.trim().length() != 0 )
			m_value = Double.valueOf( value.trim().replace( ',', '.' ) );
		else
			m_value = null;
	}
	
	public boolean isEmpty()
	{
		return( m_value == null );
	}

	/**
	 * @return	Zahl mit Dezimalkomma, leeres Objekt als Leerstring.
	 */
	public String toString()
	{
		if( isEmpty() )
			return "";
		else if( m_value.isNaN() || m_value.isInfinite() )
			return m_value.toString();
		else
			return BigDecimal.valueOf( m_value.doubleValue() ).stripTrailingZeros().toPlainString().replace( '.', ',' );
	}

	/**
	 * @return	gespeicherter Wert oder null bei leerem Objekt.
	 */
	public Double toDouble()
	{
		return m_value;
	}

	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptDouble )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Uses Double's hash, which is consistent with Double.compareTo. For example, 0.0 and -0.0
		// differ in both.
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Leere Werte zuerst, sonst numerisch.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptDouble value = (OptDouble)o;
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
