/*
 * Defines a parameter pane for OOAZulassungsergebnis with ten attributes: ID, IID, ZID, AKTIV, the
 * create, modify, import and export stamps, STICHWORT and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAZulassungsergebnis;

public class ParameterPaneZulassungsErgStamp extends ParameterPaneDefault
{
  public ParameterPaneZulassungsErgStamp ()
  {
    setClassInfo(OOAClassManager.getClassInfo(OOAZulassungsergebnis.class));
    
    // Same attribute set as ParameterPaneWvaPnUeberwachungStamp, but the constants come from
    // OOAZulassungsergebnis, so the list matches the class info set above.
    Collection <OOAAttributeInfo> infos=new ArrayList<OOAAttributeInfo>();
    infos.add(OOAZulassungsergebnis.INFOID);
    infos.add(OOAZulassungsergebnis.INFOIID);
    infos.add(OOAZulassungsergebnis.INFOZID);
    infos.add(OOAZulassungsergebnis.INFOAKTIV);
    infos.add(OOAZulassungsergebnis.INFOCREATESTAMP);
    infos.add(OOAZulassungsergebnis.INFOMODIFYSTAMP);
    infos.add(OOAZulassungsergebnis.INFOIMPORTSTAMP);
    infos.add(OOAZulassungsergebnis.INFOEXPORTSTAMP);
    infos.add(OOAZulassungsergebnis.INFOSTICHWORT);
    infos.add(OOAZulassungsergebnis.INFOFILTERKUERZEL); 
    
    setAttributeInfos(infos);
  }
}
