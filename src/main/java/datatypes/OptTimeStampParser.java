package datatypes;

import java.util.List;

import util.StringTokenizer;

public class OptTimeStampParser
{
	private static final String STDMSG = "Ungültiger Wert für Timestamp: ";

	private OptTimeStampParser()
	{
		// nix
	}
	
	/**
	 * Parst einen String der einen Zeitstempel darstellt.
	 * Bsp: 2005-12-31 14:20:00 USER
	 * 
	 * @param value	zu parsender Wert als String
	 * @return	geparster Wert als OptTimeStamp
	 * @throws OptTimeStampException	falls Wert nicht geparst werden konnte
	 */
	@SuppressWarnings("unchecked")
	public static OptTimeStamp parse( String value ) throws OptTimeStampException
	{
		// value must not be null; it is trimmed before it is split on single spaces.
		value = value.trim();

		OptTimeStamp stamp;
		List<String> tokens = new StringTokenizer( " " ).tokenize( value );
		try
		{
			// Tokens: 0 means empty, 2 means date and time without a user, 3 means date, time and
			// user. Any other count, such as a user name that contains a space, is rejected.
			switch( tokens.size() )
			{
				case 0:
				{
					// leerer String
					stamp = OptTimeStamp.EMPTY; 
					break;
				}
	
				case 2:
				{
					// With two tokens the whole trimmed string is parsed as an ISO date and time,
					// and the user is "".
					stamp = new OptTimeStamp( OptDateTimeParser.parseISO( value ), "" );
					break;
				}
	
				case 3:
				{
					OptDateTime dt = OptDateTimeParser.parseISO( tokens.get( 0 ) + " " + tokens.get( 1 ) );
					String user = tokens.get( 2 );
					stamp = new OptTimeStamp( dt, user );
					break;
				}
	
				default:
				{				
					throw new OptTimeStampException( STDMSG + value );
				}
			}
		}
		catch( OptDateTimeException ex )
		{
			// The message is kept as it is, but the OptDateTimeException cause is dropped.
			throw new OptTimeStampException( STDMSG + value );
		}
		
		return stamp;
	}
}
