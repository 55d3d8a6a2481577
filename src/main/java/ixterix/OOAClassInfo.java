package ixterix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Verwaltung von Informationen ueber die Meta-Daten einer OOA-Klasse.
 *   
 */
public class OOAClassInfo {

    /** Kennung fuer diese Klasse. Muss zu jeder Subklasse unterschiedlich sein. */
    private String                   m_classID                 = "00";

    /** Reihenfolge, gemaess der Objekte dieser Klasse importiert werden muessen. */
    private int                      m_importOrder             = -1;

    /** Verwaltete Klasse. */
    private Class                    m_ooaClass                = null;

    /** Name der Klasse. */
    private String                   m_name                    = "";

    /** Benutzersichtbarer Name der Klasse. */
    private String                   m_label                   = "";

    /** XML-Datenbankname der Tabelle fuer diese Klasse. */
    private String                   m_xmlName                 = "";

    /** Gibt an, ob diese Klasse persistent ist. */
    private boolean                  m_isPersistent            = true;

    /** Modellspezifische Informationen ueber Attribute. Ein Eintrag je Attribut. OOAAttributeID -&lt; OOAAttributeInfo. */
    private HashMap<OOAAttributeID, OOAAttributeInfo>               m_attributeInfos          = new LinkedHashMap<OOAAttributeID, OOAAttributeInfo>();

    /** Primaerattribute dieser Klasse. OOAAttributeID -&lt; OOAAttributeInfo. */
    private HashMap<OOAAttributeID, OOAAttributeInfo>               m_primaryAttributes       = new LinkedHashMap<OOAAttributeID, OOAAttributeInfo>();

    /** Eindeutige Kombination von Attributen mit einer ID. String-&gt; (OOAAttributeID, OOAAttributeInfo). */
    private HashMap<String, LinkedHashMap<OOAAttributeID, OOAAttributeInfo>>  m_uniqueAttributeLists   = new LinkedHashMap<String, LinkedHashMap<OOAAttributeID, OOAAttributeInfo>>();

    /** Mapping fuer Anzeige dieser Klasse. */
    private OOAAttributeMapping      m_displayMapping          = null;

    /** Info-Objekte ueber die Vorwaerts-Referenzen dieser Klasse. OOAAttributeID -&gt; OOAAttributeInfo */
    private Map<OOAAttributeID, OOAAttributeInfo>                   m_forwardLinks            = new LinkedHashMap<OOAAttributeID, OOAAttributeInfo>();

    /** Info-Objekte ueber die Rueckwaerts-Referenzen dieser Klasse. OOAAttributeID -&gt; OOAAttributeInfo */
    private Map<OOAAttributeID, OOAAttributeInfo>                   m_backLinks               = new LinkedHashMap<OOAAttributeID, OOAAttributeInfo>();

    /**
     * The label starts out equal to the name, so a class without its own label still shows a
     * readable text.
     */
    OOAClassInfo(String name) {
        m_name = name;
        m_label = name;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "OOAClassInfo: " + getOoaClass();
    }

    /**
     * Liefert den Namen der Klasse.
     * 
     * @return Name der Klasse.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Setzt den Name der Klasse.
     * 
     * @param name Name der Klasse.
     */
    void setName(String name) {
        m_name = name;
    }

    /**
     * Liefert den XML-Namen der Tabelle dieser Klasse.
     * 
     * @return XML-Name.
     */
    public String getXmlName() {
        return m_xmlName;
    }

    /**
     * Setzt den XML-Namen der Tabelle dieser Klasse.
     * 
     * @param xmlName XML-Name.
     */
    void setXmlName(String xmlName) {
        m_xmlName = xmlName;
    }

    /**
     * Liefert die Klasse.
     * 
     * @return ManagedObjekt.
     */
    public Class getOoaClass() {
        return m_ooaClass;
    }

    /**
     * Setzt die Klasse.
     * 
     * @param ooaClass ManagedObjekt.
     */
    void setOoaClass(Class ooaClass) {
        m_ooaClass = ooaClass;
    }

