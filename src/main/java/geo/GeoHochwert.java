/*
 * Sets up the shared coordinate checks for a seven-digit value with an optional single decimal
 * after a comma. The bounds come from ConfigManager. Anonymizing keeps seven characters and zeroes
 * the last three, so 5712345,6 becomes 5712000.
 */
package geo;

import configmanager.ConfigManager;

import datatypes.OptBigDecimal;

public class GeoHochwert extends GeoCoordinate {

	public GeoHochwert( OptBigDecimal bd ) {
		super( bd );		
		setGeoCoordLenMin( 7 );
		setRangeMin(ConfigManager.GEO_HW_MIN);
		setRangeMax(ConfigManager.GEO_HW_MAX);
		setNumberOfCharsForAnonymization( 3 );
		setAnononymizeWith( "000" );
	}

	@Override
	boolean validateGeoCoordFormat() {

		boolean validFormat = false;
		String sGeoCoord = geoCoord.toString();
		
		// no decimal comma: 
		// *******
		if ( sGeoCoord.matches( "\\d\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
		// with decimal comma: 
		// *******,*
		if ( sGeoCoord.matches( "\\d\\d\\d\\d\\d\\d\\d,\\d" ) )
		{
			validFormat = true;
		}
		
		// invalid format, update error status		
		if ( validFormat == false )
		{
			// Observers hear of the bad format here, and validateGeoCoord then returns before
			// parsing or range checks.
			validateOK = false;
			notifyObserver();
			
			// invalid format
			return false;
		}
		
		return true;
	}
}
