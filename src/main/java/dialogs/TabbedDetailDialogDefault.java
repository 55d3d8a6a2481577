/*
 * Holds the panels that subclasses build with addTab, one per tab, each with a flag that records
 * whether it has a required non-OptBoolean field. createDetailPane then turns them, in insertion
 * order, into a JTabbedPane and prefixes flagged titles with "* ". Tabs added after the pane is
 * built do not appear in it.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;

/**
 * This class provides a default implementation for a tabbed detail dialog.
 *
 */
public class TabbedDetailDialogDefault extends DetailDialog
{
    /**
     * Panels in the order addTab created them, which is also their tab order.
     */
    private ArrayList<MultiColumnPanel> m_tabs =
        new ArrayList<MultiColumnPanel>();

    /**
     * Parallel to m_tabs: entry i says whether tab i gets the "* " marker, so both lists must
     * always grow together.
     */
    private ArrayList<Boolean> m_hasRequiredFields =
        new ArrayList<Boolean>();

    /**
     * Leaves the class info unset.
     */
    protected TabbedDetailDialogDefault()
    {
        
    }
    
    /**
     * Creates a new TabbedDetailDialogDefault with the given class info.
     */
    public TabbedDetailDialogDefault(OOAClassInfo cinfo)
    {
        setClassInfo(cinfo);
    }

    /**
     * Creates a panel for the given attributes and adds it as a tab.
     */
    public MultiColumnPanel addTab(String name, Collection infos)
    {
        MultiColumnPanel pn = new MultiColumnPanel();
        pn.setName(name);
        // One row per attribute; a caller that adds extra fields to the returned panel must raise
        // the row count first.
        pn.setRowCount(infos.size());

        boolean hasRequiredFields = false;
                        
        for(Iterator it = infos.iterator(); it.hasNext(); )
        {
            // The raw collection is cast element by element, so anything that is not an
            // OOAAttributeInfo throws ClassCastException.
            OOAAttributeInfo info = (OOAAttributeInfo)it.next();
            
            // Required OptBoolean attributes do not mark the tab; only other required types do.
            if(info.isRequired() && info.getType() != OptBoolean.class)
                hasRequiredFields = true;
            
            addControl(pn, info);
        }
        
        pn.validate();
        
        m_tabs.add(pn);
        m_hasRequiredFields.add(new Boolean(hasRequiredFields));

        return pn;
    }

    /**
     * Creates and returns the detail panel.
     */
    protected JComponent createDetailPane()
    {
        JTabbedPane pn = new JTabbedPane();
        Iterator itTabs = m_tabs.iterator();
        int i = 0;
        while(itTabs.hasNext())
        {
            JPanel tab = (JPanel)itTabs.next();
            String title;
            
            // i counts alongside the iterator, so it indexes the flag belonging to the same panel.
            if(m_hasRequiredFields.get(i).booleanValue())
                title = "* " + tab.getName();
            else
                title = tab.getName();                
            
            pn.addTab(title, tab);
            i++;
        }
        
        return pn;
    }
}
