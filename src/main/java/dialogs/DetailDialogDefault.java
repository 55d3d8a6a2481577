/*
 * Builds a detail form with one control per attribute, in the order the attribute collection
 * iterates. The public constructors set the class info and the attribute list before calling
 * initDialog. The protected constructor sets neither, so a subclass must set the class info and
 * call initDialog itself.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;

/**
 * Default-Implementation for Detail-Dialogs.
 * @see DetailDialog
 */
public class DetailDialogDefault extends DetailDialog
{
	
	protected DetailDialogDefault()
	{
		super();
	}

	public DetailDialogDefault(OOAClassInfo cinfo, Collection attributes)
	{
		super();
		
		setClassInfo(cinfo);
		setAttributes(attributes);
		initDialog();
	}

	public DetailDialogDefault(OOAClassInfo cinfo)
	{
		super();
		
		setClassInfo(cinfo);
		// Without an explicit list, the class's own attribute infos are copied into a new list and
		// passed through addIDsAndStamps before they are stored.
		setAttributes(addIDsAndStamps(new ArrayList(cinfo.getAttributeInfos())));
		initDialog();
	}
	
	protected JComponent createDetailPane()
	{
		MultiColumnPanel pn = new MultiColumnPanel();
		// The panel is sized to exactly one row per attribute before the controls are added.
		pn.setRowCount(getAttributes().size());
		
		Iterator it = getAttributes().iterator();
		while(it.hasNext()) {
			OOAAttributeInfo info = (OOAAttributeInfo)it.next();
			addControl(pn, info);
		}
		
		return pn;
	}
	
}
