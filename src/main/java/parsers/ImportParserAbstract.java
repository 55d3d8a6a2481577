/*
 * Imports TEIS XML files through SAX into OOA objects, leaving subclasses to decide how each
 * attribute is applied and whether and how each object is stored. parse resets the per-run state,
 * fires started and beginFile, runs the inner handler over the file and then fires endFile and
 * stopped; any failure instead fires an exception event and is rethrown as an ImportException. The
 * handler tracks tag depth: depth 1 must be the TEIS root and may carry an export stamp, depth 2
 * is one object of a selected class, and depth 3 is one attribute. Listeners are asked whether to
 * continue at every start tag.
 */
package parsers;

import datatypes.OptTimeStamp;
import datatypes.OptTimeStampException;
import datatypes.OptTimeStampParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Stack;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALinkedAttributeInfo;
import ixterix.OOAObject;
import ixterix.OOAObjectFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public abstract class ImportParserAbstract extends ImportTalkerDefault {

   public enum ImportRun { IMPORT, TESTRUN, CANCEL };
   /**
    * Has no initializer, so getRun returns null until setRun is called.
    */
   ImportRun run;
	
  /**
   * Classes whose objects are processed; object tags of other known classes are skipped. Replaced
   * at the start of each parse.
   */
  private AbstractSet<OOAClassInfo> m_classInfos = new HashSet<OOAClassInfo>(); 
  /**
   * The object currently being filled; after a store it is replaced by whatever storeObject
   * returned.
   */
  private OOAInterface m_object = null;
  private OOAClassInfo m_classInfo = null;
  /**
   * Reset to EMPTY at the TEIS tag and left EMPTY when that tag has no export attribute.
   */
  private OptTimeStamp m_exportStamp = OptTimeStamp.EMPTY;
  /**
   * Last stored object per class, cleared at the start of each parse and exposed to subclasses
   * through getPrevious.
   */
  private AbstractMap<OOAClassInfo, OOAInterface> m_previous = new HashMap<OOAClassInfo, OOAInterface>();

  //set when the import was cancelled
  private boolean m_cancelled = false;
  
  private String importArt = "";
  
  public String getImportArt() {
	return importArt;
	}

	public void setImportArt(String importArt) {
		this.importArt = importArt;
	}
	
		private boolean detailLogging = true;
		
		public boolean isDetailedLogging()
		{
			return detailLogging;
		}

		public void setDetailedLogging(boolean detailedLogging)
		{
			this.detailLogging = detailedLogging;
		}
		
  /**
   * Called right after an object is created and before any of its attribute tags; does nothing by
   * default.
   */
  public void beginObject(OOAInterface o) { }

  /**
   * Called when an object tag closes; true leads to storeObject, false fires objectRejected for
   * the object.
   */
  public abstract boolean endObject(OOAInterface o);

  /**
   * The returned object, which may differ from the argument, is what later steps and getPrevious
   * see.
   */
  public abstract OOAInterface storeObject(OOAInterface o) throws ImportException;

  public abstract void processSimpleAttribute(OOAAttributeInfo attributeInfo, 
     OOAInterface object, String value) throws ImportException;
  public abstract void processReferenceAttribute(OOAAttributeInfo attributeInfo,
     OOAInterface object, Collection<OOAAttributeInfo> destInfos,
     Collection<? extends Object> destValues) throws ImportException;

  /**
   * On success the events come in the order started, beginFile, endFile, stopped; on failure
   * endFile and stopped are not fired and exception is fired instead. IO, SAX and runtime errors
   * are wrapped with the handler's locator, so the message can still name the line.
   */
  public void parse(OOAClassInfo cinfo, String filename) throws ImportException
   { m_classInfos.clear();
     m_classInfos.add(cinfo);
     m_previous.clear();
     m_object = null;

     XMLHandler intParser = new XMLHandler();
     try {
       fireStarted();
       fireBeginFile(filename);
       intParser.parse(filename);
       fireEndFile(filename);
       fireStopped(); }
     catch (ImportException ex)
      { fireException(ex);
        throw ex; }
     catch (Throwable t)
      { ImportException ex = new ImportException(t, intParser.getDocumentLocator());
        fireException(ex);
        throw ex; } }

  /**
   * Same as the single-class parse; with an empty collection every known object tag is skipped,
   * while unknown tags still produce error events.
   */
  public void parse(Collection<OOAClassInfo> cinfos, String filename)
  	throws ImportException
   { m_classInfos.clear();
     m_classInfos.addAll(cinfos);
     m_previous.clear();
     m_object = null;

     XMLHandler intParser = new XMLHandler();
     try {
       fireStarted();
       fireBeginFile(filename);
       intParser.parse(filename);
       fireEndFile(filename);
       fireStopped(); }
     catch (ImportException ex)
      { fireException(ex);
        throw ex; }
     catch (Throwable t)
      { ImportException ex = new ImportException(t, intParser.getDocumentLocator());
        fireException(ex);
        throw ex; } }
  
  
   public boolean isCancelled() {return m_cancelled;}
   
  protected Map<OOAClassInfo, OOAInterface> getPrevious() 
	{return m_previous;}
  
  public OptTimeStamp getExportStamp()
  	{return m_exportStamp;}
  
  //Import gegen Test unterscheiden zu können
  public ImportRun getRun() {return run;}
  
	public void setRun(ImportRun run) {this.run = run;}



/**
 * Tracks open tags on a stack and uses a skip depth to pass over objects that aren't imported.
 */
private class XMLHandler extends DefaultHandler {
  
	private final String LEVEL_1_TAG = "TEIS";
	/**
	 * Sentinel deeper than any depth handled, meaning nothing is being skipped.
	 */
	private final int DONT_SKIP = 1000;
	
  /**
   * Upper-cased names of the open tags; its size is the current depth.
   */
  private Stack m_tags = new Stack();

  /**
   * Depth of the object tag being skipped; attribute tags deeper than it are ignored until it
   * closes.
   */
  private int m_skipLevel = DONT_SKIP;

  /**
   * Text collected by characters, reset at every start and end tag, so for <NAME>abc</NAME> it
   * holds "abc" when NAME closes.
   */
  private String m_tagValue = "";

  private Attributes m_attributes = null;



    /**
     * External entities are switched off before the file is read.
     */
    public void parse(String filename)
     throws SAXException, IOException
     { XMLReader reader = XMLReaderFactory.createXMLReader();
       // keine externen Entities laden
       reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
       reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       reader.setContentHandler(this);
       InputSource src = new InputSource(new FileInputStream(new File(filename)));
       reader.parse(src); }

    private Locator m_locator = null;

    /**
     * SAX supplies the locator before parsing, which lets exceptions carry line numbers.
     */
    public void setDocumentLocator(Locator locator)
     { m_locator = locator; }

    public Locator getDocumentLocator() { return m_locator; }


    /**
     * Upper-casing makes tag matching case-insensitive, while attribute names stay case-sensitive.
     * The cancel check runs before the push, so a cancelled tag is never recorded.
     */
    public void startElement(String uri, String localName, String qName,
      Attributes attributes)
     throws SAXException
     { //Tag immer in Großbuchstaben umwandeln und gleich im String-Parameter überschreiben
    	// --> dann Groß- und Kleinbuchstaben erlaubt
    	qName=qName.toUpperCase();
    	// wenn ein Abbruch gewünscht ist, beenden wir den Import.
       if (!fireQueryContinue() || Thread.currentThread().isInterrupted()) {
    	   m_cancelled = true;
         throw new ImportCancelException(); }
       // alles paletti, Tag auf den Stack und merken
       m_tags.push(qName);
       m_attributes = attributes;
       m_tagValue = "";
       switch (m_tags.size()) {
          case 1:
            if (LEVEL_1_TAG.equals(m_tags.peek())) { 
            	//aktuell nur Import von TEIS-Paketen zulassen
            	String value = m_attributes.getValue("EXPORT");
            	// Only EXPORT and export are tried, so an attribute spelled Export is not found
            	// and the stamp stays EMPTY.
            	if (value == null) {
            		value = m_attributes.getValue("export");
            	}
            	m_exportStamp = OptTimeStamp.EMPTY;
            	if (value == null) 
            	{return;}
            	// An unparsable stamp aborts the whole import with the line attached.
            	try { m_exportStamp = OptTimeStampParser.parse(value); }
            	catch (OptTimeStampException ex) { throw new ImportException(ex, getDocumentLocator()); }
            } else { 
            	throw new ImportFormatException(this.getDocumentLocator()); }
            break;
          // Tags at depth 4 and deeper fall through this switch and are only pushed.
          case 2:
            //wir sind im Objekt-Tag
            OOAClassInfo cinfo = null;
            try {
            	cinfo = OOAClassManager.getClassInfoByXMLName(qName);
            }
            catch (IllegalArgumentException ex)
              { // unbekannter Objekt-Tag, das Objekt wird ignoriert
  	        	// An unknown object tag yields an error and a rejection with no object, and the
  	        	// whole object is then skipped.
  	        	ImportParserAbstract.this.fireError("Unbekannter Objekt-Tag:" + qName, null);
  	        	ImportParserAbstract.this.fireObjectRejected(null);
  	        	m_skipLevel = m_tags.size();
                break;
              }

            if (m_classInfos.contains(cinfo)) { // dann wollen wir nur diese verarbeiten
        	  
	            // wir wollen Objekte von diesem Typ verarbeiten, also
	            // ein neues Objekt erzeugen
	            m_object = OOAObjectFactory.createObjectByClass(cinfo.getOoaClass());
	            m_classInfo = cinfo;
	            // er kann jetzt die Attribute verden, oder die Verkettunge verarbeiten
	            beginObject(m_object); }
            else { // das hier interessiert uns nicht
              // A known but unselected class is skipped silently, with no listener event.
              m_skipLevel = m_tags.size(); }
            break; }  }

    	/**
    	 * Counts closed objects of selected classes, both stored and rejected.
    	 */
    	private int m_levelcount = 0;//Zähler der abgeschlossenen Objekte
    	
    /**
     * Only thread interruption is checked here; listeners are asked to continue only in
     * startElement.
     */
    public void endElement(String uri, String localName, String qName)
    throws SAXException
     { //Tag immer in Großbuchstaben umwandeln und gleich im String-Parameter überschreiben
    	// --> dann Groß- und Kleinbuchstaben erlaubt
    	qName=qName.toUpperCase();
       if (Thread.currentThread().isInterrupted()) {
    	   m_cancelled = true;
         throw new ImportCancelException(); }

       if (!qName.equals(m_tags.peek())) return;

       switch (m_tags.size()) {
          case 2:
            // wir haben ein Objekt komplett verarbeitet. Die Attribute stecken
            // im Tagbuffer und können ausgelesen werden
            if (m_tags.size() > m_skipLevel) // diesen Level überspringen wir
              break;
            // oder wir sind wieder raus aus dem interessanten Level
            if (m_tags.size() == m_skipLevel) { m_skipLevel = DONT_SKIP;
              break; }
           

	         m_levelcount++;
             
            // wir wollen sehen, ob wir das Objekt speichern wollen
            boolean store = endObject(m_object); // fragen
            if (store) { // wollten wir wohl
              // The stored result replaces the current object, so any later attribute tags at this
              // depth would work on it.
              OOAInterface o = storeObject(m_object); // noch speichern
              m_previous.put(m_classInfo, o); // und merken wir uns den Zusammenhang
              m_object = o; // wir können nur mehr von diesem Objekt aus arbeiten
            } else // oops keine Lust dieses Objekt zu speichern
              fireObjectRejected(m_object); // sollen anderer sehen, dass wir streiken
            
            break;
          case 3:
            // ein attribute wurde komplett verarbeitet
            // handelt es sich um ein interessantes Attribut
            if (m_tags.size() > m_skipLevel) // diesen Level überspringen wir
              break;

            try {
              // Attribute tags are looked up by XML name on the current object's class.
              OOAAttributeInfo orgInfo = m_classInfo.getAttributeInfoByXMLName(qName);
              if (orgInfo.isOOAObjectReference()) {
                // das Attribut ist eine Verkettung, da müssen wir etwas machen
                ArrayList<OOAAttributeInfo> destInfos = new ArrayList<OOAAttributeInfo>();
                ArrayList<String> destValues = new ArrayList<String>();
                // A reference tag with no XML attributes is read as the ZID of the referenced
                // object, taken from the tag text.
                if (m_attributes.getLength() == 0) {
                  Class refClass = orgInfo.getType();
                  destInfos.add(OOAClassManager.getAttributeInfo(refClass, OOAObject.ZID));
                  destValues.add(m_tagValue); }
                else {
                  Class refClass = orgInfo.getType();
                  for (int i=0; i<m_attributes.getLength(); ++i) {
                    String xmlName = m_attributes.getQName(i);
                    String value = m_attributes.getValue(i);
                    OOAAttributeInfo info;
                    // Without a dot the name is an attribute of the referenced class; with "A.B",
                    // A is looked up on the referenced class and B on the class of A's type, and
                    // the two are joined into a linked attribute.
                    if (xmlName.indexOf(".") < 0) {
                      OOAClassInfo cinfo = OOAClassManager.getClassInfo(refClass);
                      info = cinfo.getAttributeInfoByXMLName(xmlName); }
                    else { // linked attribute
                      String prefix = getXMLPrefix(xmlName);
                      OOAClassInfo refClassInfo = OOAClassManager.getClassInfo(refClass);
                      OOAAttributeInfo srcInfo = refClassInfo.getAttributeInfoByXMLName(prefix);

                      String suffix = getXMLSuffix(xmlName);
                      OOAClassInfo trgClassInfo = OOAClassManager.getClassInfo(srcInfo.getType());
                      OOAAttributeInfo trgInfo = trgClassInfo.getAttributeInfoByXMLName(suffix);
                      info = new OOALinkedAttributeInfo(srcInfo, trgInfo); }
                    destInfos.add(info);
                    destValues.add(value); } }

                processReferenceAttribute(orgInfo, m_object, destInfos, destValues); }
              else {
                processSimpleAttribute(orgInfo, m_object, m_tagValue); } }
            catch (IllegalArgumentException e)
             { fireWarn(e.getMessage(), m_object); } }

        // Runs for every matched end tag, skipped ones included, because break only leaves the
        // switch.
        m_tags.pop();
        m_tagValue = "";
    }

    /**
     * Splits at the first dot, so "A.B.C" gives prefix "A" and suffix "B.C"; ".B" and "A." are
     * rejected.
     */
    private String getXMLPrefix(String xmlName)
     { int idx = xmlName.indexOf(".");
       if (idx < 1) throw new IllegalArgumentException("XML-Name " + xmlName + " ist nicht qualifiziert (keine Präfix)");
       if (idx == xmlName.length() - 1) throw new IllegalArgumentException("XML-Name " + xmlName + " ist nicht qualifiziert (keine Suffix)");
       return xmlName.substring(0,idx); }

    private String getXMLSuffix(String xmlName)
     { int idx = xmlName.indexOf(".");
       if (idx < 1) throw new IllegalArgumentException("XML-Name " + xmlName + " ist nicht qualifiziert (keine Präfix)");
       if (idx == xmlName.length() - 1) throw new IllegalArgumentException("XML-Name " + xmlName + " ist nicht qualifiziert (keine Suffix)");
       return xmlName.substring(idx+1); }

    /**
     * SAX may deliver one text run in several calls, so the pieces are appended.
     */
    public void characters(char[] ch, int start, int length)
    { // Textinhalt des aktuellen Tags sammeln
      m_tagValue += new String(ch, start, length); }


}}
