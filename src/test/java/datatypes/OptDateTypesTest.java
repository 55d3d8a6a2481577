/*
 * Checks the optional date types end to end: parsing German and ISO text, display, conversion to
 * ISO text for storage and back, ordering with empty values first, and the calendar arithmetic of
 * date ranges. Values come from the parser classes through two helpers: date throws on bad text
 * and date0 returns null. One test changes the static output format of OptDate and restores it in
 * finally, because the later tests expect the default ISO display.
 */
package datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.apache.ojb.broker.accesslayer.conversions.ConversionException;
import org.junit.Test;

/**
 * OptDate, OptDateTime, OptDateInYear, OptDateRange with their parsers,
 * field conversions and OptDateTimeHelper.
 */
public class OptDateTypesTest
{
	/**
	 * Throwing variant: bad text fails the test with OptDateException instead of giving null.
	 */
	private static OptDate date( String s ) throws OptDateException
	{
		return OptDateParser.parse( s );
	}

	// ---------------------------------------------------------------- OptDate

	@Test
	public void dateParsesIsoAndGermanAndShowsIso() throws OptDateException
	{
		// Both input forms must give equal values, and the display is ISO whatever form was typed.
		OptDate d = date( "31.12.2005" );
		assertEquals( d, date( "2005-12-31" ) );
		assertEquals( "2005-12-31", d.toString() );
		assertTrue( date( "" ).isEmpty() );
		assertEquals( "", OptDate.EMPTY.toString() );
	}

	@Test
	public void dateOutputFormatIsConfigurableAndParsedBack() throws OptDateException
	{
		try
		{
			// The output format is static, so it is reset to yyyy-MM-dd in finally; left changed,
			// every later comparison of toString with ISO text would fail.
			OptDate.setOutputFormat( "dd/MM/yyyy" );
			assertEquals( "31/12/2005", date( "2005-12-31" ).toString() );
			// The parser also accepts the configured output form, so displayed text can be entered
			// again.
			assertEquals( date( "2005-12-31" ), date( "31/12/2005" ) );
		}
		finally
		{
			OptDate.setOutputFormat( "yyyy-MM-dd" );
		}
	}

	@Test
	public void dateParseErrors()
	{
		try
		{
			// February 31 is refused rather than rolled over into March, and the message names the
			// offending text.
			date( "31.02.2005" );
			fail();
		}
		catch( OptDateException ex )
		{
			assertTrue( ex.getMessage().contains( "31.02.2005" ) );
		}
		// A two-digit year and trailing characters are both refused; safeParse gives null instead
		// of throwing.
		assertNull( OptDateParser.safeParse( "05-12-31" ) );
		assertNull( OptDateParser.safeParse( "2005-12-31x" ) );
	}

	@Test
	public void dateStoresIsoTextAndReadsItBack() throws Exception
	{
		OptDate2StringFieldConversion conv = new OptDate2StringFieldConversion();
		assertEquals( "2005-12-31", conv.javaToSql( date( "31.12.2005" ) ) );
		assertEquals( "", conv.javaToSql( OptDate.EMPTY ) );
		// Plain strings pass through unchanged, so a query pattern such as 2015% reaches the SQL
		// as written.
		assertEquals( "2015%", conv.javaToSql( "2015%" ) );
		assertEquals( date( "2005-12-31" ), conv.sqlToJava( "2005-12-31" ) );
		assertEquals( OptDate.EMPTY, conv.sqlToJava( null ) );
		assertTrue( ((OptDate)conv.sqlToJava( "" )).isEmpty() );
		try
		{
			// Reading from the database accepts only the ISO form; German text in a column is a
			// conversion error.
			conv.sqlToJava( "31.12.2005" );
			fail();
		}
		catch( ConversionException ex )
		{
			// expected
		}
	}

	@Test
	public void dateComparesByDayWithEmptyFirstAndAddsDays() throws OptDateException
	{
		assertTrue( date( "2005-12-31" ).compareTo( date( "2006-01-01" ) ) < 0 );
		assertTrue( OptDate.EMPTY.compareTo( date( "1900-01-01" ) ) < 0 );
		assertEquals( date( "2006-01-01" ), date( "2005-12-31" ).addDays( 1 ) );
		// 2004 is a leap year, so the day before March 1 is February 29.
		assertEquals( date( "2004-02-29" ), date( "2004-03-01" ).addDays( -1 ) );
		// Building a date from the current date-time drops the time of day.
		assertEquals( OptDate.today(), new OptDate( OptDateTime.now() ) );
	}

