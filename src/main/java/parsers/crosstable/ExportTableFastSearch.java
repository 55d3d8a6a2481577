/*
 * Speeds up ExportTableSimple by keeping copies of row 0 and column 0 for binary-search header
 * lookup, and by caching row heights and column widths. Lookup only works when headers were
 * written in ascending compareTo order.
 */
package parsers.crosstable;

import java.util.Arrays;

public class ExportTableFastSearch extends ExportTableSimple {
    private ExportTableItem[] m_xHeaders;
    private ExportTableItem[] m_yHeaders;
    private int[] m_maxRowHeights;
    private int[] m_maxColWidths;

    public ExportTableFastSearch( int width, int height) {
        super( width, height);
        m_xHeaders = new ExportTableItem[width];
        m_yHeaders = new ExportTableItem[height];
        m_maxRowHeights = new int[height];
        m_maxColWidths = new int[width];
    }
    protected int xIndexOf(ExportTableItem item) {
        int res = -1;
        if( getHeight() > 0)
            res = Arrays.binarySearch( m_xHeaders, item);
        return res >= 0 ? res : -1;
    }

    protected int yIndexOf(ExportTableItem item) {
        int res = -1;
        if( getWidth() > 0)
            res = Arrays.binarySearch( m_yHeaders, item);
        return res >= 0 ? res : -1;
    }

    public void set( int xi, int yi, ExportTableItem value) {
        if( yi == 0)
            m_xHeaders[xi] = value;
        if( xi == 0)
            m_yHeaders[yi] = value;
        // Writing any cell marks its row height and column width as stale (-1) so they are
        // recomputed on next use. Entries start at 0, so a row or column that was never set
        // reports 0.
        m_maxRowHeights[yi] = -1;
        m_maxColWidths[xi] = -1;
        super.set( xi, yi, value);
    }

    public int getMaxItemHeight( int yi) {
        if( m_maxRowHeights[yi] < 0)
            m_maxRowHeights[yi] = super.getMaxItemHeight( yi);
        return m_maxRowHeights[yi];
    }

    public int getMaxItemWidth( int xi) {
        if( m_maxColWidths[xi] < 0)
            m_maxColWidths[xi] = super.getMaxItemWidth( xi);
        return m_maxColWidths[xi];
    }
}
