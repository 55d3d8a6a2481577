/*
 * Defines a parameter pane for OOAZulassung that is limited to nine attributes: ID, IID, ZID,
 * AKTIV, the create, modify, import and export stamps, and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAZulassung;

public class ParameterPaneZulassungStamp extends ParameterPaneDefault
{
  public ParameterPaneZulassungStamp ()
  {
    // The class info is set before the attribute list, as in the other ParameterPane constructors
    // here.
    setClassInfo(OOAClassManager.getClassInfo(OOAZulassung.class));
    
    Collection <OOAAttributeInfo> infos=new ArrayList<OOAAttributeInfo>();
    infos.add(OOAZulassung.INFOID);
    infos.add(OOAZulassung.INFOIID);
    infos.add(OOAZulassung.INFOZID);
    infos.add(OOAZulassung.INFOAKTIV);
    infos.add(OOAZulassung.INFOCREATESTAMP);
    infos.add(OOAZulassung.INFOMODIFYSTAMP);
    infos.add(OOAZulassung.INFOIMPORTSTAMP);
    infos.add(OOAZulassung.INFOEXPORTSTAMP);
    infos.add(OOAZulassung.INFOFILTERKUERZEL); 
    
    setAttributeInfos(infos);
  }
}
