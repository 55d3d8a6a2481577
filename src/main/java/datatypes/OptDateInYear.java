package datatypes;

import java.util.Calendar;
import java.util.Date;

/**
 * Diese Klasse stellt einen Tag im Jahr (Tag und Monat, ohne Jahr) dar, z.B.
 * den Beginn einer Badesaison. Fuer die DB Speicherung wird er in einen
 * String (MM-dd) konvertiert und ebenso angezeigt (wie OptDate in der
 * Vorgabe yyyy-MM-dd; z.B. 05-15 fuer den 15. Mai). Der Parser nimmt auch
 * die deutsche Form 15.05. an.
 * Das leere Objekt wird als null Referenz dargestellt und kann mit der 
 * Methode isEmpty() erkannt werden.
 */
public final class OptDateInYear implements Optional
{
	public static final OptDateInYear EMPTY = new OptDateInYear();
	
	/** Monat 1..12, 0 fuer leer. */
	private int m_month = 0;
	/** Tag 1..31, 0 fuer leer. */
	private int m_day = 0;
	
	/**
	 * Erzeugt ein leeres OptDateInYear Objekt.
	 */
	public OptDateInYear()
	{
	}

	/**
	 * Erzeugt ein OptDateInYear Objekt mit Tag und Monat des Date Objekts.
	 * Null erzeugt ein leeres Objekt.
	 */
	public OptDateInYear( Date value )
	{
		if( value != null )
		{
			// Calendar.MONTH counts from 0, hence the + 1 below. The default time zone decides
			// which day is taken.
			Calendar cal = Calendar.getInstance();
			cal.setTime( value );
			m_month = cal.get( Calendar.MONTH ) + 1;
			m_day = cal.get( Calendar.DAY_OF_MONTH );
		}
	}

	/**
	 * @param month	1..12
	 * @param day	1..31, passend zum Monat (29.02. erlaubt)
	 */
	OptDateInYear( int month, int day )
	{
		// No range check here; OptDateInYearParser validates month and day before calling this.
		m_month = month;
		m_day = day;
	}
	
	public boolean isEmpty()
	{
		// Only the month is checked; values from the parser or from a Date always have a month of
		// 1 to 12.
		return( m_month == 0 );
	}

	/**
	 * @return	MM-dd, leeres Objekt als Leerstring.
	 */
	public String toString()
	{
		// Month 5 and day 15 give "05-15", the form OptDateInYearParser reads back.
		if( isEmpty() )
			return "";
		else
			return String.format( "%02d-%02d", m_month, m_day );
	}

	/**
	 * @return	Datum dieses Tages im angegebenen Jahr; leer bleibt leer.
	 * 			Der 29.02. wird in einem Nicht-Schaltjahr zum 01.03.
	 */
	public OptDate toOptDate( int year )
	{
		if( isEmpty() )
			return OptDate.EMPTY;
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time so that only year, month and day are set. The lenient
		// default Calendar turns 29.02. into 01.03. in other years.
		cal.clear();
		cal.set( year, m_month - 1, m_day );
		return new OptDate( cal.getTime() );
	}

	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptDateInYear )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Same key as compareTo: 15 May gives 515 and empty gives 0. Days stay below 100, so the
		// key keeps month order.
		return m_month * 100 + m_day;
	}

	/**
	 * Leere Werte zuerst, sonst nach Monat und Tag.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptDateInYear value = (OptDateInYear)o;
		// Empty has key 0 and so sorts before every filled value, which has a key of at least 101.
		return Integer.compare( m_month * 100 + m_day, value.m_month * 100 + value.m_day );
	}
}
