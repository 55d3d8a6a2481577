/*
 * Builds a two-tab editor for an OOANichteinhaltungCperf record. A read-only unit field is added
 * under the generated fields of the first tab. After initDialog, a listener on the parameter
 * control keeps that unit field showing the unit of the parameter currently selected.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOAParameter;

import galrorix.WrappedControl;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

public class TabbedDetailDialogNichteinhaltungCperf extends TabbedDetailDialogDefault {

	public TabbedDetailDialogNichteinhaltungCperf() {
		super(OOAClassManager.getClassInfo(OOANichteinhaltungCperf.class));
		
		Collection<OOAAttributeInfo>attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOANichteinhaltungCperf.INFOAKTIV);
		attr.add(OOANichteinhaltungCperf.INFOFILTERKUERZEL);
		attr.add(OOANichteinhaltungCperf.INFOVERSORGUNGSGEBIET);
    	attr.add(OOANichteinhaltungCperf.INFOJAHR);
    	attr.add(OOANichteinhaltungCperf.INFODATUM);
		attr.add(OOANichteinhaltungCperf.INFOZEITSPANNE);
    	attr.add(OOANichteinhaltungCperf.INFOPARAMETER);
    	
    	MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);
    	final JTextField einheit = new JTextField();
    	// The field is for display only; the listener below is the only thing that writes to it.
    	einheit.setEditable(false);
    	
    	// Makes room for the unit field placed after the generated attribute fields.
    	pnDetail1.setRowCount(pnDetail1.getRowCount()+1);
    	pnDetail1.addField(new JLabel("Einheit"), einheit);

    	
    	attr = new ArrayList<OOAAttributeInfo>();
    	
		attr.add(OOANichteinhaltungCperf.INFONICHTEINHALTUNG1);
		attr.add(OOANichteinhaltungCperf.INFONICHTEINHALTUNG2);
    	attr.add(OOANichteinhaltungCperf.INFONICHTEINHALTUNG3);
    	attr.add(OOANichteinhaltungCperf.INFOGRENZWERTUEBERSCHREITUNG);    	

    	attr.add(OOANichteinhaltungCperf.INFOURSACHE1);
    	attr.add(OOANichteinhaltungCperf.INFOURSACHE2);
    	attr.add(OOANichteinhaltungCperf.INFOMASSNAHME);
    	attr.add(OOANichteinhaltungCperf.INFONOTIZ);
    	MultiColumnPanel pnDetail2 = addTab("Detail 2",attr);  	
		pnDetail2.setRowCount(pnDetail2.getRowCount()+1);

		
		initDialog();
		
		WrappedControl parameter = findControlByAttribute(OOANichteinhaltungCperf.PARAMETER);
		parameter.addWrappedControlListener(new WrappedControlListener() {
			
			@Override
			public void dataChanged(WrappedControlEvent e) {
				OOAInterface oParameter = null;
				try {
					// The parameter is read from the control itself. A ParseException is only
					// printed, which leaves the unit blank.
					oParameter = (OOAInterface)findControlByAttribute(OOANichteinhaltungCperf.PARAMETER).getData();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// The field is cleared before each update, so a parameter without a unit, or none
				// at all, shows an empty unit.
				einheit.setText("");

				if (oParameter != null  && oParameter.getAttributeValue(OOAParameter.EINHEIT) != null) {
					einheit.setText(oParameter.getAttributeValue(OOAParameter.EINHEIT).toString());
				}					
			}
		});
	}

}
