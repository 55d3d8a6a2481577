/*
 * Builds a tabbed editor for an OOANichteinhaltung record: four tabs of attribute fields, plus two
 * read-only text fields and two action buttons that the constructor adds itself. After initDialog,
 * a listener on the parameter control refreshes the unit and main-parameter text whenever the
 * chosen parameter changes. The population button looks up the consumption record for the supply
 * area and year and copies its population into the form. The statistics button runs a statistic
 * for the subject and year and fills six result fields, first asking for confirmation if the
 * record is locked. Validation is handed to a separate validator object.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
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
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAVsgVerbrauch;

import queries.QueryObjectSetDefault;

import statistic.StatisticNichteinhaltungAndZulassung;
import statistic.StatisticNichteinhaltungsergebnis;

import galrorix.WrappedControl;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

public class TabbedDetailDialogNichteinhaltung extends
		TabbedDetailDialogDefault {

	/**
	 * Created in the constructor and used by dialogValidate, which forwards every validation call
	 * to it.
	 */
	IDetailDialogValidate oDlgValidate;

	public TabbedDetailDialogNichteinhaltung() {
		super(OOAClassManager.getClassInfo(OOANichteinhaltung.class));
		
		// addIDsAndStamps puts the identifier and stamp attributes in first, and the
		// record-specific attributes for the first tab follow them.
		Collection<OOAAttributeInfo>attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOANichteinhaltung.INFOAKTIV);
		attr.add(OOANichteinhaltung.INFOLOCKED);
		attr.add(OOANichteinhaltung.INFOFILTERKUERZEL);
		attr.add(OOANichteinhaltung.INFOVERSORGUNGSGEBIET);
    	attr.add(OOANichteinhaltung.INFOJAHR);
    	attr.add(OOANichteinhaltung.INFODATUM);
    	attr.add(OOANichteinhaltung.INFOPARAMETER);
    	
    	MultiColumnPanel pnDetail1 = addTab("Detail", attr);
    	final JTextField einheit = new JTextField();
    	// Both read-only fields take the dialog's own minimum size as their minimum size.
    	einheit.setMinimumSize(getMinimumSize());
    	einheit.setEditable(false);
    	final JTextField hauptparameter = new JTextField();
    	hauptparameter.setMinimumSize(getMinimumSize());
    	hauptparameter.setEditable(false);
    	// Adds two rows, one for each of the hand-made fields placed below the attribute fields.
    	pnDetail1.setRowCount(pnDetail1.getRowCount()+2);
    	pnDetail1.addField(new JLabel("Einheit"), einheit);
		pnDetail1.addField(new JLabel("Hauptparameter"), hauptparameter);
    	
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOANichteinhaltung.INFOAKTENZEICHEN);
		attr.add(OOANichteinhaltung.INFOEREIGNIS);
		attr.add(OOANichteinhaltung.INFOEINSCHRAENKUNG);
		attr.add(OOANichteinhaltung.INFOUNTERBRECHUNG);
		attr.add(OOANichteinhaltung.INFOGRUND_UNTBR_EINSCHR);
		attr.add(OOANichteinhaltung.INFOUNTBR_EINSCHR);
		attr.add(OOANichteinhaltung.INFOURSACHE1);
		attr.add(OOANichteinhaltung.INFOMASSNAHME1);
		attr.add(OOANichteinhaltung.INFOZEITPLAN1);
		attr.add(OOANichteinhaltung.INFOBEVOELKERUNG);	
		// The panel is kept so the population button can be placed after the generated attribute
		// fields.
		final MultiColumnPanel pnDetail2 = addTab("Ursache/Maßnahme", attr);	
		pnDetail2.setRowCount(pnDetail2.getRowCount()+1);
		pnDetail2.setRowCount(pnDetail2.getRowCount()+1);
		pnDetail2.addField(new JLabel(""), new Bevoelkerung());
		
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOANichteinhaltung.INFOANZUNTERSUCHUNGEN);
		attr.add(OOANichteinhaltung.INFOANZUNTERSUCHUNGENNICHT);
		attr.add(OOANichteinhaltung.INFOMINIMUM);
		attr.add(OOANichteinhaltung.INFOMEDIAN);
		attr.add(OOANichteinhaltung.INFOMEDIANNONCOMPLIENT);
		attr.add(OOANichteinhaltung.INFOMAXIMUM);
		
		
		final MultiColumnPanel pnDetail3 = addTab("Statistik (optional)", attr);	
		pnDetail3.setRowCount(pnDetail3.getRowCount()+1);
		pnDetail3.setRowCount(pnDetail3.getRowCount()+1);
		pnDetail3.addField(new JLabel(""), new Statistics());
		
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOANichteinhaltung.INFOURSACHE2);
		attr.add(OOANichteinhaltung.INFOMASSNAHME2);
		attr.add(OOANichteinhaltung.INFOZEITPLAN2);
		attr.add(OOANichteinhaltung.INFOURSACHE3);
		attr.add(OOANichteinhaltung.INFOMASSNAHME3);
		attr.add(OOANichteinhaltung.INFOZEITPLAN3);
		attr.add(OOANichteinhaltung.INFOURSACHE4);
		attr.add(OOANichteinhaltung.INFOMASSNAHME4);
		attr.add(OOANichteinhaltung.INFOZEITPLAN4);
		attr.add(OOANichteinhaltung.INFOURSACHE5);
		attr.add(OOANichteinhaltung.INFOMASSNAHME5);
		attr.add(OOANichteinhaltung.INFOZEITPLAN5);
		addTab("weitere Ursache/Massnahme", attr);
		
		// The validator is assigned here, so dialogValidate has one from the moment the dialog is
		// built.
		oDlgValidate = new DetailDialogValidateNichteinhaltung();
		initDialog();
		
		// The parameter control is looked up only after initDialog has run.
		WrappedControl parameter = findControlByAttribute(OOANichteinhaltung.PARAMETER);
		parameter.addWrappedControlListener(new WrappedControlListener() {
			
			@Override
			public void dataChanged(WrappedControlEvent e) {
				OOAInterface oParameter = null;
				try {
					// The parameter is read from the control, not from the event. A ParseException
					// is only printed and leaves oParameter null, so both fields end up blank.
					oParameter = (OOAInterface)findControlByAttribute(OOANichteinhaltung.PARAMETER).getData();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// Both fields are cleared first, so a removed parameter, or one without a unit or
				// main parameter, leaves no old text behind.
				einheit.setText("");
				hauptparameter.setText("");
				if (oParameter != null) {
					if (oParameter.getAttributeValue(OOAParameter.EINHEIT) != null) {
						einheit.setText(oParameter.getAttributeValue(OOAParameter.EINHEIT).toString());
					}
					OOAInterface oHauptParameter = (OOAInterface)oParameter.getAttributeValue(OOAParameter.HAUPTPARAMETER);
					if (oHauptParameter != null) {
						// Shows the toString of the main-parameter object, not any single
						// attribute of it.
						hauptparameter.setText(oParameter.getAttributeValue(OOAParameter.HAUPTPARAMETER).toString());
					}
				}					
			}
		});
	}

	/**
	 * Button that fills the population field from the consumption record matching the record's
	 * supply area and year.
	 */
	private class Bevoelkerung extends JButton implements ActionListener {
		
		public Bevoelkerung() {
			super("Bevölkerung des Versorgungsgebietes ermitteln...");
			this.addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent e) {
			WrappedControl bevoelkerung = findControlByAttribute(OOANichteinhaltung.BEVOELKERUNG);
			Object jahr = null;
			try {
				// The year comes from the control's current value, which may not be saved yet. The
				// supply area below comes from the subject's stored attribute.
				jahr = findControlByAttribute(OOANichteinhaltung.JAHR).getData();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			OOAInterface oVsg = (OOAInterface)getSubject().getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);

			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAVsgVerbrauch.class);

			QueryObjectSetDefault query = new QueryObjectSetDefault(cinfo);
			query.addParameter(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET, oVsg);
			query.addParameter(OOAVsgVerbrauch.INFOJAHR, jahr);
			try {
				// If the query fails, the error text is shown, but the code still reads the result
				// set below.
				query.execute();
			} catch (DatasourceException e2) {
				e2.printStackTrace();
				setMessage(e2.getMessage());
			}
			OOAObjectSet osVsgVerbrauch = query.getResultSet();
			// Only the first matching consumption record is used. With no match, an error message
			// is shown and the population field is left as it was.
			if (osVsgVerbrauch.size() > 0) {
				OOAInterface oVsgVerbrauch = osVsgVerbrauch.elementAt(0);
				if (oVsgVerbrauch != null) {
					bevoelkerung.setData(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG));
					setMessage("Die Anzahl der Bevölkerung wurde ermittelt.");
				}				
			} else {
				getMessagePane().setMessage(MessageAcceptor.MessageType.MSGERROR,  "Die Anzahl der Bevölkerung konnte nicht ermittelt werden. \nEs liegt wahrscheinlich kein Verbrauch für das Versorgungsgebiet vor.");	
			}
		}
		
	}


	/*
	 * (non-Javadoc)
	 * @see dialogs.TabbedDetailDialogDefault#dialogValidate()
	 */
	@Override
	public boolean dialogValidate() {
		// Returns whatever the validator decides for this dialog.
		return oDlgValidate.validateDialog(this);
	}
	
	/**
	 * Button that computes the optional statistics (number of tests, number of non-compliant
	 * tests, minimum, maximum, total median and non-compliant median) and writes them into the
	 * matching controls.
	 */
	private class Statistics extends JButton implements ActionListener {
		
		public Statistics() {
			super("Optional statistische Werte ermitteln...");
			this.addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent e) {
			//anzahl untersuchungen
			//Nicht Einhaltungen
			//minimum
			//maximum
			//median clear
			//median ungenau
			WrappedControl anzahlUeg = findControlByAttribute(OOANichteinhaltung.ANZUNTERSUCHUNGEN);
			WrappedControl anzahlUegNicht = findControlByAttribute(OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT);
			WrappedControl minimum = findControlByAttribute(OOANichteinhaltung.MINIMUM);
			WrappedControl maximum = findControlByAttribute(OOANichteinhaltung.MAXIMUM);
			WrappedControl median = findControlByAttribute(OOANichteinhaltung.MEDIAN);
			WrappedControl medianNonComp= findControlByAttribute(OOANichteinhaltung.MEDIANNONCOMPLIENT);
			
			// The lock check comes first, so a locked record that the user chooses not to
			// recalculate is left unchanged.
			if (stopCalculate()) {
				return;
			}
			
			Object jahr = null;
			Object par = null;
			Object vsg = null;
			try {
				jahr = findControlByAttribute(OOANichteinhaltung.JAHR).getData();
				par = findControlByAttribute(OOANichteinhaltung.PARAMETER).getData();
				vsg = findControlByAttribute(OOANichteinhaltung.VERSORGUNGSGEBIET).getData();		
			} catch (ParseException e1) {
				e1.printStackTrace();
				setMessage(e1.getMessage());
			}
			
			// If the year, parameter or supply area is missing, or could not be parsed, nothing is
			// computed and no message is shown.
			if (jahr != null &&
				par != null &&
				vsg != null) {
				
				// The statistic gets the subject and the year from the control. The parameter and
				// supply area are only checked for presence here.
				StatisticNichteinhaltungAndZulassung statistic = new StatisticNichteinhaltungsergebnis(getSubject(), jahr);
				try {
					statistic.doStatistic();
					anzahlUeg.setData(new OptInteger(statistic.getAnzahlUeg()));
					anzahlUegNicht.setData(new OptInteger(statistic.getAnzahlUegGwVerletzung()));
					minimum.setData(statistic.getMinimum());
					maximum.setData(statistic.getMaximum());
					median.setData(statistic.getMedianTotal());
					medianNonComp.setData(statistic.getMedianNonComplient());
					setMessage("Die Anzahl der Messwerte sowie Minimum, Median und Maximum wurden ermittelt.");
				} catch (UserCancelException e2) {
					anzahlUeg.setData(new OptInteger(0));
					anzahlUegNicht.setData(new OptInteger(0));
					minimum.setData(new OptBigDecimal(0));
					maximum.setData(new OptBigDecimal(0));
					median.setData(new OptBigDecimal(0));
					medianNonComp.setData(new OptBigDecimal(0));
				} catch (DatasourceException e1) {
					setMessage(e1.getMessage());
					e1.printStackTrace();
					anzahlUeg.setData(new OptInteger(0));
					anzahlUegNicht.setData(new OptInteger(0));
					minimum.setData(new OptBigDecimal(0));
					maximum.setData(new OptBigDecimal(0));
					median.setData(new OptBigDecimal(0));
					medianNonComp.setData(new OptBigDecimal(0));
					anzahlUeg.setMessage(e1.getMessage() + " Setzen Sie sich mit dem Support in Verbindung.");
				}				
			}
		}
		
		/**
		 * Returns true only when LOCKED holds a true value and the user answers No to the
		 * confirmation. Every other path, including a parse failure, lets the calculation go
		 * ahead.
		 */
		private boolean stopCalculate() {
			OptBoolean locked = null;
		
			
			try {
				locked = (OptBoolean)findControlByAttribute(OOANichteinhaltung.LOCKED).getData();
				// A LOCKED field without a value counts as not locked.
				if (locked == null || !locked.toBoolean()) {
					return false;
				}
				else {
					int answer = JOptionPane.showConfirmDialog(this,
							"Die Nichteinhaltung ist gegen die automatische Aktualisierung der statistischen Werte gesperrt.\nWollen Sie wirklich eine neue Berechnung durchführen?",
							"Statistische Werte ermitteln",						
							JOptionPane.YES_NO_OPTION);
					// Only an explicit No stops the calculation. Closing the confirmation window
					// returns CLOSED_OPTION, so it counts as going ahead.
					if (answer != JOptionPane.NO_OPTION) {
						return false;
					}
					else {
						return true;
					}
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
				setMessage(e1.getMessage());
				return false;
			}
		}
	}
}
