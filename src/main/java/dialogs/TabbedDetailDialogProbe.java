/*
 * Builds the detail dialog for OOAProbe objects. The superclass receives the class info, and two
 * tabs are then filled from attribute lists before the dialog is initialised. The first tab starts
 * with the ID and stamp attributes from addIDsAndStamps. The same list is cleared and refilled for
 * the second tab.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbe;

public class TabbedDetailDialogProbe extends TabbedDetailDialogDefault {
	
	public TabbedDetailDialogProbe() {
		
		super(OOAClassManager.getClassInfo(OOAProbe.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAProbe.INFOAKTIV);
		attr.add(OOAProbe.INFOENTNAHMEDATUM);
		attr.add(OOAProbe.INFOEINGANGSDATUM);
		attr.add(OOAProbe.INFOANALYSEDATUM);
		attr.add(OOAProbe.INFOPROBENAHMETVO);
		attr.add(OOAProbe.INFOWEITERGABE);
		attr.add(OOAProbe.INFOBERICHTSPFLICHTIG);
		attr.add(OOAProbe.INFOPROBENAHMESTELLE);
		attr.add(OOAProbe.INFOUNTERSUCHUNGSSTELLE);
		addTab("Detail 1", attr);

		attr.clear();
		attr.add(OOAProbe.INFOPROBENUMMER);
		attr.add(OOAProbe.INFOLABGATEWAYID);
		attr.add(OOAProbe.INFOPROBENART);
		attr.add(OOAProbe.INFOSTAGNATIONSZEIT);
		attr.add(OOAProbe.INFOFILTERKUERZEL);
		attr.add(OOAProbe.INFOSTICHWORT);
		attr.add(OOAProbe.INFONOTIZ);
		addTab("Detail 2", attr);
		
		initDialog();
		
	}

}
