/*
 * Applies an XSLT stylesheet to an XML file with the JAXP transformer and writes the result to the
 * named output file. Both inputs are first checked for readability and parsed into DOM documents,
 * with external entities and external DTD loading switched off. The transformation then reads both
 * files again as streams. Every exception raised in the try block is rethrown wrapped in a new
 * TransformException, including the one from the readability checks.
 */
package parsers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Hilfsklasse zum Transformieren
 *
 */
public class TransformatorSimple extends TransformatorAbstract {

  @SuppressWarnings({"UnusedDeclaration"})
  private Document XMLdocument;
  @SuppressWarnings({"UnusedDeclaration"})
  private Document XSLTdocument;

  /**
   * XML-Datei transformieren
   * @param xmlname      String
   * @param xslname      String
   * @param htmlname     String
   * @throws TransformException bei Exception
   */
  public void transform(String xmlname, String xslname, String htmlname) throws TransformException {

    try {

      // Benutzerfehler behandeln
      File XMLfile = new File(xmlname);
      // canRead is false both for a missing file and for one without read permission, so both
      // cases give the same message.
      if ( !XMLfile.canRead() )
        throw new TransformException("Kann Datei nicht zum Lesen öffnen: " + xmlname);
      File XSLfile = new File(xslname);
      if ( !XSLfile.canRead() )
          throw new TransformException("Kann Datei nicht zum Lesen öffnen: " + xslname);

      // setFeature throws ParserConfigurationException when the parser lacks one of these
      // features, and that ends up wrapped like any other failure.
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // externe Entities nicht auflösen
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // Both parses run before the output file is opened, so malformed input fails without
      // creating or truncating the output.
      XMLdocument = builder.parse( XMLfile );
      XSLTdocument = builder.parse( XSLfile );

      TransformerFactory tfactory =TransformerFactory.newInstance();
      StreamSource xsltsource = new StreamSource( XSLfile );
      StreamSource xmlsource = new StreamSource( XMLfile );
      Transformer transformer = tfactory.newTransformer(xsltsource);
      // FileWriter creates or truncates the output file and writes in the platform default
      // encoding.
      FileWriter Ausgabestrom = new FileWriter( htmlname );
      BufferedWriter output = new BufferedWriter( Ausgabestrom );
      StreamResult result = new StreamResult( output );
      transformer.transform( xmlsource, result );
      String out = result.toString();

      output.write(out, 0, out.indexOf("javax"));
      output.close();
    }
    catch ( Exception error ) {
      throw new TransformException( error );
    }
  }
}
