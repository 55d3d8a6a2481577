package eldavel;

import configmanager.ConfigManager;

import datatypes.OptMemo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javax.swing.JLabel;
import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAObjectSet;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;

/**
 * Standard Ausgangsklasse für alle Eldavel etc
 * wird überstimmt, wenn spezielle Zusatzfunktionen gefragt sind.
 */
public class ParameterPaneDefault extends ParameterPane 
{
    /**
     * Class whose attributes fill the pane and whose info seeds every query built in gui2query.
     */
    private OOAClassInfo m_classInfo = null;
    
    /**
     * Die angezeigten AttributeInfos; zu jedem wird in m_controls
     * das zugehörige Textfeld abgelegt.
     */
    protected Collection<Object> m_infos = null;
    /**
     * Insertion order matters: gui2query walks keySet and values in parallel, relying on both
     * iterating in the same order.
     */
    protected HashMap m_controls = new LinkedHashMap();

    /**
     * Leaves m_classInfo null; subclasses using this must call setClassInfo before gui2query or
     * findMasterAttribute.
     */
    protected ParameterPaneDefault()
    {
    }

    protected ParameterPaneDefault( OOAClassInfo cinfo)
    {
        // Transient attributes are dropped from a copy so the class info's own collection stays
        // unchanged.
        m_classInfo = cinfo;
        
        // by default remove all transient stuff
        Collection<OOAAttributeInfo> infos = new ArrayList(cinfo.getAttributeInfos());
        for (Iterator it = infos.iterator(); it.hasNext();)
        {
            OOAAttributeInfo info = (OOAAttributeInfo) it.next();
            if (info.isTransient())
            {
                it.remove();
            }
        }
        setAttributeInfos(infos);
    }

    /**
     * Uses the given attributes as they are, with no transient filtering.
     */
    protected ParameterPaneDefault( OOAClassInfo cinfo, Collection<OOAAttributeInfo> infos)
    {
        m_classInfo = cinfo;
        setAttributeInfos( infos);
    }

    /**
     * Macht ein JLabel und ein JTextField aus den AttributeInfos, die reingegeben werden.
     * 
     * Merkt sich dabei die Zuordnung Info zu Textfeld, um diese im Query wiederzufinden.
     * 
     * @param infos Liste der aktuell anzuzeigenden Spalten
     */
    protected void setAttributeInfos( Collection< OOAAttributeInfo> infos)
    {
        // The LinkedHashSet drops duplicate infos and keeps the caller's order.
        m_infos = new LinkedHashSet( infos);
        
        // wieviel Platz brauchen wir denn?
        int cnt = m_infos.size();
        // Row count by attribute count: fewer than 7 gives 3 rows, 7 to 10 gives 5, 11 or more
        // gives 7.
        if ( cnt < 7)
            setRowCount( 3);
        else if ( cnt < 11)
            setRowCount( 5);
        else
            setRowCount( 7);
        
        // Tabellenmeta zu viel? Dann kürzen!
        int maxCount = 14;
        // Always true at 14, so at most 14 fields are created; setting maxCount to 0 would remove
        // the cap.
        if ( maxCount > 0)
            cnt = Math.min( cnt, maxCount);
        
        // Memo attributes are skipped and do not count toward the cap, yet they stay in m_infos
        // without a field.
        for(Iterator it = m_infos.iterator(); it.hasNext();) 
        {
            OOAAttributeInfo info = ( OOAAttributeInfo) it.next();
            
            // memo ignorieren
            if ( info.getType() == OptMemo.class)
                continue;
            
            // The label is created from the field, so the field must exist first.
            JTextField tf = createField( info);
            JLabel la = createLabel( tf, info);
            
            // Zuordnung der Infos zu den Controls
            m_controls.put( info, tf);
            
            addField( la, tf);
            
            // ist das Maximum erreicht?
            if ( --cnt <= 0)
                break;
        }
    }
    
    /**
     * Adds one attribute after construction, with no cap and no memo check.
     */
    protected void addAttribute( OOAAttributeInfo info)
    {
        m_infos.add( info);
        
        JTextField tf = createField( info);
        JLabel la = createLabel( tf, info);
            
        // Zuordnung der Infos zu den Controls
        m_controls.put( info, tf);
            
        addField( la, tf);
        
        // Rows become half the attribute count, e.g. 9 attributes give 4 rows, which replaces the
        // bucketed count.
        setRowCount( m_infos.size() / 2);
    }

