/*
 * Writes an ExportTable as quoted, semicolon-terminated text. Each table row becomes as many lines
 * as its tallest item and each column as many cells as its widest item, so multi-cell headers
 * spread over several lines and fields.
 */
package parsers.crosstable;

import java.io.PrintWriter;

public class ExportTablePrinter {
    private ExportTable m_table;

    public ExportTablePrinter( ExportTable table) {
        m_table = table;
    }

    public ExportTable getTable() {
        return m_table;
    }

    public void print( PrintWriter writer) {
        int xmax = getTable().getWidth();
        int ymax = getTable().getHeight();

        for(int yi=0; yi<ymax; yi++) {
            int rowHeight = getTable().getMaxItemHeight( yi);
            // For example, a row holding Header00 and HeaderX, both of height 2, prints two lines.
            // A row whose items all report height 0 prints nothing.
            for(int itemyi=0; itemyi<rowHeight; itemyi++) {
                for(int xi=0; xi<xmax; xi++) {
                    int colWidth = getTable().getMaxItemWidth( xi);
                    ExportTableItem item = getTable().get( xi, yi);
                    for(int itemxi=0; itemxi<colWidth; itemxi++) {
                        // Empty positions still print an empty quoted cell, so every line has the
                        // same number of fields.
                        if (item != null) {
                            writer.print( format( item.get(itemxi, itemyi)));
                        } else {
                            writer.print( format( ""));
                        }
                    }
                }
            writer.print( getRowSeparator());
            }
        }
        writer.flush();
    }

    public String getColumnSeparator() {
        return ";";
    }

    public String getRowSeparator() {
        return "\n";
    }

    public String format( String s) {
        // Each cell is quoted and followed by ";", so every line ends with a trailing ";". Quotes
        // inside s are escaped by doubling them.
        return "\""+String.valueOf(s).replace("\"", "\"\"")+"\""+getColumnSeparator();
    }
}
