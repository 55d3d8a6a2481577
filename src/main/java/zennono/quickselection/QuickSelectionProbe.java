/*
 * Picks probes from the inherited set os by how many measured values each one has, using a small
 * or a large strategy. computeQuickSelection asks quickSelectionProvider for a Probe strategy,
 * which also records the matching selection kind. It then walks every object in os and lets the
 * strategy add matches to osSelected. The progress message is refreshed every 100 objects.
 * Afterwards the cell renderer is removed and is set again only when something was selected.
 */
package zennono.quickselection;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSetFactory;

import zennono.TablePane;

import util.dbo.DboProbe;

public class QuickSelectionProbe extends QuickSelection
{
	public QuickSelectionProbe(TablePane tablePane)
	{
		super(tablePane);
		runnerDisplay = "Proben...";
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		Probe probeQuickSelection = this.quickSelectionProvider();
		OOAObjectSetFactory.create();
		int ii=0;

		Iterator<OOAInterface> itPro = os.iterator();

		while (itPro.hasNext())
		{
		    OOAInterface oPro = itPro.next();
		    // When the static setting matches neither kind the strategy is null and nothing is
		    // added, but the loop still runs and reports progress.
		    if (probeQuickSelection != null) probeQuickSelection.doQuickSelection(oPro);
		    // Progress is shown at ii = 0, 100, 200 and so on, so a set of 250 probes shows three
		    // messages.
		    if ((ii % 100) == 0) sb.setProgressMessage(runnerDisplay + " (" + ii + ")...");
		    ii++;
		}

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRendererProbe();
	}

	private Probe quickSelectionProvider()
	{
		// Reads the shared static QuickSelectionFactory.quickSelection; any value other than
		// PRO_SMALL or PRO_LARGE returns null.
		if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PRO_SMALL))
		{
			this.setQuickSelection(QuickSelectionEnum.PRO_SMALL);
			return new QuickProbeSmall();
		}
		else if (QuickSelectionFactory.quickSelection.equals(QuickSelectionEnum.PRO_LARGE))
		{
			this.setQuickSelection(QuickSelectionEnum.PRO_LARGE);
			return new QuickProbeLarge();
		}
		return null;
	}

	public interface Probe
	{
		void doQuickSelection(OOAInterface oPro) throws DatasourceException;
	}

	private class QuickProbeSmall implements Probe
	{
		@Override public void doQuickSelection(OOAInterface oPro) throws DatasourceException
		{
			int anzahl = DboProbe.countMesswerte(oPro);

			// Both strategies compare with the same quickSelectionProbeSmall setting, so they
			// split the probes cleanly: with a limit of 10, a probe with 10 values is small and
			// one with 11 is large.
			if (anzahl <= ConfigManager.getInstance().quickSelectionProbeSmall.valueToInt())
				osSelected.add(oPro);
		}
	}

	private class QuickProbeLarge implements Probe
	{
		@Override
		public void doQuickSelection(OOAInterface oPro) throws DatasourceException
		{
			int anzahl = DboProbe.countMesswerte(oPro);
			if (anzahl > ConfigManager.getInstance().quickSelectionProbeSmall.valueToInt())
				osSelected.add(oPro);
		}
	}
}
