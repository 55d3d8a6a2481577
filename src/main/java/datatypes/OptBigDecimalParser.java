package datatypes;

import java.math.BigDecimal;
import java.text.ParseException;

public class OptBigDecimalParser
{
	private OptBigDecimalParser()
	{
		// nix
	}
	
	/**
	 * Parst einen String der eine Dezimalzahl darstellt, mit Dezimalkomma
	 * oder Dezimalpunkt und ohne Tausendertrennzeichen.
	 * Leerstring ergibt OptBigDecimal.EMPTY.
	 * Bsp: 0,05  -1.5  ,5  1E-3
	 * 
	 * @param value	zu parsender Wert als String
	 * @return	geparster Wert als OptBigDecimal
	 * @throws ParseException	falls Wert keine Zahl ist
	 */
	public static OptBigDecimal parse( String value ) throws ParseException
	{
		// Unlike the String constructor of OptBigDecimal, null is an error here, not an empty
		// value.
		if( value == null )
			throw new ParseException( "Ungültige Dezimalzahl: null", 0 );
		// Surrounding blanks are dropped, so blank text also gives EMPTY.
		String v = value.trim();
		if( v.length() == 0 )
			return OptBigDecimal.EMPTY;
		try
		{
			// After the comma swap, BigDecimal also takes ",5" as 0.5 and exponent forms such as
			// 1E-3.
			return new OptBigDecimal( new BigDecimal( v.replace( ',', '.' ) ) );
		}
		catch( NumberFormatException ex )
		{
			throw new ParseException( "Ungültige Dezimalzahl: " + value, 0 );
		}
	}

	/**
	 * Wie parse, liefert aber null statt einer Exception.
	 */
	public static OptBigDecimal safeParse( String value )
	{
		try
		{
			return parse( value );
		}
		catch( ParseException ex )
		{
			// null means invalid input. Blank input still gives EMPTY, so the two cases stay
			// distinguishable.
			return null;
		}
	}
}
