/*
 * Writes a grid into one sheet of a jxl workbook, tracking the row and column of the next cell.
 * open creates the workbook and must come before addCell. close writes the workbook and then
 * closes it.
 */
package parsers.steuerdatei;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import parsers.ExportException;

public class GridPrinterXLS implements IGridPrinter {
	
	private WritableWorkbook m_workbook;
	private WritableSheet m_sheet;
	private int m_row = 0;
	private int m_col = 0;

	@Override
	public void addCell( String data) throws ExportException  {
		try {
			// The column advances only when the label was added, so a failed cell leaves the
			// cursor in place.
			m_sheet.addCell( new Label( m_col, m_row, data));
			m_col++;
		} catch( RowsExceededException ex) {
			throw new ExportException( ex);
		} catch (WriteException ex) {
			throw new ExportException( ex);
		}
	}
	
	@Override
	public int getColumn() {
		return m_col;
	}

	@Override
	public int getRow() {
		return m_row;
	}

	@Override
	public void nextRow() {
		// Only moves the cursor; nothing is written until cells are added.
		m_row++;
		m_col=0;
	}

	@Override
	public void close() throws ExportException {
		try {
			// Order matters here: the workbook is written first and closed afterwards.
			m_workbook.write();
			m_workbook.close();
		} catch (IOException ex) {
			throw new ExportException( ex);
		} catch (WriteException ex) {
			throw new ExportException( ex);
		}
	}

	@Override
	public void open(final File targetFile) throws ExportException {
		try {
			int m_row = 0;
			int m_col = 0;
			m_workbook = Workbook.createWorkbook( targetFile);
			m_sheet = m_workbook.createSheet( "TEIS Export", 0);
		} catch( IOException ex) {
			throw new ExportException( ex);
		}
	}

}
