package datatypes;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.apache.ojb.broker.accesslayer.conversions.FieldConversion;

public class OptFilename2StringFieldConversion implements FieldConversion
{
	/**
	 * OptFilename Objekte werden als String konvertiert, leere als Leerstring.
	 */
	public Object javaToSql( Object src ) throws ConversionException
	{
		// Writes the absolute path or URL held by the object, and an empty string for an empty
		// object; null and other types are passed through as they are.
		if( src instanceof OptFilename )
			return src.toString();
		else // Null Referenz --> Null fliegt durch
			return src;
	}

	/**
	 * Null wird zu einem leeren OptFilename konvertiert.
	 */
	public Object sqlToJava( Object src ) throws ConversionException
	{
		// Every non-null string read from the database goes through the OptFilename(String)
		// constructor, so relative paths come back as absolute ones.
		if( src == null )
			return OptFilename.EMPTY;
			
		else if ( src instanceof String )
			return new OptFilename( (String)src );

		else // Wert geht erstmal durch
			return src;
	}
}
