/*
 * Query pane for OOAGesundheitsamt that shows a fixed list of ten attributes instead of the
 * class's full attribute list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;

public class ParameterPaneGesundheitsamt00 extends ParameterPaneDefault 
{
	public ParameterPaneGesundheitsamt00() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query and
        // findMasterAttribute need it, so it is set here.
        setClassInfo( OOAClassManager.getClassInfo( OOAGesundheitsamt.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAGesundheitsamt.INFOAKTIV);
        infos.add( OOAGesundheitsamt.INFOKURZBEZEICHNUNG);
        infos.add( OOAGesundheitsamt.INFOBEZEICHNUNG1);
        infos.add( OOAGesundheitsamt.INFOBEZEICHNUNG2);
        infos.add( OOAGesundheitsamt.INFOSTRASSE);
        infos.add( OOAGesundheitsamt.INFOPLZ);
        infos.add( OOAGesundheitsamt.INFOORT);
        infos.add( OOAGesundheitsamt.INFOANSPRECHPARTNER);
        infos.add( OOAGesundheitsamt.INFOSTICHWORT);
        infos.add( OOAGesundheitsamt.INFOFILTERKUERZEL);
        // Ten entries give five rows, and all ten fit under the cap of fourteen fields.
        setAttributeInfos( infos);
	}
}
