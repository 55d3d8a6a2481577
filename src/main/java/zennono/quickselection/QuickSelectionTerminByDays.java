/*
 * Selects appointments that DboDefault.terminUnerledigt judges as not done for a number of days.
 * The user enters that number in a dialog. The current days value is passed to the dialog, and the
 * value left in QuickSelectionUtil.days is copied back afterwards. The plan and done dates of each
 * appointment in os are checked, with progress every 100 appointments, and CellRendererTermin is
 * used for a non-empty result.
 */
package zennono.quickselection;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOATermin;

import zennono.TablePane;
import zennono.renderer.CellRendererTermin;

import util.dbo.DboDefault;

public class QuickSelectionTerminByDays extends QuickSelection
{

	public QuickSelectionTerminByDays(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.TERMIN_BY_DAYS);
	}

	@Override
	public void computeQuickSelection()
	{
		// On cancel it returns before days or osSelected change.
		if (QuickSelectionUtil.optionDaysTermin(days, "unerledigt") == JOptionPane.CANCEL_OPTION) return;
		days = QuickSelectionUtil.days;

		OOAInterface o;
		int ii=0;

		Iterator<OOAInterface> it = os.iterator();
		while (it.hasNext())
		{
			o = it.next();
			if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");

			Object oPlandatum = o.getAttributeValue(OOATermin.PLANDATUM);
			Object oErldatum = o.getAttributeValue(OOATermin.ERLEDIGTDATUM);
			// The raw attribute values go in unconverted, and terminUnerledigt decides from them
			// and days whether the appointment is kept.
			if (DboDefault.terminUnerledigt(oPlandatum, oErldatum, days)) osSelected.add(o);
			ii++;
		}

		removeCellRenderer();
		if (osSelected.size()>0) setCellRenderer(CellRendererTermin.getInstance());
	}
}
