/*
 * One-cell item: (0,0) holds the value and every other cell reads as empty.
 */
package parsers.crosstable;

public class ExportTableItemSimple extends ExportTableItemAbstract {
    private String m_value;

    public ExportTableItemSimple( String value) {
        m_value = value;
    }

    public String get(int x, int y) {
        return x==0 && y==0 ? m_value : "";
    }

    public int getHeight() { return 1; }
    public int getWidth() { return 1; }
}
