/*
 * Builds the detail dialog for OOAVersorgungsgebiet objects on two tabs and delegates
 * dialogValidate to a DetailDialogValidateVersorgungsgebiet created in the constructor before
 * initDialog.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVersorgungsgebiet;

/**
Detailsicht eines OOAVsg
**/

public class TabbedDetailDialogVersorgungsgebiet extends TabbedDetailDialogDefault
{
    /**
     * Package-visible validator; it stays null until the constructor sets it, so dialogValidate
     * relies on construction having completed.
     */
    IDetailDialogValidate oDlgValidate;

	public TabbedDetailDialogVersorgungsgebiet()
	{
		super(OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAVersorgungsgebiet.INFOAKTIV);
		attr.add(OOAVersorgungsgebiet.INFOKURZBEZEICHNUNG);
		attr.add(OOAVersorgungsgebiet.INFOBEZEICHNUNG);
		attr.add(OOAVersorgungsgebiet.INFOLAND);
		attr.add(OOAVersorgungsgebiet.INFOFILTERKUERZEL);
		attr.add(OOAVersorgungsgebiet.INFORAP);
		attr.add(OOAVersorgungsgebiet.INFODATUMSCHLIESSUNG);
		attr.add(OOAVersorgungsgebiet.INFOGRUNDSCHLIESSUNG);
		attr.add(OOAVersorgungsgebiet.INFOVSGNACHFOLGER);
		attr.add(OOAVersorgungsgebiet.INFODATUMNACHFOLGEREINRICHTUNG);
		addTab("Detail 1",attr);
		// A new list is built for Detail 2 rather than clearing the one handed to addTab for
		// Detail 1; it holds no ID or stamp entries.
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAVersorgungsgebiet.INFOGEOCOORDLAT);
		attr.add(OOAVersorgungsgebiet.INFOGEOCOORDLONG);
		attr.add(OOAVersorgungsgebiet.INFOGEOCOORDEAST);
        attr.add(OOAVersorgungsgebiet.INFOGEOCOORDNORTH);
        attr.add(OOAVersorgungsgebiet.INFOGEOCOORDRECHTS);
        attr.add(OOAVersorgungsgebiet.INFOGEOCOORDHOCH);
        attr.add(OOAVersorgungsgebiet.INFOORIENTIERUNGSPUNKT);
        attr.add(OOAVersorgungsgebiet.INFOBESCHREIBUNG);
		attr.add(OOAVersorgungsgebiet.INFOADRESSE);
		attr.add(OOAVersorgungsgebiet.INFOSTICHWORT);
		attr.add(OOAVersorgungsgebiet.INFONOTIZ);
		addTab("Detail 2",attr);
		
        // Set before initDialog, so the validator already exists when initialisation runs.
        oDlgValidate = new DetailDialogValidateVersorgungsgebiet();
        initDialog();
	}

    /**
     * Gibt true zurück, falls die enthaltenen Daten gueltig sind, sonst
     * false.
     * TODO Fehlermeldung auf den Bildschirm ausgeben
     */
    @Override
    public boolean dialogValidate()
    {
        // Passes this dialog to the validator and returns its verdict unchanged; no message is
        // shown here.
        return oDlgValidate.validateDialog(this);
    }


}
