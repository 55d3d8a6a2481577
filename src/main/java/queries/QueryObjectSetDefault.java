package queries;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHybrid;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

import util.ComponentAccessor;

/**
 * Standard- Query für Objektsets. Es werden Kriteria korrekt hinzugefügt, ohne
 * daß Sie sich um den richtigen Feldnamen kümmern müssen. Weiterhin ist es
 * möglich Ordnungskriteria (order bys) hinzu zufügen.
 *
 * @see OOAAttributeInfo
 */
public class QueryObjectSetDefault extends QueryObjectSetUniform {
    /**
     * Soll exakt nach allen Parametern gesucht werden ?
     */
    private boolean m_exactMatch = false;

    /**
     * Parameterspeicher für die §OOAAttributeInfo§ der Klassen.
     *
     * @see OOAAttributeInfo
     */
    private AbstractList m_parameterAttributes = new ArrayList();

    /**
     * Parameterspeicher für die tatsächlichen Werte.
     */
    private AbstractList m_parameterValues = new ArrayList();

    /**
     * Speicher für die Reihenfolgekriterien der Abfrage.
     */
    private Map m_orderParameters = new LinkedHashMap();


    /**
     * Defaultkonstruktor. Holt sich die Klasse der Abfrage über den uebergebenen
     * Classinfo.
     *
     * @param cinfo Fuer diese Klasse werden Daten geladen.
     */
    public QueryObjectSetDefault(OOAClassInfo cinfo) {
        // Delegates with exactMatch false, so criteria are built non-exact unless
        // setExactMatch(true) is called later.
        this(cinfo, false);
    }

    /**
     * Defaultkonstruktor. Holt sich die Klasse der Abfrage ueber den uebergebenen
     * Classinfo.
     * Bei Angabe des exactMatch Flags muessen alle Suchkriteria gleich sein.
     *
     * @param cinfo Fuer diese Klasse werden Daten geladen.
     */
    public QueryObjectSetDefault(OOAClassInfo cinfo, boolean exactMatch) {
        // The class info has to be stored first, because the sort loop below reads it through
        // getClassInfo().
        super(cinfo);
        //
        // Exakt-Flag setzen
        m_exactMatch = exactMatch;
        //
        // Soll standardmaessig auch nach den PrimaryAttributes sortiert werden?
        // Nur falls angefordert.
        if( ConfigManager.getInstance().queryDefaultQuerySortByPrimaryAttributes.valueToboolean() ) {
            // Die PrimaryAttributes in der richtigen Reihenfolge holen.
            Iterator itSort = getClassInfo().getPrimaryAttributeInfos().iterator();
            // Sort entries follow the order of the primary attribute list. Because the map keeps
            // insertion order, these sorts come before any added later. Adding the same attribute
            // again keeps its position and only replaces the direction.
            while( itSort.hasNext() ) {
                // OErdnungskriterium mit Attribut hinzufuegen.
                OOAAttributeInfo info = (OOAAttributeInfo)itSort.next();
                addOrderParameter(info, info.isAscending());
            }//while
        }// if
    }// QueryObjectSetDefault()

    /**
     * Fügt eine weiteres Element zu den Parametern der Abfrage hinzu.
     *
     * @param info  Metadaten des Parameters.
     * @param value Wert des Parameters.
     */
    public void addParameter(OOAAttributeInfo info, Object value) {
        // Parameterlisten verwalten
        m_parameterAttributes.add(info);
        // Attributes and values are two parallel lists where entry i of one belongs to entry i of
        // the other. The query builders walk both in lockstep, so parameters must only be added
        // through this method.
        m_parameterValues.add(value);
    }//addParameter()


    /**
     * Fuegt ein Ordnungskriterium zur Abfrage hinzu.
     *
     * @param info Ordnungsattribut
     * @param ascending Ordnungsrichtung
     */
    public void addOrderParameter(OOAAttributeInfo info, boolean ascending) {
        // Ordnungsparameter verwalten
        m_orderParameters.put(info, new Boolean(ascending));
    }//addOrderParameter

