package datatypes;

import java.text.ParseException;

/**
 * Diese Klasse stellt Wahrheitswerte dar, die fuer eine DB Speicherung
 * in einen String ("1"/"0") konvertiert werden koennen.
 * Das leere Objekt wird als null Referenz dargestellt und kann
 * mit der Methode isEmpty() erkannt werden.
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 */
public final class OptBoolean implements Optional
{
	/**
	 * Shared instances are possible because m_value is set only in constructors.
	 */
	public static final OptBoolean EMPTY = new OptBoolean();
	public static final OptBoolean TRUE = new OptBoolean( true );
	public static final OptBoolean FALSE = new OptBoolean( false );
	
	private Boolean m_value = null;
	
	/**
	 * Erzeugt ein leeres OptBoolean Objekt.
	 */
	public OptBoolean()
	{
	}

	public OptBoolean( boolean value )
	{
		m_value = Boolean.valueOf( value );
	}

	/**
	 * Null erzeugt ein leeres Objekt.
	 */
	public OptBoolean( Boolean value )
	{
		m_value = value;
	}

	/**
	 * Erzeugt ein OptBoolean Objekt aus einem String. Leerstring (oder null)
	 * erzeugt ein leeres Objekt; erkannt werden (ohne Gross-/Kleinschreibung)
	 * 1/0, J/N (wie die DB-Form und toString()) und true/false (wie
	 * OptionalHelper.toDBString(op, true)).
	 * 
	 * @param value	Wert
	 * @throws ParseException	bei jedem anderen Text
	 */
	public OptBoolean( String value ) throws ParseException
	{
		// Nothing is trimmed, so " 1" is rejected. "1" and "0" must match exactly, while the
		// letters and words ignore case.
		if( value == null || value.length() == 0 )
			m_value = null;
		else if( value.equals( "1" ) || value.equalsIgnoreCase( "J" ) || value.equalsIgnoreCase( "true" ) )
			m_value = Boolean.TRUE;
		else if( value.equals( "0" ) || value.equalsIgnoreCase( "N" ) || value.equalsIgnoreCase( "false" ) )
			m_value = Boolean.FALSE;
		else
			throw new ParseException( "Ungültiger Wert für OptBoolean: " + value, 0 );
	}
	
	public boolean isEmpty()
	{
		return( m_value == null );
	}

	/**
	 * @return	"j", "n" oder "" (leer); hoechstens ein Zeichen, wie die
	 * 			maximale Laenge des Attributtyps (die Aufrufer vergleichen mit "j" / "n").
	 */
	public String toString()
	{
		// The lower-case letters round-trip through the String constructor, which accepts J/N in
		// either case.
		if( isEmpty() )
			return "";
		else
			return m_value.booleanValue() ? "j" : "n";
	}

	/**
	 * @return	gespeicherter Wert; ein leeres Objekt liefert false.
	 */
	public boolean toBoolean()
	{
		// Empty and false both give false; check isEmpty first where the difference matters.
		return ( m_value != null && m_value.booleanValue() );
	}

	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptBoolean )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Boolean.hashCode, with 0 for empty, consistent with equals, which is built on compareTo.
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Leere Werte zuerst, dann false vor true.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		// Any argument that is not an OptBoolean fails with ClassCastException here.
		OptBoolean value = (OptBoolean)o;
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
