package datatypes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OptDateInYearParser
{
	private static final String STDMSG = "Ungültiger Tag im Jahr (MM-TT oder TT.MM.): ";
	
	/**
	 * One or two digits each, with an optional trailing dot: "5.7", "15.05." and "15.05" all
	 * match.
	 */
	private static final Pattern GERMAN = Pattern.compile( "(\\d{1,2})\\.(\\d{1,2})\\.?" );
	/**
	 * Exactly two digits each, as written by OptDateInYear.toString().
	 */
	private static final Pattern DB = Pattern.compile( "(\\d{2})-(\\d{2})" );

	private OptDateInYearParser()
	{
		// nix
	}
	
	/**
	 * Parst einen String der einen Tag im Jahr darstellt.
	 * Akzeptiert werden MM-dd (DB- und Anzeigeform) sowie dd.MM. bzw. dd.MM;
	 * der 29.02. ist erlaubt. Leerstring ergibt OptDateInYear.EMPTY.
	 * Bsp: 15.05., 05-15
	 * 
	 * @param value	zu parsender Wert als String
	 * @return	geparster Wert als OptDateInYear
	 * @throws OptDateInYearException	falls Wert nicht geparst werden konnte
	 */
	public static OptDateInYear parse( String value ) throws OptDateInYearException
	{
		// null is an error, unlike blank text, which gives EMPTY.
		if( value == null )
			throw new OptDateInYearException( STDMSG + value );
		String v = value.trim();
		if( v.length() == 0 )
			return OptDateInYear.EMPTY;

		int day;
		int month;
		Matcher m = GERMAN.matcher( v );
		if( m.matches() )
		{
			// The groups hold only digits, so parseInt cannot fail here.
			day = Integer.parseInt( m.group( 1 ) );
			month = Integer.parseInt( m.group( 2 ) );
		}
		else
		{
			m = DB.matcher( v );
			if( ! m.matches() )
				throw new OptDateInYearException( STDMSG + value );
			month = Integer.parseInt( m.group( 1 ) );
			day = Integer.parseInt( m.group( 2 ) );
		}
		
		// Tage je Monat in einem Schaltjahr
		final int[] maxDays = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// February allows 29 so that the leap day can be stored without a year, while "31.04." and
		// "00-10" are rejected. The month is tested before it indexes maxDays.
		if( month < 1 || month > 12 || day < 1 || day > maxDays[month - 1] )
			throw new OptDateInYearException( STDMSG + value );
		return new OptDateInYear( month, day );
	}
}
