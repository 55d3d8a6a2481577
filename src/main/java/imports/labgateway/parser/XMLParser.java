/*
 * Streams a TEIS import file with StAX and builds a list of XmlProbe samples, each followed by its
 * XmlUeg result records. readXMLFile looks only at top-level start tags: PROBE goes to
 * initXmlProbe, UNTERSUCHUNGSERGEBNIS goes to initUeg, and TEIS goes to performTeisAttributes.
 * Each init method pulls events from the same reader until its own closing tag, then hands control
 * back to the outer loop. While it reads, it remembers which child tag the next text belongs to.
 * Validation problems do not stop parsing; they are added as text with a line number to the shared
 * exceptions set, and a second field, xmlFileInfo, receives the file metadata.
 */
package imports.labgateway.parser;

import imports.labgateway.impl.exceptions.NoValidXMLException;
import imports.labgateway.parser.objects.XmlFileInfo;
import imports.labgateway.parser.objects.XmlProbe;
import imports.labgateway.parser.objects.XmlUeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class XMLParser {

   /**
    * Messages are kept in insertion order, and an identical message text is stored only once. The
    * constructor clears this set but readXMLFile does not, so reusing one parser adds the messages
    * of a later file to those of an earlier one.
    */
   private Set<String> exceptions = new LinkedHashSet<String>();

   /** Informationen über eine xml Datei */
   private XmlFileInfo xmlFileInfo;

   /**
    * These are the accepted TEIS attribute names, compared after trimming and upper-casing; any
    * other name makes valueOf throw IllegalArgumentException.
    */
   private enum FilePorperties {
      VERSION, EXPORT, APPLICATION, SENDER, RECIPIENT

   };

   /** TEIS Tag */
   private static String TEIS = "TEIS";

   /** unterstützte Version */
   private static String VERSIONVALUE = "3.0";
   /**
    * Both spellings are accepted, and either one is recorded as VERSIONVALUE.
    */
   private static String VERSIONVALUEALTERNATIV = "TEIS 3.0";

   /** ZID Länge */
   private static final int ZIDLEN = 21;

   /** Stichwort Länge */
   private static final int STICHWORTLEN = 250;

   /** Probennummer Länge */
   private static final int PROBENUMMERLEN = 20;

   /** Messwert Länge */
   private static final int MESSWERTLEN = 20;

   /**
    * Used only for ENTNAHMEDATUM. SimpleDateFormat keeps mutable state, so one parser instance
    * should not parse on several threads at once.
    */
   private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   public XMLParser() {
      exceptions.clear();
   }

   /**
    * Returns the field itself, not a copy, so callers see later additions and can change the
    * parser's set.
    */
   public Set<String> getExceptions() {
      return exceptions;
   }

   public XmlFileInfo getXmlFileInfo() {
      return xmlFileInfo;
   }

   /**
    * Einstiegspunkt für den Parser einer xml Datei
    * 
    * @param f
    *           xml Datei um geparst zu werden
    * @return eine Liste von Proben
    * @throws XMLStreamException
    * @throws NoValidXMLException
    * @throws MalformedURLException
    * @throws IOException
    */
   public ArrayList<XmlProbe> readXMLFile(File f) throws XMLStreamException,
      NoValidXMLException, MalformedURLException, IOException {

      // The stream and the event reader are closed when reading ends, normally or by an
      // exception.
      InputStream in = f.toURI().toURL().openStream();
      XMLEventReader eventReader = null;
      try {
         // A fresh XmlFileInfo replaces the previous one on every call, so getXmlFileInfo always
         // describes the last file read.
         this.xmlFileInfo = new XmlFileInfo();
         this.xmlFileInfo.setFilename(f.getName());

         // die Liste der Proben wird zurückgegeben
         ArrayList<XmlProbe> xmlProben = new ArrayList<XmlProbe>();
         XMLInputFactory inputFactory = XMLInputFactory.newInstance();
         // keine externen Entities aus der Importdatei auflösen
         inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
         // Coalescing makes the reader deliver an element's text as one CHARACTERS event; the
         // length checks further down rely on seeing the whole value.
         inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
         eventReader = inputFactory.createXMLEventReader(in);
         // At this level only START_ELEMENT events are acted on; end tags and text between
         // top-level elements are passed over.
         while (eventReader.hasNext()) {
            XMLEvent event = eventReader.nextEvent();
            switch (event.getEventType()) {
            // START ELEMENT
               case XMLStreamConstants.START_ELEMENT:

                  StartElement element = event.asStartElement();

                  if (element.getName().getLocalPart().trim()
                     .equals(ProbeProperties.PROBE.name())) {
                     // initXmlProbe consumes events up to and including </PROBE>, so this loop
                     // resumes after that sample.
                     initXmlProbe(eventReader, xmlProben);
                     break;
                  }

                  if (element
                     .getName()
                     .getLocalPart()
                     .trim()
                     .equals(UntersuchungsergebnisProperties.UNTERSUCHUNGSERGEBNIS
                        .name())) {
                     // Results are attached to the last sample in the list, that is, the PROBE
                     // that came before them in the file.
                     initUeg(eventReader, xmlProben);
                     break;
                  }

                  // die Datei wird nur akzeptiert wenn die Version stimmt
                  if (element.getName().getLocalPart().trim().equals(TEIS)) {
                     // Only IllegalArgumentException, raised by an unknown attribute name, is
                     // turned into a message here. A NoValidXMLException for a wrong version is
                     // not caught, so it leaves readXMLFile and the stream is closed in finally.
                     try {
                        performTeisAttributes(element);
                     } catch (IllegalArgumentException e) {
                        this.exceptions.add(element + ": " + e.getMessage() + " "
                           + location(event));
                     }
                  } else {
                     // Any other top-level tag, including a wrapper around TEIS or a stray child
                     // of it, is reported but skipped, and parsing continues.
                     exceptions.add("Ung\u00fcltiges XML-Tag: '" + element.getName()
                        + "' " + location(event));
                  }

                  break;
            }
         }

         // wurden Proben aufgenommen
         if (xmlProben.size() < 1) {
            // A file without samples still returns, with an empty list and one message, rather
            // than throwing.
            this.exceptions.add("Keine Proben in der Importdatei vorhanden.");
         }

         return xmlProben;
      } finally {
         // eventReader stays null if creating it failed, so only the stream is closed then; the
         // reader is closed before the stream it reads from.
         if (eventReader != null) {
            eventReader.close();
         }
         in.close();
      }
   }

   /**
    * Parsen der TEIS Attribute
    * 
    * @param element
    * @throws NoValidXMLException
    */
   private void performTeisAttributes(StartElement element)
      throws NoValidXMLException {

      // Copies each TEIS attribute into xmlFileInfo. The name is upper-cased first, so version
      // becomes VERSION. An unknown name throws from valueOf and ends the loop, so any attributes
      // after it are not read.
      Iterator<?> attributes = element.getAttributes();
      FilePorperties fileProp;
      String attributeName;
      Attribute attribute;

      while (attributes.hasNext()) {
         attribute = (Attribute) attributes.next();
         attributeName = attribute.getName().toString().trim().toUpperCase();

         // gültige Properties wie (Version, Export etc)
         fileProp = FilePorperties.valueOf(attributeName);

         switch (fileProp) {
            case VERSION:
               // akzeptiere nur Version 3.0
               if (!attribute.getValue().toUpperCase().equals(VERSIONVALUE)
                  && !attribute.getValue().toUpperCase()
                     .equals(VERSIONVALUEALTERNATIV)) {
                  // The value is upper-cased before comparing, so teis 3.0 also passes, while a
                  // value such as 3.1 throws.
                  throw new NoValidXMLException(
                     "Die eingetragene Versionsnummer ist ung\u00fcltig: "
                        + attribute.getValue()
                        + " Zurzeit wird nur die Angabe '3.0' unterst\u00fctzt.");

               } else {
                  xmlFileInfo.setVersion(VERSIONVALUE);
               }
               break;
            case EXPORT:
               // Empty values are skipped, so the field keeps whatever XmlFileInfo held before.
               if (attribute.getValue() != null
                  && !attribute.getValue().isEmpty()) {
                  xmlFileInfo.setExport(attribute.getValue());
               }
               break;
            case APPLICATION:
               if (attribute.getValue() != null
                  && !attribute.getValue().isEmpty()) {
                  xmlFileInfo.setApplication(attribute.getValue());
               }
               break;
            case SENDER:
               if (attribute.getValue() != null
                  && !attribute.getValue().isEmpty()) {
                  xmlFileInfo.setSender(attribute.getValue());
               }
               break;
            case RECIPIENT:
               if (attribute.getValue() != null
                  && !attribute.getValue().isEmpty()) {
                  xmlFileInfo.setRecipient(attribute.getValue());
               }
               break;
         }
      }
   }

   /**
    * Erzeugen der Proben
    * 
    * @param eventReader
    * @param xmlProben
    *           ArrayList von Proben
    * @throws XMLStreamException
    */
   private void initXmlProbe(XMLEventReader eventReader,
      ArrayList<XmlProbe> xmlProben) throws XMLStreamException {

      XMLEvent event;
      // Starts as PROBE, a constant performCharacters has no case for, so text directly inside
      // PROBE before its first child tag is dropped.
      ProbeProperties proProp = ProbeProperties.PROBE;

      // neue Probe und setzt sie in die Liste
      XmlProbe xmlProbe = new XmlProbe();
      // The sample is added before its fields are read, so it is returned even when fields are
      // invalid or missing; those problems appear only as messages.
      xmlProben.add(xmlProbe);

      // Returns on </PROBE>; if the document ends first, the loop just stops and the
      // required-field checks below never run.
      while (eventReader.hasNext()) {

         event = eventReader.nextEvent();
         switch (event.getEventType()) {

         // bei Start Elementen
            case XMLStreamConstants.START_ELEMENT:

               proProp = peformStartElement(proProp, event);
               break;
            // bei End Elementen
            case XMLStreamConstants.END_ELEMENT:

               // Probe Tag beendet
               if (event.asEndElement().getName().getLocalPart().trim()
                  .equals(ProbeProperties.PROBE.name())) {

                  // Pflichtfelder wurden gefüllt
                  if (xmlProbe.getProbenahmestelleZid() == null
                     || xmlProbe.getProbenahmestelleZid().isEmpty()) {
                     this.exceptions.add("Probenahmestelle fehlt: "
                        + location(event));
                  }
                  if (xmlProbe.getUntersuchungsstelleZid() == null
                     || xmlProbe.getUntersuchungsstelleZid().isEmpty()) {
                     this.exceptions.add("Untersuchungsstelle fehlt: "
                        + location(event));
                  }
                  if (xmlProbe.getEntnahmedatum() == null) {
                     this.exceptions.add("Entnahmedatum fehlt: "
                        + location(event));
                  }

                  return;

               } else {
                  // After any child's closing tag, text is ignored until the next start tag, so
                  // loose text after </PROBENUMMER>, for example, is not stored as the sample
                  // number.
                  proProp = null;
               }
               break;
            // Charaktere
            case XMLStreamConstants.CHARACTERS:
               // The reader coalesces text, entity references and CDATA sections, so an element's
               // text arrives as one CHARACTERS event and is validated as a whole; only a comment
               // inside the text still splits it, and then the last piece wins.
               performCharacters(proProp, xmlProbe, event);
               break;
         }
      }
   }

   private ProbeProperties peformStartElement(ProbeProperties proProp,
      XMLEvent event) {

      // Maps the tag name to a ProbeProperties constant. An unknown tag is reported and the
      // previous value is returned unchanged, which is null right after a closing tag, so its text
      // is then ignored.
      StartElement element = event.asStartElement();

      // gültige Properties wie (PROBENAHMESTELLE,
      // UNTERSUCHUNGSSTELLE etc)
      // als ProbeProperties speichern
      try {
         proProp = ProbeProperties.valueOf(element.getName().getLocalPart()
            .trim());
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         exceptions.add("Ung\u00fcltiges XML-Tag: '" + element.getName() + "' "
            + location(event));
      }

      return proProp;
   }

   private void performCharacters(ProbeProperties probeProperty,
      XmlProbe xmlProbe, XMLEvent event) {

      // Whitespace-only text and text with no current child tag are dropped before any check.
      Characters characters = event.asCharacters();

      if (!characters.isWhiteSpace() && probeProperty != null) {
         String s = characters.getData();

         switch (probeProperty) {
            case PROBENAHMESTELLE:
               // A ZID must have exactly ZIDLEN (21) characters; a 20- or 22-character value is
               // rejected and the field stays unset.
               if (s != null && s.length() == ZIDLEN) {
                  xmlProbe.setProbenahmestelleZid(s);
               } else {
                  this.exceptions.add("Ung\u00fcltige ZID " + probeProperty.name()
                     + ": '" + s + "' " + location(event));
               }
               break;
            case UNTERSUCHUNGSSTELLE:
               if (s != null && s.length() == ZIDLEN) {
                  xmlProbe.setUntersuchungsstelleZid(s);
               } else {
                  this.exceptions.add("Ung\u00fcltige ZID " + probeProperty.name()
                     + ": '" + s + "' " + location(event));
               }
               break;
            case ENTNAHMEDATUM:
               // Both the raw text and the parsed Date are stored. SimpleDateFormat.parse(String)
               // reads from the start of the text and does not require the whole string to match
               // the pattern.
               try {
                  // Pflicht Feld Entnahmedatum
                  xmlProbe.setEntnahmedatum(s, df.parse(s));
               } catch (ParseException e) {
                  this.exceptions.add("Ung\u00fcltiger Wert " + probeProperty.name()
                     + ": '" + s + "' " + location(event));
               }
               break;
            case PROBENAHMETVO:
               // Only four values are allowed: 1 and J give true, 0 and N give false, and anything
               // else, such as lowercase j, is reported.
               if (s != null && (s.equals("0") || s.equals("1") || s.equals("J") || s.equals("N"))) {
                  xmlProbe.setProbenahmeTvo(s.equals("1") || s.equals("J"));
               } else {
                  this.exceptions.add("Ung\u00fcltiger Wert " + probeProperty.name()
                     + ": '" + s + "' " + location(event));
               }
               break;
            case PROBENART:
               // Optional field: when text is present it must still be exactly 21 characters.
               if (s == null || s.length() == ZIDLEN) {
                  xmlProbe.setProbenartZid(s);
               } else {
                  this.exceptions.add("Ung\u00fcltige ZID " + probeProperty.name()
                     + ": '" + s + "' " + location(event));
               }
               break;
            case PROBENUMMER:
               // Limits are inclusive: a 20-character number is accepted and a 21-character one is
               // reported.
               if (s == null || s.length() <= PROBENUMMERLEN) {
                  xmlProbe.setProbenummer(s);
               } else {
                  this.exceptions.add("Ung\u00fcltiger Wert "
                     + "(Anzahl Zeichen \u00fcberschritten) "
                     + probeProperty.name() + ": '" + s + "' "
                     + location(event));
               }
               break;
            case STICHWORT:
               if (s == null || s.length() <= STICHWORTLEN) {
                  xmlProbe.setStichwort(s);
               } else {
                  this.exceptions.add("Ung\u00fcltiger Wert "
                     + "(Anzahl Zeichen \u00fcberschritten) "
                     + probeProperty.name() + ": '" + s + "' "
                     + location(event));
               }
               break;
         }
      }
   }

   /**
    * Erzeugen der UntersuchungsErgebnisse
    * 
    * @param eventReader
    * @param xmlProben
    * @throws NoValidXMLException
    * @throws XMLStreamException
    */
   private void initUeg(XMLEventReader eventReader,
      ArrayList<XmlProbe> xmlProben) throws NoValidXMLException,
      XMLStreamException {

      // Precondition: a PROBE must come before any result. Without one, this throws and
      // readXMLFile ends.
      if (xmlProben.size() < 1) {
         throw new NoValidXMLException(
            "Keine Proben in der Importdatei vorhanden oder falscher Aufbau.");
      }

      XMLEvent event;

      UntersuchungsergebnisProperties uepProp = UntersuchungsergebnisProperties.UNTERSUCHUNGSERGEBNIS;
      XmlProbe xmlProbe = xmlProben.get(xmlProben.size() - 1);
      // A new record is created for every UNTERSUCHUNGSERGEBNIS and constructed with the sample it
      // belongs to.
      XmlUeg xmlUeg = new XmlUeg(xmlProbe);

      while (eventReader.hasNext()) {
         event = eventReader.nextEvent();
         switch (event.getEventType()) {

         // StartElement
            case XMLStreamConstants.START_ELEMENT:

               StartElement element = event.asStartElement();

               // gültige Properties wie (PROBENREFERENZ,
               // PARAMETER
               // MESSWERTSTATUS etc)
               // als ProbeProperties speichern
               try {
                  // An unknown child tag is reported and leaves uepProp as it was, which is null
                  // right after a closing tag.
                  uepProp = UntersuchungsergebnisProperties.valueOf(element
                     .getName().getLocalPart().trim());
               } catch (IllegalArgumentException e) {
                  e.printStackTrace();
                  exceptions.add("Ung\u00fcltiges XML-Tag "
                     + element.getName() + "' " + location(event));
               }
               break;
            case XMLStreamConstants.END_ELEMENT:

               if (event.asEndElement().getName().getLocalPart().trim()
                  .equals(UntersuchungsergebnisProperties.UNTERSUCHUNGSERGEBNIS
                     .name())) {

                  // These required-field checks run only when </UNTERSUCHUNGSERGEBNIS> is reached;
                  // the record is not rejected, only reported.
                  if (xmlUeg.getProbeRef() == null
                     || xmlUeg.getProbeRef().isEmpty()) {
                     this.exceptions
                        .add("Probenreferenz '<PROBE>.</PROBE>' fehlt: "
                           + location(event));
                  }
                  if (xmlUeg.getXmlProbe() == null) {
                     this.exceptions.add("Probe fehlt: " + location(event));
                  }
                  if (xmlUeg.getParameterZid() == null
                     || xmlUeg.getParameterZid().isEmpty()) {
                     this.exceptions.add("Parameter fehlt: " + location(event));
                  }
                  if (xmlUeg.getMesswert() == null
                     || xmlUeg.getMesswert().isEmpty()) {
                     this.exceptions.add("Messwert fehlt: " + location(event));
                  }

                  return;

               } else {
                  // This is the same reset as in initXmlProbe, so text between child elements is
                  // not assigned to the previous field.
                  uepProp = null;
               }
               break;
            // CHARACTERS
            case XMLStreamConstants.CHARACTERS:

               Characters characters = event.asCharacters();

               if (!characters.isWhiteSpace() && uepProp != null) {
                  String s = characters.getData();

                  switch (uepProp) {
                     case PROBE:
                        // Verweis auf die Probe
                        if (s != null && s.equals(".")) {
                        } else {
                           this.exceptions
                              .add("Ung\u00fcltiger Verweis auf Probe "
                                 + uepProp.name() + ": '" + s + "' "
                                 + location(event));
                        }
                        xmlUeg.setProbeRef(s);
                        break;
                     case PARAMETER:
                        if (s != null && s.length() == ZIDLEN) {
                           xmlUeg.setParameterZid(s);
                        } else {
                           this.exceptions.add("Ung\u00fcltige ZID "
                              + uepProp.name() + ": '" + s + "' "
                              + location(event));
                        }
                        break;
                     case ANALYSEVERFAHREN:
                        // Optional: text is only reported when present and not 21 characters long;
                        // otherwise it is stored, null included.
                        if ((s != null && s.length() != ZIDLEN)) {
                           this.exceptions.add("Ung\u00fcltige ZID "
                              + uepProp.name() + ": '" + s + "' "
                              + location(event));
                        } else {
                           xmlUeg.setAnalyseverfahrenZid(s);
                        }
                        break;
                     case MESSWERTSTATUS:
                        if ((s != null && s.length() != ZIDLEN)) {
                           this.exceptions.add("Ung\u00fcltige ZID "
                              + uepProp.name() + ": '" + s + "' "
                              + location(event));
                        } else {
                           xmlUeg.setMesswertstatusZid(s);
                        }
                        break;
                     case MESSWERTTEXT:
                        // Decimal-Format wird nicht überprüft
                        if (s != null && s.length() <= MESSWERTLEN) {
                           // The BigDecimal parse only serves as a check, and its failure is
                           // swallowed. When it succeeds and the text holds a point, the point is
                           // turned into a comma: 1.5 is stored as 1,5. Non-numeric text such as
                           // n.n. fails the first parse and is stored unchanged.
                           try {
                              BigDecimal obd = new BigDecimal(s);
                              if(s.contains(".")) {
                                 // Dezimalpunkt wird durch Komma ersetzt
                                 s = s.replace(".", ",");
                                 obd = new BigDecimal(s);
                              }
                           } catch (NumberFormatException e) {
                           }
                           xmlUeg.setMesswert(s);
                        } else {
                           this.exceptions.add("Ung\u00fcltiger Wert "
                              + "(Anzahl Zeichen \u00fcberschritten) "
                              + uepProp.name() + ": '" + s + "' "
                              + location(event));
                        }
                        break;
                     case STICHWORT:
                        // Results allow the same 250-character keyword limit as samples.
                        if ((s != null && s.length() > STICHWORTLEN)) {
                           this.exceptions.add("Ung\u00fcltiger Wert "
                              + uepProp.name() + ": '" + s + "' "
                              + location(event));
                        } else {
                           xmlUeg.setStichwort(s);
                        }
                     default:
                        break;
                  }
               }
               break;
         }
      }
   }

   /**
    * Appends the start line of the event to a message; every message in exceptions ends with this
    * text.
    */
   private String location(XMLEvent event) {

      return " Zeile: " + event.getLocation().getLineNumber();
   }
}
