/*
 * Base for exporters that read a TablePane: setData casts its argument to TablePane, the three
 * extra-data setters ignore their input, and a header flag, on by default, tells subclasses
 * whether to write column titles.
 */
package parsers;

import zennono.TablePane;

public abstract class ExportParserTablePaneAbstract extends ExportParserAbstract {

    protected TablePane m_tablePane = null;
    private boolean m_exportHeaders = true;

    @Override
    public void setData(Object tp) {
        m_tablePane = (TablePane)tp;
    }

    @Override
    public void setExtraData1(Object os) {
    }

    @Override
    public void setExtraData2(Object os) {
    }

    @Override
    public void setExtraData3(Object os) {}


    public boolean isExportHeaders() { return m_exportHeaders; }

    public void setExportHeaders(boolean b) { m_exportHeaders = b; }


}
