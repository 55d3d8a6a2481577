/*
 * Selects the objects of the pane's set for which DboDefault.masterHasSlave reports no related
 * OOAProbenahmestelle through the INFOBETREIBER attribute. If any match, it highlights the Aktiv
 * column with CellRendererBetreiber.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

import zennono.TablePane;
import zennono.renderer.CellRendererBetreiber;

import util.dbo.DboDefault;

/** 
 * Betreiber, ohne Probenahmestelle.
 */
public class QuickSelectionBetHasPns extends QuickSelection
{
    /**
     * @param tablePane tablePane
     */
    public QuickSelectionBetHasPns(TablePane tablePane)
    {
        super(tablePane);
        
        QuickSelection.setQuickSelection(QuickSelectionEnum.BET_WITHOUT_PNS);
    }
    
    /**
     *	{@inheritDoc}
     */
    @Override
    public void computeQuickSelection() throws DatasourceException
    {
        OOAInterface oBet;
        
        int count = 0;
        Iterator<OOAInterface> it = this.os.iterator();
        
        while (it.hasNext())
        {
            oBet = it.next();

            if (!DboDefault.masterHasSlave(oBet
                            ,OOAClassManager.getClassInfo(OOAProbenahmestelle.class)
                            ,OOAProbenahmestelle.INFOBETREIBER))
            {
                this.osSelected.add(oBet);
            }
            
            // Progress is posted before count is incremented, so the messages read (0), (100),
            // (200) and so on, one per hundred objects.
            if ((count % 100) == 0)
            {
                sb.setProgressMessage(runnerDisplay + " (" + count + ")...");
            }
            
            count++;
        }

        // Old renderers are cleared even when nothing matched, so no earlier highlighting of these
        // columns stays on an empty result.
        removeCellRenderer();
        
        if (this.osSelected.size() > 0)
        {
            setCellRenderer(CellRendererBetreiber.getInstance());
        }
    }
}
