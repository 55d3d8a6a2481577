/*
 * Duplicates every PnU in the given set and gives each copy a new ZID from the Hz datasource. Each
 * copy is optionally re-parented through PnuFactory.setParentOfPnu. It then has its year range
 * shifted and its time stamps reset via the PnuWrapper that PnuFactory.createPnuProxy picks.
 * setParent and setAddYear take effect only when called before replicate. The table pane swaps the
 * source set for the copies only when every copy could be re-parented; otherwise the copies are
 * not shown. The datasource is released at the end whenever it was obtained.
 */
package zennono.actionspnu;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptDateTime;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import java.util.Iterator;

import main.MainStatusBar;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import zennono.TablePane;

import util.ComponentAccessor;

/**
 * <p>
 * Replizieren von PnU's
 * 
 * 1. Es werden alle zu replizierenden Objekte dupliziert
 * 2. Dem Objekt wird ein neuer Primärschlüssel gegeben
 * 
 * </p>
 */
public class PnuReplicate {

    private MainStatusBar sb = ComponentAccessor.getInstance().getMainStatusBar();

    private OOAObjectSet os = null;
    private OOAInterface oParent = null;
    private TablePane tablePane = null;
	private boolean addYear = true;
	/**
	 * Set when any copy cannot be re-parented; it then blocks the table update at the end of
	 * replicate.
	 */
	private boolean error = false;
	
    public PnuReplicate(TablePane tablePane, OOAObjectSet os) {
		this.tablePane = tablePane;
		this.os = os;
	}

	/**
     * Setzt das übergeordnete Objekt der neuen PnU-Objekte
     * 
     * @param parent übergeordnetes Objekt
     */
    public void setParent (OOAInterface parent) {
		this.oParent = parent;
	}
	
	public void setAddYear(boolean addYear) {
		this.addYear = addYear;
	}
	
	public void replicate() {

		OOAObjectSet osPnuNew = OOAObjectSetFactory.create();
    	
        // Erzeugen neuer PnU-Objekte
		Iterator<OOAInterface> itPnU = os.iterator();
		while ( itPnU.hasNext() ) {
	    	OOAInterface oPnU = itPnU.next();
	    	// The copies are built before the datasource is requested, so when that request fails
	    	// they are simply discarded.
	    	osPnuNew.add(oPnU.duplicate());
		}
		
        Datasource ds = null;

        try {
	    	// If this fails, the error is reported and nothing is replicated.
	    	ds = Datasource.getInstanceHz();
		}
		catch(DatasourceException e) {
            e.printStackTrace();
            sb.setMessage(MessageAcceptor.MSGERROR, e.getMessage());		
            return;
		}
 
        // Attributwerte anpassen 

		itPnU = osPnuNew.iterator();
		while ( itPnU.hasNext() ) {

    		OOAInterface oPnUNew = itPnU.next();
            
            // Clearing the id and ZID makes the copy a new record rather than a second holder of
            // the source's keys. generateZIDHz then assigns a new ZID. If that call fails, the
            // error is shown but the copy is still processed.
            oPnUNew.setId(new OptInteger());
            oPnUNew.setZid("");
            
            try {
                ds.generateZIDHz(oPnUNew);
            }
            catch(DatasourceException e) {
                e.printStackTrace();
                sb.setMessage(MessageAcceptor.MSGERROR, e.getMessage());
            }

        	if ( oParent != null ) {
        		if ( !PnuFactory.setParentOfPnu(oPnUNew,oParent) ) {
        			tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Das übergeordnete Objekt konnte nicht aufgelöst werden.");
        			error = true;
        			// The skipped copy gets no year shift or stamps, and the error flag later
        			// keeps all copies from being shown.
        			continue;
        		}
        	}

        	PnuWrapper oPnuProxy = PnuFactory.createPnuProxy(oPnUNew);
        	
        	OptInteger jahr = (OptInteger) oPnuProxy.getJahr();
        	
        	if ( addYear ) {
	        	
	        	// Example: JAHR 2023 and JAHRBIS 2025 become 2024 and 2026. A null or empty
	        	// JAHRBIS is left unchanged.
	        	OptInteger jahrNew = new OptInteger(jahr.toInteger()+1);
	        	oPnuProxy.setJahr(jahrNew.toInteger());
	        	
	        	if ( oPnuProxy.getJahrBis() != null && !oPnuProxy.getJahrBis().toString().isEmpty() ) {
		        	OptInteger jahrBis = (OptInteger) oPnuProxy.getJahrBis();
		        	jahrBis = new OptInteger(jahrBis.toInteger()+1);
	        		oPnuProxy.setJahrBis(jahrBis.toInteger());
	        	}
	        }
        	
    		oPnuProxy.setExportstamp(new OptTimeStamp());
    		oPnuProxy.setImportstamp(new OptTimeStamp());
    		oPnuProxy.setModifystamp(new OptTimeStamp());
    		// Export, import and modify stamps are reset to a new OptTimeStamp. The create stamp
    		// records the current time with the configured user id.
    		oPnuProxy.setCreatestamp(new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()));
    	}
        	
    	// The year chooser moves forward by one only when the copies were moved to the next year;
    	// with addYear false they keep their year, and so does the chooser.
    	if ( !error ) {
    		// Empties the caller's source set, reloads the table, then adds the copies to its
    		// object set. The second refresh, after the optional year change, shows them, and
    		// selectNewOrModified selects them.
    		os.clear();
    		tablePane.refreshObjectSet();
    		tablePane.getObjectSet().addAll(osPnuNew);
    		if ( addYear )
    			tablePane.getYearChooserUtil().getYearChooser().setYear(tablePane.getYearChooserUtil().getYearChooser().getYear()+1);
    		tablePane.refreshObjectSet();
    		tablePane.selectNewOrModified();
    	}

    	// Freigeben der Datenquelle
        try {
            ds.release();
        }
        catch(DatasourceException e) {
            e.printStackTrace();
            sb.setMessage(MessageAcceptor.MSGERROR, e.getMessage());
        }
        
	}

}
