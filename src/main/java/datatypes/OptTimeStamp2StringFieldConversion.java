package datatypes;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptTimeStamp2StringFieldConversion implements FieldConversion
{
	/**
	 * OptTimeStamp Objekte werden als DB-String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// An empty stamp is written as ""; a non-empty one is written as its m_data text.
		if( src instanceof OptTimeStamp )
			return OptionalHelper.toDBString( (OptTimeStamp)src );
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptTimeStamp Objekt konvertiert
	 * 
	 * @see org.apache.ojb.broker.accesslayer.conversions.FieldConversion#sqlToJava(java.lang.Object)
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// A string that cannot be parsed is reported as a ConversionException that wraps the
		// ParseException.
		if( src == null )
			return OptTimeStamp.EMPTY;
		else if( src instanceof String )
		{
			try
			{
				return OptionalHelper.createOptTimeStampByDBString( (String)src );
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
