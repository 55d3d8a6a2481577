/*
 * Keeps the probes in os that have no linked OOAUntersuchungsergebnis, although the class name
 * says HasUeg and the kind set is PRO_WITHOUT_UEG. Each probe is checked on its own through
 * DboDefault.masterHasSlave, and progress is reported every 100 probes. When the result is not
 * empty it is shown with CellRendererProbe.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;
import zennono.renderer.CellRendererProbe;

import util.dbo.DboDefault;

public class QuickSelectionProbeHasUeg extends QuickSelection
{
	public QuickSelectionProbeHasUeg(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.PRO_WITHOUT_UEG);
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		int ii=0;
		OOAInterface oPro;

		Iterator<OOAInterface> it = os.iterator();
		while (it.hasNext())
		{
			oPro = (OOAInterface)it.next();
			// A probe is kept only when masterHasSlave finds no examination result linked to it
			// through the INFOPROBE attribute.
			if (!DboDefault.masterHasSlave(oPro, OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class), OOAUntersuchungsergebnis.INFOPROBE))
				osSelected.add(oPro);

			if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");
			ii++;
		}

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRenderer(CellRendererProbe.getInstance());
	}
}
