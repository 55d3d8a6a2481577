package datatypes;

import java.util.Calendar;

/**
 * Diese Klasse stellt einen Zeitraum von einem Datum bis zu einem Datum
 * (beide eingeschlossen) dar. Eine leere Grenze bedeutet einen nach dieser
 * Seite offenen Zeitraum; sind beide Grenzen leer, ist der Zeitraum leer.
 * 
 * Schreibzugriffe auf das Objekt sind nicht moeglich, d.h. es ist
 * read only.
 */
public final class OptDateRange implements Optional
{
	public static final OptDateRange EMPTY = new OptDateRange( OptDate.EMPTY, OptDate.EMPTY );
	
	private final OptDate m_from;
	private final OptDate m_to;
	
	/**
	 * @param from	erster Tag (leer = offen)
	 * @param to	letzter Tag (leer = offen)
	 */
	public OptDateRange( OptDate from, OptDate to )
	{
		// Bounds must not be null; use OptDate.EMPTY for an open side. from is not checked against
		// to.
		m_from = from;
		m_to = to;
	}

	/**
	 * Zeitraum vom Tag von from bis zum Tag von to; die Uhrzeiten entfallen.
	 */
	public OptDateRange( OptDateTime from, OptDateTime to )
	{
		this( from.toOptDate(), to.toOptDate() );
	}

	public OptDate getFrom()
	{
		return m_from;
	}

	public OptDate getTo()
	{
		return m_to;
	}
	
	public boolean isEmpty()
	{
		return m_from.isEmpty() && m_to.isEmpty();
	}

	/**
	 * @return	true, wenn date innerhalb des Zeitraums liegt (Grenzen eingeschlossen).
	 * 			Ein leeres Datum liegt in keinem Zeitraum.
	 */
	public boolean contains( OptDate date )
	{
		// Each empty bound counts as open, so with both bounds empty every non-empty date is
		// contained.
		if( date.isEmpty() )
			return false;
		return ( m_from.isEmpty() || m_from.compareTo( date ) <= 0 )
			&& ( m_to.isEmpty() || date.compareTo( m_to ) <= 0 );
	}

	/**
	 * @return	Schnittmenge mit dr: der spaetere Anfang und das fruehere Ende
	 * 			(leere Grenzen gelten als offen).
	 */
	public OptDateRange adjust( OptDateRange dr )
	{
		OptDate from = m_from;
		// Keeps the later start. An empty own start takes the start of dr, which may itself be
		// empty.
		if( from.isEmpty() || ( ! dr.m_from.isEmpty() && dr.m_from.compareTo( from ) > 0 ) )
			from = dr.m_from;
		return new OptDateRange( from, m_to ).adjustTo( dr.m_to );
	}

	/**
	 * @return	Zeitraum mit dem Ende hoechstens to (leer = unveraendert).
	 */
	public OptDateRange adjustTo( OptDate to )
	{
		// Unchanged if to is open or the own end is already earlier or equal; an open own end
		// becomes to.
		if( to.isEmpty() || ( ! m_to.isEmpty() && m_to.compareTo( to ) <= 0 ) )
			return this;
		return new OptDateRange( m_from, to );
	}

	/**
	 * @return	Kalenderjahr, das dt enthaelt (01.01. bis 31.12.).
	 */
	public static OptDateRange enclosingYear( OptDate dt )
	{
		return enclosingNYear( dt, 0 );
	}

	/**
	 * @return	Zeitraum vom 01.01. des Jahres von dt bis zum 31.12. des 
	 * 			n-ten Folgejahres, d.h. n+1 Kalenderjahre (n=4: fuenf Jahre).
	 */
	public static OptDateRange enclosingNYear( OptDate dt, int n )
	{
		Calendar cal = Calendar.getInstance();
		// dt must not be empty, since toDate() then returns null.
		cal.setTime( dt.toDate() );
		int year = cal.get( Calendar.YEAR );
		// Month 11 is December: year Y with n = 4 gives 01.01.Y to 31.12. of Y+4.
		return create( year, 0, year + n, 11 );
	}

	/**
	 * @return	Kalenderhalbjahr, das dt enthaelt (01.01.-30.06. oder 01.07.-31.12.).
	 */
	public static OptDateRange enclosingHalfyear( OptDate dt )
	{
		return enclosingMonths( dt, 6 );
	}

	/**
	 * @return	Kalenderquartal, das dt enthaelt.
	 */
	public static OptDateRange enclosingQuarter( OptDate dt )
	{
		return enclosingMonths( dt, 3 );
	}

	/**
	 * @return	Kalendermonat, der dt enthaelt.
	 */
	public static OptDateRange enclosingMonth( OptDate dt )
	{
		return enclosingMonths( dt, 1 );
	}

	/**
	 * Zeitraum aus len Monaten, ausgerichtet am Jahresanfang, der dt enthaelt.
	 */
	private static OptDateRange enclosingMonths( OptDate dt, int len )
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime( dt.toDate() );
		int year = cal.get( Calendar.YEAR );
		// Rounds the start month down to a multiple of len: August (7) with len 3 gives 6, so July
		// to September.
		int first = ( cal.get( Calendar.MONTH ) / len ) * len;
		return create( year, first, year, first + len - 1 );
	}

	/**
	 * Zeitraum vom ersten Tag des Monats fromMonth bis zum letzten Tag
	 * des Monats toMonth (Monate 0-basiert).
	 */
	private static OptDateRange create( int fromYear, int fromMonth, int toYear, int toMonth )
	{
		Calendar cal = Calendar.getInstance();
		// clear() leaves only the set date, with no time of day from now.
		cal.clear();
		cal.set( fromYear, fromMonth, 1 );
		OptDate from = new OptDate( cal.getTime() );
		cal.clear();
		// toMonth + 1 may be 12, which the lenient Calendar rolls into January of the next year.
		// One day back is then the last day of toMonth, such as 31.12., or 29.02. in a leap year.
		cal.set( toYear, toMonth + 1, 1 );
		OptDate to = new OptDate( cal.getTime() ).addDays( -1 );
		return new OptDateRange( from, to );
	}

	/**
	 * @return	"von - bis" in der Anzeigeform von OptDate.
	 */
	public String toString()
	{
		return m_from + " - " + m_to;
	}

	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptDateRange )
			return compareTo( o ) == 0;
		else
			return false;
	}

	public int hashCode()
	{
		// Built from both bounds, matching compareTo, which compares both.
		return m_from.hashCode() * 31 + m_to.hashCode();
	}

	/**
	 * Nach Anfang, bei gleichem Anfang nach Ende (leere Grenzen zuerst).
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptDateRange value = (OptDateRange)o;
		int res = m_from.compareTo( value.m_from );
		if( res == 0 )
			res = m_to.compareTo( value.m_to );
		return res;
	}
}
