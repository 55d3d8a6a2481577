/*
 * Builds a three-tab editor for an OOAParameter record: general data, analysis details, and five
 * synonym fields. One attribute list is filled for each tab before addTab is called, and
 * initDialog then finishes the dialog.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAParameter;

public class TabbedDetailDialogParameter extends TabbedDetailDialogDefault {

	public TabbedDetailDialogParameter()  {
		super(OOAClassManager.getClassInfo(OOAParameter.class));
		
		Collection<OOAAttributeInfo>attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAParameter.INFOAKTIV);
		attr.add(OOAParameter.INFOPZSUMME);
        attr.add(OOAParameter.INFOFILTERKUERZEL);
        attr.add(OOAParameter.INFOKURZBEZEICHNUNG);
        attr.add(OOAParameter.INFOBEZEICHNUNG);
        attr.add(OOAParameter.INFOEINHEIT);
        attr.add(OOAParameter.INFOHAUPTPARAMETER);
        addTab("Detail 1", attr);
		
		// The same list is emptied and refilled for the next tab instead of being replaced with a
		// new one.
		attr.clear();
		attr.add(OOAParameter.INFOANALYSEVERFAHREN);
		attr.add(OOAParameter.INFOBESTIMMUNGSGRENZE);
		attr.add(OOAParameter.INFONACHWEISGRENZE);
		attr.add(OOAParameter.INFOSTICHWORT);
		attr.add(OOAParameter.INFOHYGRISNUMMER);
		attr.add(OOAParameter.INFOCASNUMMER);
		attr.add(OOAParameter.INFOHISTKURZBEZEICHNUNG);
		addTab("Detail 2", attr);
		
		attr.clear();
		attr.add(OOAParameter.INFOSYNONYM1);
		attr.add(OOAParameter.INFOSYNONYM2);
		attr.add(OOAParameter.INFOSYNONYM3);
		attr.add(OOAParameter.INFOSYNONYM4);
		attr.add(OOAParameter.INFOSYNONYM5);
		addTab("Synonyme", attr);
		
		// Called after every tab has been added.
		initDialog();
		
	}

}
