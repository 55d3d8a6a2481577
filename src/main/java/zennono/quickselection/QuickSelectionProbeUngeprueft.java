/*
 * Selects probes that have examination results with none of six check outcomes, after the user
 * picks an examination scope. On OK, optionPaneUntUmfang replaces the parameter set shared through
 * DboProbe.getOsPar with that scope's parameters. computeQuickSelection then fetches all results
 * of the probes in os and removes those that have any of the six outcomes. The probes of the
 * remaining results, reached through INFOPROBE, go into osSelected, and progress is shown at fixed
 * percentages.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboProbe;
import util.dbo.DboUntersuchungsumfang;
import util.dbo.Messwertpruefung;

public class QuickSelectionProbeUngeprueft extends QuickSelection
{
	/**
	 * Holds the parameters of the scope chosen last; it is reassigned on each OK in the dialog.
	 */
	OOAObjectSet osPar = OOAObjectSetFactory.create();

	public QuickSelectionProbeUngeprueft(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.PRO_UNGEPRUEFT);
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		// Only a CANCEL result stops here; on OK the shared parameter set has already been
		// refilled.
		if (optionPaneUntUmfang() == JOptionPane.CANCEL_OPTION) return;

		OOAObjectSet osUegAll = OOAObjectSetFactory.create();
		osUegAll = DboProbe.queryUegByProben(os);
		// With no results it returns before removeCellRenderer runs, so osSelected and the
		// renderer are left as they were.
		if (osUegAll.size() == 0)
		{
			return;
		}
		sb.setProgressMessage("Proben 30%...");

		// results that already have a check outcome are discarded
		OOAObjectSet osUegDiscard = OOAObjectSetFactory.create();
		// The six queries are merged into one discard set, so a result with more than one outcome
		// is removed once.
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getKeineBeanstandung()));
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getPruefwertverletzung()));
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getRichtwertverletzung()));
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getRichtwertverletzungAusnahme()));
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getGrenzwertverletzung()));
		osUegDiscard.addAll(DboProbe.queryUegByMesswertPruefung(os, Messwertpruefung.getGrenzwertverletzungAusname()));
		sb.setProgressMessage("Proben 50%...");

		// A set difference: for example, 10 results of which 7 have an outcome leave 3.
		osUegAll.removeAll(osUegDiscard);
		sb.setProgressMessage("Proben 70%...");

		// When nothing remains, osSelected is not reassigned and keeps its earlier contents.
		if (osUegAll.size() > 0)
			osSelected = OOAObjectSetHelper.extract(osUegAll, OOAUntersuchungsergebnis.INFOPROBE);
		sb.setProgressMessage("Proben 100%...");

		removeCellRenderer();
		if (osSelected.size() > 0) setCellRendererProbe();
	}

	/**
	 * Builds a panel with a label and a combo box of all scopes and shows it as an OK/Cancel
	 * dialog over the main frame, then returns the dialog's result code.
	 */
	private int optionPaneUntUmfang()
	{
		JLabel lUntersuchungsumfang = new JLabel("Untersuchungsumfang: ");
		Object[] untersuchungsumfange = DboUntersuchungsumfang.queryUntersuchungsumfaenge().toArray();
		// Arrays.sort on Object[] uses natural ordering, so the scope objects must be Comparable.
		Arrays.sort(untersuchungsumfange);
		JComboBox<Object> cmbUntersuchungsumfang = new JComboBox<Object>(untersuchungsumfange);

		JPanel inputPanel = new JPanel();
		inputPanel.add(lUntersuchungsumfang);
		inputPanel.add(cmbUntersuchungsumfang);
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), inputPanel,
				"Bitte w\u00e4hlen Sie aus...", JOptionPane.OK_CANCEL_OPTION);

		if (result == JOptionPane.OK_OPTION)
		{
			// Clearing first keeps parameters of an earlier choice out of the set; a scope with no
			// parameters leaves it empty.
			DboProbe.getOsPar().clear();
			osPar = DboUntersuchungsumfang.queryParameterByUntUmfang(cmbUntersuchungsumfang.getSelectedItem());
			if (osPar.size() > 0)
				DboProbe.getOsPar().addAll(osPar);
		}
		return result;
	}
}
