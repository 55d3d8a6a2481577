package datatypes;

/**
 * Diese Klasse stellt Zeitstempel dar, die fuer eine DB Speicherung
 * in einen String konvertiert werden koennen und aus diesem wieder
 * erzeugt werden. Das leere Objekt wird als null Referenz dargestellt
 * und kann mit der Methode isEmpty() erkannt werden.
 * 
 * Ein Zeitstempel besteht aus einer Zeitangabe (mind. auf Sekunden
 * genau) und einer Benutzerkennung.
 * 
 * Schreibzugriffe ueber die OJB Klasse OptTimeStamp2StringFieldConversion
 * werden auf den String konvertiert und wieder in OptTimeStamp-Objekte
 * umgesetzt.
 *
 */
public class OptTimeStamp implements Optional
{
	/**
	 * Shared empty instance with the user "" and the time OptDateTime.EMPTY.
	 */
	public static final OptTimeStamp EMPTY = new OptTimeStamp();
	private String m_data = null;
	
	private String m_userID = "";
	private OptDateTime m_dt = OptDateTime.EMPTY;
		
	/**
	 * Erzeugt ein leeres OptTimeStamp Objekt.
	 */
	public OptTimeStamp()
	{
		// leer
	}
	
	public OptTimeStamp( OptDateTime dt, String userID )
	{
		this();
		
		m_dt = dt;
		// userID must not be null. The user is trimmed, but m_data keeps the untrimmed userID, so
		// getUser() and toString() can differ by whitespace.
		m_userID = userID.trim();
		// The stored form is "<ISO date time> <user>"; OptTimeStampParser.parse reads this form
		// back.
		m_data = dt.toISOString() + " " + userID;
	}
	
	public boolean isEmpty()
	{
		return ( m_data == null );
	}
	
	/**
	 * Non-empty stamps are ordered by the text of m_data, which means by time first and by user
	 * second.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptTimeStamp value = (OptTimeStamp)o;
		if( ! isEmpty() && value.isEmpty() )
			return 1;
		else if( isEmpty() && value.isEmpty() )
			return 0;
		else if( isEmpty() && ! value.isEmpty() )
			return -1;
		else
			return m_data.compareTo( value.m_data );
	}
	
	public boolean equals( Object o )
	{
		if( o != null && o instanceof OptTimeStamp )
			return compareTo( o ) == 0;
		else
			return false;
	}

	/**
	 * @return	Hashwert passend zu equals.
	 */
	public int hashCode()
	{
		return isEmpty() ? 0 : m_data.hashCode();
	}
	
	public String toString()
	{
		if( isEmpty() )
			return "";
		else
			return m_data;
	}

	/**
	 * @return	Zeit des Stempels
	 * @see datatypes.OptDateTime
	 */
	public OptDateTime getTime()
	{
		return m_dt;
	}
	
	/**
	 * @return	User, der diesen Stempel gesetzt hat.
	 */
	public String getUser()
	{
		return m_userID;
	}
}
