package geo;

/**
 * Implementations signal lookup failures with GeoException.
 */
public interface IGeoLocationFinder {
	/**
	 * Find the geocoordinates for an address.
	 */
	GeoLocation find(String address) throws GeoException;
}
