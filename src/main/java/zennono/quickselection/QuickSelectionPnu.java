/*
 * Selects checks by degree of fulfilment using one of four strategies. computeQuickSelection asks
 * quickSelectionProvider for a Medal chosen from the action last stored by QuickSelectionFactory,
 * then passes each object of the pane's set to it. Each Medal wraps the object as a PnuWrapper via
 * PnuFactory, applies the matching QuickSelectionPnuCondition test and adds hits to the enclosing
 * instance's osSelected. Matches are highlighted with CellRendererProbenahmeueberwachung.
 */
package zennono.quickselection;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.actionspnu.PnuFactory;
import zennono.actionspnu.PnuWrapper;
import zennono.renderer.CellRendererProbenahmeueberwachung;

/** 
 * Pruefungen nach Erfuellungsgrad (Zero, Bronze, Silver, Gold).
 * @see QuickSelectionPnuCondition
 */
public class QuickSelectionPnu extends QuickSelection
{
	
	/**
	 * Konstruktor.
	 * @param tablePane tablePane
	 */
	public QuickSelectionPnu(TablePane tablePane)
	{
		// Unlike the other subclasses, the constructor does not set QuickSelection.quickSelection;
		// quickSelectionProvider does that when the selection runs.
		super(tablePane);
	}

    /**
     *	{@inheritDoc}
     * @see QuickSelectionPnuCondition#conditionBronze(PnuWrapper)   
     * @see QuickSelectionPnuCondition#conditionGold(PnuWrapper)
     * @see QuickSelectionPnuCondition#conditionSilver(PnuWrapper)
     * @see QuickSelectionPnuCondition#conditionZero(PnuWrapper)
     */
	public void computeQuickSelection()
	{
        Medal pnuQuickSelection = quickSelectionProvider();
		
	    OOAInterface o;
		
		int count = 0;
		Iterator<OOAInterface> it = this.os.iterator();
        
        while (it.hasNext())
        {
            o = (OOAInterface)it.next();

            if ((count % 100) == 0)
            {
                sb.setProgressMessage(this.runnerDisplay + " (" + count + ")...");
            }
            
            // With no medal, the loop still walks the whole set and posts progress but selects
            // nothing.
            if (pnuQuickSelection != null)
            {
                pnuQuickSelection.doQuickSelection(o);
            }
            
            count++;
		}

        removeCellRenderer();
		
        if (this.osSelected.size() > 0)
		{
			setCellRenderer(CellRendererProbenahmeueberwachung.getInstance());
		}
	}
    
    /**
     * @param o
     * @param oPnuProxy
     */
    public void handleCondition(OOAInterface o, PnuWrapper oPnuProxy)
    {
    }
    
    private Medal quickSelectionProvider()
    {
        // QuickSelectionFactory.quickSelection must be non-null here, which createQuickSelection
        // ensures by storing the action before constructing this class; calling equals on null
        // would throw NullPointerException. Each branch also records its medal in
        // QuickSelection.quickSelection.
        if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PNU_ZERO))
        {
            setQuickSelection(QuickSelectionEnum.PNU_ZERO);
            return new Zero();
        }
        else
        if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PNU_BRONZE))
        {
            setQuickSelection(QuickSelectionEnum.PNU_BRONZE);
            return new Bronze();
        }
        else
        if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PNU_SILVER))
        {
            setQuickSelection(QuickSelectionEnum.PNU_SILVER);
            return new Silver();
        }
        else
        if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PNU_GOLD))
        {
            setQuickSelection(QuickSelectionEnum.PNU_GOLD);
            return new Gold();
        }
        
        // Any action other than the four PNU values yields no medal.
        return null;
    }

    /**
     * One strategy per medal; the implementations are inner classes so they can add straight to
     * osSelected of the running instance.
     */
    interface Medal
    {
        void doQuickSelection(OOAInterface oPnu);
    }
    class Zero implements Medal
    {
        public void doQuickSelection(OOAInterface oPnu)
        {
            // A new wrapper is built for every object checked, and the cast requires
            // createPnuProxy to return a PnuWrapper.
            PnuWrapper oPnuProxy = (PnuWrapper)PnuFactory.createPnuProxy(oPnu);
        
            if (QuickSelectionPnuCondition.conditionZero(oPnuProxy))
            {
                osSelected.add(oPnu);
            }
        }
    };
    class Bronze implements Medal
    {
        public void doQuickSelection(OOAInterface oPnu)
        {
            PnuWrapper oPnuProxy = (PnuWrapper)PnuFactory.createPnuProxy(oPnu);
            
            if (QuickSelectionPnuCondition.conditionBronze(oPnuProxy))
            {
                osSelected.add(oPnu);
            }
        }
    };
    class Silver implements Medal
    {
        public void doQuickSelection(OOAInterface oPnu)
        {
            PnuWrapper oPnuProxy = (PnuWrapper)PnuFactory.createPnuProxy(oPnu);
        
            if (QuickSelectionPnuCondition.conditionSilver(oPnuProxy))
            {
                osSelected.add(oPnu);
            }
        }
    };
    class Gold implements Medal
    {
        public void doQuickSelection(OOAInterface oPnu)
        {
            PnuWrapper oPnuProxy = (PnuWrapper)PnuFactory.createPnuProxy(oPnu);
        
            // Gold has no upper bound, so a ratio of exactly 1.0 or more lands here and not in
            // Silver.
            if (QuickSelectionPnuCondition.conditionGold(oPnuProxy))
            {
                osSelected.add(oPnu);
            }
        }
    };
}
