/*
 * Asks for a day window through QuickSelectionUtil.optionDays, then selects objects whose creation
 * or modification stamp renderByStamp accepts for that many days. If any match, it installs the
 * default Aktiv renderer.
 */
package zennono.quickselection;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObject;

import zennono.TablePane;

import util.dbo.DboDefault;

/** 
 * Objekte, die seit *n* Tagen angelegt oder veraendert wurden.
 */
public class QuickSelectionByDays extends QuickSelection
{
    /**
     * @param tablePane tablePane
     */
    public QuickSelectionByDays(TablePane tablePane)
    {
        super(tablePane);
        
        // Sets the shared window to 30 at construction, so the first optionDays call receives 30.
        QuickSelection.days = 30;
        QuickSelection.setQuickSelection(QuickSelectionEnum.OBJECTS_BY_DAYS);
    }
    
    /**
     *	{@inheritDoc}
     * @see QuickSelectionUtil#optionDays(int)
     */
    @Override
    public void computeQuickSelection()
    {
        // A result of 2 ends the method with osSelected still empty, so stopQuickSelection reports
        // no selection and the renderers from before are left in place.
        if (QuickSelectionUtil.optionDays(days) == 2)
        {
            return;
        }
        
        // The chosen window is read from the static QuickSelectionUtil.days, not from the return
        // value of optionDays.
        days = QuickSelectionUtil.days;
        
        Object oCreateStamp;
        Object oModifyStamp;
        
        OOAInterface o;

        int count = 0;
        Iterator<OOAInterface> it = this.os.iterator();

        while (it.hasNext())
        {
            o = it.next();
            
            if ((count % 100) == 0)
            {
                sb.setProgressMessage(runnerDisplay + " (" + count + ")...");
            }
            
            oCreateStamp = o.getAttributeValue(OOAObject.CREATESTAMP);
            oModifyStamp = o.getAttributeValue(OOAObject.MODIFYSTAMP);
            
            if (DboDefault.renderByStamp(oCreateStamp, days) || DboDefault.renderByStamp(oModifyStamp, days))
            {
                this.osSelected.add(o);
            }
            
            count++;
        }

        removeCellRenderer();
        
        if (this.osSelected.size() > 0)
        {
            setDefaultCellRenderer();
        }
    }
}
