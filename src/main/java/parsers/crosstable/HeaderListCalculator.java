package parsers.crosstable;

import java.util.List;

import ixterix.OOAInterface;

/**
 * Stellt Methoden zum Berechnen der Headerdaten eines Kreuztabellenexports zur Verfuegung.
 *
 */
public interface HeaderListCalculator {
    /**
     * Fills the row and column headers from the given results.
     */
    void calcHeaders( List<OOAInterface> osUerg);
    List<ExportTableItem> getRowHeaders();
    List<ExportTableItem> getColumnHeaders();
}
