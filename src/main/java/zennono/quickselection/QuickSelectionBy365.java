/*
 * Selects objects whose creation or modification stamp DboDefault.renderByStamp accepts for a
 * window of DAYS_IN_YEAR days, then installs the default Aktiv renderer if any match.
 */
package zennono.quickselection;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObject;

import zennono.TablePane;

import util.dbo.DboDefault;

/** 
 * Objekte, die seit 365 Tagen angelegt oder veraendert wurden.
 */
public class QuickSelectionBy365 extends QuickSelection
{
    /**
     * @param tablePane tablePane
     */
    public QuickSelectionBy365(TablePane tablePane)
    {
        super(tablePane);
        
        QuickSelection.setQuickSelection(QuickSelectionEnum.OBJECTS_BY_365);
    }
    
    /**
     *	{@inheritDoc}
     */
    @Override
    public void computeQuickSelection()
    {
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
            
            // Either stamp is enough: an object created long ago but modified inside the window is
            // still selected.
            if (DboDefault.renderByStamp(oCreateStamp, DAYS_IN_YEAR) || DboDefault.renderByStamp(oModifyStamp, DAYS_IN_YEAR))
            {
                this.osSelected.add(o);
            }
            
            count++;
        }

        removeCellRenderer();
        
        if (this.osSelected.size() > 0)
        {
            setDefaultCellRenderer();
            
            // The shared days value is set to 365 only when something matched, so after an empty
            // result it keeps whatever an earlier selection left.
            QuickSelection.days = DAYS_IN_YEAR;
        }
    }
}
