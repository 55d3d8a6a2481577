package export.zteis.impl;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

/**
 * Die Klasse {@code ExportIidZteis} dient zur Bereitstellung der zum Export
 * notwendigen IIDs. Hierzu werden zwei Listen angelegt. Die eine dient der
 * Filterung des Exports und besteht aus der Installations-IID und den IIDs
 * der Import-Slaves. Die zweite Liste enthält die erlaubten IIDs und besteht
 * aus der Installations-IID plus den IIDs der Import-Master und der
 * Import-Slaves.
 */
public class ExportIidZteis {

    /**
     * Liste mit IIDs für die Filterung des Exports.
     */
    private IIDRangeList filterIIDs;

    /**
     * Liste mit allen erlaubten IIDs.
     */
    private IIDRangeList allowedIIDs;

    /**
     * Konstruktor.
     */
    public ExportIidZteis() {

        // Both lists are replaced below; these empty instances only matter if the constructor
        // fails before the setters run.
        filterIIDs = new IIDRangeList();
        allowedIIDs = new IIDRangeList();

        IIDRangeList iids = new IIDRangeList();
        // The allowed list is the installation IID plus the IIDs of the import masters and the
        // import slaves.
        iids.add(new IIDRange(ConfigManager.getInstance().installationIID.valueToString()));
        iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
        iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
        this.setAllowedIIDs(iids);

        iids = new IIDRangeList();
        // The filter list leaves out the import masters: only the installation IID and the import
        // slaves.
        iids.add(new IIDRange(ConfigManager.getInstance().installationIID.valueToString()));
        iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
        this.setFilterIIDs(iids);
    }

    /**
     * Methode zum Setzen der Liste mit den erlaubten IIDs.
     *
     * @param iids die Liste mit IIDs welche exportiert werden dürfen.
     */
    public void setAllowedIIDs(final IIDRangeList iids) {
        // The list is stored by reference, so later changes made by the caller show up here too.
        this.allowedIIDs = iids;
    }

    /**
     * Methode zum setzen der FilterIIDs.
     *
     * @param iids Die FilterIIDs
     */
    public void setFilterIIDs(final IIDRangeList iids) {
        this.filterIIDs = iids;
    }

    /**
     * Methode zum Abfragen der FilterIIDs.
     *
     * @return Die FilterIIDs
     */
    public IIDRangeList getFilterIIDs() {
        // The stored list is handed out as is, so callers that modify it change this object's
        // state.
        return this.filterIIDs;
    }

    /**
     * Methode zum Abfragen der erlaubten IIDs.
     *
     * @return Die Liste mit den erlaubten IIDs.
     */
    public IIDRangeList getAllowedIIDs() {
        return this.allowedIIDs;
    }
}
