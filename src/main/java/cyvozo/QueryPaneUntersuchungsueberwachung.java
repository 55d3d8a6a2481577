/*
 * Replaces the usual database query for OOAUntersuchungsueberwachung with generated objects.
 * execute turns the GUI input into a map of parameters and starts a LocalRunner. The runner takes
 * the Untersuchungshaeufigkeiten from the master object set and loads the Untersuchungsergebnisse
 * whose Probenahmestelle, parameter and Probe-Entnahmedatum match them. It then groups those
 * results per Haeufigkeit and calls createUntersuchungsueberwachung for each group; the combined
 * set is put into the table pane. Progress and errors go to a message acceptor. fireAfterExecute
 * is called whether the run succeeds or fails.
 */
package cyvozo;

import customcontrols.MessageAcceptor;

import datatypes.OptDateRange;
import datatypes.OptDateTime;
import datatypes.OptDateTimeParser;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALinkedAttributeInfo;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungshaeufigkeit;
import ixterix.OOAUntersuchungsueberwachung;

import org.apache.ojb.broker.query.Query;

import queries.QueryObjectSetDefault;

import runners.Runner;

import util.ComponentAccessor;

public class QueryPaneUntersuchungsueberwachung extends QueryPaneDefault
{
    
    public QueryPaneUntersuchungsueberwachung()
    {
        super(
            OOAClassManager.getClassInfo(
                OOAUntersuchungsueberwachung.class
            )
        );
    }
    
    /**
     * Checks the input and collects the parameters on the calling thread, then leaves the
     * generation to LocalRunner.
     */
    public void execute()
    {       
        updateTitleBorder();
        QueryObjectSetDefault qu = null;
        try
        {    
            // gui2query throws ParseException for input it cannot parse; the message is shown in
            // the status bar and nothing runs.
            qu = (QueryObjectSetDefault) gui2query();
        }
        catch(ParseException e)
        {
            getStatusbar().setMessage(
                MessageAcceptor.MSGERROR,
                e.getMessage()
            );
            return;
        } 
        // A null query means the GUI could not be turned into a query, so a fixed error message is
        // shown and execution stops.
        if(qu == null)
        {
            String msg = "Keine g\u00fcltige Abfrage. Bitte wenden Sie sich an den zust\u00e4ndigen Anwendungsbetreuer!";
            getStatusbar().setMessage(
                MessageAcceptor.MSGERROR,
                msg
            );
            return;
        }
        // The attributes and values are two parallel collections, paired here by position into one
        // map; if an attribute appears twice, the later value wins.
        Collection<OOAAttributeInfo> infos = qu.getParameterAttributes();
        Collection<Object> values = qu.getParameterValues();
        Map<OOAAttributeInfo, Object> params = new HashMap<>(infos.size());
        Iterator<OOAAttributeInfo> itKey = infos.iterator();
        Iterator<Object> itValues = values.iterator();
        while(itKey.hasNext())
        {
            OOAAttributeInfo key = itKey.next();
            Object value = itValues.next();
            params.put(key, value);
        }
        // Messages go to the table pane's status bar if there is one, otherwise to the main status
        // bar of the application.
        MessageAcceptor msga = null;
        if(getTablePane() != null)
        {    
            msga = getTablePane().getStatusBar();
        }
        if(msga == null)
        {    
            msga = ComponentAccessor.getInstance().getMainStatusBar();        
        }
        // The runner gets this newly built map and the chosen message target, so it no longer
        // depends on the GUI state.
        new LocalRunner(msga, params).start();
    }
    
    /**
     * Returns null, so this pane provides no OJB query.
     */
    public Query asOJBQuery()
    {
        return null;
    }

    /**
     * Builds the Untersuchungsueberwachungen from the message target and parameter map captured
     * when execute was called.
     */
    private class LocalRunner extends Runner
    {
        private MessageAcceptor m_msga;
        private  Map<OOAAttributeInfo,Object> m_params;
            
