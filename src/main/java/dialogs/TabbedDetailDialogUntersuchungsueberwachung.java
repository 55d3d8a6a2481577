/*
 * Builds the detail dialog for OOAUntersuchungsueberwachung objects: "Detail 1" holds the
 * addIDsAndStamps entries and six attributes, "Detail 2" the remaining twelve, and initDialog runs
 * last.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsueberwachung;

public class TabbedDetailDialogUntersuchungsueberwachung extends TabbedDetailDialogDefault
{

	public TabbedDetailDialogUntersuchungsueberwachung()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungsueberwachung.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAUntersuchungsueberwachung.INFOAKTIV);
		attr.add(OOAUntersuchungsueberwachung.INFOFILTERKUERZEL);
		attr.add(OOAUntersuchungsueberwachung.INFOBETREIBER);
		attr.add(OOAUntersuchungsueberwachung.INFOPROBENAHMESTELLE);
		attr.add(OOAUntersuchungsueberwachung.INFOLETZTEPROBE);
		attr.add(OOAUntersuchungsueberwachung.INFOPARAMETER);
		addTab("Detail 1",attr);
        // Clearing reuses the list object already passed to addTab for Detail 1; the second tab's
        // entries are added afresh below.
        attr.clear();

        // The blank lines split Detail 2's twelve entries into groups of four, three and five;
        // addTab receives them as one list in this order.
        attr.add(OOAUntersuchungsueberwachung.INFOZEITRAUM);
        attr.add(OOAUntersuchungsueberwachung.INFOSOLLANZAHL);
        attr.add(OOAUntersuchungsueberwachung.INFOISTANZAHL);
        attr.add(OOAUntersuchungsueberwachung.INFOSOLLREST);

        attr.add(OOAUntersuchungsueberwachung.INFOGRENZWERTOK);
        attr.add(OOAUntersuchungsueberwachung.INFOGRENZWERTNOK);
        attr.add(OOAUntersuchungsueberwachung.INFOGRENZWERTUNDEF);

        attr.add(OOAUntersuchungsueberwachung.INFOENTNAHMEDATUM);
        attr.add(OOAUntersuchungsueberwachung.INFODATUMVON);
        attr.add(OOAUntersuchungsueberwachung.INFODATUMBIS);
        attr.add(OOAUntersuchungsueberwachung.INFOINFO);
        attr.add(OOAUntersuchungsueberwachung.INFOUNTERSUCHUNGSHAEUFIGKEIT);
		addTab("Detail 2",attr);
		initDialog();
	}
}
