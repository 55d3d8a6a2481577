/*
 * Defines a parameter pane for OOAZulassung with thirteen attributes, from ZID and AKTIV through
 * AKTENZEICHEN, PRUEFDATUM, STARTDATUM, ENDDATUM and the other OOAZulassung fields to
 * FILTERKUERZEL. The class info is set first, then the attribute list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAZulassung;

/**
 * Erstellt die ParameterPaneZulassung00
 */
public class ParameterPaneZulassung00 extends ParameterPaneDefault
{
  public ParameterPaneZulassung00 ()
  {
    setClassInfo(OOAClassManager.getClassInfo(OOAZulassung.class));
  
    // Unlike ParameterPaneZulassungStamp, this list has no ID, IID or stamp attributes, and the
    // order of the adds is the order passed to setAttributeInfos.
    Collection <OOAAttributeInfo> infos=new ArrayList<OOAAttributeInfo>();
      infos.add(OOAZulassung.INFOZID);
      infos.add(OOAZulassung.INFOAKTIV);
      infos.add(OOAZulassung.INFOAKTENZEICHEN);
      infos.add(OOAZulassung.INFOPRUEFDATUM);
      infos.add(OOAZulassung.INFOSTARTDATUM);
      infos.add(OOAZulassung.INFOENDDATUM);
      infos.add(OOAZulassung.INFOPARAMETER);
      infos.add(OOAZulassung.INFOVERSORGUNGSGEBIET);
      infos.add(OOAZulassung.INFOZULASSUNG);
      infos.add(OOAZulassung.INFOUEBERWACHUNGMASSNAHME);
      infos.add(OOAZulassung.INFOGRUNDZULASSUNG);
      infos.add(OOAZulassung.INFOMASSNAHME1);      
      infos.add(OOAZulassung.INFOFILTERKUERZEL); 
    setAttributeInfos(infos);
  }
}