        public LocalRunner(MessageAcceptor msga, Map<OOAAttributeInfo,Object> params)
        {
            m_msga = msga;
            m_params = params;
        }
        
        /**
         * True when the attribute's id is among the attribute ids of the given class.
         */
        private boolean belongsToClass(
            OOAAttributeInfo info,
            OOAClassInfo cinfo
        )            
        {
            return cinfo.getAttributeIds().contains(info.getId());
        }
        
        public void run()
        {
            try
            {
                getTablePane();    
                // The date bounds arrive as strings; a missing bound stays OptDateTime.EMPTY
                // instead of null. A failed cast or parse ends up in the catch block below.
                String sVon = (String) m_params.get(OOAUntersuchungsueberwachung.INFODATUMVON);
                String sBis = (String) m_params.get(OOAUntersuchungsueberwachung.INFODATUMBIS);
                OptDateTime dVon = OptDateTime.EMPTY;
                if(sVon != null)
                {    
                    dVon = OptDateTimeParser.parse(sVon);
                }
                OptDateTime dBis = OptDateTime.EMPTY;
                if(sBis != null)
                {    
                    dBis = OptDateTimeParser.parse(sBis);
                }
                OptDateRange datumVonBis = new OptDateRange(dVon, dBis);
                //erzeuge Untersuchungsueberwachungen für alle Parameter und Probenahmestellen der Untersuchungshaeufigkeiten...
                if(m_msga != null)
                {
                    m_msga.setProgressMessage("Abfrage...");
                    m_msga.setProgressVisible(true);
                    m_msga.setMessage(
                        MessageAcceptor.MSGINFO,
                        "Ermittle Untersuchungshäufigkeiten..."
                    );
                }
                // The Untersuchungshaeufigkeiten are not queried here; they are whatever the
                // master object set holds at this moment.
                OOAObjectSet osUH = getMasterObjectSet();
                if(osUH != null)
                {    
                    //sortiere nach Probenahmestelle und parameter (damit es nicht gemischt wird!)!!
                    Collection<OOAAttributeInfo> sortinfoUH = Arrays.asList(new OOAAttributeInfo[]{
                        OOAUntersuchungshaeufigkeit.INFOPROBENAHMESTELLE,
                        OOAUntersuchungshaeufigkeit.INFOPARAMETER
                    });
                    System.out.println("### INFO: Untersuchungshaeufigkeit " + osUH.size() +" Objekte");
                    OOAObjectSetHelper.sort(osUH, sortinfoUH, true, false);
                }
                // With no master set, or an empty one, the table pane keeps its old object set,
                // and the report below counts that set.
                if(osUH != null && osUH.size() > 0)
                {    
                    //Bremse für Untersuchungshäufigkeiten, die neu sind oder geändert wurden
                    if(
                        OOAObjectSetHelper.getNewObjects(osUH).size () > 0 
                        || OOAObjectSetHelper.getModifiedObjects(osUH).size() > 0
                    )
                    {
                        String msg = "Bitte zuerst veränderte Untersuchungshäufigkeiten speichern oder aus der Selektion entfernen.";
                        // The exception goes to the catch block, which shows this text after the
                        // exception class name and ends the run without changing the table pane.
                        throw new Exception(msg);
                    }
                    if(m_msga != null)
                    {
                        m_msga.setMessage(
                            MessageAcceptor.MSGINFO,
                            "Ermittle Untersuchungsergebnisse..."
                        );
                    }
                    //Alle Parameter und PNS sind bekannt (aus Untersuchungshäufigkeiten)
                    OOAObjectSet osPAR = OOAObjectSetHelper.extract(osUH, OOAUntersuchungshaeufigkeit.INFOPARAMETER);
                    System.out.println("### INFO: Query Parameter " + osPAR.size() +" Objekte");
                    OOAObjectSet osPNS = OOAObjectSetHelper.extract(osUH, OOAUntersuchungshaeufigkeit.INFOPROBENAHMESTELLE);
                    System.out.println("### INFO: Query Probenahmestelle " + osPNS.size() +" Objekte");
                    OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
                    // Each filter is applied on its own, so the query can return results that pair
                    // a Probenahmestelle of one Haeufigkeit with a parameter of another. The
                    // grouping loop below leaves out any result whose pair matches no Haeufigkeit.
                    QueryUE quUE = new QueryUE(osPNS,osPAR,datumVonBis);
                    quUE.execute();
                    System.out.println("### INFO: Query Untersuchungsergebnisse " + quUE.getResultSet().size() +" Objekte");
                    //Generiere Untersuchungsüberwachungen über alle Untersuchungsergebnisse
                    if(m_msga != null)
                    {
                        m_msga.setMessage(
                            MessageAcceptor.MSGINFO,
                            "Untersuchungsüberwachungen werden generiert..."
                        );
                    }
                    OOAObjectSet osUU = OOAObjectSetFactory.create();
                    OOAObjectSet osUE = quUE.getResultSet();
                    //Ergebnisse nach PNS, Parameter und Entnahmedatum sortieren
                    List<OOAAttributeInfo> liInfos = Arrays.asList(
                        new OOAAttributeInfo[]{
                            OOAUntersuchungsergebnis.INFOPROBENAHMESTELLE,
                            OOAUntersuchungsergebnis.INFOPARAMETER,
                            OOAUntersuchungsergebnis.INFOENTNAHMEDATUM
                    });
                    // The grouping loop needs this sort: it puts each Probenahmestelle and
                    // parameter pair into one unbroken run, ordered by Entnahmedatum inside the
                    // run.
                    OOAObjectSetHelper.sort(osUE, liInfos, true, false);

                    int idxUH, idxUE;
                    OOAObjectSet osUESub;
                    // For each Haeufigkeit, search from the start for the first matching result,
                    // take all following matches as one group, and remove them. Example:
                    // Haeufigkeiten [A/p1, A/p2] and results [A/p1/d1, A/p1/d2, A/p2/d1]. The
                    // first Haeufigkeit takes indices 0 and 1. The second then finds A/p2/d1 at
                    // index 0.
                    for(idxUH=0; idxUH < osUH.size(); idxUH++)
                    {
                        //suche den ersten Eintrag, der evtl. matcht...
                        idxUE = 0;
                        // When no results are left, idxUE stays 0, which is not below size 0, so
                        // the else branch runs with an empty group.
                        if(osUE.size() > 0)
                        {    
                            while(
                                idxUE < osUE.size() 
                                && !isSameGroupUHUE(
                                    osUH.elementAt(idxUH),
                                    osUE.elementAt(idxUE)
                                    )
                            )
                            {
                                idxUE++;
                            }
                        }
                        // If the scan went past the end, this Haeufigkeit has no matching results.
                        if(idxUE < osUE.size())
                        {    
                            //In idxUE steht der erste Eintrag, der ab jetzt matchen sollte    
                            osUESub = OOAObjectSetFactory.create();
                            while(
                                idxUE < osUE.size() 
                                && isSameGroupUHUE(
                                    osUH.elementAt(idxUH),
                                    osUE.elementAt(idxUE)
                                )
                            )
                            {    
                                osUESub.add(osUE.get(idxUE));
                                idxUE++;
                            }
                            //generiere Untersuchungsüberwachungen für diese Untersuchungsergebnisse
                            osUU.addAll(
                                OOAUntersuchungsueberwachung.createUntersuchungsueberwachung(
                                    osUH.elementAt(idxUH),osUESub,datumVonBis
                                )
                            );
                            // Removing the used results puts each result into at most one group. A
                            // second Haeufigkeit with the same Probenahmestelle and parameter
                            // finds nothing and gets an empty group.
                            osUE.removeAll(osUESub);
                        }
                        else
                        {    
                            // Haeufigkeiten with no matching results still produce
                            // Untersuchungsueberwachungen, made from an empty result set.
                            osUESub = OOAObjectSetFactory.create();
                            osUU.addAll(
                                OOAUntersuchungsueberwachung.createUntersuchungsueberwachung(
                                    osUH.elementAt(idxUH),osUESub,datumVonBis
                                )
                            );
                        }
                    }    
                    //Uebergebe an die entsprechende Tabellenpane
                    getTablePane().setObjectSet(osUU);
                }
                // Ergebnisse melden...
                if(m_msga != null)
                {
                    // The count is taken from the table pane, not from osUU, so it reflects the
                    // set the pane holds after this run.
                    int sz = getTablePane().getObjectSet().size();
                    String msg = "Abfrage ausgef\u00fchrt. " + sz + " Untersuchungs\u00fcberwachung";
                    // Only a count of exactly 1 keeps the singular form; 0 or 5 add the plural
                    // ending, as in "5 Untersuchungsüberwachungen".
                    if(sz == 1)
                    {
                    }
                    else
                    {
                        msg = msg + "en";
                    }
                    msg = msg + " wurden erzeugt";
                    m_msga.setMessage(
                        MessageAcceptor.MSGINFO,
                        msg
                    );
                }                
                if(m_msga != null)
                {
                    m_msga.setProgressVisible(false);
                }
                // fireAfterExecute is also called in the catch block, so listeners are told the
                // run has ended in both cases.
                fireAfterExecute();
            }
            catch(Throwable t)
            {
                // Any Throwable, including the save check thrown above, is reported with its class
                // name and message; without a message target it is printed to standard output.
                if(m_msga != null) 
                {
                    m_msga.setMessage(
                        MessageAcceptor.MSGERROR,
                        t.getClass().getName() + " " + t.getMessage()
                    );
                }
                else
                {
                    System.out.println(
                        "### FEHLER: " + t.getClass().getName() + " " + t.getMessage() 
                    );
                }
                if(m_msga != null)
                {
                    m_msga.setProgressVisible(false);
                }
                fireAfterExecute();
                t.printStackTrace();
            }    
        }
        
