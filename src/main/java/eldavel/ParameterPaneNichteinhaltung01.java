/*
 * Query pane for OOANichteinhaltung over ten attributes, each passed as a new OOAAttributeInfo
 * built from the class constant.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

/**
 * Marked deprecated, so the compiler warns wherever this class is used.
 */
@Deprecated
public class ParameterPaneNichteinhaltung01 extends ParameterPaneDefault 
{
	public ParameterPaneNichteinhaltung01() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query needs it to
        // build the query.
        setClassInfo( OOAClassManager.getClassInfo( OOANichteinhaltung.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        // The fresh copies are the map keys, so query2gui can restore a field only for an
        // attribute that the map matches to one of them.
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOZID));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOIID));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOAKTIV));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFODATUM));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOJAHR));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOFILTERKUERZEL));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOVERSORGUNGSGEBIET));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOPARAMETER));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOAKTENZEICHEN));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOEREIGNIS));
        // Ten entries give five rows, and fields follow list order.
        setAttributeInfos( infos);
	}
}
