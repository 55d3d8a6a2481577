/*
 * Reads configuration XML through SAX into a flat map from "package.attribute" names to string
 * values. The root element must match the top tag given to the constructor, and each second-level
 * element names a package. That element's XML attributes become entries when it ends:
 * <TEISCONFIG><net host="a" port="80"/></TEISCONFIG> yields net.host = "a" and net.port = "80".
 * Each parse call clears the map and creates a fresh inner handler, which writes the outer
 * reader's map and current package. SAX and I/O failures reach callers as ConfigReaderException.
 */
package configmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Stack;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Liest Konfigurationseinträge aus XML-Daten mit einem vorgegebenen obersten Tag. Die gelesenen
 * Konfigurationseinträge werden in einer Map abgelegt.
 */
public class ConfigReader {
  private static Logger ms_logger = Logger.getLogger(ConfigReader.class.getCanonicalName());
  /**
   * Replaced by the constructor's argument; each handler copies it when created.
   */
  private String m_topTag= "*";

  /**
   * getAttributes returns this same object, which the next parse call clears.
   */
  private AbstractMap m_attributes = new HashMap();
  /**
   * Name of the level-2 element being read, used as prefix for its attribute keys.
   */
  private String m_package = "";

  public ConfigReader(String topTag) {
    m_topTag= topTag;
  }

  public AbstractMap getAttributes() {
    return m_attributes;
  }

  public void addAttribute(String fullname, Object value) {
    // A repeated full name overwrites the earlier value.
    m_attributes.put(fullname, value);
    ms_logger.finer(fullname+"= "+value);
  }

  public void parseFile(String filename) throws ConfigReaderException {
    // Entries stored before a parse error stay in the map.
    m_attributes.clear();
    XMLHandler intParser= new XMLHandler();
    try {
      intParser.parseFile(filename);
    }
    catch (SAXException ex) {
      throw new ConfigReaderException(ex);
    }
    catch (IOException ex) {
      throw new ConfigReaderException(ex);
    }
  }

  public void parseString(String data) throws ConfigReaderException {
    m_attributes.clear();
    XMLHandler intParser= new XMLHandler();
    try {
      intParser.parseString(data);
    }
    catch (SAXException ex) {
      throw new ConfigReaderException(ex);
    }
    catch (IOException ex) {
      throw new ConfigReaderException(ex);
    }
  }


//--------------------------------------------------------------------------------------------------------------------
  private class XMLHandler extends DefaultHandler {
    private final String LEVEL_1_TAG= m_topTag;
    private final int DONT_SKIP= 1000;

    private Stack m_tags = new Stack();
    private int m_skipLevel= DONT_SKIP;
    private String m_tagValue= "";
    private Attributes m_attributes= null;

    public void parseFile(String filename) throws SAXException,IOException {
      XMLReader reader = XMLReaderFactory.createXMLReader();
      // Both features must be accepted; otherwise setFeature throws a SAXException and nothing is
      // parsed.
      disableExternalEntities(reader);
      reader.setContentHandler(this);
      InputSource src = new InputSource(new FileInputStream(new File(filename)));
      reader.parse(src);
    }

    public void parseString(String data) throws SAXException, IOException {
      XMLReader xmlReader = XMLReaderFactory.createXMLReader();
      disableExternalEntities(xmlReader);
      xmlReader.setContentHandler(this);
      InputSource src= new InputSource(new StringReader(data));
      xmlReader.parse(src);
    }

    /**
     * Verhindert das Nachladen externer Entities.
     */
    private void disableExternalEntities(XMLReader reader) throws SAXException {
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
      m_tags.push(qName);
      // Only the package tag's attributes are kept, copied because the parser may reuse the
      // object for later tags.
      m_tagValue= "";
      // Stack depth is the nesting level: 1 is the root, 2 a package, and deeper levels are only
      // logged.
      switch (m_tags.size()) {
        case 1:
          if (!LEVEL_1_TAG.equals((String)m_tags.peek())) {
            throw new SAXException("Daten entsprechen nicht dem "+m_topTag+"-Format.");
          }
          break;
        case 2:
          m_package = qName;
          m_attributes= new AttributesImpl(attributes);
          break;
        default:
          ms_logger.warning("Beginn Level " + m_tags.size() + " (unbekannt): " + qName);
      }
    }

    /**
     * - Level 1 (TEISCONFIG): Pflichttag, muß vorhanden sein
     * - Level 2 (<package>): Tag des package -Namens, muß vorhanden und  gelesen worden sein
     * - Level 3 (<PARAMETER name="xyz" ...>): Attribute des XML-Tags - Speicherung unter xyz
     */
    public void endElement(String uri, String localName, String qName) {
      String xmlName;
      Object value;

      // With well-formed XML the closing tag matches the stack top; a mismatch returns without
      // popping.
      if (!qName.equals((String)m_tags.peek())) {
        ms_logger.finest("\tIgnoriere " + qName);
        return ;
      }
      switch (m_tags.size()) {
        case 2:
          // Attributes are stored only below the skip level; reaching it exactly ends skip mode
          // instead.
          if (m_tags.size() > m_skipLevel) {
          }
          else if (m_tags.size() == m_skipLevel) {
            m_skipLevel= DONT_SKIP;
            ms_logger.finest("Skipmode deaktiviert. Level: "+m_tags.size());
          }
          else {
            for (int i= 0; i < m_attributes.getLength(); i++) {
              xmlName= m_package + "." + m_attributes.getQName(i);
              value= m_attributes.getValue(i);
              addAttribute(xmlName, value);
              ms_logger.finer("Attribute gelesen: " + xmlName + " = " + value);
            }
          }
          break;
        default:
      }
      // Popping after handling keeps the size checks above at this element's level.
      m_tags.pop();
      m_tagValue= "";
    }

    public void characters (char ch[], int start, int length) {
      // Text is collected per element and reset at each start and end tag.
      m_tagValue+= new String(ch, start, length);
    }
  }
}
