package datatypes;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OptDateParser
{
	private static final String STDMSG = "Ungültiges Datum (JJJJ-MM-TT oder TT.MM.JJJJ): ";

	private OptDateParser()
	{
		// nix
	}
	
	/**
	 * Parst einen String der ein Datum darstellt.
	 * Akzeptiert werden yyyy-MM-dd (DB-Form), dd.MM.yyyy und das aktuelle
	 * Anzeigemuster von OptDate. Leerstring ergibt OptDate.EMPTY.
	 * Bsp: 2005-12-31, 31.12.2005
	 * 
	 * @param value	zu parsender Wert als String
	 * @return	geparster Wert als OptDate
	 * @throws OptDateException	falls Wert nicht geparst werden konnte
	 */
	public static OptDate parse( String value ) throws OptDateException
	{
		if( value == null )
			throw new OptDateException( STDMSG + value );
		String v = value.trim();
		if( v.length() == 0 )
			return OptDate.EMPTY;

		// The DB form is tried first, then the German form, then the current display pattern; the
		// first full match wins.
		Date d = parseStrict( v, "yyyy-MM-dd", "dd.MM.yyyy", OptDate.getOutputFormat() );
		if( d == null )
			throw new OptDateException( STDMSG + value );
		return new OptDate( d );
	}

	/**
	 * Wie parse, liefert aber null statt einer Exception.
	 */
	public static OptDate safeParse( String value )
	{
		try
		{
			return parse( value );
		}
		catch( OptDateException ex )
		{
			return null;
		}
	}

	/**
	 * Parst den ganzen Text nach dem ersten passenden Muster (nicht nachsichtig,
	 * d.h. 31.02. wird abgelehnt, und mit vierstelligem Jahr).
	 * 
	 * @return	Date oder null, falls kein Muster passt
	 */
	static Date parseStrict( String v, String... patterns )
	{
		for( String pattern : patterns )
		{
			// Uses a new formatter per pattern, because setLenient changes the instance.
			SimpleDateFormat df = new SimpleDateFormat( pattern );
			// Non-lenient, so "31.02." fails instead of rolling over into March.
			df.setLenient( false );
			ParsePosition pos = new ParsePosition( 0 );
			Date d = df.parse( v, pos );
			// The index check requires the whole text to be read. Otherwise parse stops early and
			// a valid date followed by extra characters would pass.
			if( d != null && pos.getIndex() == v.length() && pos.getErrorIndex() < 0 && hasFourDigitYear( v, pattern ) )
				return d;
		}
		return null;
	}

	/**
	 * SimpleDateFormat nimmt bei yyyy auch "05" als Jahr 5 an; verlangt werden
	 * vier Ziffern, wenn das Muster yyyy enthaelt.
	 */
	private static boolean hasFourDigitYear( String v, String pattern )
	{
		if( pattern.indexOf( "yyyy" ) < 0 )
			return true;
		// Any standalone group of exactly four digits passes: "dd.MM.yyyy" text with a four-digit
		// year matches, "31.12.05" does not.
		return v.matches( ".*(^|\\D)\\d{4}($|\\D).*" );
	}
}
