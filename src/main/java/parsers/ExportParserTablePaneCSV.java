/*
 * Writes the selected rows of a TablePane as semicolon-separated text, optionally preceded by a
 * header line of column names. Columns follow the table's view order, mapped to model indices.
 * Listeners get a start event, one accepted event per row and a stop event. Failures are reported
 * to listeners and then rethrown.
 */
package parsers;

public class ExportParserTablePaneCSV extends ExportParserTablePaneAbstract {

    private static final String DELIM = ";";

    /**
     * Writes semicolon-separated values, each in double quotes with newlines replaced by spaces.
     * Quotes inside a value are doubled.
     */
    @Override
    public void export() throws ExportException {
        try {
            fireStarted();
            if (isExportHeaders()) {
                for (int col=0; col < m_tablePane.getModel().getColumnCount(); col++) {
                    if (col > 0) {
                        write(DELIM);
                    }
                    // Converting the view column to the model index makes the header follow the
                    // on-screen column order.
                    Object value = m_tablePane.getModel().getColumnName(m_tablePane.convertColumnIndexToModel(col));
                    write("\"");
                    if (value != null) {
                        // Example: the value a"b with a line break before c becomes "a""b c" in
                        // the output.
                        write(value.toString().replaceAll("\n", " ").replace("\"", "\"\""));
                    }
                    write("\"");
                }
                writeln();
            }
            // Nun werden nur die markierten Elemente Exportiert, nicht die gesamte
            // Tabelle
            int rows[] = m_tablePane.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                for (int col=0; col < m_tablePane.getModel().getColumnCount(); col++) {
                    if (col > 0) {
                        write(DELIM);
                    }
                    Object value = m_tablePane.getModel().getValueAt(rows[i], m_tablePane.convertColumnIndexToModel(col));
                    write("\"");
                    if (value != null) {
                        write(value.toString().replaceAll("\n", " ").replace("\"", "\"\""));
                    }
                    write("\"");
                }
                writeln();
                // One accepted event per written row lets listeners count progress.
                fireObjectAccepted(null);
            }
            fireStopped();
        } catch (RuntimeException ex) {
            fireException(ex);
            throw ex;
        } catch (ExportException ex) {
            fireException(ex);
            throw ex;
        }
    }
}
