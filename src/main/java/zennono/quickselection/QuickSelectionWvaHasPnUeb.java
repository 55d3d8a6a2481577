package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.renderer.CellRendererWasserversorgungsanlage;

import util.dbo.DboWasserversorgungsanlage;

/**
 * Class QuickSelectionWvaHasPnUeb provides quickselection to find
 * Wasserversorgungsanlagen without PNU for the given year.
 */
public class QuickSelectionWvaHasPnUeb extends QuickSelection {
    /** year */
    private int year = 0;

    /**
     * Constructor for QuickSelectionWvaHasPnUeb
     * @param tablePane the table pane
     * @param year the year to check
     */
    public QuickSelectionWvaHasPnUeb( TablePane tablePane, int year ) {
        // The quick selection type is set at construction, independent of whether any object
        // matches.
        super( tablePane );

        setQuickSelection( QuickSelectionEnum.WVA_WITHOUT_PNU );
        this.year = year;
    } // QuickSelectionWvaHasPnUeb


    /**
     * Method computeQuickSelection.
     * @throws DatasourceException exception
     */
    @Override
    public void computeQuickSelection() throws DatasourceException {
        int count = 0;

        for ( Iterator<OOAInterface> it = os.iterator(); it.hasNext(); ) {
            OOAInterface oWva = it.next();

            // Selects objects that have no PNU for the given year. A DatasourceException ends the
            // scan and leaves the objects already added in osSelected.
            if ( !DboWasserversorgungsanlage.wvaHasPnu( oWva, year ) ) {
                osSelected.add( oWva );
            } // if

            //statusbar anzeigen
            if ( ( count % 100 ) == 0 ) {
                sb.setProgressMessage( runnerDisplay + " (" + count + ")..." );
            } // if

            count++;
        } // for

        // update cell renderer
        removeCellRenderer();

        // The renderer and its year are set only when something was selected. Otherwise the
        // renderer stays removed.
        if ( osSelected.size() > 0 ) {
            setCellRenderer( CellRendererWasserversorgungsanlage.getInstance() );
            CellRendererWasserversorgungsanlage.setYear( year );
        } // if
    } // computeQuickSelection
} // QuickSelectionWvaHasPnUeb
