package datatypes;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptInteger2StringFieldConversion implements FieldConversion
{
	/**
	 * OptInteger Objekte werden als DB-String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Padding depends on configuration; see OptionalHelper.toDBString.
		if( src instanceof OptInteger )
			return OptionalHelper.toDBString( (OptInteger)src );
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptInteger Objekt konvertiert
	 * 
	 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion#sqlToJava(java.lang.Object)
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// SQL null and a blank string both become OptInteger.EMPTY, and text that cannot be parsed
		// is wrapped as a ConversionException.
		if( src == null )
			return OptInteger.EMPTY;
		else if( src instanceof String )
		{
			try
			{
				return OptionalHelper.createOptIntegerByDBString( (String)src );
			}
			catch( ParseException ex )
			{
				throw new ConversionException( ex );
			}
		}
		else
			return src;
	}
}