	@Test
	public void daysBetweenCountsFromReferenceToDate() throws OptDateException
	{
		// The first argument is counted from the reference: tomorrow against today gives 1, and
		// 2021-03-01 against 2021-04-01 gives -31, whole days even though the span contains a day
		// one hour short.
		assertEquals( 1, OptDateTimeHelper.daysBetween( OptDate.today().addDays( 1 ), OptDate.today() ) );
		assertEquals( 0, OptDateTimeHelper.daysBetween( OptDate.today(), OptDate.today() ) );
		// across the change to summer time
		assertEquals( -31, OptDateTimeHelper.daysBetween( date( "2021-03-01" ), date( "2021-04-01" ) ) );
	}

	// ------------------------------------------------------------ OptDateTime

	@Test
	public void dateTimeParsesWithAndWithoutTime() throws OptDateTimeException
	{
		// Missing seconds become :00, and a date alone becomes midnight in the ISO display.
		OptDateTime dt = OptDateTimeParser.parse( "31.12.2005 14:20" );
		assertEquals( "2005-12-31 14:20:00", dt.toString() );
		assertEquals( dt, OptDateTimeParser.parse( "2005-12-31 14:20:00" ) );
		assertEquals( "2005-12-31 00:00:00", OptDateTimeParser.parse( "31.12.2005" ).toString() );
		assertEquals( date0( "2005-12-31" ), dt.toOptDate() );
		// Blank text (one space) gives the empty value, not an error.
		assertTrue( OptDateTimeParser.parse( " " ).isEmpty() );
	}

	/**
	 * Non-throwing variant for text known to be valid, so the caller need not declare
	 * OptDateException.
	 */
	private static OptDate date0( String s )
	{
		return OptDateParser.safeParse( s );
	}

	@Test
	public void dateTimeParseErrors()
	{
		try
		{
			OptDateTimeParser.parse( "31.12.2005 25:00" );
			fail();
		}
		catch( OptDateTimeException ex )
		{
			// expected
		}
		assertNull( OptDateTimeParser.safeParse( "morgen" ) );
		try
		{
			// the ISO form used by OptTimeStamp needs seconds
			OptDateTimeParser.parseISO( "2005-12-31 14:20" );
			fail();
		}
		catch( OptDateTimeException ex )
		{
			// expected
		}
	}

	@Test
	public void dateTimeStoresIsoTextAndReadsItBack() throws Exception
	{
		OptDateTime2StringFieldConversion conv = new OptDateTime2StringFieldConversion();
		// Seconds survive storage, so the stored text equals the ISO display.
		OptDateTime dt = OptDateTimeParser.parse( "2005-12-31 14:20:05" );
		assertEquals( "2005-12-31 14:20:05", conv.javaToSql( dt ) );
		assertEquals( "", conv.javaToSql( OptDateTime.EMPTY ) );
		assertEquals( dt, conv.sqlToJava( "2005-12-31 14:20:05" ) );
		assertEquals( OptDateTime.EMPTY, conv.sqlToJava( null ) );
		assertTrue( ((OptDateTime)conv.sqlToJava( "" )).isEmpty() );
		// a time stamp is "<ISO date time> <user>"
		assertEquals( "2005-12-31 14:20:05 ADMIN", new OptTimeStamp( dt, "ADMIN" ).toString() );
	}

	@Test
	public void dateTimeComparesChronologicallyWithEmptyFirst() throws OptDateTimeException
	{
		assertTrue( OptDateTimeParser.parse( "2005-12-31 09:00" ).compareTo( OptDateTimeParser.parse( "2005-12-31 10:00" ) ) < 0 );
		assertTrue( OptDateTime.EMPTY.compareTo( OptDateTime.now() ) < 0 );
		// A default-constructed date-time is empty and compares equal to EMPTY.
		assertEquals( 0, OptDateTime.EMPTY.compareTo( new OptDateTime() ) );
	}

	// ---------------------------------------------------------- OptDateInYear

	@Test
	public void dateInYearParsesBothFormsAndStoresMonthDay() throws Exception
	{
		// German day-month with trailing dot and the ISO MM-dd form give the same value, shown and
		// stored as MM-dd.
		OptDateInYear d = OptDateInYearParser.parse( "15.05." );
		assertEquals( d, OptDateInYearParser.parse( "05-15" ) );
		assertEquals( "05-15", d.toString() );
		assertTrue( OptDateInYearParser.parse( "" ).isEmpty() );

		OptDateInYear2StringFieldConversion conv = new OptDateInYear2StringFieldConversion();
		OptDateInYear end = OptDateInYearParser.parse( "31.12" );
		assertEquals( "12-31", conv.javaToSql( end ) );
		assertEquals( end, conv.sqlToJava( "12-31" ) );
		// February 29 is accepted because no year is fixed; the next test checks that the stored
		// 02-29 also reads back.
		assertEquals( "02-29", conv.javaToSql( OptDateInYearParser.parse( "29.02." ) ) );
		assertEquals( "", conv.javaToSql( OptDateInYear.EMPTY ) );
		assertEquals( OptDateInYear.EMPTY, conv.sqlToJava( null ) );
		// toOptDate supplies the year: 05-15 with 2015 gives 2015-05-15.
		assertEquals( date( "2015-05-15" ), d.toOptDate( 2015 ) );
	}

