/*
 * Exercises OptBoolean as a three-state value (true, false, empty). The tests cover parsing text
 * into it, its one-letter display, the storage conversion used by the persistence layer, and its
 * ordering. Each test builds its own values.
 */
package datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.junit.Test;

public class OptBooleanTest
{
	/**
	 * JUnit 4 makes a fresh test instance per test method, so this converter is never shared
	 * between tests.
	 */
	private final OptBoolean2StringFieldConversion conv = new OptBoolean2StringFieldConversion();

	@Test
	public void parsesAndFormatsOneCharacterForms() throws ParseException
	{
		assertEquals( OptBoolean.TRUE, new OptBoolean( "1" ) );
		assertEquals( OptBoolean.TRUE, new OptBoolean( "j" ) );
		// Parsing ignores letter case here: upper-case N reads as false.
		assertEquals( OptBoolean.FALSE, new OptBoolean( "N" ) );
		assertEquals( OptBoolean.FALSE, new OptBoolean( "false" ) );
		assertEquals( "j", OptBoolean.TRUE.toString() );
		assertEquals( "n", OptBoolean.FALSE.toString() );
		// the default value of a check box is stored as toString() and parsed back
		assertEquals( OptBoolean.FALSE, new OptBoolean( OptBoolean.FALSE.toString() ) );
	}

	@Test
	public void emptyTextGivesEmptyValue() throws ParseException
	{
		assertTrue( new OptBoolean( "" ).isEmpty() );
		assertEquals( "", OptBoolean.EMPTY.toString() );
	}

	@Test( expected = ParseException.class )
	public void rejectsOtherText() throws ParseException
	{
		new OptBoolean( "vielleicht" );
	}

	@Test
	public void storesOneAndZeroAndReadsThemBack() throws ConversionException
	{
		// Storage writes 1 and 0 while toString shows j and n; reading back accepts both forms, as
		// the J case below shows.
		assertEquals( "1", conv.javaToSql( OptBoolean.TRUE ) );
		assertEquals( "0", conv.javaToSql( OptBoolean.FALSE ) );
		assertEquals( "", conv.javaToSql( OptBoolean.EMPTY ) );
		assertEquals( "1", conv.javaToSql( "1" ) ); // criteria values pass unchanged
		assertEquals( OptBoolean.TRUE, conv.sqlToJava( "1" ) );
		assertEquals( OptBoolean.FALSE, conv.sqlToJava( "0" ) );
		assertEquals( OptBoolean.TRUE, conv.sqlToJava( "J" ) );
		assertTrue( ((OptBoolean)conv.sqlToJava( "" )).isEmpty() );
		// Null and empty column text both read back as the empty value instead of failing.
		assertEquals( OptBoolean.EMPTY, conv.sqlToJava( null ) );
		try
		{
			conv.sqlToJava( "x" );
			fail();
		}
		catch( ConversionException ex )
		{
			// expected
		}
	}

	@Test
	public void sortsEmptyBeforeFalseBeforeTrue()
	{
		assertTrue( OptBoolean.EMPTY.compareTo( OptBoolean.FALSE ) < 0 );
		assertTrue( OptBoolean.FALSE.compareTo( OptBoolean.TRUE ) < 0 );
		assertEquals( 0, new OptBoolean( true ).compareTo( OptBoolean.TRUE ) );
	}
}
