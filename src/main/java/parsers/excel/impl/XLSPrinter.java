/*
 * Places cells row by row through an IXLSWriter, tracking its own row and column cursor and
 * passing them with each cell.
 */
package parsers.excel.impl;

import parsers.ExportException;
import parsers.excel.IXLSWriter;

/**
 * Schreibt Zellen zeilenweise ueber einen IXLSWriter.
 */
public class XLSPrinter {
	
	private IXLSWriter m_writer;
	private int m_row = 0;
	private int m_col = 0;
	
	public XLSPrinter( IXLSWriter writer) {
		m_writer = writer;
	}
	
	/**
	 * Writes at the current column and then advances it, so three calls after nextRow fill columns
	 * 0, 1 and 2 of the new row.
	 */
	public void addCell( String data) throws ExportException {
		m_writer.setCell( m_col++, m_row, data);
	}
	
	public void nextRow()  {
		m_row++;
		m_col=0;
	}
	
	public int getRow() {
		return m_row;
	}
	
	public void setRow( int pRow) {
		m_row = pRow;
	}
	
	public int getCol() {
		return m_col;
	}
	
	public void setCol( int pCol) {
		m_col = pCol;
	}

}
