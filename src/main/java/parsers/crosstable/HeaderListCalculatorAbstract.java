/*
 * Only stores the row and column header lists for its subclasses; calcHeaders is left to them. The
 * getters return null until the matching setter runs, and they return the stored list itself
 * rather than a copy.
 */
package parsers.crosstable;

import java.util.List;

/**
 * Diese Klasse hält Kopf-Informationen einer Kreuztabelle.
 *
 */
public abstract  class HeaderListCalculatorAbstract implements HeaderListCalculator {
    private List<ExportTableItem> m_rowHeaders;
    private List<ExportTableItem> m_colHeaders;

    public List<ExportTableItem> getRowHeaders() {
        return m_rowHeaders;
    }

    public List<ExportTableItem> getColumnHeaders() {
        return m_colHeaders;
    }

    public void setRowHeaders( List<ExportTableItem> rowHeaders) {
        m_rowHeaders = rowHeaders;
    }

    public void setColHeaders( List<ExportTableItem> colHeaders) {
        m_colHeaders = colHeaders;
    }
}
