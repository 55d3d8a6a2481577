package ixterix;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.Zid;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateInYear;
import datatypes.OptDateInYearParser;
import datatypes.OptDateParser;
import datatypes.OptDateTime;
import datatypes.OptDateTimeParser;
import datatypes.OptDouble;
import datatypes.OptFilename;
import datatypes.OptInteger;
import datatypes.OptMemo;
import datatypes.OptTimeStamp;
import datatypes.OptTimeStampParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
*
* Basisklasse für alle OOA-Objekte.
* Implementiert die Attribute und Methoden jedes OOA-Objekts (ID, ZID, IID, AKTIV, Filter-Kürzel, Zeit-, Import- und Exportstempel)
*
*
*/

public abstract class OOAObject implements OOAInterface {

	// ====================================================================================
	// Attribute-Identifikatoren
	// ====================================================================================
	public final static OOAAttributeID ID               = new OOAAttributeID(OOAObject.class, "m_id");
	/**
	 * Attribute IDs are compared by reference (==) in getAttributeValue and setAttributeValue, so
	 * callers must pass these exact instances, not equal copies.
	 */
	public final static OOAAttributeID ZID              = new OOAAttributeID(OOAObject.class, "m_zid");
	public final static OOAAttributeID IID              = new OOAAttributeID(OOAObject.class, "m_iid");	
	public final static OOAAttributeID AKTIV            = new OOAAttributeID(OOAObject.class, "m_aktiv");
    public final static OOAAttributeID CREATESTAMP      = new OOAAttributeID(OOAObject.class, "m_createStamp");
	public final static OOAAttributeID MODIFYSTAMP      = new OOAAttributeID(OOAObject.class, "m_modifyStamp");	
	public final static OOAAttributeID IMPORTSTAMP      = new OOAAttributeID(OOAObject.class, "m_importStamp");	
	public final static OOAAttributeID EXPORTSTAMP      = new OOAAttributeID(OOAObject.class, "m_exportStamp");	
	public final static OOAAttributeID FILTERKUERZEL    = new OOAAttributeID(OOAObject.class, "m_filterkuerzel");
	
	// ====================================================================================
	// Attribute-Informationen
	// ====================================================================================
	public final static OOAAttributeInfo INFOID;
	public final static OOAAttributeInfo INFOZID;
	public final static OOAAttributeInfo INFOIID;
	public final static OOAAttributeInfo INFOAKTIV;
    public final static OOAAttributeInfo INFOFILTERKUERZEL;
    public final static OOAAttributeInfo INFOCREATESTAMP;
	public final static OOAAttributeInfo INFOMODIFYSTAMP;
	public final static OOAAttributeInfo INFOIMPORTSTAMP;
	public final static OOAAttributeInfo INFOEXPORTSTAMP;


