package zennono.quickselection;

import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;

import zennono.TablePane;
import zennono.renderer.CellRendererVersorgungsgebiet;

import util.dbo.DboVersorgungsgebiet;

/**
 * Class QuickSelectionVsgHasPnUeb provides quickselection to find
 * Versorgungsgebiete without PNU for the given year.
 */
public class QuickSelectionVsgHasPnUeb extends QuickSelection {
    /** year */
    private int year = 0;

    /**
     * Constructor for QuickSelectionVsgHasPnUeb
     * @param tablePane the table pane
     * @param year the year to check
     */
    public QuickSelectionVsgHasPnUeb( TablePane tablePane, int year ) {
        // The quick selection type is set at construction, independent of whether any object
        // matches.
        super( tablePane );

        setQuickSelection( QuickSelectionEnum.VSG_WITHOUT_PNU );
        this.year = year;
    } // QuickSelectionVsgHasPnUeb


    /**
     * Method computeQuickSelection.
     * @throws DatasourceException exception
     */
    @Override
    public void computeQuickSelection() throws DatasourceException {
        int count = 0;

        for ( Iterator<OOAInterface> it = os.iterator(); it.hasNext(); ) {
            OOAInterface oVsg = it.next();

            // Selects objects that have no PNU for the given year. A DatasourceException ends the
            // scan and leaves the objects already added in osSelected.
            if ( !DboVersorgungsgebiet.vsgHasPnu( oVsg, year ) ) {
                osSelected.add( oVsg );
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
            setCellRenderer( CellRendererVersorgungsgebiet.getInstance() );
            CellRendererVersorgungsgebiet.setYear( year );
        } // if
    } // computeQuickSelection
} // QuickSelectionVsgHasPnUeb
