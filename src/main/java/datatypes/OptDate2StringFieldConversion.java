package datatypes;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptDate2StringFieldConversion implements FieldConversion
{
	/**
	 * OptDate Objekte werden als DB-String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Objects of any other type pass through unchanged, not only null.
		if( src instanceof OptDate )
			return OptionalHelper.toDBString( (OptDate)src );
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptDate Objekt konvertiert
	 * 
	 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion#sqlToJava(java.lang.Object)
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// SQL NULL maps to the shared empty object. Values that are neither null nor String are
		// returned unchanged.
		if( src == null )
			return OptDate.EMPTY;
		else if( src instanceof String )
		{
			try
			{
				return OptionalHelper.createOptDateByDBString( (String)src );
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
