/*
 * Maps a file extension, ignoring case, to a grid printer: xls to a workbook, csv to
 * semicolon-separated text, txt to tab-separated text.
 */
package parsers.steuerdatei;

import parsers.ExportException;

public class GridPrinterFactory {

	public static IGridPrinter create( String format) throws ExportException  {
		if( "xls".equalsIgnoreCase( format)) {
			return new GridPrinterXLS();
		} else if( "csv".equalsIgnoreCase( format)) {
			return new GridPrinterCSV( ";");
		} else if( "txt".equalsIgnoreCase( format)) {
			return new GridPrinterCSV( "\t");
		} else {
			// Also reached for a null extension, because equalsIgnoreCase treats null as no match.
			throw new ExportException( "Unbekanntes Exportformat: "+format);
		}
	}

}
