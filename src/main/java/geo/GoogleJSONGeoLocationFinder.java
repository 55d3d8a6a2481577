/*
 * Geocodes an address through the Google geocode JSON service. The address is URL-encoded into the
 * query, the whole response is read as text, and that text is parsed. Only a status of OK with
 * exactly one result yields a GeoLocation, carrying the formatted address and its lat/lng. Every
 * failure, whether I/O, JSON parsing or the status and count checks, leaves find as a GeoException
 * that names the address.
 */
package geo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

public class GoogleJSONGeoLocationFinder implements IGeoLocationFinder {

	private final static String JSON_GEOCODE =
		    "http://maps.google.com/maps/api/geocode/json?address={0}&sensor=false";

	/**
	 * Get geoCoordinates for an address by using the Google geocode API.
	 */
	@Override
	public GeoLocation find(String address) throws GeoException {
		try {
			
			// encode some special characters like space
			String pattern = URLEncoder.encode(address, "UTF8");
			
			// MessageFormat puts the encoded address in place of {0}. URLEncoder turns spaces into
			// +, so Lindenplatz 3 is sent as Lindenplatz+3.
			String url = MessageFormat.format(JSON_GEOCODE, pattern);
			return parseResult(read(url));
		} catch (Exception ex) {
			throw new GeoException(
				"Problem getting geocoordinates for " + address, ex);
		}
	}
	
	private static String read(String url) throws IOException {
		URL target = new URL(url);
		BufferedReader in = new BufferedReader(
			new InputStreamReader(target.openStream()));
		StringBuilder response = new StringBuilder();
		String inputLine;
		while ((inputLine = in.readLine()) != null) 
			response.append(inputLine).append("\n");
		in.close();
		return response.toString();
	}

	private static GeoLocation parseResult(String jsonTxt) {
		JSONObject json = 
		    (JSONObject) JSONSerializer.toJSON(jsonTxt);
		String status = json.getString("status");
		if ( !("OK".equals(status)) )  
			throw new RuntimeException(
				"Anfrage liefert Status: " + status);
		JSONArray results = json.getJSONArray("results");
		int sz = results.size();
		// Two or more matches are rejected rather than taking the first, so an ambiguous address
		// gets no location.
		if (sz == 1) {
			JSONObject res0 = results.getJSONObject(0);
			String address = res0.getString("formatted_address");
			JSONObject geometry = res0.getJSONObject("geometry");
			JSONObject location = 
			        geometry.getJSONObject("location");
			double lat = location.getDouble("lat");
			double lng = location.getDouble("lng");
			return new GeoLocation(address, lat, lng);
		} else if (sz == 0) 
			throw new RuntimeException(
					"Anfrage liefert kein Ergebnis.");
		else 
			throw new RuntimeException(
				"Anfrage liefert mehrdeutiges Ergebnis.");
	}


	
}
