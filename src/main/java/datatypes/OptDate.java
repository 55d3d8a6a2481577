package datatypes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Diese Klasse stellt ein Datum (ohne Uhrzeit) dar, das fuer eine DB
 * Speicherung in einen String (yyyy-MM-dd) konvertiert werden kann und aus
 * diesem wieder erzeugt wird. Das leere Objekt wird als null Referenz
 * dargestellt und kann mit der Methode isEmpty() erkannt werden.
 * 
 * Die Anzeige (toString) folgt dem mit setOutputFormat gesetzten Muster,
 * vorgegeben ist yyyy-MM-dd (Konfiguration datatypes.optDateOutputFormat).
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 */
public final class OptDate implements Optional
{
	public static final OptDate EMPTY = new OptDate();
	
	/**
	 * Static, so setOutputFormat changes the display of every OptDate. OptDateParser also accepts
	 * this pattern.
	 */
	private static String ms_outputFormat = "yyyy-MM-dd";
	
	/** Datum auf 00:00:00.000 Uhr (lokale Zeit) gesetzt, oder null. */
	private Date m_value = null;
	
	/**
	 * Erzeugt ein leeres OptDate Objekt.
	 */
	public OptDate()
	{
	}

	/**
	 * Erzeugt ein OptDate Objekt mit dem Tag des Date Objekts; die Uhrzeit
	 * wird abgeschnitten. Null erzeugt ein leeres Objekt.
	 */
	public OptDate( Date value )
	{
		// truncate builds a new Date, so later changes to the caller's Date do not reach this
		// object.
		if( value != null )
			m_value = truncate( value );
	}

	/**
	 * Erzeugt ein OptDate Objekt mit dem Tag des OptDateTime Objekts.
	 * Ein leeres OptDateTime (oder null) erzeugt ein leeres Objekt.
	 */
	public OptDate( OptDateTime value )
	{
		if( value != null && ! value.isEmpty() )
			m_value = truncate( value.toDate() );
	}

	private static Date truncate( Date d )
	{
		// Calendar.getInstance uses the default time zone, so this is local midnight. equals and
		// hashCode compare the exact instant, and only this truncation makes two times of the same
		// day equal.
		Calendar cal = Calendar.getInstance();
		cal.setTime( d );
		cal.set( Calendar.HOUR_OF_DAY, 0 );
		cal.set( Calendar.MINUTE, 0 );
		cal.set( Calendar.SECOND, 0 );
		cal.set( Calendar.MILLISECOND, 0 );
		return cal.getTime();
	}

	/**
	 * @return	heutiges Datum
	 */
	public static OptDate today()
	{
		return new OptDate( new Date() );
	}

	/**
	 * Setzt das Anzeigemuster (SimpleDateFormat) fuer toString() aller OptDate Objekte.
	 * 
	 * @param pattern	z.B. yyyy-MM-dd oder dd.MM.yyyy
	 */
	public static void setOutputFormat( String pattern )
	{
		// An invalid pattern throws IllegalArgumentException here, before the assignment, so the
		// previous pattern stays in force.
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
	 * @return	Datum im Anzeigemuster, leeres Objekt als Leerstring.
	 */
	public String toString()
	{
		// Uses a new SimpleDateFormat per call, because its instances hold mutable state and are
		// not meant for use from several threads.
		if( isEmpty() )
			return "";
		else
			return new SimpleDateFormat( ms_outputFormat ).format( m_value );
	}

	/**
	 * @return	Date (00:00 Uhr) oder null bei leerem Objekt.
	 */
	public Date toDate()
	{
		// Returns a copy, since Date is mutable and m_value must stay at midnight.
		if( isEmpty() )
			return null;
		else
			return new Date( m_value.getTime() );
	}

	/**
	 * @return	neues Datum, um days Tage verschoben; leer bleibt leer.
	 */
	public OptDate addDays( int days )
	{
		if( isEmpty() )
			return this;
		// Calendar carries across month and year ends: 31.01. plus one day gives 01.02. The new
		// OptDate truncates to midnight again.
		Calendar cal = Calendar.getInstance();
		cal.setTime( m_value );
		cal.add( Calendar.DAY_OF_MONTH, days );
		return new OptDate( cal.getTime() );
	}

	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptDate )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Leere Werte zuerst, sonst chronologisch.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptDate value = (OptDate)o;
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
