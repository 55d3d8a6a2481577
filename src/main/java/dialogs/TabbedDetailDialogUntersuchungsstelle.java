/*
 * Builds the detail dialog for OOAUntersuchungsstelle objects, with the addIDsAndStamps entries
 * and the attributes up to INFOORT on "Detail 1", the remaining six on "Detail 2", then
 * initDialog.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsstelle;

public class TabbedDetailDialogUntersuchungsstelle extends TabbedDetailDialogDefault
{

	public TabbedDetailDialogUntersuchungsstelle()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungsstelle.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOAUntersuchungsstelle.INFOAKTIV);
		attr.add(OOAUntersuchungsstelle.INFOFILTERKUERZEL);
		attr.add(OOAUntersuchungsstelle.INFOZULASSUNG);
		attr.add(OOAUntersuchungsstelle.INFOKURZBEZEICHNUNG);
		attr.add(OOAUntersuchungsstelle.INFOBEZEICHNUNG1);
		attr.add(OOAUntersuchungsstelle.INFOBEZEICHNUNG2);
		attr.add(OOAUntersuchungsstelle.INFOSTRASSE);
		attr.add(OOAUntersuchungsstelle.INFOPLZ);
		attr.add(OOAUntersuchungsstelle.INFOORT);
		addTab("Detail 1",attr);
        // The list object already passed to addTab is cleared and reused, so after this call it
        // holds only the six entries added below.
        attr.clear();
		attr.add(OOAUntersuchungsstelle.INFOANSPRECHPARTNER);
		attr.add(OOAUntersuchungsstelle.INFOTELEFON);
		attr.add(OOAUntersuchungsstelle.INFOTELEFAX);
		attr.add(OOAUntersuchungsstelle.INFOEMAIL);
		attr.add(OOAUntersuchungsstelle.INFOSTICHWORT);
		attr.add(OOAUntersuchungsstelle.INFONOTIZ);
		addTab("Detail 2",attr);
		initDialog();
	}
}
