/*
 * Defines a parameter pane for OOAWvaPnUeberwachung that shows ten attributes: ID, IID, ZID,
 * AKTIV, the create, modify, import and export stamps, STICHWORT and FILTERKUERZEL. The
 * constructor first sets the class info, then hands ParameterPaneDefault the ordered attribute
 * list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAWvaPnUeberwachung;

public class ParameterPaneWvaPnUeberwachungStamp extends ParameterPaneDefault
{
  public ParameterPaneWvaPnUeberwachungStamp ()
  {
    setClassInfo(OOAClassManager.getClassInfo(OOAWvaPnUeberwachung.class));
    
    // ArrayList keeps insertion order, so setAttributeInfos receives the attributes in the order
    // they are added below.
    Collection <OOAAttributeInfo> infos=new ArrayList<OOAAttributeInfo>();
    infos.add(OOAWvaPnUeberwachung.INFOID);
    infos.add(OOAWvaPnUeberwachung.INFOIID);
    infos.add(OOAWvaPnUeberwachung.INFOZID);
    infos.add(OOAWvaPnUeberwachung.INFOAKTIV);
    infos.add(OOAWvaPnUeberwachung.INFOCREATESTAMP);
    infos.add(OOAWvaPnUeberwachung.INFOMODIFYSTAMP);
    infos.add(OOAWvaPnUeberwachung.INFOIMPORTSTAMP);
    infos.add(OOAWvaPnUeberwachung.INFOEXPORTSTAMP);
    infos.add(OOAWvaPnUeberwachung.INFOSTICHWORT);
    infos.add(OOAWvaPnUeberwachung.INFOFILTERKUERZEL); 
    
    setAttributeInfos(infos);
  } 
}
