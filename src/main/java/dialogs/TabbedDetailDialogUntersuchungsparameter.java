/*
 * Builds the detail dialog for OOAUntersuchungsparameter objects with two tabs and, after
 * initDialog, attaches a listener to the Parameter control that copies the chosen parameter's
 * EINHEIT attribute into the Einheit control, so the unit follows the parameter selection.
 */
package dialogs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsparameter;

import galrorix.WrappedControl;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

public class TabbedDetailDialogUntersuchungsparameter extends TabbedDetailDialogDefault
{

	public TabbedDetailDialogUntersuchungsparameter()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class));
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAUntersuchungsparameter.INFOAKTIV);
        attr.add(OOAUntersuchungsparameter.INFOFILTERKUERZEL);
        attr.add(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
        attr.add(OOAUntersuchungsparameter.INFOPARAMETERART);
		attr.add(OOAUntersuchungsparameter.INFOPARAMETER);
		attr.add(OOAUntersuchungsparameter.INFOEINHEIT);
		attr.add(OOAUntersuchungsparameter.INFOPOSITION);
		attr.add(OOAUntersuchungsparameter.INFOSTICHWORT);
		addTab("Detail 1",attr);
        // The same list is cleared and refilled for the second tab after being passed to addTab
        // for the first.
        attr.clear();
        attr.add(OOAUntersuchungsparameter.INFOUNTGRENZWERT);
        attr.add(OOAUntersuchungsparameter.INFOOBGRENZWERT);
        attr.add(OOAUntersuchungsparameter.INFOGRENZWERTTEXT);
        attr.add(OOAUntersuchungsparameter.INFOUNTRICHTWERT);
        attr.add(OOAUntersuchungsparameter.INFOOBRICHTWERT);
        attr.add(OOAUntersuchungsparameter.INFORICHTWERTTEXT);
        attr.add(OOAUntersuchungsparameter.INFOUNTPRUEFWERT);
        attr.add(OOAUntersuchungsparameter.INFOOBPRUEFWERT);
        attr.add(OOAUntersuchungsparameter.INFOPRUEFWERTTEXT);
        attr.add(OOAUntersuchungsparameter.INFOMESSWERTWERTMIN);
        attr.add(OOAUntersuchungsparameter.INFOMESSWERTWERTMAX);
        addTab("Detail 2",attr);
		initDialog();
        
        // Einheit aus dem gewaehlten Parameter uebernehmen
        WrappedControl parameter = findControlByAttribute(OOAUntersuchungsparameter.PARAMETER);
        // Fires on each data change of the Parameter control; the anonymous class reaches the
        // dialog through the outer this and looks both controls up again.
        parameter.addWrappedControlListener(new WrappedControlListener() {

            @Override
            public void dataChanged(WrappedControlEvent e)
            {
                OOAInterface oParameter = null;
                try
                {
                    oParameter = (OOAInterface) TabbedDetailDialogUntersuchungsparameter.this.findControlByAttribute(OOAUntersuchungsparameter.PARAMETER).getData();
                }
                catch (ParseException e1)
                {
                    // On a ParseException oParameter stays null and the Einheit control is left
                    // unchanged.
                    e1.printStackTrace();
                }
                WrappedControl einheit = TabbedDetailDialogUntersuchungsparameter.this.findControlByAttribute(OOAUntersuchungsparameter.EINHEIT);
                // An empty parameter selection also leaves Einheit with its last value; only a
                // non-null parameter overwrites it, so picking a parameter replaces any unit typed
                // earlier.
                if (oParameter != null) {
                    einheit.setData(oParameter.getAttributeValue(OOAParameter.EINHEIT));
                }
            }
            
        });
	}
}
