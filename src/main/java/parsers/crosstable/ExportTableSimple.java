/*
 * Fixed-size grid stored column-major as m_data[x][y]. Object lookups search row 0 for the column
 * header and column 0 for the row header using equals, which makes each lookup linear in the table
 * size. Row heights and column widths are recomputed on every call.
 */
package parsers.crosstable;

public class ExportTableSimple implements ExportTable {
    private ExportTableItem[][] m_data;

    public ExportTableSimple( int width, int height) {
        m_data = new ExportTableItem[width][height];
    }

    protected int xIndexOf(ExportTableItem item) {
        if( getHeight() > 0) {
            int w = getWidth();
            for(int xi=0;xi<w;xi++) {
                // Equality is tested with the searched item's equals. An item not found gives -1.
                if( item.equals( get(xi, 0)))
                    return xi;
            }
        }
        return -1;
    }

    protected int yIndexOf(ExportTableItem item) {
        if( getWidth() > 0) {
            int h = getHeight();
            for(int yi=0;yi<h;yi++) {
                if( item.equals( get(0, yi)))
                    return yi;
            }
        }
        return -1;
    }

    public ExportTableItem get(ExportTableItem xobj, ExportTableItem yobj) {
        return get( xIndexOf( xobj), yIndexOf( yobj));
    }

    public ExportTableItem get(int xi, int yi) {
        return m_data[xi][yi];
    }

    public void set(int xi, int yi, ExportTableItem value) {
        m_data[xi][yi] = value;
    }

    public void set(ExportTableItem xObj, ExportTableItem yObj, ExportTableItem item) {
        set( xIndexOf( xObj), yIndexOf( yObj), item);
    }

    public int getHeight() {
        // Height is taken from the first column, and is 0 when the table has no columns.
        if( m_data.length > 0)
            return m_data[0].length;
        return 0;
    }

    public int getWidth() {
        return m_data.length;
    }

    public int getMaxItemHeight( int yi) {
        // Empty cells are skipped, so a row with no items reports height 0.
        int res = 0;
        int xmax = getWidth();
        for(int xi=0; xi<xmax; xi++) {
            ExportTableItem item = get( xi, yi);
            if( item != null)
                res = Math.max( res, item.getHeight());
        }
        return res;
    }

    public int getMaxItemWidth( int xi) {
        int res = 0;
        int ymax = getHeight();
        for(int yi=0; yi<ymax; yi++) {
            ExportTableItem item = get( xi, yi);
            if( item != null)
                res = Math.max( res, item.getWidth());
        }
        return res;
    }

    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append('{');
        for(int yi=0; yi<getHeight(); yi++) {
            res.append('{');
            for(int xi=0; xi<getWidth(); xi++) {
               res.append( get(xi,yi)).append(' ');
            }
            res.append('}');
        }
        return res.append('}').toString();
    }
}