    /**
     * Entfernt alle Ordnungsbedingungen.
     */
    public void clearOrderParameters(){
        // This also removes the primary attribute sorts added by the constructor; the filter
        // parameters stay.
        m_orderParameters.clear();
    }

    /**
     * Liefert die Ordnungkriteria
     * @return Ordnungsattribute mit ihrer Richtung
     */
    public Map getOrderParameters() {
        // This returns the live map, so changes made through it affect every later query built
        // here.
        return m_orderParameters;
    }

    /**
     * Builds a single query that passes every value as it is, without splitting object sets into
     * blocks.
     */
    public Query asOJBQueryOrg() throws QueryException {
        //
        // Ojb-Criteria
        Criteria crit = new Criteria();
        //
        // Parameterwerte
        Iterator itData = getParameterValues().iterator();
        //
        // Parameterinfos
        Iterator itKey = getParameterAttributes().iterator();
        //
        // Durchlaufe beide Listen parallel
        while( itKey.hasNext() ) {
            // Info holen
            OOAAttributeInfo info = (OOAAttributeInfo)itKey.next();
            // Daten holen
            Object data = itData.next();
            //
            // Eventuell haengt noch eine zusaetzliche Bedingung (z.B.
            // bei einem Textfeld) dran.
            QueryHelper.addAndCriteria(crit, info, data, m_exactMatch);
        }//while
        //
        // Blankquery erzeugen
        QueryByCriteria qu = QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
        //
        // eventuelle Sortierung
        addOrderByClause(qu);
        //
        // fertig
        return qu;
    }// asOJBQueryOrg()

