/*
 * Maps a QuickSelectionEnum action to the QuickSelection subclass that computes it, passing along
 * the TablePane. The action is first stored in the static quickSelection, which QuickSelectionPnu
 * reads to pick its medal, because all four PNU actions build the same class. Actions without a
 * branch, such as VSG_10, BET_WITHOUT_PNS or the year-based PNS selections, get an error message
 * in the pane's status bar and a null result, which callers must check.
 */
package zennono.quickselection;

import customcontrols.MessageAcceptor;

import zennono.TablePane;

/**
 * QuickSelectionFactory
 */
public abstract class QuickSelectionFactory
{
	public static QuickSelectionEnum quickSelection = null;
	
	/**
	 *	Erzeugt die Selektion zur uebergebenen Aktion.
	 * @param action QuickSelectionEnum
	 * @param tablePane TablePane
	 * @return QuickSelection QuickSelection
	 */
	public static QuickSelection createQuickSelection(QuickSelectionEnum action, TablePane tablePane)
	{
		// Stored before any branch, so an unsupported or null action still overwrites the previous
		// value.
		quickSelection = action;

        if (action == QuickSelectionEnum.TW)
        {
            return new QuickSelectionProbePnsTw(tablePane);
        }
        else
        if (action == QuickSelectionEnum.TWI)
        {
            return new QuickSelectionProbePnsTwi(tablePane);
        }
        else
        if (action == QuickSelectionEnum.PRO_GW_VERLETZUNG)
        {
            return new QuickSelectionProbeGwVerletzung(tablePane);
        }
        else
        if (action == QuickSelectionEnum.PRO_UNGEPRUEFT)
        {
            return new QuickSelectionProbeUngeprueft(tablePane);
        }
        else
        if (action == QuickSelectionEnum.PRO_VERLETZUNG)
        {
            return new QuickSelectionProbeVerletzung(tablePane);
        }
        else
        if (action == QuickSelectionEnum.PRO_SMALL)
        {
            // PRO_SMALL and PRO_LARGE construct the same class with identical arguments.
            return new QuickSelectionProbe(tablePane);
        }
        else
        if (action == QuickSelectionEnum.PRO_LARGE)
        {
            return new QuickSelectionProbe(tablePane);
        }
        else
        if (action == QuickSelectionEnum.VSG_1000)
        {
            return new QuickSelectionVersorgungsgebiet(tablePane);
        }
        else
		if (action == QuickSelectionEnum.OBJECTS_BY_365)
		{
			return new QuickSelectionBy365(tablePane);
		}
		else
		if (action == QuickSelectionEnum.OBJECTS_BY_DAYS)
		{
			return new QuickSelectionByDays(tablePane);
		}
		else
		if (action == QuickSelectionEnum.PNU_ZERO)
		{
			// All four medal actions construct QuickSelectionPnu; its quickSelectionProvider uses
			// the value stored above to decide the medal.
			return new QuickSelectionPnu(tablePane);
		}
		else
		if (action == QuickSelectionEnum.PNU_BRONZE)
		{
			return new QuickSelectionPnu(tablePane);
		}
		else
		if (action == QuickSelectionEnum.PNU_SILVER)
		{
			return new QuickSelectionPnu(tablePane);
		}
		else
		if (action == QuickSelectionEnum.PNU_GOLD)
		{
			return new QuickSelectionPnu(tablePane);
		}
		else
		if (action == QuickSelectionEnum.TERMIN_BY_DAYS)
		{
		    return new QuickSelectionTerminByDays(tablePane);
		}
		else
		if (action == QuickSelectionEnum.TERMIN_DELAY)
		{
		    return new QuickSelectionTerminDelay(tablePane);
		}
		else 
		if (action == QuickSelectionEnum.TERMIN_DONE)
		{
		    return new QuickSelectionTerminDone(tablePane);
		}

		// Reached for Null, for every other enum value without a branch above, and for a null
		// action, since every == test then fails.
		MessageAcceptor sb = tablePane.getStatusBar();
		sb.setMessage(MessageAcceptor.MSGERROR, QuickSelectionFactory.class.getName() + ": Die Aktion steht nicht zur Verf\u00fcgung. Wenden Sie sich an den Support!");
		
        return null;
	}
}
