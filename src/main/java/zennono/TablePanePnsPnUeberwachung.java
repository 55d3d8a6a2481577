/*
 * Binds the inherited year checks to the OOAPnsPnUeberwachung year attribute and stores the
 * navigator node before each requery.
 */
package zennono;

import ixterix.OOAAttributeInfo;
import ixterix.OOAPnsPnUeberwachung;

public class TablePanePnsPnUeberwachung extends TablePanePnUeberwachung
{
    /**
     * Diese Klasse verwendet den YearChooser als weiteres Auswahlkriterium.
     */
    public TablePanePnsPnUeberwachung()
    {
        setInfoJahr(new OOAAttributeInfo(OOAPnsPnUeberwachung.INFOJAHR));
    }
        
    @Override
    public void requery()
    {
        // This comes first because the inherited requery does nothing while its node is null.
        setNode(getNavigatorNode());
        super.requery();
    }
}