    /**
     * Registriert eine Attribut-Info. <b>Muss vor Anfrage von Info-Daten damit aufgerufen werden.</b>
     * 
     * @param info Anzumeldende Info.
     */
    void registerAttribute(OOAAttributeInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("Null nicht erlaubt fuer AttributeInfo");
        }
        // Each attribute ID may be registered only once per class. The error message calls
        // getOoaClass().getName(), so setOoaClass must run before any attribute is registered.
        if (m_attributeInfos.containsKey(info.getId())) {
            throw new IllegalArgumentException("Attribut " + info + " bereits in Klasse " + this.getOoaClass().getName()
                    + " registriert.");
        }
        // The maps are LinkedHashMaps, so all attribute collections iterate in registration order.
        m_attributeInfos.put(info.getId(), info);
    }

    /**
     * Registriert eine Attribut-Info als Primaerattribut. <b>Muss nach der Anmeldung als Info damit aufgerufen werden.</b>
     * 
     * @param info Anzumeldendes Primaerattribut.
     */
    void registerAttributeAsPrimary(OOAAttributeInfo info) {
        if (info == null) {
            throw new IllegalArgumentException("Null nicht erlaubt fuer AttributeInfo");
        }
        // This does not check that the info was registered with registerAttribute. Registering the
        // same ID again overwrites the entry without an error.
        m_primaryAttributes.put(info.getId(), info);
    }

    /**
     * Registriert eine ID fuer eindeutige Attributkombination. Muss vor der Anmeldung der Attribute dazu damit aufgerufen
     * werden.
     * 
     * @param id ID
     */
    void registerUniqueCombinationID(String id) {
        LinkedHashMap<OOAAttributeID, OOAAttributeInfo> infos = new LinkedHashMap<OOAAttributeID, OOAAttributeInfo>();
        // Calling this again with the same ID replaces the existing combination with an empty one
        // and drops attributes already added to it.
        m_uniqueAttributeLists.put(id, infos);
    }

    /**
     * Liefert die IDs der eindeutigen Attributkombinationen.
     * 
     * @return Set mit Kennungen
     */
    public Set<String> getUniqueCombinationIDs() {
        // This returns the live key view of the map, not a copy.
        return m_uniqueAttributeLists.keySet();
    }

    /**
     * Regristriert ein Attribut-Info fuer eindeutige Kombination fuer Wert des Attributs.
     * 
     * @param id ID fuer Attributkombination.
     * @param info Anzumeldendes Attribut.
     */
    void registerAttributeAsUnique(String id, OOAAttributeInfo info) {
        // The combination ID must already exist through registerUniqueCombinationID. Otherwise
        // this throws, and nothing is stored.
        LinkedHashMap<OOAAttributeID, OOAAttributeInfo> infos = m_uniqueAttributeLists.get(id);
        if (infos != null) {
            infos.put(info.getId(), info);
        } else {
            throw new IllegalArgumentException("ID " + id + " als Kennung f\u00fcr eindeutige Attributkombination nicht gefunden.");
        }
    }

    /**
     * Liefert die IDs der Attribute einer eindeutigen Attributkombination.
     * 
     * @param id ID der eindeutigen Attributkombination.
     * @return Set An OOAAttributeIDs.
     */
    public Set<OOAAttributeID> getUniqueAttributeIds(String id) {
        LinkedHashMap<OOAAttributeID, OOAAttributeInfo> infos = m_uniqueAttributeLists.get(id);
        if (infos != null) {
            return infos.keySet();
        }
        throw new IllegalArgumentException("ID " + id + " als Kennung f\u00fcr eindeutige Attributkombination nicht gefunden.");
    }

    /**
     * Liefert die Infos der Attribute einer eindeutigen Attributkombination.
     * 
     * @param id ID der eindeutigen Kombination
     * @return Collection mit Infos.
     */
    public Collection<OOAAttributeInfo> getUniqueAttributeInfos(String id) {
        LinkedHashMap<OOAAttributeID, OOAAttributeInfo> infos = m_uniqueAttributeLists.get(id);
        if (infos != null) {
            return infos.values();
        }
        throw new IllegalArgumentException("ID " + id + " als Kennung f\u00fcr eindeutige Attributkombination nicht gefunden.");
    }

    /**
     * Liefert die OOAAttributeIDs aller angemeldeten Attribute.
     * 
     * @return Set An Attibut-IDs. Ein Element kommt nur einmal vor.
     */
    public Set<OOAAttributeID> getAttributeIds() {
        // This returns the live key view in registration order. Changes made by later
        // registrations show through it.
        return m_attributeInfos.keySet();
    }

    /**
     * Liefert die IDs der Primaerattribute dieser Klasse.
     * 
     * @return Set mit OOAAttributeIDs
     */
    public Set<OOAAttributeID> getPrimaryAttributeIds() {
        return m_primaryAttributes.keySet();
    }

    /**
     * Liefert die Primaerattribute der zugehoerigen Klasse.
     * 
     * @return Collection An OOAAttributeInfos.
     */
    public Collection<OOAAttributeInfo> getPrimaryAttributeInfos() {
        return m_primaryAttributes.values();
    }

    /**
     * Liefert die Infos aller Attribute der Klasse.
     * 
     * @return Liste mit OOAAttributeInfos
     */
    public Collection<OOAAttributeInfo> getAttributeInfos() {
        return m_attributeInfos.values();
    }

    /**
     * Liefert die Infos aller Attribute, die ein OOAObject-Referenz darstellen.
     * 
     * @return Collection mit OOAAttributeInfos.
     */
    public Collection<OOAAttributeInfo> getReferenceAttributes() {
        Collection<OOAAttributeInfo> result = new ArrayList<OOAAttributeInfo>();

        // Only attributes whose values are OOA object references are collected. The result is a
        // new list in registration order.
        for (OOAAttributeInfo info : getAttributeInfos()) {
            if (info.isOOAObjectReference()) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Liefert die Info des Attributs.
     * 
     * @param id Attribut-ID.
     * @return Info.
     */
    public OOAAttributeInfo getAttributeInfo(OOAAttributeID id) {
        OOAAttributeInfo info = m_attributeInfos.get(id);
        if (info != null) {
            return info;
        }
        // Unknown IDs throw instead of returning null, so callers need no null check.
        throw new IllegalArgumentException("Attribut " + id + " wurde nicht registriert in " + this.getOoaClass().getName());
    }

    /**
     * Liefert die Info des Attributs anhand des XML-Namens.
     * 
     * @param xmlName Name des Attributs in XML
     * @return Info
     */
    public OOAAttributeInfo getAttributeInfoByXMLName(String xmlName) {
        // Klasseninformationen laden
        OOAClassInfo cInfo = OOAClassManager.getClassInfo(this.getOoaClass());

        // Alle Attribute durchgehen und nach dem XML-Namen suchen
        for (OOAAttributeInfo info : cInfo.getAttributeInfos()) {
            // The lookup goes through OOAClassManager, so this class must already be registered
            // there or getClassInfo throws. The first attribute with a matching XML name wins.
            if (info.getXmlName().equals(xmlName)) {
                return info;
            }
        }

        throw new IllegalArgumentException("Attribut per XML-Name nicht bekannt: " + xmlName);
    }

    /**
     * Passendes Referenzattribut auf die Klasse des angegebenen Objekts suchen.
     * 
     * @param anOOAObject Referenz auf OOA-Objekt.
     * @return Passendes Referenzattribut.
     */
    public OOAAttributeID findReferenceAttribute(OOAInterface anOOAObject) {
        Iterator<OOAAttributeInfo> itAttributes = getAttributeInfos().iterator();
        OOAAttributeInfo adm;
        while (itAttributes.hasNext()) {
            adm = itAttributes.next();
            // The attribute type is compared by identity with the object's class, so a reference
            // typed as a superclass does not match. If several attributes match, the first one in
            // registration order is returned.
            if (adm.isOOAObjectReference() && adm.getType() == anOOAObject.getOOAClass()) {
                return adm.getId();
            }
        }
        String msg = "Kein passendes Attribut gefunden. Klasse: " + anOOAObject.getOOAClass().getName() + " Klasse der Referenz: "
                + getOoaClass().getName();
        throw new IllegalArgumentException(msg);
    }

    /**
     * Sucht von den angegebenen Attributen das erste Attribut mit der angegebenen Klasse als Typ heraus.
     * 
     * @param refclass Gesuchte Klasse
     * @param infos An Attributinfos zum Durchsuchen.
     * @return null: Nicht gefunden.
     */
    private OOAAttributeInfo findAttributeByClass(Class refclass, Collection<OOAAttributeInfo> infos) {
        // This returns null when nothing matches. Types are compared by identity, and the first
        // hit in iteration order is used.
        OOAAttributeInfo result = null;

        Iterator<OOAAttributeInfo> itVisible = infos.iterator();
        while (itVisible.hasNext()) {
            OOAAttributeInfo info = itVisible.next();
            if (info.getType() == refclass) {
                result = info;
                break;
            }
        }

        return result;
    }

    /**
     * Liefert das Mapping fuer Anzeige dieser Klasse.
     * 
     * @return Mapping
     */
    public OOAAttributeMapping getDisplayMapping() {
        return m_displayMapping;
    }

    /**
     * Setzt das Mapping fuer Anzeige dieser Klasse.
     * 
     * @param mapping Mapping.
     */
    void setDisplayMapping(OOAAttributeMapping mapping) {
        m_displayMapping = mapping;
    }

    /**
     * Setzt die ClassID.
     * 
     * @param classID ClassID.
     */
    void setClassID(String classID) {
        m_classID = classID;
    }

    /**
     * Liefert die ClassID.
     * 
     * @return ClassID.
     */
    public String getClassID() {
        return m_classID;
    }

    /**
     * Liefert die Importreihenfolge. (Arbeitsreihenfolge).
     * 
     * @return Importreihenfolge
     */
    public int getImportOrder() {
        return m_importOrder;
    }

    /**
     * Setzt die Importreihenfolge.
     * 
     * @param importOrder Importreihenfolge.
     */
    void setImportOrder(int importOrder) {
        m_importOrder = importOrder;
    }

    /**
     * Liefert die Persistenz dieser Klasse.
     * 
     * @return Persistenz
     */
    public boolean isPersistent() {
        return m_isPersistent;
    }

    /**
     * Setzt die Persistenz dieser Klasse.
     * 
     * @param isPersistent Persistenz.
     */
    void setPersistent(boolean isPersistent) {
        m_isPersistent = isPersistent;
    }

    // -------------------------------------------------------------------------
    // Verwaltung der Referenzen von und auf diese Klasse

    /**
     * Registriert eine Vorwaertsreferenz.
     * 
     * @param refInfo Info ueber eine Vorwaertsreferenz.
     */
    void registerForwardLink(OOAAttributeInfo refInfo) {
        // The attribute ID is the key, so a second link with the same ID replaces the first.
        m_forwardLinks.put(refInfo.getId(), refInfo);
    }

    /**
     * Registriert eine Liste von Vorwaertsreferenzen.
     * 
     * @see #registerForwardLink(OOAAttributeInfo)
     * @param refInfos Collection an OOAAttributeInfo-Objekte.
     */
    void registerForwardLinks(Collection<OOAAttributeInfo> refInfos) {
        // The links are registered one by one in the iteration order of the given collection.
        Iterator<OOAAttributeInfo> it = refInfos.iterator();
        while (it.hasNext()) {
            registerForwardLink(it.next());
        }
    }

    /**
     * Liefert die Liste der Vorwaertsreferenzen.
     * 
     * @return Vorwaertsreferenzen.
     */
    public Collection<OOAAttributeInfo> getForwardLinks() {
        return m_forwardLinks.values();
    }

    /**
     * Registriert eine Rueckwaertsreferenz.
     * 
     * @param refInfo Info ueber eine Rueckwaertsreferenz.
     */
    void registerBackLink(OOAAttributeInfo refInfo) {
        // The attribute ID is the key, so a second back link with the same ID replaces the first.
        m_backLinks.put(refInfo.getId(), refInfo);
    }

    /**
     * Registriert eine Liste von Rueckwaertsreferenzen.
     * 
     * @see #registerBackLink(OOAAttributeInfo)
     * @param refInfos Collection mit Rueckwaertsreferenzen.
     */
    void registerBackLinks(Collection<OOAAttributeInfo> refInfos) {
        Iterator<OOAAttributeInfo> it = refInfos.iterator();
        while (it.hasNext()) {
            registerBackLink(it.next());
        }
    }

    /**
     * Liefert die Liste der Rueckwaertsreferenzen.
     * 
     * @return Rueckwaertsreferenzen.
     */
    public Collection<OOAAttributeInfo> getBackLinks() {
        return m_backLinks.values();
    }

    /**
     * Liefert das Label fuer Benutzer.
     * 
     * @return Label.
     */
    public String getLabel() {
        return m_label;
    }

    /**
     * Setzt das Label.
     * 
     * @param label Benutzersichtbarer Name der Klasse.
     */
    public void setLabel(String label) {
        m_label = label;
    }

}
