/*
 * Grid of items addressed by index or by header item, which also reports each row's tallest and
 * each column's widest item.
 */
package parsers.crosstable;

public interface ExportTable {
    ExportTableItem get( ExportTableItem xObj, ExportTableItem yObj);
    ExportTableItem get( int xi, int yi);
    void set( ExportTableItem xObj, ExportTableItem yObj, ExportTableItem item);
    void set( int xi, int yi, ExportTableItem item);
    int getWidth();
    int getHeight();
    int getMaxItemHeight( int yi);
    int getMaxItemWidth( int xi);
}