    /**
     * This is a block-splitting variant that also writes progress to the console and status bar.
     */
    public Query asOJBQueryOld() throws QueryException {
        //
        // Infobereich
        SimpleStatusBar sb =  ComponentAccessor.getInstance().getMainStatusBar();
        //
        // Ojb-Criteria
        Criteria crit = new Criteria();
        //
        // Parameterwerte
        Iterator<Object> itData = getParameterValues().iterator();
        //
        // Parameterinfos
        Iterator<OOAAttributeInfo> itKey = getParameterAttributes().iterator();
        //
        // ObjektSets
        OOAObjectSet osValues =OOAObjectSetFactory.create();
        OOAObjectSet osData = OOAObjectSetFactory.create();
        // CompAttribute
        String infoFirst = "";

        System.out.println("asOJBQuery (QueryObjectSetDefault): Start...");

        //
        // Durchlaufe beide Listen parallel
        while( itKey.hasNext() ) {
            // Info holen
            OOAAttributeInfo info = (OOAAttributeInfo)itKey.next();
            // Daten holen
            Object data = itData.next();
            // Prüfen, ob Objectset data in Blöcke zerlegt werden soll
            if(data instanceof OOAObjectSetHybrid) {
                osValues = (OOAObjectSetHybrid) data;

                int blockSize = ConfigManager.getInstance().queryBlockSize.valueToInt();

                if(osValues.size() > blockSize && infoFirst == ""){
                    // Setze die erste Klasseninfo
                    infoFirst = info.toString();
                }else{
                    if(osValues.size() > blockSize && !info.toString().equals(infoFirst)){
                        sb.setMessage(SimpleStatusBar.MSGERROR,"Mehr als EIN Master-Object-Set enhält mehr als "+blockSize+
                                "Objekte. Schwerer Fehler: Bitte wenden Sie sich an den Support!");
                        Thread.currentThread().isInterrupted();
                    }
                }
                int start = 0;

                if( osValues.size() <= blockSize){
                    // nur ein Block
                    QueryHelper.addAndCriteria(crit, info, data, m_exactMatch);
                }else{
                    // Ermittle den richtigen Start und Stop Index
                    if(osValues.size() > blockSize && (osValues.size() -this.getObjects()) > blockSize){
                        // Query in Blöcke zu je Blocksize
                        int i = 0, j = 0;
                        start = this.getObjects();
                        // Zuweisen der Schleife auf die aktuellen Object-Sets
                        osData.clear();
                        // Inneres Object-Set mit den Objekte füllen, die dieses OS aufnehmen kann
                        for (Object object : osValues) {
                            if(i >= start){
                                if(j < blockSize){
                                    osData.add(object);
                                    j++;
                                    if(j == blockSize){
                                        break;
                                    }
                                }
                            }
                            i++;
                        }
                        // ein Block weniger
                        setObjects(getObjects()+j);
                        sb.setMessage(SimpleStatusBar.MSGINFO,"Block Anzahl Master-Objekte: "+getObjects());
                        setAnotherQuery(true);
                        QueryHelper.addAndCriteria(crit, info, osData, m_exactMatch);
                    }else{
                        // letzter Block
                        start = this.getObjects();
                        int i = 0;
                        //
                        // Im Outer-Loop wird kontrolliert, ob noch ein weiterer Block notwendig ist
                        osData.clear();
                        for (Object object : osValues) {
                            if(i >= start && i <osValues.size() ){
                                osData.add(object);
                            }
                            i++;
                        }
                        int sumMasterObjects = getObjects()+osData.size();

                        sb.setMessage(SimpleStatusBar.MSGINFO,"Anzahl Master-Objekte: "+sumMasterObjects);
                        QueryHelper.addAndCriteria(crit, info, osData, m_exactMatch);
                        setAnotherQuery(false);
                    }
                }
            }else{
                QueryHelper.addAndCriteria(crit, info, data, m_exactMatch);
            }
        }//while
        //
        // Blankquery erzeugen
        QueryByCriteria qu = QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
        System.out.println("Query: " + qu);

        //
        // eventuelle Sortierung
        addOrderByClause(qu);
        //
        // fertig
        System.out.println("asOJBQuery: Stop...");

        return qu;
    }// asOJBQueryOld()
    //
    // Objektmethoden
    @Override
    public Query asOJBQuery() throws QueryException {
        //
        // Infobereich
        SimpleStatusBar sb =  ComponentAccessor.getInstance().getMainStatusBar();
        //
        // Ojb-Criteria
        Criteria crit = new Criteria();
        //
        // Parameterwerte
        Iterator<Object> itData = getParameterValues().iterator();
        //
        // Parameterinfos
        Iterator<OOAAttributeInfo> itKey = getParameterAttributes().iterator();
        //
        // ObjektSets
        OOAObjectSet osValues =OOAObjectSetFactory.create();
        // osData is reused for every block and is cleared before it is filled.
        OOAObjectSet osData = OOAObjectSetFactory.create();
        // CompAttribute
        String infoFirst = "";
        //
        // Durchlaufe beide Listen parallel
        while( itKey.hasNext() ) {
            // Info holen
            OOAAttributeInfo info = (OOAAttributeInfo)itKey.next();
            // Daten holen
            Object data = itData.next();
            // Prüfen, ob Objectset data in Blöcke zerlegt werden soll
            if(data instanceof OOAObjectSetHybrid) {
                // Only hybrid object sets are split into blocks; every other value goes into the
                // criteria whole.
                osValues = (OOAObjectSetHybrid) data;

                int blockSize = ConfigManager.getInstance().queryBlockSize.valueToInt();
                // Nur ein einziges Objektset darf mehr als blockSize Objekte
                // enthalten, sonst wird die Abfrage abgebrochen.
                if(osValues.size() > blockSize && infoFirst == ""){
                    // Setze die erste Klasseninfo
                    infoFirst = info.toString();
                }else{
                    // A second oversized set on a different attribute aborts the build. It returns
                    // null with anotherQuery false, so the caller's outer loop stops.
                    if(osValues.size() > blockSize && !info.toString().equals(infoFirst)){
                        sb.setMessage(SimpleStatusBar.MSGERROR,"Es kann nur ein Objektset mehr als "+blockSize+" Objekte enthalten. Schwerer Fehler: Bitte wenden Sie sich an den Support!");
                        setAnotherQuery(false);
                        return null;
                    }
                }

                // Example: total 2500 and blockSize 1000. Successive calls take indices 0-999,
                // 1000-1999 and 2000-2499. getObjects() becomes 1000, 2000 and 2500, and
                // anotherQuery is true, true, then false.
                int total = osValues.size();

                if( total <= blockSize){
                    // nur ein Block
                    QueryHelper.addAndCriteria(crit, info, data, m_exactMatch);
                }else{
                    // Ermittle den richtigen Start und Stop Index
                    // Query in Blöcke zu je Blocksize
                    int i = getObjects(), stop = i + blockSize;
                    // Zuweisen der Schleife auf die aktuellen Object-Sets
                    osData.clear();
                    // Inneres Object-Set mit den Objekte füllen, die noch  zu selektieren sind
                    for (;i < stop & i < total; i++){
                        // getObjects() is the progress counter carried across calls. This method
                        // only ever increases it and never resets it.
                        osData.add(osValues.get(i));
                    }
                    // Hier wird summiert
                    setObjects(getObjects()+osData.size());
                    // Hier wird entschieden, ob ein weiterer Teilkuchen nötig ist
                    if(total > getObjects()){
                        //
                        // Im Outer-Loop wird kontrolliert, ob noch ein weiterer Block notwendig ist
                        setAnotherQuery(true);
                        QueryHelper.addAndCriteria(crit, info, osData, m_exactMatch);
                        sb.setMessage(SimpleStatusBar.MSGINFO,"Block Anzahl Objekte: "+ getObjects());
                    }else{
                        setAnotherQuery(false);
                        QueryHelper.addAndCriteria(crit, info, osData, m_exactMatch);
                        sb.setMessage(SimpleStatusBar.MSGINFO,"Block Anzahl Objekte: "+getObjects());
                    }
                }
            }else{
                QueryHelper.addAndCriteria(crit, info, data, m_exactMatch);
            }
        }//while
        //
        // Blankquery erzeugen
        QueryByCriteria qu = QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
        //
        // eventuelle Sortierung
        addOrderByClause(qu);
        //
        // fertig
        return qu;
    }// asOJBQuery()




