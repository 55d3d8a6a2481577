/*
 * Maps a result object to the row and column header items that locate its cell.
 */
package parsers.crosstable;

import ixterix.OOAInterface;

public interface HeaderObjectCalculator {
    ExportTableItem calcRowHeader( OOAInterface oUerg);
    ExportTableItem calcColumnHeader( OOAInterface oUerg);
}
