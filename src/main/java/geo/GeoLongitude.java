package geo;

import configmanager.ConfigManager;

import datatypes.OptBigDecimal;

public class GeoLongitude extends GeoCoordinate {

	/**
	 * Accepts one or two integer digits with six or seven decimals; anonymization keeps nine
	 * characters including the point and zeroes the last five.
	 */
	public GeoLongitude( OptBigDecimal bd ) {
		super( bd );
		// Example: 6.8397123 keeps "6.8397123" and becomes 6.8300000; a two-digit value like
		// 12.345678 keeps "12.345678" and becomes 12.340000.
		setGeoCoordLenMin( 9 );
		setRangeMin( ConfigManager.GEO_LONG_MIN );
		setRangeMax( ConfigManager.GEO_LONG_MAX );
		setNumberOfCharsForAnonymization( 5 );
		setAnononymizeWith( "00000" );
	}
	
	@Override
	boolean validateGeoCoordFormat() {

		boolean validFormat = false;
		String sGeoCoord = geoCoord.toString();
		
		// regex to validate format is a pain here, because format like "9,8765400" and "99,876540" are valid for geo coordinate longitude
		
		// with decimal comma: 
		// *,*******
		if ( sGeoCoord.matches( "\\d,\\d\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
		// with decimal comma:
		// *,******
		if ( sGeoCoord.matches( "\\d,\\d\\d\\d\\d\\d\\d" ) )
		{
			validFormat = true;
		}
		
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
