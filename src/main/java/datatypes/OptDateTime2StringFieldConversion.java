package datatypes;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

/**
 * Maps OptDateTime fields to the DB text column and back. A DB null becomes the empty object.
 */
public class OptDateTime2StringFieldConversion implements FieldConversion
{
	/**
	 * OptDateTime Objekte werden als DB-String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Null and anything that is not an OptDateTime pass through unchanged.
		if( src instanceof OptDateTime )
			return OptionalHelper.toDBString( (OptDateTime)src );
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptDateTime Objekt konvertiert
	 * 
	 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion#sqlToJava(java.lang.Object)
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		if( src == null )
			return OptDateTime.EMPTY;
		else if( src instanceof String )
		{
			try
			{
				return OptionalHelper.createOptDateTimeByDBString( (String)src );
			}
			catch( ParseException ex )
			{
				// Wrapped so that OJB receives its own exception type with the parse error as
				// cause.
				throw new ConversionException( ex );
			}
		}
		else
			return src;
	}
}
