/*
 * Gives the inherited Überwachung table the OOAWvaPnUeberwachung year attribute and sets the
 * current navigator node before every requery.
 */
package zennono;

import ixterix.OOAAttributeInfo;
import ixterix.OOAWvaPnUeberwachung;

public class TablePaneWvaPnUeberwachung extends TablePanePnUeberwachung {
    
    public TablePaneWvaPnUeberwachung(){
        setInfoJahr(new OOAAttributeInfo(OOAWvaPnUeberwachung.INFOJAHR));
    }
    @Override
    public void requery() {
        setNode(getNavigatorNode());
        super.requery();
    }

}