    /**
     * Standardimplementierung für Standardanfragen der Klasse
     */
    @Override
    public QueryObjectSet gui2query() throws ParseException 
    {
        // Only nonempty fields become parameters; an empty pane yields a query with no field
        // parameters.
        QueryObjectSetDefault query = new QueryObjectSetDefault( m_classInfo);

        // Alle Parameter abspeichern, die nicht leer sind
        Iterator itData = m_controls.values().iterator();
        // Key and value iterators advance together, which is valid only because m_controls keeps
        // insertion order.
        for( Iterator itKey = m_controls.keySet().iterator(); itKey.hasNext(); )
        {
            OOAAttributeInfo info = ( OOAAttributeInfo) itKey.next();
            JTextField tf = ( JTextField) itData.next();
            String data = tf.getText();
            if ( data.length() > 0)
                query.addParameter( info, data);
        }

        // sobald eine Liste von Masterobjekten vorhanden ist, wird
        // ein zusätzlicher Parameter erzeugt, damit der Query später
        // nur mit dieser Liste umgehen kann.
        QueryPane qp = getQueryPane();
        // Without a query pane no master restriction is added.
        if ( qp != null)
        {
            OOAObjectSet masterSet = qp.getMasterObjectSet();
            OOAAttributeInfo masterInfo = findMasterAttribute( masterSet);
            if ( masterInfo != null)
            {
                // zu viele Masterobjekte?
                int maxSize = ConfigManager.getInstance().queryMaxMastersetSize.valueToInt();
                // A configured maximum of 0 or less means no limit.
                if ( maxSize > 0 && masterSet.size() > maxSize)
                    throw new ParseException( "Abfrage kann maximal "+maxSize+" übergeordnete Objekte aufnehmen!", 0);
                
                // Restricts the query to exactly these master objects.
                query.addParameter( masterInfo, masterSet);
            }
            // Masterobjekte vorhanden, aber kein passendes Attribut
            else if ( qp.getMasterObjectSet() != null && qp.getMasterObjectSet().size() > 0)
            {
                // A nonempty master set with no matching attribute fails instead of silently
                // querying unrestricted.
                throw new ParseException( "Kein passendes Master-Attribut gefunden", 0);
            }
        }

        return query;
    }

    /**
     * Standardimplementierung für Standardanfragen der Klasse
     * @param src
     */
    @Override
    public void query2gui( QueryObjectSet src)
    {
        // Only QueryObjectSetDefault is accepted; other types throw ClassCastException.
        QueryObjectSetDefault query = ( QueryObjectSetDefault) src;

        // Attributes and values are read as parallel sequences and must have equal length and
        // matching order.
        Iterator itData = query.getParameterValues().iterator();
        for( Iterator itKey = query.getParameterAttributes().iterator(); itKey.hasNext(); )
        {
            OOAAttributeInfo info = ( OOAAttributeInfo) itKey.next();
            String data = itData.next().toString();
            // An attribute without a field here, such as a memo, the master attribute or one beyond
            // the cap, gives null and is skipped.
            JTextField tf = ( JTextField) m_controls.get( info);
            if ( tf != null)
                tf.setText( data);
        }
    }

    /**
     * Standardimplementierung für Standardanfragen der Klasse: Behaupte mal einfach das einfach so.
     */
    @Override
    public boolean isMasterObjectSetCapable() {
        // Claims master set support for every subclass without checking for a matching attribute.
        return true;
    }

    /**
     * Versucht das Masterattribut zu raten, also zu gucken, ob es dazu Attribute der entsprechenden
     * Masterklasse in den eigenen Attributen gibt.
     */
    protected OOAAttributeInfo findMasterAttribute( OOAObjectSet masterSet) 
    {
        // sinnvolle Eingaben?
        if (masterSet == null || masterSet.size() <= 0)
            return null;
        
        // Only the first element's class is used, so the set is assumed to hold objects of one
        // class.
        Class masterSetClass = masterSet.elementAt( 0).getOOAClass();
        // Searches all class attributes, including those not shown as fields.
        return findAttributeByClass( masterSetClass, getClassInfo().getAttributeInfos());
    }

    /**
     * Zentrale Information für manches Voodoo...
     */
    public OOAClassInfo getClassInfo() {
        return m_classInfo;
    }

    /**
     * .. die man so verfremden kann.
     * @param aInfo
     */
    protected void setClassInfo( OOAClassInfo aInfo) {
        m_classInfo = aInfo;
    }

}
