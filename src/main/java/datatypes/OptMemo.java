/*
 * Stores a text of up to 3000 characters as twelve consecutive segments of at most 250 characters
 * each, plus a cached copy of the joined text. The constructor checks the length and fills the
 * segments in order from m_data00, stopping once the input is used up. ensureCache joins the
 * non-null segments in the same order when no cache is present. toString, hashCode, compareTo and
 * equals all work on the joined text.
 */
package datatypes;

public class OptMemo implements Optional
{
	/**
	 * Together with SEGMENT_COUNT this gives the length limit checked by the constructor: 250 * 12
	 * = 3000 characters.
	 */
	private static final int SEGMENT_SIZE = 250;
	private static final int SEGMENT_COUNT = 12;
	
	/**
	 * Joined text. The constructor sets it to the input, and ensureCache rebuilds it from the
	 * segments when it is null.
	 */
	private String m_cache = null;
	//using segments of max 250 chars
	private String m_data00 = null;
	private String m_data01 = null;
	private String m_data02 = null;
	private String m_data03 = null;
	private String m_data04 = null;
	private String m_data05 = null;
	private String m_data06 = null;
	private String m_data07 = null;
	private String m_data08 = null;
	private String m_data09 = null;
	private String m_data10 = null;
	private String m_data11 = null;
	
	public OptMemo()
	{
		// leer
	}
	
	/**
	 * Example: 600 characters go to m_data00 (0-249), m_data01 (250-499) and m_data02 (500-599).
	 * The next remainder is empty, so the constructor returns and the later segments stay null.
	 */
	public OptMemo( String value ) throws OptMemoException
	{
		m_cache = value;

		if( value == null )
		{
			m_data00 = null;
			return;
		}
		
		// ensure values
		int maxLength = SEGMENT_SIZE * SEGMENT_COUNT;
		// Longer input is rejected before any segment is set. A text of exactly 3000 characters is
		// accepted.
		if( value.length() > maxLength )
			throw new OptMemoException( "Daten überschreiten maximal zulässige Länge (" 
					+ maxLength + ") für OptMemo. Länge der Daten: " + value.length() );
		
		int end = Math.min( value.length(), SEGMENT_SIZE );
		// For an empty string, m_cache is "" but m_data00 stays null, so the object counts as
		// empty.
		if( end == 0 )
			return;

		m_data00 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data01 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data02 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data03 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data04 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data05 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data06 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data07 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data08 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;
		
		m_data09 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		m_data10 = value.substring( 0, end );
		value = value.substring( end );
		end = Math.min( value.length(), SEGMENT_SIZE );
		if( end == 0 )
			return;

		// The length check guarantees that nothing is left after this twelfth segment.
		m_data11 = value.substring( 0, end );
		value = value.substring( end );
	}
	
	private void ensureCache()
	{
		// Rebuilds the text only when the object is non-empty and has no cache. Null segments are
		// skipped.
		if( m_cache == null && m_data00 != null )
		{
			StringBuffer bf = new StringBuffer( m_data00 );
			if( m_data01 != null )
				bf.append( m_data01 );
			if( m_data02 != null )
				bf.append( m_data02 );
			if( m_data03 != null )
				bf.append( m_data03 );
			if( m_data04 != null )
				bf.append( m_data04 );
			if( m_data05 != null )
				bf.append( m_data05 );
			if( m_data06 != null )
				bf.append( m_data06 );
			if( m_data07 != null )
				bf.append( m_data07 );
			if( m_data08 != null )
				bf.append( m_data08 );
			if( m_data09 != null )
				bf.append( m_data09 );
			if( m_data10 != null )
				bf.append( m_data10 );
			if( m_data11 !=	null )
				bf.append( m_data11 );
			
			m_cache = bf.toString();
		}
	}
	
	public String toString()
	{
		if( isEmpty() )
			return "";
		else
		{
			ensureCache();

			return m_cache;
		}
	}
	
	public boolean isEmpty()
	{
		// Emptiness depends only on the first segment, because the constructor fills the segments
		// strictly in order.
		return ( m_data00 == null );
	}
	
	public boolean equals( Object o )
	{
		// Goes through compareTo, so two memos with the same joined text are equal. This matches
		// hashCode, which uses the same text.
		if( o != null && o instanceof OptMemo )
			return compareTo( o ) == 0;
		else
			return false;
	}

	/**
	 * @return	Hashwert passend zu equals.
	 */
	public int hashCode()
	{
		return isEmpty() ? 0 : toString().hashCode();
	}

	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		// A non-OptMemo argument fails at this cast with a ClassCastException. An empty memo sorts
		// before any non-empty one.
		OptMemo value = (OptMemo)o;
		if( ! isEmpty() && value.isEmpty() )
			return 1;
		else if( isEmpty() && value.isEmpty() )
			return 0;
		else if( isEmpty() && ! value.isEmpty() )
			return -1;
		else
			return toString().compareTo( value.toString() );
	}	
}
