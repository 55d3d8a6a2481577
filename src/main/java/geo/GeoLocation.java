/*
 * Holds a named point in final fields set once by the constructor; the getters return them
 * unchanged and toString joins them.
 */
package geo;

/**
 * A named point given by latitude and longitude (WGS84 degrees).
 */
public class GeoLocation {

	private final String name;
	private final double latitude;
	private final double longitude;

	public GeoLocation(String name, double latitude, double longitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		// Example: name "Hof" at 50.3, 11.9 gives "Hof (50.3, 11.9)".
		return name + " (" + latitude + ", " + longitude + ")";
	}
}
