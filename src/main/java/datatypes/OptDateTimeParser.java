package datatypes;

import java.util.Date;

public class OptDateTimeParser
{
	/**
	 * The text is written in the user's language, and the invalid input is appended to it.
	 */
	private static final String STDMSG = "Ungültiges Datum/Uhrzeit (JJJJ-MM-TT hh:mm:ss oder TT.MM.JJJJ hh:mm): ";

	private OptDateTimeParser()
	{
		// nix
	}
	
	/**
	 * Parst einen String der einen Zeitpunkt darstellt.
	 * Akzeptiert werden yyyy-MM-dd bzw. dd.MM.yyyy, jeweils ohne Uhrzeit (00:00 Uhr),
	 * mit HH:mm oder mit HH:mm:ss, sowie das aktuelle Anzeigemuster von OptDateTime.
	 * Leerstring ergibt OptDateTime.EMPTY.
	 * Bsp: 2005-12-31 14:20:00, 31.12.2005 14:20, 31.12.2005
	 * 
	 * @param value	zu parsender Wert als String
	 * @return	geparster Wert als OptDateTime
	 * @throws OptDateTimeException	falls Wert nicht geparst werden konnte
	 */
	public static OptDateTime parse( String value ) throws OptDateTimeException
	{
		// A null value is an error here, while an empty or blank string gives EMPTY.
		if( value == null )
			throw new OptDateTimeException( STDMSG + value );
		String v = value.trim();
		if( v.length() == 0 )
			return OptDateTime.EMPTY;

		// The current display pattern is included so that text produced by toString() can be read
		// back, even after setOutputFormat.
		Date d = OptDateParser.parseStrict( v, 
				"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
				"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "dd.MM.yyyy",
				OptDateTime.getOutputFormat() );
		// A null result means that none of the patterns matched.
		if( d == null )
			throw new OptDateTimeException( STDMSG + value );
		return new OptDateTime( d );
	}

	/**
	 * Parst einen Zeitpunkt in der ISO- bzw. DB-Form yyyy-MM-dd HH:mm:ss.
	 * 
	 * @throws OptDateTimeException	falls Wert nicht genau diese Form hat
	 */
	public static OptDateTime parseISO( String value ) throws OptDateTimeException
	{
		Date d = null;
		// A null value skips parsing and ends in the exception below.
		if( value != null )
			d = OptDateParser.parseStrict( value, OptDateTime.ISO_FORMAT );
		if( d == null )
			throw new OptDateTimeException( "Ungültiger Zeitpunkt (JJJJ-MM-TT hh:mm:ss): " + value );
		// The constructor cuts off milliseconds here as well.
		return new OptDateTime( d );
	}

	/**
	 * Wie parse, liefert aber null statt einer Exception.
	 */
	public static OptDateTime safeParse( String value )
	{
		try
		{
			return parse( value );
		}
		catch( OptDateTimeException ex )
		{
			// A null result means null or invalid input. Blank text still returns EMPTY, not null.
			return null;
		}
	}
}
