/*
 * Defines a parameter pane for OOAZulassungsergebnis with nine attributes, from ZID and AKTIV
 * through DATUM, UEG, UEGINFO, ZL, BEMERKUNG and PRUEFERGEBNIS to STICHWORT.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAZulassungsergebnis;

/**
 * Erstellt die ParameterPaneZulassungsergebnis
 */
public class ParameterPaneZulassungsergebnis00 extends ParameterPaneDefault
{
  public ParameterPaneZulassungsergebnis00()
  {
    setClassInfo(OOAClassManager.getClassInfo(OOAZulassungsergebnis.class));
    Collection <OOAAttributeInfo> infos=new ArrayList<OOAAttributeInfo>();
    
    // Unlike the other lists here, this one has no FILTERKUERZEL and no ID, IID or stamp
    // attributes.
    infos.add(OOAZulassungsergebnis.INFOZID);
    infos.add(OOAZulassungsergebnis.INFOAKTIV);
    infos.add(OOAZulassungsergebnis.INFODATUM);
    infos.add(OOAZulassungsergebnis.INFOUEG);
    infos.add(OOAZulassungsergebnis.INFOUEGINFO);
    infos.add(OOAZulassungsergebnis.INFOZL);
    infos.add(OOAZulassungsergebnis.INFOBEMERKUNG);
    infos.add(OOAZulassungsergebnis.INFOPRUEFERGEBNIS);
    infos.add(OOAZulassungsergebnis.INFOSTICHWORT);
    
    setAttributeInfos(infos);
  }
}
