package datatypes;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diese Klasse stellt Dateinamen dar, die fuer eine DB Speicherung
 * in einen String konvertiert werden koennen und aus diesem wieder
 * erzeugt werden. Das leere Objekt wird als null Referenz dargestellt
 * und kann mit der Methode isEmpty() erkannt werden.
 * 
 * Schreibzugriffe ueber die OJB Klasse OptFilename2StringFieldConversion
 * werden auf die absolute Form des Dateinamens umgesetzt.
 *
 */
public final class OptFilename implements Optional
{
	/**
	 * Shared empty instance returned by the field conversion for SQL null; it holds no value and
	 * is never changed.
	 */
	public static final OptFilename EMPTY = new OptFilename();
	
	private String m_value = null;
	
	/**
	 * Erzeugt ein leeres OptFilename Objekt.
	 */
	public OptFilename()
	{
		// m_value is null
	}
	
	/**
	 * Erzeugt ein OptFilename Objekt mit dem Wert des File Objekts.
	 * Null im File wird als leeres Objekt erzeugt.
	 * 
	 * @param f	Wert
	 */
	public OptFilename( File f )
	{
		if( f != null )
			m_value = f.getAbsolutePath(); // DB Conversion required absolute path
		else
			m_value = null;
	}

	/**
	 * Erzeugt ein OptFilename Objekt mit dem uebergebenen Wert.
	 * Null wird als leerer String interpretiert und erzeugt
	 * ein leeres Objekt.
	 * 
	 * @param value	Wert
	 */
	public OptFilename( String value )
	{
		if( value != null && value.length() != 0 )
		{
			// if is a URL then don't translate
			String lRegex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
			// URLs with an http, https, ftp or file scheme are kept verbatim, because
			// File.getAbsolutePath would prefix them with the working directory.
			if( isMatch( value, lRegex ) )
			{
				// don't touch url
				m_value = value; 
			}
			else
			{
				// Relative names are resolved against the JVM working directory at construction
				// time, so the stored value depends on where the process runs.
				File f = new File( value );
				m_value = f.getAbsolutePath(); // DB Conversion required absolute path
			}
		}
		else
			m_value = null;
	}
	
	/**
	 * Run Regex and return true on success
	 * @param value
	 * @param aRegex
	 */
	private static boolean isMatch( String value, String aRegex ) 
	{
		try 
		{
			// The pattern is compiled on every call; any runtime failure while compiling or
			// matching counts as no match, so the value is treated as a file path.
			Pattern patt = Pattern.compile( aRegex );
			Matcher matcher = patt.matcher( value );
			return matcher.matches();
		}
		catch( RuntimeException ex) 
		{
			return false;
		}
	}
	
	public boolean isEmpty()
	{
		return ( m_value == null );
	}

	/**
	 * @return	absoluter(!) Pfad des File Objekts als Repraesentation.
	 */
	public String toString()
	{
		if( isEmpty() )
			return("");
		else
			return( m_value.toString() );
	}

	/**
	 * @return	File gespeichert in diesem Objekt.
	 */
	public File toFile()
	{
		if( isEmpty() )
			return null;
		else
			return new File( m_value );
	}

	/**
	 * @return	true, wenn gespeicherte Werte gleich sind.
	 */
	public boolean equals( Object o )
	{
		// Compares the stored path with the other object's toString, which is its stored path or
		// an empty string when it is empty.
		if( o != null && o instanceof OptFilename )
		{
			if( isEmpty() )
				return ( (OptFilename) o ).isEmpty();
			else
				return m_value.equals( ((OptFilename) o).toString() );
		}
		else
			return false;
	}

	/**
	 * @return	Hashwert passend zu equals.
	 */
	public int hashCode()
	{
		return isEmpty() ? 0 : m_value.hashCode();
	}

	/**
	 * Empty values sort before all non-empty ones; two empty values compare as equal. A
	 * non-OptFilename argument throws ClassCastException.
	 */
	public int compareTo( Object o )
	{
		if( o == null )
			throw new NullPointerException();

		OptFilename value = (OptFilename)o;
		if( ! isEmpty() && value.isEmpty() )
			return 1;
		else if( isEmpty() && value.isEmpty() )
			return 0;
		else if( isEmpty() && ! value.isEmpty() )
			return -1;
		else
			return m_value.compareTo( value.toString() );
	}
}
