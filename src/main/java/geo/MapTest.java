/*
 * Geocodes a list of addresses through a caching Google finder, then draws them as markers on an
 * HTML map page and opens it. Addresses that fail lookup are printed and dropped. A missing
 * template, or no address found at all, is reported in the table pane's status bar and ends the
 * run. The page comes from replacing ${name} tokens in geo/template/map.html and is written to a
 * new temporary file in that folder.
 */
package geo;

import customcontrols.SimpleStatusBar;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import zennono.TablePane;

public class MapTest {

	TablePane tablePane = null;
	
	public MapTest( TablePane tablePane ) {
		this.tablePane = tablePane;
	}
	
	
	public void run ( List<String> addresses) throws Exception {
		// Insertion order makes the first resolved address the map center. A duplicate address
		// overwrites its earlier entry but keeps its original place.
		Map<String, GeoLocation> geoLocations = 
			new LinkedHashMap<String, GeoLocation>();
		// A fresh cache is built on every call, so lookups are shared only within one run.
		IGeoLocationFinder geocoder = 
			new CachingGeoLocationFinder(new GoogleJSONGeoLocationFinder());
		for (String adr : addresses)
			try {
				GeoLocation gc = geocoder.find( adr );
				geoLocations.put( adr, gc );
				System.out.println(adr + ": " + gc);
			} catch (GeoException e) {
				System.out.println(e); // Ignorieren
			}
		String f = "geo/template/map.html";
		
		InputStream in = null;
		
		try {
			in = new FileInputStream(f);
		}
		catch ( FileNotFoundException e ) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
			return;
		}
		
		String template = IOUtils.toString( in );
		IOUtils.closeQuietly( in );
		
		IGeoMapGenerator generator = new GoogleMapGenerator( template );
		ITokenMap tokens = new TokenMap("${?}");
		tokens.put( "title", "Map Test" );
		tokens.put( "points.size", geoLocations.size() );
		tokens.put( "maptype", 16 );
		// Centers the map on the first found location; reports an error if no address
		// resolved.
		if ( geoLocations.isEmpty() ) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Keine der Adressen wurde gefunden.");
			return;
		}
		GeoLocation glCenter = geoLocations.values().iterator().next();
		tokens.put( "center.lat", glCenter.getLatitude() );
		tokens.put( "center.lng", glCenter.getLongitude() );
		tokens.put( "map.width", 1024 );
		tokens.put( "map.height", 768 );
		String snippet = "";
		for (GeoLocation loc : geoLocations.values()) {
			snippet +=
				"map.addOverlay(new GMarker(new GLatLng(" 
				+ loc.getLatitude() + ", " + loc.getLongitude() + "), " +
				"{ title: \"" + escapeJavaScriptString( loc.getName() ) + "\" }));\n";
		}
		tokens.put( "insertmarkers", snippet );
		String html = generator.generateHTML(tokens);
		// createTempFile adds a unique part between map and .html, so each run writes a new file.
		File outFile = File.createTempFile("map", ".html", new File("geo/template/"));
		FileUtils.writeStringToFile( outFile, html );
		
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			desktop.open(outFile);
		}
	}

	/**
	 * Escape a value for use inside a double quoted JavaScript string literal
	 * embedded in an HTML script block.
	 */
	private static String escapeJavaScriptString( String value ) {
		String s = String.valueOf( value );
		StringBuilder sb = new StringBuilder( s.length() );
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt( i );
			if ( Character.isLetterOrDigit( c ) || c == ' ' || c == ',' || c == '.' || c == '-' ) {
				sb.append( c );
			}
			else {
				sb.append( String.format( "\\u%04x", (int) c ) );
			}
		}
		return sb.toString();
	}
}
