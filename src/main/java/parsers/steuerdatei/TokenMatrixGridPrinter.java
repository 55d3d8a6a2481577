/*
 * Prints a TokenMatrix to an IGridPrinter: first a header row of its keys, then one row per matrix
 * row with cells in header order.
 */
package parsers.steuerdatei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import parsers.ExportException;

public class TokenMatrixGridPrinter
	{
	IGridPrinter m_printer;
	
	public TokenMatrixGridPrinter(IGridPrinter printer)
		{
		this.m_printer = printer;
		}
	
	
	public void add(Collection<? extends Object> data) throws ExportException
		{
		// A null cell is printed as "", and nextRow ends every collection as one grid row.
		for (Object item : data)
			m_printer.addCell(item != null ? item.toString() : "");
		
		m_printer.nextRow();
		}
	
	
	public void add(TokenMatrix matrix) throws ExportException
		{
		add(matrix.getKeys()); // header
		
		for (int i=0; i < matrix.getRowCount(); i++)
			{
			// values in header order, so each cell lands in its column
			List<Object> row = new ArrayList<Object>();
			for (String key : matrix.getKeys())
				row.add(matrix.getValue(i, key));
			add(row); // data row
			}
		}
	}
