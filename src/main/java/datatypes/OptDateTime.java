package datatypes;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Diese Klasse stellt einen Zeitpunkt (Datum und Uhrzeit, auf Sekunden genau)
 * dar, der fuer eine DB Speicherung in einen String (yyyy-MM-dd HH:mm:ss)
 * konvertiert werden kann und aus diesem wieder erzeugt wird. Das leere
 * Objekt wird als null Referenz dargestellt und kann mit der Methode
 * isEmpty() erkannt werden.
 * 
 * Die Anzeige (toString) folgt dem mit setOutputFormat gesetzten Muster,
 * vorgegeben ist yyyy-MM-dd HH:mm:ss (Konfiguration datatypes.optDateTimeOutputFormat).
 */
public final class OptDateTime implements Optional
{
	/**
	 * One shared empty instance is enough, because no method changes m_value after construction.
	 */
	public static final OptDateTime EMPTY = new OptDateTime();
	
	static final String ISO_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * This pattern is global. Changing it affects every later toString() and also the extra
	 * pattern that OptDateTimeParser.parse accepts.
	 */
	private static String ms_outputFormat = ISO_FORMAT;
	
	/** Zeitpunkt ohne Millisekunden, oder null. */
	private Date m_value = null;
	
	/**
	 * Erzeugt ein leeres OptDateTime Objekt.
	 */
	public OptDateTime()
	{
	}

	/**
	 * Erzeugt ein OptDateTime Objekt; Millisekunden werden abgeschnitten.
	 * Null erzeugt ein leeres Objekt.
	 */
	public OptDateTime( Date value )
	{
		// floorMod rounds down for times before 1970 as well. For -1500 ms, floorMod gives 500 and
		// the result is -2000. With % the remainder would be -500 and the result -1000.
		if( value != null )
			m_value = new Date( value.getTime() - Math.floorMod( value.getTime(), 1000L ) );
	}

	/**
	 * @return	aktueller Zeitpunkt
	 */
	public static OptDateTime now()
	{
		return new OptDateTime( new Date() );
	}

	/**
	 * Setzt das Anzeigemuster (SimpleDateFormat) fuer toString() aller OptDateTime Objekte.
	 */
	public static void setOutputFormat( String pattern )
	{
		// The constructor throws IllegalArgumentException on an invalid pattern before the field
		// is assigned, so the old pattern stays in force.
		new SimpleDateFormat( pattern ); // prueft das Muster
		ms_outputFormat = pattern;
	}

	static String getOutputFormat()
	{
		return ms_outputFormat;
	}
	
	public boolean isEmpty()
	{
		return( m_value == null );
	}

	/**
	 * @return	Zeitpunkt im Anzeigemuster, leeres Objekt als Leerstring.
	 */
	public String toString()
	{
		if( isEmpty() )
			return "";
		else
			return new SimpleDateFormat( ms_outputFormat ).format( m_value );
	}

	/**
	 * @return	Zeitpunkt als yyyy-MM-dd HH:mm:ss (unabhaengig vom Anzeigemuster),
	 * 			leeres Objekt als Leerstring.
	 */
	public String toISOString()
	{
		if( isEmpty() )
			return "";
		else
			return new SimpleDateFormat( ISO_FORMAT ).format( m_value );
	}

	/**
	 * @return	Date oder null bei leerem Objekt.
	 */
	public Date toDate()
	{
		if( isEmpty() )
			return null;
		else
			return new Date( m_value.getTime() );
	}

	/**
	 * @return	Tag dieses Zeitpunkts; leer bleibt leer.
	 */
	public OptDate toOptDate()
	{
		return new OptDate( this );
	}

	/**
	 * All empty objects are equal to each other. Milliseconds are already cut off, so values
	 * within the same second are equal.
	 */
	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptDateTime )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Matches equals: equal times give equal Date hashes, and every empty object hashes to 0.
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Leere Werte zuerst, sonst chronologisch.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		// Any other type fails here with a ClassCastException.
		OptDateTime value = (OptDateTime)o;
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
