/*
 * STAND-IN for the outside ETRS89 coordinate web service (SOAP, operation "transform") that
 * service.etrs89.impl.ServiceETRS89 calls at config key etrsservice.endpoint. The real service
 * cannot be reached here; this is a tiny local replacement, not part of the program.
 *
 * It listens on http://127.0.0.1:8089/etrs (config.xml), reads the Axis RPC/encoded call
 * transform(double x, double y, String sourceCRS, String targetCRS) - x = Rechtswert,
 * y = Hochwert, CRS as "epsg:NNNNN" - and answers a SOAP-encoded double[] {east, north}. The
 * transformation itself is done by org.locationtech.proj4j (e.g. DHDN Gauss-Krueger zone 2/3,
 * datum Potsdam with its 7-parameter shift, to ETRS89 / UTM zone 32N).
 *
 * Start: Etrs89Stub.start() (tests) or java etrs89stub.Etrs89Stub [port].
 */
package etrs89stub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class Etrs89Stub {

   private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";
   private static HttpServer ms_server;

   private Etrs89Stub() {
   }

   public static void main(String[] args) throws IOException {
      start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
   }

   /** Starts the stub on 127.0.0.1:8089 once per JVM. */
   public static synchronized void start() throws IOException {
      start(8089);
   }

   public static synchronized void start(int port) throws IOException {
      if (ms_server != null) {
         return;
      }
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/etrs", Etrs89Stub::handle);
      server.start();
      ms_server = server;
   }

   /** east/north for x (Rechtswert), y (Hochwert) from sourceCRS to targetCRS. */
   public static double[] transform(double x, double y, String sourceCRS, String targetCRS) {
      CRSFactory f = new CRSFactory();
      ProjCoordinate out = new ProjCoordinate();
      new BasicCoordinateTransform(f.createFromName(sourceCRS), f.createFromName(targetCRS))
            .transform(new ProjCoordinate(x, y), out);
      return new double[] { out.x, out.y };
   }

   private static void handle(HttpExchange ex) throws IOException {
      String reply;
      int status = 200;
      try (InputStream in = ex.getRequestBody()) {
         List<String> args = readCall(in.readAllBytes());
         double[] r = transform(Double.parseDouble(args.get(0)), Double.parseDouble(args.get(1)), args.get(2), args.get(3));
         reply = "<ns1:transformResponse soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"urn:etrs89stub\">"
               + "<transformReturn xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:double[2]\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">"
               + "<item xsi:type=\"xsd:double\">" + r[0] + "</item><item xsi:type=\"xsd:double\">" + r[1] + "</item>"
               + "</transformReturn></ns1:transformResponse>";
      } catch (Exception e) {
         status = 500;
         reply = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + String.valueOf(e.getMessage())
               .replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soapenv:Fault>";
      }
      byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAPENV + "\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
            + "<soapenv:Body>" + reply + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      ex.sendResponseHeaders(status, body.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(body);
      }
   }

   /** The texts of the operation element's children (the call's arguments, in order). */
   private static List<String> readCall(byte[] xml) throws Exception {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
      Element body = (Element) doc.getElementsByTagNameNS(SOAPENV, "Body").item(0);
      Element op = firstElement(body.getFirstChild());
      if (op == null || !"transform".equals(op.getLocalName())) {
         throw new IllegalArgumentException("unknown operation");
      }
      List<String> args = new ArrayList<>();
      for (Element a = firstElement(op.getFirstChild()); a != null; a = firstElement(a.getNextSibling())) {
         args.add(a.getTextContent().trim());
      }
      return args;
   }

   private static Element firstElement(Node n) {
      while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
         n = n.getNextSibling();
      }
      return (Element) n;
   }
}
