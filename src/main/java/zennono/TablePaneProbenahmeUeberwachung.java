/*
 * Binds the inherited year checks to the OOAProbenahmeueberwachung year attribute and stores the
 * navigator node before each requery.
 */
package zennono;

import ixterix.OOAAttributeInfo;
import ixterix.OOAProbenahmeueberwachung;

public class TablePaneProbenahmeUeberwachung extends TablePanePnUeberwachung
{
    /**
     * Diese Klasse verwendet den YearChooser als weiteres Auswahlkriterium.
     */
    public TablePaneProbenahmeUeberwachung()
    {
        setInfoJahr(new OOAAttributeInfo(OOAProbenahmeueberwachung.INFOJAHR));
    }
        
    @Override
    public void requery() {
        // This must come first because the inherited requery executes nothing while its node is
        // null.
        setNode(getNavigatorNode());
        super.requery();
    }
}
