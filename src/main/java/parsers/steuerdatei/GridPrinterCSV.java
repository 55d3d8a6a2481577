/*
 * Writes a grid as delimited text lines, using the separator given to the constructor. open must
 * run before any cell is added.
 */
package parsers.steuerdatei;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import parsers.ExportException;

/**
 * Trennzeichen wird mitgegeben.
 */
public class GridPrinterCSV implements IGridPrinter {
	private BufferedWriter m_writer;
	private int m_row = 0;
	private int m_col = 0;
	private String m_separator = ";";
	
	public GridPrinterCSV( String separator) {
		m_separator = separator;
	}
	
	/**
	 * Puts the separator before every cell except the first in a row, so cells a, b and c with ";"
	 * give a;b;c.
	 */
	@Override
	public void addCell( String data) throws ExportException {		
		try {
			if( m_col!=0) {
				m_writer.append(m_separator);
			}
			m_writer.append( data);
			m_col++;
		} catch( IOException ex) {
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
	public void nextRow() throws ExportException {
		try {
			// Ends the line with the platform line separator and starts the next row at column 0.
			m_writer.newLine();
			m_row++;
			m_col = 0;
		} catch( IOException ex) {
			throw new ExportException( ex);
		}
	}

	@Override
	public void close() throws ExportException {
		try {
			m_writer.close();
		} catch (IOException ex) {
			throw new ExportException(ex);
		}
	}

	@Override
	public void open(File targetFile) throws ExportException {
		try {
			int m_row = 0;
			int m_col = 0;
			m_writer = new BufferedWriter( new FileWriter( targetFile));
		} catch( IOException ex) {
			throw new ExportException( ex);
		}
	}

}