	static {
		/* =======================================================================================
		Klassen-Informationen  
		======================================================================================= */
		OOAClassInfo cinfo = new OOAClassInfo("OBJECT");
		cinfo.setClassID               ("00");
		cinfo.setXmlName               ("OBJECT".toUpperCase());
		cinfo.setOoaClass              (OOAObject.class);
		cinfo.setPersistent            (false);

		/* =======================================================================================
		Attribut-Informationen   
		======================================================================================= */
		INFOID = OOAAttributeInfo.createAttributeInfoByClass(ID, OptInteger.class, "ID", false);
		INFOID.setEditable             (false);
        INFOID.setMaxLength            (Zid.LID_LENGTH);
		INFOID.setXmlName              ("");
		cinfo.registerAttribute(INFOID);

		// Declared as the ZID subtype rather than by Java class; setAttributeValue casts ZID
		// values to String.
		INFOZID = OOAAttributeInfo.createAttributeInfoBySubtype(ZID, OOAAttributeInfo.Subtype.ZID, "ZID", false);
		INFOZID.setEditable            (false);
		INFOZID.setXmlName             ("ZID");
		INFOZID.setJsonName            ("zid");
		cinfo.registerAttribute(INFOZID);

		// IID gets no XML or JSON name and cannot be set through setAttributeValue; it is derived
		// from the ZID in setZid.
		INFOIID = OOAAttributeInfo.createAttributeInfoBySubtype(IID, OOAAttributeInfo.Subtype.IID, "IID", false);
		INFOIID.setEditable            (false);
		INFOIID.setXmlName             ("");
		cinfo.registerAttribute(INFOIID);
		
		INFOAKTIV = OOAAttributeInfo.createAttributeInfoByClass(AKTIV, OptBoolean.class, "Aktiv", true);
		INFOAKTIV.setXmlName           ("AKTIV");
		INFOAKTIV.setJsonName          ("aktiv");
		cinfo.registerAttribute(INFOAKTIV);
		
		INFOCREATESTAMP = OOAAttributeInfo.createAttributeInfoByClass(CREATESTAMP, OptTimeStamp.class, "Erstellt-Stempel", false);
		INFOCREATESTAMP.setXmlName     ("");
		INFOCREATESTAMP.setEditable    (false);
		INFOCREATESTAMP.setJsonName    ("createstamp");
		cinfo.registerAttribute(INFOCREATESTAMP);
		
		INFOMODIFYSTAMP = OOAAttributeInfo.createAttributeInfoByClass(MODIFYSTAMP, OptTimeStamp.class, "Modifiziert-Stempel", false);
		INFOMODIFYSTAMP.setXmlName     ("");
		INFOMODIFYSTAMP.setEditable    (false);
		INFOMODIFYSTAMP.setJsonName    ("modifystamp");
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		
		INFOIMPORTSTAMP = OOAAttributeInfo.createAttributeInfoByClass(IMPORTSTAMP, OptTimeStamp.class, "Import-Stempel", false);
		INFOIMPORTSTAMP.setXmlName     ("");
        INFOIMPORTSTAMP.setEditable    (false);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
		
		INFOEXPORTSTAMP = OOAAttributeInfo.createAttributeInfoByClass(EXPORTSTAMP, OptTimeStamp.class, "Export ZTEIS-Stempel", false);
		INFOEXPORTSTAMP.setXmlName     ("");
		INFOEXPORTSTAMP.setEditable    (false);
		cinfo.registerAttribute(INFOEXPORTSTAMP);

		INFOFILTERKUERZEL = OOAAttributeInfo.createAttributeInfoBySubtype(FILTERKUERZEL, OOAAttributeInfo.Subtype.Bezeichnung, "Filter-Kürzel", false);
		INFOFILTERKUERZEL.setXmlName   ("FILTERKUERZEL");
		INFOFILTERKUERZEL.setEditable  (true);
        INFOFILTERKUERZEL.setWidth     (40);
        cinfo.registerAttribute(INFOFILTERKUERZEL);


		// Registration must run after every attribute is registered, because copyFrom,
		// validateFieldValues and setAttributeValue look up attributes through the class manager.
		OOAClassManager.registerClassInfo(cinfo);

	}   // static


	/**
	* Erzeugt eine neue Instanz der Klasse dieses Objekts und übernimmt die Daten. 
	* @return das Duplikat
	*/
	public OOAInterface duplicate() {
		// The copy is created through the factory for the runtime class, so subclass attributes
		// are copied as well; copyFrom then clears its modified flag.
		OOAInterface o = OOAObjectFactory.createObjectByClass(getOOAClass());
        o.copyFrom(this);
		return o;
	}	


