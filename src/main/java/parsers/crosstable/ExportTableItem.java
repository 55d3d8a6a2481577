/*
 * Block of text cells, read by column x and row y, that can be ordered.
 */
package parsers.crosstable;

public interface ExportTableItem extends Comparable<ExportTableItem> {
    int getWidth();
    int getHeight();
    String get( int x, int y);
}
