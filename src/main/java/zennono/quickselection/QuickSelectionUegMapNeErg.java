/*
 * Keeps the examination results in os for which DboUntersuchungsergebnis.existsNeErg reports true.
 * It checks them one by one, reports progress every 100, and shows a non-empty result with
 * CellRendererUntersuchungsergebnis.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.renderer.CellRendererUntersuchungsergebnis;

import util.dbo.DboUntersuchungsergebnis;

public class QuickSelectionUegMapNeErg extends QuickSelection
{
	public QuickSelectionUegMapNeErg(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.UEG_MAP_NEERG);
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		int ii=0;
		Iterator<OOAInterface> it = os.iterator();

		while (it.hasNext())
		{
			OOAInterface oUeg = it.next();

			// One existsNeErg call runs for each result, and a DatasourceException from it ends
			// the whole selection.
			if (DboUntersuchungsergebnis.existsNeErg(oUeg))
				osSelected.add(oUeg);

			if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");
			ii++;
		}

		removeCellRenderer();
		// With an empty result the renderer stays removed.
		if (osSelected.size() > 0) setCellRenderer(CellRendererUntersuchungsergebnis.getInstance());
	}
}
