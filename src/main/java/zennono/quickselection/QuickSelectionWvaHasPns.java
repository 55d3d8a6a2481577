/*
 * Marks the Wva objects in the table that have no OOAProbenahmestelle object pointing to them. For
 * each object in os, DboDefault.masterHasSlave is asked whether such an object links to it through
 * the OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE attribute. Objects without a link go into
 * osSelected, and the plant cell renderer is set only if that set is not empty.
 */
package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

import zennono.TablePane;
import zennono.renderer.CellRendererWasserversorgungsanlage;

import util.dbo.DboDefault;

/**
 * Class QuickSelectionWvaHasPns selects wva without pns
 *
 */
public class QuickSelectionWvaHasPns extends QuickSelection {
    public QuickSelectionWvaHasPns( TablePane tablePane ) {
        super( tablePane );
        // The selection type is fixed at construction, before any computation runs.
        setQuickSelection( QuickSelectionEnum.WVA_WITHOUT_PNS );
    } // QuickSelectionWvaHasPns


    @Override
    public void computeQuickSelection() {
        int count = 0;

        for ( Iterator<OOAInterface> it = os.iterator(); it.hasNext(); ) {
            OOAInterface oWva = it.next();

            try {
                if ( !DboDefault.masterHasSlave( oWva,
                                                 OOAClassManager.getClassInfo( OOAProbenahmestelle.class ),
                                                 OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE ) ) {
                    osSelected.add( oWva );
                } // if
            } catch ( DatasourceException e ) {
                // A datasource error ends the scan at that object; objects collected so far stay
                // selected, and the renderer step below still runs.
                break;
            } // catch

            //statusbar anzeigen
            if ( ( count % 100 ) == 0 ) {
                sb.setProgressMessage( runnerDisplay + " (" + count + ")..." );
            } // if

            count++;
        } // for

        // update cell renderer
        removeCellRenderer();

        // Highlighting is added only when at least one object lacks a link.
        if ( osSelected.size() > 0 ) {
            setCellRenderer( CellRendererWasserversorgungsanlage.getInstance() );
        } // if
    } // computeQuickSelection
} // QuickSelectionWvaHasPns
