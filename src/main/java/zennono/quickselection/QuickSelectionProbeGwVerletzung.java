/*
 * Selects probes with a Grenzwertverletzung or its exception variant by querying instead of
 * walking os. It then resets the selection flags held in DboProbe and sets both of these kinds
 * before refreshing the renderer.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import zennono.TablePane;

import util.dbo.DboProbe;
import util.dbo.Messwertpruefung;
import util.dbo.MesswertpruefungEnum;

public class QuickSelectionProbeGwVerletzung extends QuickSelection
{
	public QuickSelectionProbeGwVerletzung(TablePane tablePane)
	{
		super(tablePane);
		setQuickSelection(QuickSelectionEnum.PRO_GW_VERLETZUNG);
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		// osSelected is replaced by the first query result, and the second result is added to it.
		osSelected = DboProbe.queryProbenByMesswertPruefung(os, Messwertpruefung.getGrenzwertverletzung());
		osSelected.addAll(DboProbe.queryProbenByMesswertPruefung(os, Messwertpruefung.getGrenzwertverletzungAusname()));

		try
		{
			// If initSelection throws TestException the error is shown, and the two flags below
			// are still set.
			DboProbe.initSelection();
		}
		catch (TestException e)
		{
			displayException(e);
		}

		DboProbe.setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG, new Boolean(true));
		DboProbe.setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME, new Boolean(true));

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRendererProbe();
	}
}
