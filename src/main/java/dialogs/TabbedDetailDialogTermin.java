/*
 * Builds the detail dialog for OOATermin objects: one tab, "Detail 1", shows the entries from
 * addIDsAndStamps plus the twelve Termin attributes in list order, and dialogValidate hands the
 * whole dialog to a DetailDialogValidateTermin.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOATermin;

/**
 * Dialog fuer Termin
 */
public class TabbedDetailDialogTermin extends TabbedDetailDialogDefault
{
    
    IDetailDialogValidate oDlgValidate;
    
	public TabbedDetailDialogTermin()
	{
		super(OOAClassManager.getClassInfo(OOATermin.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		
		attr.add(OOATermin.INFOAKTIV);
        attr.add(OOATermin.INFOBETREIBER);
        attr.add(OOATermin.INFOWASSERVERSORGUNGSANLAGE);
		attr.add(OOATermin.INFOPROBENAHMESTELLE); 
		attr.add(OOATermin.INFOBENUTZER);
		attr.add(OOATermin.INFOTERMINART);
		attr.add(OOATermin.INFOPLANDATUM);
		attr.add(OOATermin.INFOERLEDIGTDATUM);
		attr.add(OOATermin.INFOURL);
		attr.add(OOATermin.INFOFILTERKUERZEL);
		attr.add(OOATermin.INFOSTICHWORT);
		attr.add(OOATermin.INFONOTIZ);
		MultiColumnPanel pnDetail1 = addTab("Detail 1",attr);
        // Grows the panel returned by addTab by one row beyond the count it had after the
        // attributes were added.
        pnDetail1.setRowCount(pnDetail1.getRowCount() + 1);
        oDlgValidate = new DetailDialogValidateTermin();
		initDialog();
	}

    /**
     * Gibt true zurück, falls die enthaltenen Daten gueltig sind, sonst
     * false.
     */
    @Override
    public boolean dialogValidate()
    {
        // The result comes entirely from the validator created in the constructor, which is set
        // before initDialog runs.
        return oDlgValidate.validateDialog(this);
    }
}
