package datatypes;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptString2StringFieldConversion implements FieldConversion
{
	/**
	 * Der Wert wird unveraendert durchgereicht.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Null is written as null; only reading replaces it.
		return src;
	}

	/**
	 * Null wird zu einem Leerstring konvertiert.
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// Reading gives "" for SQL null, so an empty string and SQL null cannot be told apart
		// after a round trip.
		if( src == null )
			return "";
		else
			return src;
	}
}
