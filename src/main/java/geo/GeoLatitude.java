/*
 * Handles a latitude written as two digits, a comma and six or seven decimals, checked against
 * ConfigManager bounds. Anonymizing keeps ten characters and zeroes the last five, so 51,4658300
 * becomes 51.4600000.
 */
package geo;

import configmanager.ConfigManager;

import datatypes.OptBigDecimal;

public class GeoLatitude extends GeoCoordinate {

	public GeoLatitude( OptBigDecimal bd ) {
		super( bd );
		// With six decimals the parsed value prints as nine characters, e.g. 51.465830, which is
		// below this minimum, so anonymize empties the value.
		setGeoCoordLenMin( 10 );
		setRangeMin( ConfigManager.GEO_LAT_MIN );
		setRangeMax( ConfigManager.GEO_LAT_MAX );
		setNumberOfCharsForAnonymization( 5 );
		setAnononymizeWith( "00000" );
	}

	@Override
	boolean validateGeoCoordFormat() {

		boolean validFormat = false;
		String sGeoCoord = geoCoord.toString();
		
		// with decimal comma: 
		// **,*******
		if ( sGeoCoord.matches( "\\d\\d,\\d\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
		// with decimal comma:
		// **,******
		if ( sGeoCoord.matches( "\\d\\d,\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
		// invalid format, update error status		
		if ( validFormat == false )
		{
			validateOK = false;
			notifyObserver();
			
			// invalid format
			return false;
		}
		
		return true;
	}
}
