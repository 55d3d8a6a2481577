/*
 * Static ordering of items by their cell text.
 */
package parsers.crosstable;

public final class ExportTableItemHelper {
    private ExportTableItemHelper() {}
    public static boolean equals( ExportTableItem o1, ExportTableItem o2) { return compareTo( o1, o2) == 0; }

    /**
     * Null sorts first. Otherwise cells are compared row by row over the larger width and height
     * of the two items, and the first difference decides. For example, HeaderX against Header00
     * compares 2x2 cells, starting with the station name against "Parameter".
     */
    public static int compareTo( ExportTableItem o1, ExportTableItem o2) {
        if( o1 == null)
            return o2 == null ? 0 : -1;
        if( o2 == null)
            return o1 == null ? 0 : 1;
        int xmax = Math.max( o1.getWidth(), o2.getWidth());
        int ymax = Math.max( o1.getHeight(), o2.getHeight());
        for(int yi=0; yi<ymax; yi++)
            for(int xi=0; xi<xmax; xi++) {
                int res = compareStringIgnoreCase( o1.get(xi,yi), o2.get(xi,yi));
                if( res != 0)
                    return res;
            }
        return 0;
    }

    /**
     * Despite the name, the comparison is case-sensitive. A non-null s1 sorts after a null s2;
     * null sorts first.
     */
    public static int compareStringIgnoreCase( String s1, String s2) {
        if( s1 != null)
            return s2 == null ? 1 : s1.compareTo( s2);
        return s2 == null ? 0 : -1;
    }
}