    /**
     * Ordnungskriterien zu einer Abfrage hinzufügen.
     * @param qu Die bisherige Query.
     */
    protected void addOrderByClause(QueryByCriteria qu) {
        // Iteratoren fuer Attribute und Richtung
        Iterator itSortKey = m_orderParameters.keySet().iterator();
        // Keys and values of the insertion-ordered map iterate in the same order, so the two
        // iterators stay paired.
        Iterator itSortValue = m_orderParameters.values().iterator();
        // Ueber alle Sortierattribute iterieren.
        while( itSortKey.hasNext() ) {
            // jeweils aktuelles Atttribut
            OOAAttributeInfo info = (OOAAttributeInfo)itSortKey.next();
            // aktuelle Richtung
            boolean ascending = ((Boolean)itSortValue.next()).booleanValue();
            // Sortierkriterium zur Abfrage hinzufuegen.
            qu.addOrderBy(info.getName(),ascending);
        }//while
    }//addOrderByClause()

    /**
     * Liefert die Parameter. Folgt der Contract des o.a. Konstruktors ! Gibt die
     * definierte Liste zurück.
     *
     * @return Collection aller Parameterattribute.
     */
    public Collection getParameterAttributes() {
        // This returns the live list, which stays paired index by index with the values list.
        return m_parameterAttributes;
    }// getParameterAttributes()

    /**
     * Liefert die Parameter. Folgt der Contract des o.a. Konstruktors ! Gibt die
     * definierte Liste zurück.
     *
     * @return Collection aller Parametervalues.
     */
    public Collection getParameterValues() {
        // This returns the live list, which stays paired index by index with the attributes list.
        return m_parameterValues;
    }// getParameterValues


    /**
     * Entfernt alle Daten (bis auf Klasse).
     */
    public void clear() {
        // Both lists are cleared together so their pairing holds. The order parameters and the
        // exact flag are kept.
        m_parameterAttributes.clear();
        m_parameterValues.clear();
    }//clear()

    /**
     * Liefert Flag "ExactMatch".
     *
     * @return Exakt - Flag
     */
    public boolean isExactMatch() {
        return m_exactMatch;
    }// isExactMatch

    /**
     * Setzt Flag "ExactMatch".
     *
     * @param exactMatch Neues Flag
     */
    public void setExactMatch(boolean exactMatch) {
        m_exactMatch = exactMatch;
    }//setExactMatch()
}// QueryObjectSetDefault
