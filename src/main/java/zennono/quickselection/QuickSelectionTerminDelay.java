/*
 * Selects appointments that have a planned date but no done date, with no dialog and no day
 * window. Every appointment in os is checked, with progress every 100, and CellRendererTermin is
 * used when something was selected.
 */
package zennono.quickselection;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOATermin;

import zennono.TablePane;
import zennono.renderer.CellRendererTermin;

public class QuickSelectionTerminDelay extends QuickSelection
{

	public QuickSelectionTerminDelay(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.TERMIN_DELAY);
	}

	@Override
	public void computeQuickSelection()
	{
		int ii=0;
		OOAInterface o;

		Iterator<OOAInterface> it = os.iterator();
		while (it.hasNext())
		{
			o = (OOAInterface)it.next();
			if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");

			Object oPlandatum = o.getAttributeValue(OOATermin.PLANDATUM);
			// A done date counts as missing when it is null or its string form is empty; for
			// example, a planned date with a done date of "" is selected, while a null planned
			// date is never selected.
			Object oErlDatum = o.getAttributeValue(OOATermin.ERLEDIGTDATUM);

			// planned but not yet done
			if (oPlandatum != null && ((oErlDatum == null) || (oErlDatum.toString().isEmpty())))
				osSelected.add(o);
			ii++;
		}

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRenderer(CellRendererTermin.getInstance());
	}
}
