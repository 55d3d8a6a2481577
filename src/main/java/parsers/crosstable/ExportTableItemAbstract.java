/*
 * Equality, hash, text and ordering all derive from cell strings. toString writes row by row; for
 * example, a 1x2 item holding "A" and "B" gives "[[A ][B ]]".
 */
package parsers.crosstable;

public abstract  class ExportTableItemAbstract implements ExportTableItem, Comparable<ExportTableItem> {

    /**
     * Another item is equal when ExportTableItemHelper.compareTo finds every cell string matching.
     */
    public boolean equals( Object obj) {
        if( obj instanceof ExportTableItem)
            return ExportTableItemHelper.compareTo( this, (ExportTableItem)obj) == 0;
        return super.equals( obj);
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        StringBuffer res = new StringBuffer();
        res.append('[');
        for(int yi=0; yi<getHeight(); yi++) {
            res.append('[');
            for(int xi=0; xi<getWidth(); xi++) {
               res.append( get(xi,yi)).append(' ');
            }
            res.append(']');
        }
        return res.append(']').toString();
    }

    public int compareTo( ExportTableItem o) {
        return ExportTableItemHelper.compareTo( this, o);
    }
}
