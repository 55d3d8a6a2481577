package export.teis2zteis.impl;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

/**
 * Die Klasse ExportIid stellt IID Liste bereit
 */
public class ExportIid{
    private IIDRangeList filterIIDs=new IIDRangeList();
    private IIDRangeList allowedIIDs=new IIDRangeList();
    
    /**
     * Standard Konstruktor
     */
    public ExportIid()
    {
        // The allowed IIDs are the installation IID plus the master and slave import ranges.
        IIDRangeList iids = new IIDRangeList();
        iids.add(new IIDRange(ConfigManager.getInstance().
                installationIID.valueToString()));
        iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
        iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
        setAllowedIIDs(iids);
        
        // The filter list is built the same way but leaves out the master ranges. It holds only
        // the installation IID and the slave ranges.
        iids = new IIDRangeList();
        iids.add(new IIDRange(ConfigManager.getInstance().
                installationIID.valueToString()));
        iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
        setFilterIIDs(iids);
    }
    
    /**
     * Diese Methode setzt die IIDs, die im Export berücksichtigt werden
     *
     * @param iids IID
     */
    public void setAllowedIIDs(IIDRangeList iids)
    {
        // Stores the list by reference. Changes the caller makes to it later show up here.
        allowedIIDs = iids;
    }
    
    /**
     * Diese Methode setzt IIDs für die Filterung.
     * 
     *
     * @param iids IID
     */
    
    public void setFilterIIDs(IIDRangeList iids)
    {
        filterIIDs = iids;
    }
        
    /**
     * Diese Methode liefert Liste von IIDs die gefiltert werden
     *
     * @return IIDRange gefiltete Liste von Ranges
     */    
    public IIDRangeList getFilterIIDs()
    {
        return filterIIDs;
    }
    
    /**
     * Diese Methode liefert Liste von IIDs die Objekte enthalten, welche im Export berücksichtigt werden.
     *
     * @return IIDRangeList erlaubte Liste von IIDs
     */    
    public IIDRangeList getAllowedIIDs()
    {
        return allowedIIDs;
    }
}
