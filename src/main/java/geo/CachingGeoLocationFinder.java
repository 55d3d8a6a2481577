/*
 * Wraps another finder and remembers each result under the exact address string, so a repeated
 * lookup skips the delegate. The constructor preloads three fixed locations, keyed by their names.
 */
package geo;

import java.util.Map;
import java.util.TreeMap;

public class CachingGeoLocationFinder implements IGeoLocationFinder {

	private IGeoLocationFinder geoCoder;
	private Map<String, GeoLocation> cache = new TreeMap<String, GeoLocation>();
	
	public CachingGeoLocationFinder  (IGeoLocationFinder geoCoder) {
		this.geoCoder = geoCoder;
		
		GeoLocation gl1 = new GeoLocation("Musterweg 1, 12345 beispielstadt", 51.46583, 6.83971);
		cache.put(gl1.getName(), gl1);

		GeoLocation gl2 = new GeoLocation("Beispielgasse 2, beispielstadt", 51.4654, 6.843);
		cache.put(gl2.getName(), gl2);

		GeoLocation gl3 = new GeoLocation("Lindenplatz 3, musterdorf", 51.62949, 6.66704);
		cache.put(gl3.getName(), gl3);
		
	}
	
	@Override
	public GeoLocation find(String address) throws GeoException {
		// The key match is exact, so an address that differs only in case or spacing from a stored
		// one still goes to the delegate. If the delegate throws, nothing is cached.
		GeoLocation res = cache.get(address);
		if (res == null) {
			res = geoCoder.find(address);
			cache.put(address, res);
		}
		return res;
	}
}
