/*
 * STAND-IN for the online geocoding service that geo.GoogleJSONGeoLocationFinder asks at its fixed
 * http URL (.../maps/api/geocode/json?address=...), used by "Auf Karte anzeigen" with several
 * rows (geo.MapTest). The real service cannot be reached here; this is a tiny local replacement,
 * not part of the program.
 *
 * It knows no real places: the position it answers is computed from the address text alone (its
 * CRC32 spread over 47..55 N, 6..15 E), so the same text always gives the same point. The answer
 * is the JSON that parseResult reads: status "OK" and one result with formatted_address (the
 * address asked for) and geometry.location lat/lng; a blank address gives "ZERO_RESULTS".
 *
 * It listens on 127.0.0.1:8090 as an HTTP proxy: the program reaches it through Java's standard
 * proxy settings, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8090.
 *
 * Start: GeocodeStub.start() (tests) or java geocodestub.GeocodeStub [port].
 */
package geocodestub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GeocodeStub {

   private static HttpServer ms_server;

   private GeocodeStub() {
   }

   public static void main(String[] args) throws IOException {
      start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
   }

   /** Starts the stub on 127.0.0.1:8090 once per JVM. */
   public static synchronized void start() throws IOException {
      start(8090);
   }

   public static synchronized void start(int port) throws IOException {
      if (ms_server != null) {
         return;
      }
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/maps/api/geocode/json", GeocodeStub::handle);
      server.start();
      ms_server = server;
   }

   /** lat/lng for the address text: its CRC32, low 16 bits to 47..55 N, high 16 bits to 6..15 E. */
   public static double[] position(String address) {
      CRC32 crc = new CRC32();
      crc.update(address.getBytes(StandardCharsets.UTF_8));
      long v = crc.getValue();
      return new double[] { Math.round((47 + (v & 0xffff) / 65536.0 * 8) * 1e5) / 1e5,
            Math.round((6 + (v >>> 16) / 65536.0 * 9) * 1e5) / 1e5 };
   }

   private static void handle(HttpExchange ex) throws IOException {
      String address = "";
      String query = ex.getRequestURI().getRawQuery();
      for (String p : query == null ? new String[0] : query.split("&")) {
         if (p.startsWith("address=")) {
            address = URLDecoder.decode(p.substring(8), StandardCharsets.UTF_8).trim();
         }
      }
      String reply;
      // Any non-blank text gets status OK here, even one that names no place; the real service
      // answers ZERO_RESULTS for an address it cannot find.
      if (address.isEmpty()) {
         reply = "{\"status\": \"ZERO_RESULTS\", \"results\": []}";
      } else {
         double[] p = position(address);
         reply = "{\"status\": \"OK\", \"results\": [{\"formatted_address\": \"" + json(address) + "\","
               + " \"geometry\": {\"location\": {\"lat\": " + p[0] + ", \"lng\": " + p[1] + "}}}]}";
      }
      byte[] body = reply.getBytes(StandardCharsets.US_ASCII);
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(body);
      }
   }

   /** The text as a JSON string's content, all but printable ASCII as \\uXXXX. */
   private static String json(String s) {
      StringBuilder sb = new StringBuilder();
      for (char c : s.toCharArray()) {
         if (c < 0x20 || c > 0x7e || c == '"' || c == '\\') {
            sb.append(String.format("\\u%04x", (int) c));
         } else {
            sb.append(c);
         }
      }
      return sb.toString();
   }
}