	/**
	* Kopiert alle Attributswerte von source in das aktuelle Objekt.
	* @param source Das Quellobjekt
	*/
    public void copyFrom(OOAInterface source) {
        Iterator it = OOAClassManager.getAttributeIds(getOOAClass()).iterator();
        while (it.hasNext()) {
            OOAAttributeID id = (OOAAttributeID)it.next();
            // Each set goes through setAttributeValue, so unchanged values are skipped; setting
            // ZID also resets IID from the source ZID.
            setAttributeValue(id, source.getAttributeValue(id));
        }  
        // A fresh copy counts as unmodified even though the setters above marked it modified.
        setModified(false);
    }

	
	// ====================================================================================
	// Konstruktor
	// ====================================================================================
	private Integer   m_id;
	private String    m_zid;
	private String    m_iid;
	private OptBoolean   m_aktiv;
    private OptTimeStamp m_createStamp;
	private OptTimeStamp m_modifyStamp;
	private OptTimeStamp m_importStamp;
	private OptTimeStamp m_exportStamp;
	private String    m_filterkuerzel;
	/**
	 * Used for equals and hashCode while the object has no ID.
	 */
	private int       m_sequenceID; 	 // Fortlaufende Sequenznummer für alle OOA-Objekte
	private boolean   m_modified;    //   Hilfs-Flag, ob Wert modifiziert wurde
	
	protected OOAObject() {
		m_id = null;
		m_zid = "";
		m_iid = "";
		m_aktiv = OptBoolean.TRUE;
        m_createStamp = OptTimeStamp.EMPTY;
		m_modifyStamp = OptTimeStamp.EMPTY;
		m_importStamp = OptTimeStamp.EMPTY;
		m_exportStamp = OptTimeStamp.EMPTY;
		m_filterkuerzel = "";
		// Every instance, including copies, takes a new sequence number, so two new objects are
		// never equal unless they are the same instance.
		m_sequenceID  = OOAObjectSequencer.getNext(); 
		m_modified = false;
		
		// IID starts as the installation's IID; setZid and setNew overwrite it later.
		m_iid = ConfigManager.getInstance().installationIID.valueToString();
	}

	public Class getOOAClass() {
		return getClass();
	}

	/** Liefert die Standard-Darstellungsreferenz der OOA-Klasse, falls eine definiert ist,
	* sonst die ZID. 
	*/
	public String toString() {
		OOAAttributeMapping map = OOAClassManager.getClassInfo(getOOAClass()).getDisplayMapping();
		if (map != null) {
		   return map.getReferenceString(this);
		} else {
	       // Falls back to the ZID; for an object that has never been stored this is the empty
	       // string.
	       return getZid().toString();	
		}
	}


	/**
	 * Besorgt alle Attributswerte und überprüft diese auf Validität anhand der Attributsinformationen.
	 * @throws ValidateException bei ungültigen Attributswerten.
	 */
	public void validateFieldValues() throws ValidateException {
		Iterator it = OOAClassManager.getAttributeInfos(getOOAClass()).iterator();
		while (it.hasNext()) {
			OOAAttributeInfo info = (OOAAttributeInfo)it.next();
			ValidationHelper.validateValue(info, getAttributeValue(info.getId()));			
		}  
	}


	
	/**
	 * Überprüft alle über "Unique" definierten Attributskombinationen auf eindeutige Werte.
	 * @throws ValidateException bei nicht eindeutigen Attributen
	 * @throws DatasourceException bei Datenbank-Fehlern
	 */
	public void validateUniqueConstraints() throws DatasourceException, ValidateException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(getOOAClass());

