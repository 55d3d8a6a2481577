package datatypes;

/**
 * Diese Klasse stellt Ganzzahlen dar, die fuer eine DB Speicherung
 * in einen String konvertiert werden koennen.
 * Das leere Objekt wird als null Referenz dargestellt und kann
 * mit der Methode isEmpty() erkannt werden.
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 * 
 */
public final class OptInteger implements Optional
{
	/**
	 * Shared empty instance returned for SQL null and for blank database strings.
	 */
	public static final OptInteger EMPTY = new OptInteger();
	
	private Integer m_value = null;
	
	/**
	 * Erzeugt ein leeres OptInteger Objekt.
	 */
	public OptInteger()
	{
	}
	/**
	 * Erzeugt ein OptInteger Objekt mit dem angegebenen Wert.
	 * 
	 * @param value	Wert
	 */
	public OptInteger( int value )
	{
		m_value = new Integer(value);
	}

	/**
	 * Erzeugt ein OptInteger Objekt mit dem uebergebenen Wert.
	 * Null wird als leere Referenz interpretiert und erzeugt
	 * ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public OptInteger( Integer value )
	{
		if( value != null )
			m_value = new Integer(value.intValue());
		else
			m_value = null;
	}

	/**
	 * Erzeugt ein OptInteger Objekt mit dem uebergebenen Wert.
	 * Null oder Leerstring wird als leere Referenz interpretiert
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public OptInteger( String value )
	{
		// A string that is not a number throws NumberFormatException; only null and "" give an
		// empty object, while " " throws.
		if( value != null && value.length() != 0 )
			m_value = new Integer( value );
		else
			m_value = null;
	}
	
	public boolean isEmpty()
	{
		return( m_value == null );
	}

	/** 
	 * @return	String, der den gespeicherten Wert darstellt.
	 */
	public String toString()
	{
		if( isEmpty() )
			return("");
		else
			return( m_value.toString() );
	}

	/**
	 * @return	Integer gespeichert in diesem Objekt.
	 */
	public Integer toInteger()
	{
		if( isEmpty() )
			return null;
		else
			return new Integer(m_value.intValue());
	}

	/**
	 * @return	true, wenn gespeicherte Werte gleich sind.
	 */
	public boolean equals( Object o )
	{
		// Two empty objects are equal; an empty and a non-empty object are never equal.
		if( o != null && o instanceof OptInteger )
		{
			if( isEmpty() )
				return ( (OptInteger) o ).isEmpty();
			else
				return m_value.equals( ((OptInteger) o).toInteger() );
		}
		else
			return false;
	}

	/**
	 * @return	Hashcode passend zu equals().
	 */
	public int hashCode()
	{
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Empty values sort first; non-empty values compare numerically, so -5 comes before 10.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptInteger value = (OptInteger)o;
		if( ! isEmpty() && value.isEmpty() )
			return 1;
		else if( isEmpty() && value.isEmpty() )
			return 0;
		else if( isEmpty() && ! value.isEmpty() )
			return -1;
		else
			return toInteger().compareTo( value.toInteger() );
	}
}