	@Test
	public void dateInYearReadsStoredTwentyNinthOfFebruaryBack() throws Exception
	{
		OptDateInYear2StringFieldConversion conv = new OptDateInYear2StringFieldConversion();
		assertEquals( OptDateInYearParser.parse( "29.02." ), conv.sqlToJava( "02-29" ) );
	}

	@Test
	public void dateInYearComparesByMonthThenDay() throws OptDateInYearException
	{
		assertTrue( OptDateInYearParser.parse( "31.01." ).compareTo( OptDateInYearParser.parse( "01.02." ) ) < 0 );
		assertTrue( OptDateInYear.EMPTY.compareTo( OptDateInYearParser.parse( "01.01." ) ) < 0 );
	}

	@Test( expected = OptDateInYearException.class )
	public void dateInYearRejectsImpossibleDay() throws OptDateInYearException
	{
		// February 30 exists in no year, unlike February 29, so it is refused.
		OptDateInYearParser.parse( "30.02." );
	}

	// ----------------------------------------------------------- OptDateRange

	@Test
	public void enclosingPeriodsAreCalendarAligned() throws OptDateException
	{
		OptDate d = date( "2015-05-15" );
		// For 2015-05-15 the periods are May, the second quarter (April to June), the first half
		// year and the whole calendar year.
		assertEquals( new OptDateRange( date( "2015-05-01" ), date( "2015-05-31" ) ), OptDateRange.enclosingMonth( d ) );
		assertEquals( new OptDateRange( date( "2015-04-01" ), date( "2015-06-30" ) ), OptDateRange.enclosingQuarter( d ) );
		assertEquals( new OptDateRange( date( "2015-01-01" ), date( "2015-06-30" ) ), OptDateRange.enclosingHalfyear( d ) );
		assertEquals( new OptDateRange( date( "2015-01-01" ), date( "2015-12-31" ) ), OptDateRange.enclosingYear( d ) );
		// five-yearly periods pass 4: the year of the date and four more
		assertEquals( new OptDateRange( date( "2015-01-01" ), date( "2019-12-31" ) ), OptDateRange.enclosingNYear( d, 4 ) );
		// Month ends follow the calendar: February 2016 ends on the 29th.
		assertEquals( date( "2016-02-29" ), OptDateRange.enclosingMonth( date( "2016-02-10" ) ).getTo() );
	}

	@Test
	public void rangeContainsBoundsAndClipsToOtherRange() throws OptDateException
	{
		OptDateRange year = OptDateRange.enclosingYear( date( "2015-05-15" ) );
		// Both bounds are inclusive; the day after the end lies outside.
		assertTrue( year.contains( date( "2015-01-01" ) ) );
		assertTrue( year.contains( date( "2015-12-31" ) ) );
		assertFalse( year.contains( date( "2016-01-01" ) ) );

		OptDateRange overall = new OptDateRange( date( "2015-03-10" ), date( "2015-06-30" ) );
		// The result is the overlap of both ranges; overall lies wholly inside 2015, so it comes
		// back unchanged.
		assertEquals( overall, year.adjust( overall ) );
		// adjustTo cuts the end at the given date when that date lies inside the range (2015-06-30
		// gives January to June) and leaves the range as it is when the date is later.
		assertEquals( new OptDateRange( date( "2015-01-01" ), date( "2015-06-30" ) ), year.adjustTo( date( "2015-06-30" ) ) );
		assertEquals( year, year.adjustTo( date( "2016-06-30" ) ) );

		// a range from two date-times covers their whole days
		OptDateRange dr = new OptDateRange( OptDateTimeParser.safeParse( "2015-01-01 10:00" ), OptDateTime.EMPTY );
		// The from value 10:00 is reduced to its day, and an empty to stays empty, giving an
		// open-ended range.
		assertEquals( date( "2015-01-01" ), dr.getFrom() );
		assertTrue( dr.getTo().isEmpty() );
		assertTrue( OptDateRange.EMPTY.isEmpty() );
		// the query uses the stored date forms as BETWEEN bounds
		assertEquals( "2015-01-01", OptionalHelper.toDBString( year.getFrom() ) );
	}
}
