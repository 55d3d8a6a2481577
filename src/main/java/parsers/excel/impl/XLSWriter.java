/*
 * Implements IXLSWriter with the jxl library. The constructor creates a workbook for the target
 * file with one sheet named "TEIS Export". setCell adds text labels at the given positions, and
 * close writes the workbook out and closes it.
 */
package parsers.excel.impl;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import parsers.ExportException;
import parsers.excel.IXLSWriter;

public class XLSWriter implements IXLSWriter {

    private WritableWorkbook m_workbook;
    private WritableSheet    m_sheet;

    public XLSWriter( File targetFile) throws IOException {
        m_workbook = Workbook.createWorkbook( targetFile);
        m_sheet = m_workbook.createSheet( "TEIS Export", 0);
    }
    
    /**
     * Wraps both jxl exceptions from adding a label in ExportException, so callers handle a single
     * exception type.
     */
    @Override
    public void setCell(int col, int row, String data) throws ExportException {
        try {
            m_sheet.addCell( new Label( col, row, data));
        } catch( RowsExceededException ex) {
            throw new ExportException( ex);
        } catch (WriteException ex) {
            throw new ExportException( ex);
        }
    }

    @Override
    public void close() throws IOException, ExportException {
        // Write comes before close. A WriteException from close is wrapped, while an IOException
        // from either call passes through unchanged.
        m_workbook.write();
        try {
            m_workbook.close();
        } catch (WriteException ex) {
            throw new ExportException(ex);
        }
    }
    
}