        /**
         * A Haeufigkeit and a result belong to the same group when both their Probenahmestelle
         * values and their parameter values are equal under OOAObject.equalsAttributeValues.
         */
        private boolean isSameGroupUHUE(
            OOAInterface oUH,
            OOAInterface oUE
        )
        {
            boolean b = OOAObject.equalsAttributeValues(
                oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.PROBENAHMESTELLE),
                oUE.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE)
            )    
            && OOAObject.equalsAttributeValues(
                oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.PARAMETER),
                oUE.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER)
            );
            return b;
        }
            
    }

    /**
     * Query for Untersuchungsergebnisse, filtered by a set of Probenahmestellen, a set of
     * parameters and a date range.
     */
    private class QueryUE extends QueryObjectSetDefault    
    {
        public QueryUE(
            OOAObjectSet osPNS,
            OOAObjectSet osPAR,
            OptDateRange dr
            
        )
        {
            super(
                OOAClassManager.getClassInfo(
                    OOAUntersuchungsergebnis.class
                )
            );
            
            // The Probenahmestelle is reached through the result's Probe, so this filter is
            // applied via OOAProbe's attribute.
            OOAAttributeInfo liPNS = new OOALinkedAttributeInfo(
                OOAUntersuchungsergebnis.INFOPROBE,
                OOAProbe.INFOPROBENAHMESTELLE
            );
            addParameter(liPNS,osPNS);
            addParameter(
                OOAUntersuchungsergebnis.INFOPARAMETER,
                osPAR
            );
            // The date range is also checked against the Probe's Entnahmedatum, through the same
            // link.
            OOAAttributeInfo liProbeDatum = new OOALinkedAttributeInfo(
                OOAUntersuchungsergebnis.INFOPROBE,
                OOAProbe.INFOENTNAHMEDATUM
            );
            addParameter(
                liProbeDatum,
                dr
            );
        }
    }
    
}
