/*
 * Builds the editing dialog for OOAGesundheitsamt records with two tabs: Detail 1 holds the ID and
 * stamp fields, the active flag, names and address, and Detail 2 holds contact data, keywords,
 * notes and filter code. Both tabs are registered before initDialog runs.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;

/**
 * Dialog zum Anzeigen und Editieren von Gesundheitsamt Objekten.
 *
 */
public class TabbedDetailDialogGesundheitsamt extends TabbedDetailDialogDefault
{
// Konstruktoren-----------------------------------------------------------
    /**
     * Erzeugt einen neuen Dialog zur Bearbeitung von Gesundheitsamt
     */
    public TabbedDetailDialogGesundheitsamt()
    {
        super(OOAClassManager.getClassInfo(OOAGesundheitsamt.class));

        // Whatever addIDsAndStamps put into the list is shown ahead of the active flag on Detail
        // 1.
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOAGesundheitsamt.INFOAKTIV);
        attr.add(OOAGesundheitsamt.INFOKURZBEZEICHNUNG);
        attr.add(OOAGesundheitsamt.INFOBEZEICHNUNG1);
        attr.add(OOAGesundheitsamt.INFOBEZEICHNUNG2);
        attr.add(OOAGesundheitsamt.INFOSTRASSE);
        attr.add(OOAGesundheitsamt.INFOPLZ);
        attr.add(OOAGesundheitsamt.INFOORT);
        addTab("Detail 1", attr);

        // A new list is needed for each tab because addTab keeps no reference to it after building
        // the panel.
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOAGesundheitsamt.INFOANSPRECHPARTNER);
        attr.add(OOAGesundheitsamt.INFOEMAIL);
        attr.add(OOAGesundheitsamt.INFOTELEFON);
        attr.add(OOAGesundheitsamt.INFOTELMOBIL);
        attr.add(OOAGesundheitsamt.INFOTELBEREITSCHAFT);
        attr.add(OOAGesundheitsamt.INFOTELEFAX); 
        attr.add(OOAGesundheitsamt.INFOSTICHWORT);
        attr.add(OOAGesundheitsamt.INFONOTIZ);
        attr.add(OOAGesundheitsamt.INFOFILTERKUERZEL);
        addTab("Detail 2", attr);

        // Runs last, after both tabs exist.
        initDialog();
    }
}
