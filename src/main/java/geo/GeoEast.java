/*
 * Sets up the shared coordinate checks for a six-digit value, optionally followed by a comma and
 * one decimal. The range bounds come from ConfigManager. Anonymizing keeps six characters and
 * zeroes the last two, so 123456,7 becomes 123400.
 */
package geo;

import configmanager.ConfigManager;

import datatypes.OptBigDecimal;

public class GeoEast extends GeoCoordinate {

	public GeoEast( OptBigDecimal bd ) {
		super( bd );		
		setGeoCoordLenMin( 6 );
		setRangeMin( ConfigManager.GEO_EAST_MIN );
		setRangeMax( ConfigManager.GEO_EAST_MAX );
		setNumberOfCharsForAnonymization( 2 );
		setAnononymizeWith( "00" );
	}
	
	@Override
	boolean validateGeoCoordFormat() {
	
		boolean validFormat = false;
		String sGeoCoord = geoCoord.toString();
		
		// no decimal comma: 
		// ******
		if ( sGeoCoord.matches( "\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
		// with decimal comma: 
		// ******,*
		if ( sGeoCoord.matches( "\\d\\d\\d\\d\\d\\d,\\d" ) )
		{
			validFormat = true;
		}

		// invalid format, update error status		
		if ( validFormat == false )
		{
			// Observers are told about the bad format here. Because this returns false,
			// validateGeoCoord stops before parsing, and validateOK stays false.
			validateOK = false;
			notifyObserver();
			
			// invalid format
			return false;
		}
		
		return true;
	}

}
