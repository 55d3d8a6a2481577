/*
 * Builds the edit dialog for an OOAZulassung record across four tabs, "Detail 1", "Detail 2",
 * "Massnahme" and "Sonstiges", and wires the behaviour around them. A read-only unit field sits
 * under the first tab. A listener on the parameter control fills that field from the chosen
 * parameter and offers to switch to the parameter's HAUPTPARAMETER. A button on the second tab
 * runs a StatisticZulassungsergebnis on the current subject and writes count, minimum, median and
 * maximum back into the form. postCreate hands the GESUNDHEITSAMT combo box to
 * DboListe.queryPnsGeamtDefault, and dialogValidate delegates to the validator created in the
 * constructor.
 */
package dialogs;

import configmanager.ConfigManager;

import customcontrols.MultiColumnPanel;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAParameter;
import ixterix.OOAZulassung;

import statistic.StatisticNichteinhaltungAndZulassung;
import statistic.StatisticZulassungsergebnis;

import util.dbo.DboListe;

import galrorix.WComboBox;
import galrorix.WrappedControl;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

/**
 * Legt den Dialog für eine Zulassung an
 * @see TabbedDetailDialog
 */
public class TabbedDetailDialogZulassung extends TabbedDetailDialogDefault {

	IDetailDialogValidate oDlgValidate;

