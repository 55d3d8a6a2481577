/*
 * Lets the user tick in a dialog which kinds of measured-value violation to select probes by, then
 * collects the matching probes. initUi builds fresh checkboxes and a fresh panel on every call, so
 * each dialog starts with nothing ticked. On OK, ticking "alle" selects all five kinds, and the
 * DboProbe selection flags are reset. Each ticked kind then sets its flag and adds its query
 * result. The renderer is refreshed whether the user pressed OK or cancelled.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ixterix.OOAInterface;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboProbe;
import util.dbo.Messwertpruefung;
import util.dbo.MesswertpruefungEnum;

public class QuickSelectionProbeVerletzung extends QuickSelection
{
	/**
	 * These six boxes are created anew by initUi before each dialog; computeQuickSelection reads
	 * them after the dialog closes.
	 */
	JCheckBox cbAll;
	JCheckBox cbGwVerletzung;
	JCheckBox cbGwVerletzungAusnahme;
	JCheckBox cbRwVerletzung;
	JCheckBox cbRwVerletzungAusnahme;
	JCheckBox cbPwVerletzung;
	/**
	 * Replaced in initUi, so the panel created here is never shown.
	 */
	JPanel inputPanel = new JPanel();

	public QuickSelectionProbeVerletzung(TablePane tablePane)
	{
		super(tablePane);
		this.setQuickSelection(QuickSelectionEnum.PRO_VERLETZUNG);
	}

	@Override
	public void computeQuickSelection() throws DatasourceException
	{
		initUi();

		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), inputPanel, "Bitte w\u00e4hlen Sie aus",
				JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION)
		{
			// Ticks the five boxes again, so that if the user ticked "alle" and then unticked a
			// single box, all kinds are still used.
			if (cbAll.isSelected())
			{
				cbGwVerletzung.setSelected(true);
				cbGwVerletzungAusnahme.setSelected(true);
				cbRwVerletzung.setSelected(true);
				cbRwVerletzungAusnahme.setSelected(true);
				cbPwVerletzung.setSelected(true);
			}

			try
			{
				// If TestException is thrown, only the stack trace is printed and the flags below
				// are still set.
				DboProbe.initSelection();
			}
			catch (TestException e)
			{
				e.printStackTrace();
			}

			// Reused by each branch below for the check outcome of that branch's query.
			OOAInterface oMesswertpruefung = null;
			if (cbGwVerletzung.isSelected())
			{
				DboProbe.setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG, new Boolean(true));
				oMesswertpruefung = Messwertpruefung.getGrenzwertverletzung();
				// Order matters here: this branch replaces osSelected with a new query result,
				// while the four branches below add to it.
				osSelected = DboProbe.queryProbenByMesswertPruefung(os, oMesswertpruefung);
			}
			if (cbGwVerletzungAusnahme.isSelected())
			{
				DboProbe.setSelection(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME, new Boolean(true));
				oMesswertpruefung = Messwertpruefung.getGrenzwertverletzungAusname();
				osSelected.addAll(DboProbe.queryProbenByMesswertPruefung(os, oMesswertpruefung));
			}
			if (cbRwVerletzung.isSelected())
			{
				DboProbe.setSelection(MesswertpruefungEnum.RICHTWERTVERLETZUNG, new Boolean(true));
				oMesswertpruefung = Messwertpruefung.getRichtwertverletzung();
				osSelected.addAll(DboProbe.queryProbenByMesswertPruefung(os, oMesswertpruefung));
			}
			if (cbRwVerletzungAusnahme.isSelected())
			{
				DboProbe.setSelection(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME, new Boolean(true));
				oMesswertpruefung = Messwertpruefung.getRichtwertverletzungAusnahme();
				osSelected.addAll(DboProbe.queryProbenByMesswertPruefung(os, oMesswertpruefung));
			}
			if (cbPwVerletzung.isSelected())
			{
				DboProbe.setSelection(MesswertpruefungEnum.PRUEFWERTVELETZUNG, new Boolean(true));
				oMesswertpruefung = Messwertpruefung.getPruefwertverletzung();
				osSelected.addAll(DboProbe.queryProbenByMesswertPruefung(os, oMesswertpruefung));
			}
		}
		// Runs on cancel as well; the renderer then depends on whatever osSelected already held.
		removeCellRenderer();
		if (osSelected.size() > 0) setCellRendererProbe();
	}

	private void initUi()
	{
		cbAll = new JCheckBox("alle");

		// The listener only ticks boxes: unticking "alle" leaves the other five as they are. It
		// reads the five fields at click time, when the lines below have already created them.
		cbAll.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (cbAll.isSelected())
				{
					cbGwVerletzung.setSelected(true);
					cbGwVerletzungAusnahme.setSelected(true);
					cbRwVerletzung.setSelected(true);
					cbRwVerletzungAusnahme.setSelected(true);
					cbPwVerletzung.setSelected(true);
				}
			}
		});
		cbGwVerletzung = new JCheckBox("Proben mit Grenzwertverletzungen");
		cbGwVerletzungAusnahme = new JCheckBox("Proben mit genehmigten Grenzwertverletzungen");
		cbRwVerletzung = new JCheckBox("Proben mit Richtwertverletzungen");
		cbRwVerletzungAusnahme = new JCheckBox("Proben mit genehmigten Richtwertverletzungen");
		cbPwVerletzung = new JCheckBox("Proben mit Pr\u00fcfwertverletzungen");

		inputPanel = new JPanel();
		// Six rows and one column with 5-pixel gaps, one row for each checkbox.
		GridLayout layout = new GridLayout(6, 1, 5, 5);
		inputPanel.setLayout(layout);
		inputPanel.add(cbAll);
		inputPanel.add(cbGwVerletzung);
		inputPanel.add(cbGwVerletzungAusnahme);
		inputPanel.add(cbRwVerletzung);
		inputPanel.add(cbRwVerletzungAusnahme);
		inputPanel.add(cbPwVerletzung);
	}
}