		Iterator itCombs = cinfo.getUniqueCombinationIDs().iterator();
		while (itCombs.hasNext()) {
			String idComb = (String)itCombs.next();
			// Besorge Attributsinformationen der Kombination
			Collection infos = cinfo.getUniqueAttributeInfos(idComb);
			// Besorge Attributswerte der Kombination

			ArrayList values = new ArrayList();
			Iterator itInfos = infos.iterator();

			// Lade Attribute-Werte und prüfe gleichzeitig auf Pflichtfeld-Attribute
			while (itInfos.hasNext()) {
				OOAAttributeInfo info = (OOAAttributeInfo)itInfos.next();
				Object value = getAttributeValue(info.getId());
				// A missing required value ends the check before the datasource is queried;
				// optional null values are passed into the lookup as null.
				if (info.isRequired() && value == null) {
					throw new ValidateFieldMandatoryException(info);
				}	
				values.add(value);
			}  

			// Suche ein Objekt mit denselben Attributswerten in der Klasse
			OOAInterface present = Datasource.findObjectByMultipleAttributes(cinfo, infos, values);
			if (present != null) {
				// A match on a new object is always a conflict; for a stored object it is a
				// conflict only when the ID differs, so the object can find itself without error.
				if (this.isNew() || !present.getId().equals(this.getId())) {
					throw new ValidateUniqueConstraintException( idComb, infos, values, present);					
				}	
			}  
		}  	
	}



	// ====================================================================================
	// Getter
	// ====================================================================================
	/** Ermittelt den Wert des übergebenen Attributs des Objekts.
	* Dadurch wird unabhängig von der Java-Sicht ein OOA-Objekt dargestellt.
	* @param id ID des Attributs nach dessen Wert gefragt wird.
	* @return Wert des Attributs.
	*         Bei unbekanntem Attribut wird eine Exception geworfen.
	*/
	public Object getAttributeValue(OOAAttributeID id) {
		// The ID is wrapped in a new OptInteger on every call, so callers must compare it with
		// equals, not ==.
		if (id == ID)               {return new OptInteger(m_id);}
		if (id == ZID)              {return m_zid;}
		if (id == IID)              {return m_iid;}
		if (id == AKTIV)            {return m_aktiv;}
        if (id == CREATESTAMP)      {return m_createStamp;}
		if (id == MODIFYSTAMP)      {return m_modifyStamp;}
		if (id == IMPORTSTAMP)      {return m_importStamp;}
		if (id == EXPORTSTAMP)      {return m_exportStamp;}
		if (id == FILTERKUERZEL)    {return m_filterkuerzel;}
		throw new IllegalArgumentException("Attribut nicht bekannt: " + id);
	}  


	/** Setzt den Attributswert eines Attributs des Objekts. Vor dem Setzen wird eine weiche Datentyp-Prüfung
	* durchgeführt. Der Wert wird nur gesetzt, wenn er sich vom bisherigen unterscheidet; dann wird das Objekt
	* als modifiziert markiert. Die IID wird hierüber nicht gesetzt.
	* @param id Identifikator des zu setzenden Attributs
	* @param data Neuer Java-Wert
	*/


	public void setAttributeValue(OOAAttributeID id, Object data) {
		OOAAttributeInfo detail = OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id);	
		// Type checking runs before the equality check, so a value with an unsuitable type is
		// caught even when it would not change anything.
		ValidationHelper.validateTypeSoft(detail, data);

		// Setze NUR, wenn neuer Wert sich vom bisherigen Wert unterscheidet!!!
		if (! ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
			// Assumes data is a non-null OptInteger; toInteger may give null, which makes the
			// object new again.
			if (id == ID)            { m_id = ((OptInteger)data).toInteger(); setModified(true); return; }
			if (id == ZID)           { setZid((String)data); setModified(true); return; }
			// IID is read-only here and never marks the object modified; it is changed only
			// through setZid or setNew.
			if (id == IID)           { return; }
			if (id == AKTIV)         { m_aktiv = (OptBoolean)data; setModified(true); return; }
            if (id == CREATESTAMP)   { m_createStamp = (OptTimeStamp)data; setModified(true); return; }
			if (id == MODIFYSTAMP)   { m_modifyStamp = (OptTimeStamp)data; setModified(true); return; }
			if (id == IMPORTSTAMP)   { m_importStamp = (OptTimeStamp)data; setModified(true); return; }
			if (id == EXPORTSTAMP)   { m_exportStamp = (OptTimeStamp)data; setModified(true); return; }
			if (id == FILTERKUERZEL) { m_filterkuerzel = (String)data; setModified(true); return; }
			throw new IllegalArgumentException("Attribut nicht bekannt: " + id);
		}  
	}

	/**
	 * Dispatch uses exact class identity, so subclasses of these types are not matched and end in
	 * the conversion error below.
	 */
	public void setAttributeValueByString(OOAAttributeInfo info, String value) {
        try {
            // String ist "unveränderter" String
            if (info.getType() == String.class) {
                setAttributeValue(info.getId(), (String)value);
                return;
            }  

            // Integer muss explizit in Integer-Wert verwandelt werden
            if (info.getType() == Integer.class) {
                setAttributeValue(info.getId(), new Integer(value));
                return;
            }  

            // Optionale Attribute werden per String-Konstruktor oder Parser erzeugt
            if (info.getType() == OptInteger.class) {
                setAttributeValue(info.getId(), new OptInteger(value));
                return;
            }  
            if (info.getType() == OptDouble.class) {
                setAttributeValue(info.getId(), new OptDouble(value));
                return;
            }  
            if (info.getType() == OptBoolean.class) {
                setAttributeValue(info.getId(), new OptBoolean(value));
                return;
            }  
			
			if (info.getType() == OptBigDecimal.class) {
                setAttributeValue(info.getId(), OptBigDecimalParser.parse(value));
                return;
            }  

            if (info.getType() == OptMemo.class) {
                setAttributeValue(info.getId(), new OptMemo(value));
                return;
            }  

            if (info.getType() == OptDate.class) {
                setAttributeValue(info.getId(), OptDateParser.parse(value));
                return;
            }  
            if (info.getType() == OptDateTime.class) {
                setAttributeValue(info.getId(), OptDateTimeParser.parse(value));
                return;
            }  

            if (info.getType() == OptDateInYear.class) {
                setAttributeValue(info.getId(), OptDateInYearParser.parse(value));
                return;
            }  

            if (info.getType() == OptFilename.class) {
                setAttributeValue(info.getId(), new OptFilename(value));
                return;
            }

            if (info.getType() == OptTimeStamp.class) {
                setAttributeValue(info.getId(), OptTimeStampParser.parse(value));
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }      
        String msg = info.getLabel() + ": Kann " + value + " nicht nach " + info.getType().getName() + " konvertieren.";
        throw new IllegalArgumentException(msg);
	}


	/**
	 * Objects must either both be new, in which case the sequence number decides, or both be
	 * stored, in which case the ID decides. A new object compared with a stored one compares a
	 * null ID with an integer and returns false.
	 */
	public boolean equals(Object o) {
		if (o == null) {return false;}
		if (! isOOAObject(o)) {
			return false;
		}  
		OOAInterface oo = (OOAInterface)o;

		// Beide neu: Dann Gleichheit der Sequenznummern nötig
		if (this.isNew() && oo.isNew()) {
			return (this.getSequenceID() == oo.getSequenceID());
		}
		// Sonst: Vergleich der IDs!
		return oo.getId().equals(this.getId());
	}

	public OptInteger getId() { return new OptInteger(m_id); }
	/**
	 * Does not mark the object modified, unlike setting the ID through setAttributeValue.
	 */
	public void setId(OptInteger id) { m_id = id.toInteger(); }


	public boolean isModified() { return m_modified; } 
	public void    setModified(boolean modified) { m_modified = modified; } 
	public boolean isNew() { return m_id == null; }  
    /**
     * setNew(false) does nothing. setNew(true) keeps the create and modify stamps, and
     * updateAccessStamps then overwrites both.
     */
    public void    setNew(boolean b) { if (b)
                                        { m_id = null; m_zid = ""; m_iid = ""; m_importStamp = OptTimeStamp.EMPTY; m_exportStamp = OptTimeStamp.EMPTY; } }  // Setzt Objekt in "neu"-Zustand

	public void    updateAccessStamps(String userID) {
					  OptTimeStamp ts = new OptTimeStamp(OptDateTime.now(), userID);
                      // Must run before an ID is assigned, otherwise the create stamp is never
                      // set.
                      if (isNew()) { m_createStamp = ts; }
                      m_modifyStamp = ts;
                   }
	public void    updateImportStamp(String userID) {m_importStamp = new OptTimeStamp(OptDateTime.now(), userID);}
	public void    updateExportStamp(String userID) {m_exportStamp = new OptTimeStamp(OptDateTime.now(), userID);}

	public String getZid() {return m_zid;}
	public String getIid() {return m_iid;}
    /**
     * The Zid constructor receives any string, including an empty one; IID always follows the ZID.
     */
    public void setZid(String zid) {m_zid = zid; Zid oZid = new Zid(zid); m_iid = oZid.getIID();}


	public int getSequenceID() { return m_sequenceID; }

	/**
	 * Matches equals in both states. The hash changes when an ID is assigned, so a new object in a
	 * hash set must be removed before it is saved and re-added afterwards.
	 */
	public int hashCode() {
		if (m_id != null) {
			return m_id.intValue();
		}
		return m_sequenceID;
	}

	public int compareTo(Object o) {
		// Orders by display text, so objects with the same display text compare as 0 even when
		// equals is false.
		return this.toString().compareTo(o.toString());
	}

	/** 
	* Überprüft das übergebene Objekt auf Zugehörigkeit zum OOA-Objektmodell
	* @param o zu überprüfendes Objekt 
	* @return true, wenn das übergebene Objekt OOA-Objekt oder null ist.
	*/
	public static boolean isOOAObject(Object o) {
		if (o == null) {
			// null counts as an OOA object, so equals rejects null separately before this check.
			return true;
		}
		return isOOAClass(o.getClass());
	}

	/** 
	* Überprüft die übergebene Klasse auf Zugehörigkeit zum OOA-Objektmodell
	* @param c zu überprüfende Klasse   
	* @return true, wenn die übergebene Klasse OOA-Klasse ist. 
	*/
	public static boolean isOOAClass(Class c) {
		return OOAInterface.class.isAssignableFrom(c); 
	}

	/** Vergleicht zwei Java-Attributswerte auf Gleichheit per equals. 
	* @param o1 Erster Wert
	* @param o2 Zweiter Wert
	* @return true, wenn die Werte gleich oder beide null sind
	*/ 
    public static boolean equalsAttributeValues(Object o1, Object o2) {
		// null wird gesondert behandelt
		if (o1 == null) {
			return (o2 == null);
		}  
		return o1.equals(o2);
	}

	/** Vergleicht zwei OOA-Objekte in einem Attribut auf Gleichheit per equals. 
	* @param o1 Datenobjekt 1
	* @param o2 Datenobjekt 2
	* @param id zu vergleichendes Attribut
	* @return true, wenn die Werte gleich oder beide null sind
	*/ 
	public static boolean equalsAttributeValues(OOAInterface o1, OOAInterface o2, OOAAttributeID id) {
		Object v1 = o1.getAttributeValue(id);
		Object v2 = o2.getAttributeValue(id);

		if (v1 == null) {
			return (v2 == null);
		}  
		return v1.equals(v2);
	}

    /** 
    * Extrahiert eine Liste  von AttributeIDs, die in zwei Klasseninstanzen Unterschiede aufweisen.
    * @param oBefore Erstes Objekt, das verglichen wird
    * @param oAfter  Zweites Objekt, zu dem verglichen wird
    * @return Liste (Collection) der Attribute-IDs mit differierenden Werten
    */ 
    public static Collection extractModifiedAttributes(OOAInterface oBefore, OOAInterface oAfter) {

        // Besorge AttributeIDs
        Collection diff = new ArrayList();
        // The attribute list comes from oBefore's class; oAfter must support all of those IDs, or
        // getAttributeValue throws.
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(oBefore.getOOAClass());
        Iterator it = cinfo.getAttributeIds().iterator();
        while (it.hasNext()) {
            OOAAttributeID id = (OOAAttributeID)it.next();
            if (! OOAObject.equalsAttributeValues(oBefore, oAfter, id)) {
                diff.add(id);
            }  
        }  

        return diff;
    }

}