	/**
	 * Legt den Dialog für eine Zulassung an
	 */
	public TabbedDetailDialogZulassung() {

		//Grundlegend
		super(OOAClassManager.getClassInfo(OOAZulassung.class));
		// IDs, Stamps bei allen Dialogen
		Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		// setAttributes receives only the IDs and stamps; unlike the tab lists below, no data
		// attributes are added to it.
		setAttributes(infos);
		
		// Anzeige Detail 1
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAZulassung.INFOIID);
		attr.add(OOAZulassung.INFOAKTIV);
		attr.add(OOAZulassung.INFOPRUEFDATUM);
		attr.add(OOAZulassung.INFOAKTENZEICHEN);
		attr.add(OOAZulassung.INFOZULASSUNG);
		attr.add(OOAZulassung.INFOVERSORGUNGSGEBIET);
		attr.add(OOAZulassung.INFOANZBETROFFENEBEVOELKERUNG);
		attr.add(OOAZulassung.INFOBETROFFENEBETRIEBE);
		attr.add(OOAZulassung.INFOPARAMETER);
		MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);
		
		// Anzeige der Einheit des gewählten Parameters (nur lesend)
		JTextField einheit = new JTextField();
		// The unit field is not bound to any attribute; only the parameter listener below writes
		// to it.
		einheit.setEditable(false);
		pnDetail1.setRowCount(pnDetail1.getRowCount() + 1);
		pnDetail1.addField(new JLabel("Einheit"), einheit);
		
		// Anzeige Detail 2
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAZulassung.INFOFESTGELEGTERHOECHSTWERT);
		attr.add(OOAZulassung.INFOPRUEFUNGVORHERIGEABWEICHUNG);
		attr.add(OOAZulassung.INFOVORHERIGEZULASSUNG);
		attr.add(OOAZulassung.INFOANZUNTERSUCHUNGEN);
		attr.add(OOAZulassung.INFOMINIMUM);
		attr.add(OOAZulassung.INFOMEDIAN);
		attr.add(OOAZulassung.INFOMAXIMUM);
		MultiColumnPanel pnDetail2 = addTab("Detail 2", attr);
		pnDetail2.setRowCount(pnDetail2.getRowCount() + 1);
		pnDetail2.addField(new JLabel(""), new Statistics());
		
		// Anzeige Massnahme
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAZulassung.INFOGRUNDZULASSUNG);
		attr.add(OOAZulassung.INFOMASSNAHME1);
		attr.add(OOAZulassung.INFOZEITPLAN1);
		attr.add(OOAZulassung.INFOMASSNAHME2);
		attr.add(OOAZulassung.INFOZEITPLAN2);
		attr.add(OOAZulassung.INFOMASSNAHME3);
		attr.add(OOAZulassung.INFOZEITPLAN3);
		attr.add(OOAZulassung.INFOMASSNAHME4);
		attr.add(OOAZulassung.INFOZEITPLAN4);
		attr.add(OOAZulassung.INFOMASSNAHME5);
		attr.add(OOAZulassung.INFOZEITPLAN5);
		addTab("Massnahme", attr);
		
		// Anzeige Sonstiges
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAZulassung.INFOUEBERWACHUNGMASSNAHME);
		attr.add(OOAZulassung.INFOSTARTDATUM);
		attr.add(OOAZulassung.INFOENDDATUM);
		// The if branch is empty. When the deprecatedZulassungLandauskunft setting is true,
		// INFOKONTAKT is left off the tab; otherwise it is added.
		if( ConfigManager.getInstance().deprecatedZulassungLandauskunft.valueToboolean() );
		else attr.add(OOAZulassung.INFOKONTAKT);
		attr.add(OOAZulassung.INFOGESUNDHEITSAMT);
		attr.add(OOAZulassung.INFOFILTERKUERZEL);
		addTab("Sonstiges", attr);
		
		// This must be set before any call to dialogValidate, which dereferences it.
		oDlgValidate = new DetailDialogValidateZulassung();
		
		initDialog();
		
		// Bei Änderung des Parameters Einheit anzeigen und ggf. den Hauptparameter übernehmen
		WrappedControl parameter = this.findControlByAttribute(OOAZulassung.PARAMETER);
		parameter.addWrappedControlListener(
			new WrappedControlListener() {
				public void dataChanged(WrappedControlEvent e) {
					System.out.println("WrappedControlEvent: " + e.getSource());
					
					OOAInterface oParameter = null;
					try {
						// The value is read back through the dialog rather than taken from the
						// event. A ParseException leaves oParameter null, so the unit field is
						// simply cleared.
						oParameter = (OOAInterface)TabbedDetailDialogZulassung.this.findControlByAttribute(OOAZulassung.PARAMETER).getData();
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					
					// Clearing first means that a parameter without EINHEIT, or no parameter at
					// all, shows an empty field instead of the previous parameter's unit.
					einheit.setText("");
					if (oParameter != null) {
						if (oParameter.getAttributeValue(OOAParameter.EINHEIT) != null)
							einheit.setText(
									oParameter.getAttributeValue(OOAParameter.EINHEIT).toString());
						
						OOAInterface  oHauptPar = (OOAInterface)oParameter.getAttributeValue(OOAParameter.HAUPTPARAMETER);
						if (oHauptPar != null) {
							// Frage: Soll Hauptparameter verwendet werden ?
							int result = JOptionPane.showConfirmDialog(getContentPane(),
										"Der Parameter verfügt über einen Hauptparameter. \n" +
										"Möchten Sie den Hauptparameter für die Zulassung benutzen (empfohlen)?",
										"Auswahl Hauptparameter",
										JOptionPane.YES_NO_OPTION);
							// Choosing yes writes the main parameter into the parameter control;
							// choosing no keeps the original selection.
							if (result == JOptionPane.YES_OPTION) {
								oParameter = oHauptPar;
								parameter.setData(oHauptPar);
							}
						}
						
						
					}
				}
			}
		);		
	}


	/**
	 * Nachbereitung
	 */
	public void postCreate()
	{
		// The cast assumes the GESUNDHEITSAMT control is a WComboBox; any other control type
		// raises a ClassCastException here.
		WComboBox wGesamt = (WComboBox)findControlByAttribute(OOAZulassung.GESUNDHEITSAMT);
		DboListe.queryPnsGeamtDefault(wGesamt);
	}

	/**
	 * Validierung des Dialogs
	 */
	public boolean dialogValidate() {
		return oDlgValidate.validateDialog(this);
	}

	/**
	 * Stellt Statistiken zum Dialog bereit;<br>
	 * - Anzahl der Werte,<br>
	 * - Median<br>
	 * - Maximum und <br>
	 * - Minimum<br>
	 */
	private class Statistics extends JButton implements ActionListener {
		public Statistics() {
			super("Anzahl d. Messwerte, Min, Med, Max ermitteln...");
			this.addActionListener(this);
		}
		public void actionPerformed(ActionEvent e) {
			
			WrappedControl anzahlUeg = findControlByAttribute(OOAZulassung.ANZUNTERSUCHUNGEN);
			WrappedControl minimum = findControlByAttribute(OOAZulassung.MINIMUM);
			WrappedControl maximum = findControlByAttribute(OOAZulassung.MAXIMUM);
			WrappedControl median = findControlByAttribute(OOAZulassung.MEDIAN);
			findControlByAttribute(OOAZulassung.ZULASSUNG);
			
			OOAInterface oZulassungPrev = null;
			String formblatt = null;
			Object par = null;
			Object vsg = null;
			try {
				// All three reads share one try block. A ParseException on an earlier read leaves
				// the later values null and shows the exception message in the dialog.
				formblatt = findControlByAttribute(OOAZulassung.ZULASSUNG).getData().toString();
				par =  findControlByAttribute(OOAZulassung.PARAMETER).getData();
				vsg = findControlByAttribute(OOAZulassung.VERSORGUNGSGEBIET).getData();
			} catch (ParseException e1) {
				e1.printStackTrace();
				setMessage(e1.getMessage());
				
			}
			
			// The statistic runs only when both a parameter and a VERSORGUNGSGEBIET are set;
			// otherwise the click changes nothing. The calculation itself is built from
			// getSubject(), not from the values read above.
			if (par != null && vsg != null) {
				
				StatisticNichteinhaltungAndZulassung statistic =
					new StatisticZulassungsergebnis(getSubject());
				
				try {
					statistic.doStatistic();
					
					// The count is wrapped in an OptInteger before it is set; minimum, maximum and
					// median are set exactly as the statistic returns them.
					anzahlUeg.setData(new OptInteger(statistic.getAnzahlUeg()));
					minimum.setData(statistic.getMinimum());
					maximum.setData(statistic.getMaximum());
					median.setData(statistic.getMedianTotal());
	
					setMessage("Die Anzahl der Messwerte sowie Minimum, Median und Maximum wurden ermittelt.");
					
				} catch (DatasourceException e1) {
					setMessage(e1.getMessage());
					e1.printStackTrace();
					
					// On a data source error, all four fields are reset to zero so that results
					// from an earlier run do not stay on screen. The count field also carries the
					// error text followed by the support hint.
					anzahlUeg.setData(new OptInteger(0));
					minimum.setData(new OptBigDecimal(0));
					maximum.setData(new OptBigDecimal(0));
					median.setData(new OptBigDecimal(0));
					
					anzahlUeg.setMessage(e1.getMessage() + " Setzen Sie sich mit dem Support in Verbindung.");
				}
			}
		}
	}
}
