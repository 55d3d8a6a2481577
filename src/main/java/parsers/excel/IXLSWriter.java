/*
 * Contract for writing a string into a spreadsheet cell and closing the output.
 */
package parsers.excel;

import java.io.IOException;

import parsers.ExportException;

public interface IXLSWriter {
	public void setCell(int col, int row, String data) throws ExportException;
	public void close() throws IOException, ExportException; 
}
