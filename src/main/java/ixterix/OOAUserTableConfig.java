/*
 * Persists one user's display layout for a table node, namely the result class, a caption and the
 * column layout, with the layout held as three OptMemo text fields. A static block registers class
 * metadata with OOAClassManager, including primary attributes, a unique combination and a
 * caption-only display mapping. The live column list m_attributeInfos is written into COLORDER and
 * COLWIDTHS as tab-separated indexes and widths whenever setAttributeInfos runs and again in the
 * beforeInsert and beforeUpdate callbacks. afterLookup reverses this: it resolves m_resultClass
 * from its stored name and then rebuilds the list. Both directions need m_resultClass to be set
 * first, because each column index is a position in that class's registered attribute list.
 */
package ixterix;

import configmanager.ConfigManager;

import datatypes.OptMemo;
import datatypes.OptMemoException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerAware;

import zennono.TablePaneConfig;
import zennono.UserTableConfig;

import util.StringTokenizer;

/**
 * Repraesentiert die permanente, Display-abhaengige Konfiguration pro Node einer
 * Tabelle, die aus sieben Parametern besteht:
 * userid,nodeid,resultclass, bezeichnung,sortorder, colwidths,colorder
 *
 */
public class OOAUserTableConfig<T> extends OOAObject implements UserTableConfig,
		PersistenceBrokerAware {

        /**
         * getAttributeValue and setAttributeValue match these IDs by reference with ==, so callers
         * must pass these exact static instances and not equal copies.
         */
        public static final OOAAttributeID USERID = new OOAAttributeID(OOAUserTableConfig.class,"m_userID");
        public static final OOAAttributeID NODEID = new OOAAttributeID(OOAUserTableConfig.class,"m_nodeID");
        public static final OOAAttributeID BEZEICHNUNG = new OOAAttributeID(OOAUserTableConfig.class,"m_bezeichnung");
        public static final OOAAttributeID RESULTCLASSNAME = new OOAAttributeID(OOAUserTableConfig.class,"m_resultClassName");
        public static final OOAAttributeID COLORDER = new OOAAttributeID(OOAUserTableConfig.class,"m_colorder");
        public static final OOAAttributeID COLWIDTHS = new OOAAttributeID(OOAUserTableConfig.class,"m_colwidths");
        public static final OOAAttributeID SORTORDER = new OOAAttributeID(OOAUserTableConfig.class,"m_sortorder");
        public static final OOAAttributeInfo INFOUSERID;
        public static final OOAAttributeInfo INFONODEID;
        public static final OOAAttributeInfo INFOBEZEICHNUNG;
        public static final OOAAttributeInfo INFORESULTCLASSNAME;
        public static final OOAAttributeInfo INFOCOLORDER;
        public static final OOAAttributeInfo INFOCOLWIDTHS;
        public static final OOAAttributeInfo INFOSORTORDER;        

        static {
            //erzeuge OOAClassInfo
            OOAClassInfo cinfo = new OOAClassInfo("TablePaneConfig");
            cinfo.setClassID("45");
            cinfo.setXmlName("TablePaneConfig".toUpperCase());
            cinfo.setOoaClass(OOAUserTableConfig.class);

            //registriere die Attribute
            cinfo.registerAttribute(INFOID);
            cinfo.registerAttribute(INFOZID);
            cinfo.registerAttribute(INFOIID);
            cinfo.registerAttribute(INFOAKTIV);
            cinfo.registerAttribute(INFOCREATESTAMP);
            cinfo.registerAttribute(INFOMODIFYSTAMP);
            cinfo.registerAttribute(INFOIMPORTSTAMP);
            cinfo.registerAttribute(INFOEXPORTSTAMP);
            cinfo.registerAttribute(INFOFILTERKUERZEL);

            // The user attribute uses the UserID subtype, and the node ID reuses the Bezeichnung
            // subtype. The three layout fields below are OptMemo values with a height factor of
            // 10.
            INFOUSERID = OOAAttributeInfo.
                    createAttributeInfoBySubtype(USERID,OOAAttributeInfo.Subtype.UserID,"Benutzerkennung",true);
            INFOUSERID.setXmlName("USERID");
            cinfo.registerAttribute(INFOUSERID);

            INFONODEID = OOAAttributeInfo.
                    createAttributeInfoBySubtype(NODEID,OOAAttributeInfo.Subtype.Bezeichnung,"Node-ID",true);
            INFONODEID.setXmlName("NODEID");
            cinfo.registerAttribute(INFONODEID);

            INFOBEZEICHNUNG = OOAAttributeInfo.
                    createAttributeInfoBySubtype(BEZEICHNUNG,OOAAttributeInfo.Subtype.Bezeichnung,"Bezeichnung",true);
            INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
            cinfo.registerAttribute(INFOBEZEICHNUNG);

            INFORESULTCLASSNAME = OOAAttributeInfo.
                    createAttributeInfoBySubtype(RESULTCLASSNAME,OOAAttributeInfo.Subtype.MaxString,"ResultClassName",true);
            INFORESULTCLASSNAME.setXmlName("RESULTCLASSNAME");
            cinfo.registerAttribute(INFORESULTCLASSNAME);

            INFOCOLORDER = OOAAttributeInfo.
                    createAttributeInfoByClass(COLORDER,OptMemo.class,"Reihenfolge",false);
            INFOCOLORDER.setXmlName("COLORDER");
            INFOCOLORDER.setHeightFactor(10);
            cinfo.registerAttribute(INFOCOLORDER);

            INFOCOLWIDTHS = OOAAttributeInfo.
                    createAttributeInfoByClass(COLWIDTHS,OptMemo.class,"Breite",false);
            INFOCOLWIDTHS.setXmlName("COLWIDTHS");
            INFOCOLWIDTHS.setHeightFactor(10);
            cinfo.registerAttribute(INFOCOLWIDTHS);                
                    
            INFOSORTORDER = OOAAttributeInfo.
                    createAttributeInfoByClass(SORTORDER,OptMemo.class,"Sortierfolge",false);
            INFOSORTORDER.setXmlName("INFOSORTORDER");
            INFOSORTORDER.setHeightFactor(10);
            cinfo.registerAttribute(INFOSORTORDER);

            //registriere die primaeren Attribute
            cinfo.registerAttributeAsPrimary(INFOUSERID);
            // The primary attributes are user, result class name and caption. The unique
            // combination U1 below instead uses IID, user, node and caption, so the result class
            // name is primary but not unique and the node is unique but not primary.
            cinfo.registerAttributeAsPrimary(INFORESULTCLASSNAME);
            cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);                        
            //registriere UNIQUE combination U1
            String combID = "U1";
            cinfo.registerUniqueCombinationID(combID);
            //registriere das Attribut in der UNIQUE combination
            cinfo.registerAttributeAsUnique(combID, INFOIID);
            cinfo.registerAttributeAsUnique(combID, INFOUSERID);
            cinfo.registerAttributeAsUnique(combID, INFONODEID);
            cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
            
            //erzeuge und setze die Mapping-Klasse
            //fuer die Darstellung der Instanz in Komponenten
            OOAAttributeMapping map = new OOAAttributeMapping();
            // Instances are displayed by caption alone, because format "{0}" shows only the single
            // mapped attribute.
            map.addMapping(INFOBEZEICHNUNG);
            map.setFormat("{0}");
            cinfo.setDisplayMapping(map);

            //fuege die OOAClassInfo-Instanz dem OOAClassManager hinzu
            OOAClassManager.registerClassInfo(cinfo);
        }


    /**
     * The empty default is replaced by the current user in the no-argument constructor.
     */
    private String m_userID = "";
    private String m_nodeID = "";
    private String m_resultClassName = "";
    private String m_bezeichnung = "";
    private OptMemo m_colorder = new OptMemo();
    private OptMemo m_colwidths = new OptMemo();
    private OptMemo m_sortorder = new OptMemo();
    /**
     * This field is not a registered attribute. It is set by setResultClass and restored in
     * afterLookup from m_resultClassName, which is the only persisted form of the class.
     */
    private Class m_resultClass = null;
    /**
     * Holds the columns in display order. It is not an attribute itself and reaches storage only
     * through its serialized form in COLORDER and COLWIDTHS.
     */
    private List m_attributeInfos = new ArrayList(5);
    /**
     * The tab character separates entries in both the order and the width strings.
     */
    private static final String DELEMITER = "\t";

	
    public OOAUserTableConfig() {
        super();
        m_userID = ConfigManager.getInstance().getUserID();
    }    

    /**
     * Konstruktor fuer die Erzeugung aus der Implementierung des Interfaces;
     * Konversion in UserTableConfig-Implementierung notwendig zum Abspeichern
     * 
     */
    public OOAUserTableConfig(TablePaneConfig cfg) {
            // The order matters here: setResultClass must run before setAttributeInfos, because
            // serializing the column order looks up the class info of m_resultClass.
            this();
            setNodeID(cfg.getNodeID());
            setCaption(cfg.getCaption());
            setResultClass(cfg.getResultClass());
            //Aufruf der setAttributeInfos-Methode incl. Erzeugung von colorder und colwidth
            setAttributeInfos(cfg.getAttributeInfos());            
    }

    public UserTableConfig asUserTableConfig() {
        return (UserTableConfig)OOAObjectProxy.stripObject(this);        
    }
    
    /**
     * Spezialisierte GET-Methode
     * 
     */
    public Object getAttributeValue(OOAAttributeID id) {
            // Each branch compares by identity, and any ID not handled here falls through to the
            // superclass.
            if(id == USERID) {
                return m_userID;
            }
            else if(id == NODEID) {
                return m_nodeID;
            }
            else if(id == BEZEICHNUNG) {
                return m_bezeichnung;
            }
            else if(id == RESULTCLASSNAME) {
                return m_resultClassName;
            }
            else if(id == COLORDER) {
                return m_colorder;
            }
            else if(id == COLWIDTHS) {
                return m_colwidths;
            }
            else if(id == SORTORDER) {
                return m_sortorder;
            }
            else {
                return super.getAttributeValue(id);
            }
    }

    /**
     * Spezialisierte SET-Methode
     * 
     */
    public void setAttributeValue(OOAAttributeID id,Object data) {
        // The value is soft-validated against the registered attribute info. Equal values return
        // early, so the modified flag is raised only on a real change.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
        if(ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            return;
        }

        if(id == USERID) {
            //Platzhalter "$user" durch den aktuellen Benutzer ersetzen
            if("$user".equals(data)) {
                m_userID = ConfigManager.getInstance().getUserID();
            } else {
                m_userID = (String)data;
            }
            setModified(true);
            return;
        }
        else if(id == NODEID) {
            m_nodeID = (String)data;
            setModified(true);
            return;
        }
        else if(id == BEZEICHNUNG) {
            m_bezeichnung = (String)data;
            setModified(true);
            return;
        }
        else if(id == RESULTCLASSNAME) {
            m_resultClassName = (String)data;
            setModified(true);
            return;
        }
        else if(id == COLORDER) {
            // The OptMemo object is kept by reference, not copied. The same holds for the other
            // two memo fields.
            m_colorder = (OptMemo)data;
            setModified(true);
            return;
        }
        else if(id == COLWIDTHS) {
            m_colwidths = (OptMemo)data;
            setModified(true);
            return;
        }
        else if(id == SORTORDER) {
            m_sortorder = (OptMemo)data;
            setModified(true);
            return;
        }
        else {
            super.setAttributeValue(id, data);
        }
    }

    
    public Class getResultClass() {
        return m_resultClass;
    }     
    
    /**
     * Umsetzen des Wertes eines Objekts eines bestimmten Typs -
     * wobei die vorher gemerkte Klasse als interner Wert gespeichert wird
     * 
     */
    public void setResultClass(Class c) {
            // The class object is assigned directly, while its name goes through
            // setAttributeValue. The modified flag therefore follows changes of the name only. A
            // null class stores an empty name.
            m_resultClass = c;
            if(c != null) {
                setAttributeValue(RESULTCLASSNAME,c.getName());
            } else {
                setAttributeValue(RESULTCLASSNAME,"");
            }
    }

    public String getCaption() {
        return m_bezeichnung;
    }

    public void setCaption(String s) {
        // This setter bypasses setAttributeValue and its type validation. It raises the modified
        // flag only when the text differs.
        if(!m_bezeichnung.equals(s)) {
            m_bezeichnung = s;
            setModified(true);
        }
    }

    public String getNodeID() {
        return m_nodeID;
    }

    public void setNodeID(String id) {
        if(!m_nodeID.equals(id)) {
            m_nodeID = id;
            setModified(true);
        }
    }

    public OOAAttributeInfo getAttributeInfoByColumn(int col) {
        // col is a zero-based position in display order. An index outside the list throws
        // IndexOutOfBoundsException.
        return (OOAAttributeInfo)m_attributeInfos.get(col);
    }

    public Collection getAttributeInfos() {
        // The live list is returned, not a copy. Changes made through it reach COLORDER and
        // COLWIDTHS only at the next beforeInsert or beforeUpdate, or at a call to
        // setAttributeInfos.
        return m_attributeInfos;
    }

    public void setAttributeInfos(Collection infos) {
        // The given collection is copied into a new list, so later changes to the caller's
        // collection do not alter this configuration.
        m_attributeInfos = new ArrayList(infos);
        try {
            // For example, if the class registers [A, B, C] and the columns shown are [C, A] with
            // widths 80 and 120, COLORDER becomes "2\t0" and COLWIDTHS becomes "80\t120".
            setAttributeValue(COLORDER, new OptMemo(attributeInfos2colOrder()));
            setAttributeValue(COLWIDTHS, new OptMemo(attributeInfos2colWidths()));
        } catch (OptMemoException e) {
            // On an OptMemoException both memos are reset together, so order and widths stay the
            // same length.
            e.printStackTrace();
            //aus Gruenden der Inkonsistenz leere Werte abspeichern
            setAttributeValue(COLORDER, new OptMemo());
            setAttributeValue(COLWIDTHS, new OptMemo());
        }                
        // The flag is raised even when the new columns match the old ones.
        setModified(true);
    }


    private boolean equalCollections(Collection<? extends T> c1, Collection<? extends T> c2) {
        Iterator<? extends T> itC1 = c1.iterator();
        Iterator<? extends T> itC2 = c2.iterator();

        while(itC1.hasNext() && itC2.hasNext()) {
            T t1 = itC1.next();
            T t2 = itC2.next();
            if(t1 != null && !t1.equals(t2)) {
                return false;
            }
        }
        return true;
    }

    private String attributeInfos2colOrder() {
        //Erzeuge ursprungliche Collection von OOAAttributeInfos aus der OOAClassInfo-Instanz
        List infoOrg = new ArrayList(OOAClassManager.getClassInfo(m_resultClass).getAttributeInfos());
        StringBuffer order = new StringBuffer();        
        Iterator it = m_attributeInfos.iterator();
        while(it.hasNext()) {
            order.append(infoOrg.indexOf(it.next()));
            // Separators go only between entries, so there is no trailing tab and an empty column
            // list gives "".
            if(it.hasNext()) {
                order.append(DELEMITER);
            }
        }
        return order.toString();
    }

    private String attributeInfos2colWidths() {
        StringBuffer widths = new StringBuffer();
        Iterator<OOAAttributeInfo> it = m_attributeInfos.iterator();
        while(it.hasNext()) {
            widths.append(it.next().getWidth());
            if(it.hasNext()) {
                widths.append(DELEMITER);
            }
        }
        return widths.toString();
    }    

    /**
     * Turns the stored strings back into columns. With order "2\t0" and widths "80\t120", it
     * yields copies of class attributes 2 and 0 with widths 80 and 120. A missing or empty width
     * keeps the registered width, empty index tokens are skipped, and an empty order string gives
     * an empty list.
     */
    private List<OOAAttributeInfo> colOrderAndWidhts2AttributeInfos(String colOrders, String colWidths) {
        List<OOAAttributeInfo> infos = new ArrayList(5);

        try {
            //Erzeuge ursprungliche Collection von OOAAttributeInfos aus der OOAClassInfo-Instanz
            List<OOAAttributeInfo> infoOrg = new ArrayList(OOAClassManager.getClassInfo(m_resultClass).getAttributeInfos());
            if(colOrders.length() > 0) {
                List<String> orders = new StringTokenizer(DELEMITER).tokenize(colOrders);
                Iterator<String> itOrders = orders.iterator();
                List<String> widths = new StringTokenizer(DELEMITER).tokenize(colWidths);            
                Iterator<String> itWidths = widths.iterator();
                while(itOrders.hasNext()) {
                    String sIdx = itOrders.next();
                    String sWidth = (itWidths.hasNext()) ? itWidths.next() : "";
                    if(sIdx.length() > 0) {
                        // A new OOAAttributeInfo is built from the registered one, so the setWidth
                        // call below changes the new instance and not the class metadata.
                        OOAAttributeInfo info = new OOAAttributeInfo(infoOrg.get(Integer.parseInt(sIdx)));
                        if(sWidth.length() > 0 ) {
                            int width = Integer.parseInt(sWidth);
                            info.setWidth(width);
                        }
                        infos.add(info);
                    }
                }
            }
        } catch(Exception ex) {
            System.out.println("### WARNUNG: Problem beim Parsen: " +ex);
        }                        
        return infos;
    }
    
	/**
	 * These persistence callbacks need no work for this class and are left empty.
	 */
	public void afterUpdate(PersistenceBroker broker) {
	}

	public void afterInsert(PersistenceBroker broker) {
	}

	public void beforeDelete(PersistenceBroker broker) {
	}

	public void afterDelete(PersistenceBroker broker) {
	}
	
	/**
	 * Diese Methode wird vom Persistenz-Rahmenwerk vor Einfuegeoperationen
	 * ausgerufen und muss alle abhaengigen Member aktualisieren.
	 * 
	 * @param broker
	 */	
	public void beforeInsert(PersistenceBroker broker) {
            // The memos are re-serialized from the live column list, so edits made through
            // getAttributeInfos are written out with the insert.
            try {
                setAttributeValue(COLORDER, new OptMemo(attributeInfos2colOrder()));
                setAttributeValue(COLWIDTHS, new OptMemo(attributeInfos2colWidths()));
            } catch (OptMemoException e) {
                e.printStackTrace();
                //aus Gruenden der Inkonsistenz leere Werte abspeichern
                setAttributeValue(COLORDER, new OptMemo());
                setAttributeValue(COLWIDTHS, new OptMemo());
            }
                
    }	

	/**
	 * Diese Methode wird vom Persistenz-Rahmenwerk vor Updateoperationen
	 * ausgerufen und muss alle abhaengigen Member aktualisieren.
	 * 
	 * @param broker
	 */
	public void beforeUpdate(PersistenceBroker broker) {
            // This does the same as beforeInsert, so column edits are also captured on update.
            try {
                setAttributeValue(COLORDER, new OptMemo(attributeInfos2colOrder()));
                setAttributeValue(COLWIDTHS, new OptMemo(attributeInfos2colWidths()));
            } catch (OptMemoException e) {
                e.printStackTrace();
                //aus Gruenden der Inkonsistenz leere Werte abspeichern
                setAttributeValue(COLORDER, new OptMemo());
                setAttributeValue(COLWIDTHS, new OptMemo());
            }
	}

	/**
	 * Diese Methode wird nach dem Nachladen eines Objektes
	 * vom Persistenz-Rahmenwerk ausgerufen und muss alle
	 * abhaengigen Member neu instanziieren.
	 * 
	 * @param broker
	 */
	public void afterLookup(PersistenceBroker broker) {
            try {
                // An empty name leaves m_resultClass unchanged. An unknown name prints the stack
                // trace and also keeps the previous value, and that value is then used for the
                // rebuild below.
                if(m_resultClassName.length() > 0) {
                    m_resultClass = Class.forName(m_resultClassName);
                }
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }

            // The list is assigned directly rather than through setAttributeInfos, so loading
            // neither rewrites the memos nor raises the modified flag.
            m_attributeInfos = colOrderAndWidhts2AttributeInfos(m_colorder.toString(), m_colwidths.toString());
	}    
}
