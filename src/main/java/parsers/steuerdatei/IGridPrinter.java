/*
 * Cursor-based grid output: open a file, add cells left to right, call nextRow between rows, then
 * close.
 */
package parsers.steuerdatei;

import java.io.File;

import parsers.ExportException;

public interface IGridPrinter {
	
	public void open( final File targetFile) throws ExportException;
	
	public void close() throws ExportException;
	
	public void addCell( String data) throws ExportException;
	
	public void nextRow() throws ExportException;
	
	public int getRow();
	
	public int getColumn();
	
}
