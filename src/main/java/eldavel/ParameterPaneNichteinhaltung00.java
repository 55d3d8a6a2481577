/*
 * Query pane for OOANichteinhaltung over twelve attributes, each passed as a new OOAAttributeInfo
 * built from the class constant.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

public class ParameterPaneNichteinhaltung00 extends ParameterPaneDefault 
{
	public ParameterPaneNichteinhaltung00() 
    {
        // gui2query and findMasterAttribute read this class info; findMasterAttribute searches its
        // full attribute list, not the copies below.
        setClassInfo( OOAClassManager.getClassInfo( OOANichteinhaltung.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        // These new objects become the keys of m_controls, so query2gui fills a field only for an
        // attribute that the map matches to one of them.
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOZID));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOAKTIV));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFODATUM));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOJAHR));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOEREIGNIS));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOVERSORGUNGSGEBIET));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOPARAMETER));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOAKTENZEICHEN));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOFILTERKUERZEL));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOURSACHE1));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOMASSNAHME1));
        infos.add( new OOAAttributeInfo( OOANichteinhaltung.INFOZEITPLAN1));
        // Twelve entries fail the under-11 check, so the pane gets seven rows; all twelve still
        // fit under the cap of fourteen.
        setAttributeInfos( infos);
	}
}
