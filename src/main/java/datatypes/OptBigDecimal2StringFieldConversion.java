package datatypes;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptBigDecimal2StringFieldConversion implements FieldConversion
{
	/**
	 * OptBigDecimal Objekte werden als DB-String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Objects of any other type pass through unchanged, not only null.
		if( src instanceof OptBigDecimal )
			return OptionalHelper.toDBString( (OptBigDecimal)src );
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptBigDecimal Objekt konvertiert
	 * 
	 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion#sqlToJava(java.lang.Object)
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// SQL NULL maps to the shared empty object, never to a null reference. Values that are
		// neither null nor String are returned unchanged.
		if( src == null )
			return OptBigDecimal.EMPTY;
		else if( src instanceof String )
		{
			try
			{
				return OptionalHelper.createOptBigDecimalByDBString( (String)src );
			}
			catch( ParseException ex )
			{
				// Wrapped because the FieldConversion methods only declare ConversionException.
				throw new ConversionException( ex );
			}
		}
		else
			return src;
	}
}
