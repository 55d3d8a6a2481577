/*
 * Selects appointments that DboDefault.terminErledigt judges as done within a number of days the
 * user enters. The current days value is passed to the dialog, and the value left in
 * QuickSelectionUtil.days is copied back afterwards. Every appointment in os is checked, with
 * progress every 100 appointments, and CellRendererTermin is used for a non-empty result.
 */
package zennono.quickselection;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOATermin;

import zennono.TablePane;
import zennono.renderer.CellRendererTermin;

import util.dbo.DboDefault;

public class QuickSelectionTerminDone extends QuickSelection
{

	public QuickSelectionTerminDone(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.TERMIN_DONE);
	}

	@Override
	public void computeQuickSelection()
	{
		// On cancel it returns before days or osSelected change.
		if (QuickSelectionUtil.optionDaysTermin(days, "erledigt") == JOptionPane.CANCEL_OPTION) return;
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
			// The plan date, the done date and days go to terminErledigt unconverted, and that
			// call alone decides whether the appointment is kept.
			if (DboDefault.terminErledigt(oPlandatum, oErldatum, days)) osSelected.add(o);
			ii++;
		}

		removeCellRenderer();
		if (osSelected.size()>0) setCellRenderer(CellRendererTermin.getInstance());
	}
}
