package datatypes;

import configmanager.ConfigManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class OptionalHelper
{
	/**
	 * Width that OptInteger values are padded to when padding is switched on in the configuration.
	 */
	private static int LENGTH_OPTINTEGER = 10;
	private static DecimalFormat ms_numberFormat;
	private static DateFormat    ms_dateFormat;
	private static DateFormat    ms_dateTimeFormat;
	private static DateFormat    ms_dateInYearFormat;
	
	/**
	 * The number format uses ',' as the decimal separator and no grouping; the date patterns must
	 * match the strings stored in the database. These formats are shared static instances.
	 */
	static
	{
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator( ',' );
		ms_numberFormat = new DecimalFormat( "" );
		ms_numberFormat.setDecimalFormatSymbols( dfs );
		ms_numberFormat.setGroupingUsed( false );
		ms_dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
		ms_dateTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		ms_dateInYearFormat = new SimpleDateFormat( "MM-dd" );
	}
		
	/**
	 * Erzeugt aus einem String ein OptInteger Objekt.
	 * Leerstring wird als leeres Objekt interpretiert (OptInteger.EMPTY)
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptInteger createOptIntegerByDBString( String value ) throws ParseException
	{
		// value must not be null. A blank or whitespace-only string gives EMPTY. Parsing only
		// needs to succeed for a leading part of the text, and a fraction is cut off, so "12,7"
		// gives 12.
		String v = value.trim();
		if( v.length() == 0 )
			return OptInteger.EMPTY;
		else
			return new OptInteger( ms_numberFormat.parse( v ).intValue() );
	}
	
	/**
	 * Erzeugt aus einem String ein OptDouble Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptDouble createOptDoubleByDBString( String value ) throws ParseException
	{
		// As with the integer variant, a blank string gives the empty object.
		String v = value.trim();
		if( v.length() == 0 )
			return new OptDouble( v );
		else
			return new OptDouble( ms_numberFormat.parse( v ).doubleValue() );
	}
	
	/**
	 * Erzeugt aus einem String ein OptBigDecimal Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptBigDecimal createOptBigDecimalByDBString( String value ) throws ParseException
	{
		return OptBigDecimalParser.parse( value );
	}
	
	/**
	 * Erzeugt aus einem String ein OptBoolean Objekt.
	 * Wird kein Zeichen übergeben, wird ein Objekt als leer (null) zurück gegeben.
	 * wird 1 übergeben wird true zurück gegeben
	 * wird 0 übergeben wird false zurück gegeben
	 * werden J/j übergeben wird true zurück gegeben
	 * werden N/n übergeben wird false zurück gegeben
	 * 
	 * @param value	Wert
	 */
	public static OptBoolean createOptBooleanByDBString( String value ) throws ParseException
	{
		// value must not be null. The check is case-insensitive, so "j" and "n" are accepted too;
		// spaces around a value are not allowed.
		if (value.length() == 0)
			return new OptBoolean();
		if (value.equalsIgnoreCase("1"))
            return OptBoolean.TRUE;
        else if (value.equalsIgnoreCase("0"))
            return OptBoolean.FALSE;
        else if (value.equalsIgnoreCase("J"))
            return OptBoolean.TRUE;
        else if (value.equalsIgnoreCase("N"))
            return OptBoolean.FALSE;
        else
            throw new ParseException( "Ungültiger Wert für OptBoolean.", 0 );
	}
	
	/**
	 * Erzeugt aus einem String ein OptDate Objekt.
	 * Leerstring wird als leeres Objekt interpretiert (OptDate.EMPTY)
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptDate createOptDateByDBString( String value ) throws ParseException
	{
		// A null value passes the check and goes on to parse. Only "" gives EMPTY, while a blank
		// string is handed to the parser.
		if( value == null || value.length() != 0 )
			return new OptDate( ms_dateFormat.parse( value ) );
		else
			return OptDate.EMPTY;
	}

	/**
	 * Erzeugt aus einem String ein OptDateTime Objekt.
	 * Leerstring wird als leeres Objekt interpretiert (OptDateTime.EMPTY)
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptDateTime createOptDateTimeByDBString( String value ) throws ParseException
	{
		// convert and the date-time formatting in toDBString are synchronized. The date and
		// date-in-year formats are used without any lock.
		if( value == null || value.length() != 0 )
			return convert(value);
		else
			return OptDateTime.EMPTY;
	}

	/*
	 * Wandelt den übergebenen String in ein OptDateTime Objekt um.
	 * 
	 * Diese Methode ist synchronized, da das benutzte SimpleDateFormat
	 * nicht thread-safe ist.
	 */
	private synchronized static OptDateTime convert( String value ) throws ParseException
	{
		return new OptDateTime( ms_dateTimeFormat.parse( value ) );
	}
	
	/**
	 * Erzeugt aus einem String ein OptDateInYear Objekt.
	 * Leerstring wird als leeres Objekt interpretiert (OptDateInYear.EMPTY)
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptDateInYear createOptDateInYearByDBString( String value ) throws ParseException
	{
		if( value == null || value.length() != 0 )
			return new OptDateInYear( ms_dateFormat.parse( "2000-" + value ) );
		else
			return OptDateInYear.EMPTY;
	}

	/**
	 * Erzeugt aus einem String ein OptTimeStamp Objekt.
	 * Leerstring wird als leeres Objekt interpretiert (OptTimeStamp.EMPTY)
	 * und erzeugt ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public static OptTimeStamp createOptTimeStampByDBString( String value ) throws ParseException
	{
		// Parser errors are turned into ParseException with offset 0, so the OJB conversion can
		// wrap them.
		if( value == null || value.length() != 0 )
		{
			try
			{
				return OptTimeStampParser.parse( value );
			}
			catch( OptTimeStampException ex )
			{
				throw new ParseException( ex.getMessage(), 0 );
			}
		}
		else
			return OptTimeStamp.EMPTY;
	}
	
	/**
	 * Erzeugt aus einem Optional Objekt den String der fuer die
	 * Speicherung in der DB verwendet wird. Leere Optional Objekte 
	 * (!= null), werden als leerer String dargestellt.
	 * Achtung: wird ein Denormalisierungsphänomen ausgenutzt, tritt der Fall
	 * eines leeren Optional Objekts nicht auf, da immer der default Datenbankwert
	 * geliefert wird, hier spezieller Leerzeichen-String. Dies durch einen Aufruf
	 * des isEmpty() auf dem darauf gemappten java-Objekt.
	 * 
	 * @param op	einzelnes Optional Objekte
	 * @return	String der das Optional Objekt dargestellt
	 */
	public static String toDBString( Optional op )
	{
		return toDBString(op, false);
	}

	/**
	 * Erzeugt aus einem Optional Objekt den String der fuer die
	 * Speicherung in der DB verwendet wird.
	 * Leere Optional Objekte  (!= null), werden als leerer String dargestellt.
	 * Achtung: wird ein Denormalisierungsphänomen ausgenutzt, tritt der Fall
	 * eines leeren Optional Objekts nicht auf, da immer der default Datenbankwert
	 * geliefert wird, hier spezieller Leerzeichen-String. Dies durch einen Aufruf
	 * des isEmpty() auf dem darauf gemappten java-Objekt.   
	 * 
	 * @param op						einzelnes Optional Objekte
	 * @param convertToBooleanString	Wenn True, wird bei einem OptBoolean statt 1/0 True/False gespeichert.  
	 * @return							String der das Optional Objekt dargestellt
	 */
	public static String toDBString( Optional op, boolean convertToBooleanString)
	{
		// op must not be null. Every empty value, of any type, is written as "".
		if( op.isEmpty() )
			return "";
		
		String tmp;
		if( op instanceof OptDouble )
		{
			OptDouble v = (OptDouble)op;
			return ms_numberFormat.format( v.toDouble() );
		}
		
		else if( op instanceof OptBigDecimal )
		{
			tmp = op.toString();
			return tmp.replace( '.', ',' ); 			
		}
		
		else if( op instanceof OptBoolean )
		{
			OptBoolean v = (OptBoolean)op;
			if (convertToBooleanString)
			{
				return v.toBoolean() ? "true" : "false";
			}
			else
			{
				return v.toBoolean() ? "1" : "0";
			}
		}
		
		else if( op instanceof OptDate )
		{
			OptDate v = (OptDate)op;
			return ms_dateFormat.format( v.toDate() );
		}
		
		else if( op instanceof OptDateTime )
		{
			OptDateTime v = (OptDateTime)op;
			synchronized( OptionalHelper.class )
			{
				return ms_dateTimeFormat.format( v.toDate() );
			}
		}
		
		else if( op instanceof OptDateInYear )
		{
			OptDateInYear v = (OptDateInYear)op;
			// The day and month are formatted with the year 2000, so 29 February can be
			// represented; only "MM-dd" is written.
			return ms_dateInYearFormat.format( v.toOptDate( 2000 ).toDate() );
		}
		
		else if( op instanceof OptInteger )
		{
			// The configuration is read on every call. With padding on, 42 is written as eight
			// spaces followed by "42", so the text is 10 characters long and right-aligned.
			// Reading trims the spaces again.
			if(ConfigManager.getInstance().datatypesOptIntegerPadding.valueToboolean())
			{
				return padLeft(op.toString(), LENGTH_OPTINTEGER);
			}
			else
			{
				return op.toString(); 
			}
		}
		
		else
		{
			return op.toString();
		}
	}

	/**
	 * Erzeugt einen rechtsbuendigen string aus dem &uuml;bergebenen String s. Ist der String 
	 *  l&auml;nger als len wird die l&auml;ngere Version zur&uuml;ckgegeben.
	 * @param s	String
	 * @param len	Stringl&auml;nge
	 * @return	rechtsbd String
	 */
	private static String padLeft(String s, int len)
	{
        StringBuffer sb = new StringBuffer(len);
        // If s is already len characters or longer, the loop does not run and s is returned
        // unchanged.
        for (int i = (len - s.length()); i > 0; --i)
            sb.append(' ');
        return sb.append(s).toString();
	}

	
	/**
	 * Fuehrt die compareTo Methode fuer die uebergebenen Argumente
	 * aus. Ein Argument kann auch null sein.
	 * 
	 * @param o1 Optional oder null
	 * @param o2 Optional oder null
	 * @return int	vgl. Comparable.compareTo()
	 */
	@SuppressWarnings("unchecked")
	public static int compareTo( Optional o1, Optional o2 )
	{
		// A null argument is ordered before any Optional; two nulls are equal.
		if( o1 == null && o2 == null )
			return 0;
		
		else if( o2 == null )
			return 1;
		else if( o1 != null )
			return o1.compareTo( o2 );
		else // o2 != null
			return -1;		
	}
}
