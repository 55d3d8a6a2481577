/*
 * Contract for applying an XSLT file to an XML file into an output file.
 */
package parsers;

/**
 * Hilfsklasse zum Transformieren
 */
public abstract class TransformatorAbstract {
  public abstract void transform(String xmlfile, String xsltfile, String htmloutfile) throws TransformException ;
}
