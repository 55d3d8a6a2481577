/*
 * Pins down the text forms of OptBigDecimal and OptDouble. Parsing accepts a comma or a point as
 * the decimal separator, display always uses a comma, and empty is a value of its own that sorts
 * below the numbers tried. The OJB field conversion stores OptBigDecimal as comma text and reads
 * either separator back.
 */
package datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.ParseException;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.junit.Test;

/**
 * OptBigDecimal (with parser, helper and field conversion) and OptDouble.
 */
public class OptNumberTypesTest
{
	private final OptBigDecimal2StringFieldConversion conv = new OptBigDecimal2StringFieldConversion();

	@Test
	public void bigDecimalParsesCommaAndPointAndShowsComma() throws ParseException
	{
		OptBigDecimal v = OptBigDecimalParser.parse( "0,05" );
		// compareTo checks the numeric value whatever the scale.
		assertEquals( 0, new BigDecimal( "0.05" ).compareTo( v.toBigDecimal() ) );
		// Surrounding blanks are accepted, and point notation parses equal to comma notation.
		assertEquals( v, OptBigDecimalParser.parse( " 0.05 " ) );
		assertEquals( "0,05", v.toString() );
		assertEquals( "0,5", OptBigDecimalParser.parse( ",5" ).toString() );
		// Exponent notation is accepted and shown as a plain integer.
		assertEquals( "1000", OptBigDecimalParser.parse( "1E3" ).toString() );
		// Empty text parses to the empty value instead of throwing.
		assertTrue( OptBigDecimalParser.parse( "" ).isEmpty() );
	}

	@Test
	public void bigDecimalParseErrors()
	{
		try
		{
			// A leading comparison sign makes the text unparseable, so parse throws
			// ParseException.
			OptBigDecimalParser.parse( "<0,05" );
			fail();
		}
		catch( ParseException ex )
		{
			// expected
		}
		// safeParse returns null where parse would throw.
		assertNull( OptBigDecimalParser.safeParse( "n.n." ) );
		try
		{
			// The String constructor throws NumberFormatException, not ParseException.
			new OptBigDecimal( "N.A." );
			fail();
		}
		catch( NumberFormatException ex )
		{
			// expected
		}
	}

	@Test
	public void bigDecimalStoresDecimalTextAndReadsItBack() throws ConversionException
	{
		OptBigDecimal v = new OptBigDecimal( new BigDecimal( "1234.50" ) );
		// Scale is kept when storing, so 1234.50 is written as "1234,50".
		assertEquals( "1234,50", conv.javaToSql( v ) );
		assertEquals( v, conv.sqlToJava( "1234,50" ) );
		// Equality ignores trailing zeros, so "1234.5" reads back equal to 1234.50.
		assertEquals( v, conv.sqlToJava( "1234.5" ) );
		assertEquals( "", conv.javaToSql( OptBigDecimal.EMPTY ) );
		// A String given to javaToSql passes through unchanged.
		assertEquals( "12", conv.javaToSql( "12" ) );
		// A database null reads as EMPTY, while unparseable text like "abc" surfaces as
		// ConversionException.
		assertEquals( OptBigDecimal.EMPTY, conv.sqlToJava( null ) );
		assertTrue( ((OptBigDecimal)conv.sqlToJava( "" )).isEmpty() );
		try
		{
			conv.sqlToJava( "abc" );
			fail();
		}
		catch( ConversionException ex )
		{
			// expected
		}
	}

	@Test
	public void bigDecimalComparesNumericallyWithEmptyFirst() throws ParseException
	{
		assertTrue( OptBigDecimalParser.parse( "-5" ).compareTo( OptBigDecimalParser.parse( "10" ) ) < 0 );
		assertEquals( OptBigDecimalParser.parse( "1,5" ), OptBigDecimalParser.parse( "1,50" ) );
		assertTrue( OptBigDecimal.EMPTY.compareTo( OptBigDecimal.ZERO ) < 0 );
		assertEquals( 0, OptBigDecimal.EMPTY.compareTo( new OptBigDecimal() ) );
	}

	@Test
	public void bigDecimalFromDoubleAndRounding()
	{
		// The double 0.1 shows as 0,1, not as its binary expansion.
		assertEquals( "0,1", new OptBigDecimal( 0.1 ).toString() );
		// create rounds to the given number of places: 3456789.06 becomes 3456789,1, and
		// 5689999.95 carries over to 5690000,0, keeping one decimal place.
		assertEquals( "3456789,1", OptBigDecimalHelper.create( 3456789.06, 1 ).toString() );
		assertEquals( "5690000,0", OptBigDecimalHelper.create( 5689999.95, 1 ).toString() );
		// median of OptBigDecimal texts (comma form) goes through the String constructor
		assertEquals( OptBigDecimal.ZERO, new OptBigDecimal( "0,0" ) );
	}

	@Test
	public void doubleParsesCommaOrPointAndShowsComma() throws ParseException
	{
		assertEquals( 1.25, new OptDouble( "1,25" ).toDouble(), 0 );
		assertEquals( 1.25, new OptDouble( "1.25" ).toDouble(), 0 );
		assertEquals( "1,25", new OptDouble( 1.25 ).toString() );
		// A whole-number double shows without ",0".
		assertEquals( "3", new OptDouble( 3.0 ).toString() );
		assertTrue( new OptDouble( "" ).isEmpty() );
		assertEquals( "", new OptDouble( "" ).toString() );
		// The empty text form must map back to an empty value.
		assertTrue( OptionalHelper.createOptDoubleByDBString( new OptDouble( "" ).toString() ).isEmpty() );
	}

	@Test( expected = NumberFormatException.class )
	public void doubleRejectsText()
	{
		new OptDouble( "abc" );
	}

	@Test
	public void doubleComparesNumericallyWithEmptyFirst()
	{
		assertTrue( new OptDouble( "9" ).compareTo( new OptDouble( "10" ) ) < 0 );
		assertTrue( new OptDouble( "" ).compareTo( new OptDouble( -1 ) ) < 0 );
		assertEquals( new OptDouble( "2,0" ), new OptDouble( 2 ) );
	}
}
