/*
 * Query pane for OOAInformationWasserqualitaet, built from an explicit list of ten attributes that
 * starts with ZID and AKTIV.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationWasserqualitaet;

public class ParameterPaneInformationWasserqualitaet00 extends ParameterPaneDefault 
{
	public ParameterPaneInformationWasserqualitaet00() 
    {
        // Must be set before gui2query runs, because that method builds its QueryObjectSetDefault
        // from it; the no-argument super constructor leaves it null.
        setClassInfo( OOAClassManager.getClassInfo( OOAInformationWasserqualitaet.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAInformationWasserqualitaet.INFOZID);
        infos.add( OOAInformationWasserqualitaet.INFOAKTIV);
        infos.add( OOAInformationWasserqualitaet.INFOLAND);
        infos.add( OOAInformationWasserqualitaet.INFOJAHR);
        infos.add( OOAInformationWasserqualitaet.INFOWEBSEITEORT);
        infos.add( OOAInformationWasserqualitaet.INFOJAHRESBERICHTLANDORT);
        infos.add( OOAInformationWasserqualitaet.INFOJAHRESBERICHTREGIONORT);
        infos.add( OOAInformationWasserqualitaet.INFOINFORMATIONSBLATTORT);
        infos.add( OOAInformationWasserqualitaet.INFORUNDSCHREIBENORT);
        infos.add( OOAInformationWasserqualitaet.INFOFILTERKUERZEL);
        // Ten entries give five rows; OptMemo-typed attributes in the list are skipped, and the
        // others get a label and a field in this order.
        setAttributeInfos( infos);
	}
}
