/*
 * Reads a jxl sheet into a map keyed by the column headers from row 0; parseHeader must run before
 * parseLine, and every parseLine reuses one map.
 */
package imports.twi;

import java.util.ArrayList;
import java.util.HashMap;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;

public class ExcelParser{
		
	private HashMap<String,String> map;
	private ArrayList<String> colHeader = new ArrayList<String>();
	
	public ExcelParser(){
		map = new HashMap<String, String>();
	}
	
	/**
	 * Only label cells become headers; a non-label cell leaves its column slot empty, so the later
	 * headers keep their own column index.
	 */
	public void parseHeader(Sheet sheet){
		for (int i= 0; i < sheet.getColumns(); i++) {
			Cell cell = sheet.getCell(i, 0);			
			if (cell.getType() == CellType.LABEL)
			{
				colHeader.add(cell.getContents().trim());
				System.out.println("colHeader["+i + "]: " + cell.getContents());
			}
			else
			{
				colHeader.add(null);
			}
		}
	}
	
	/**
	 * Clears the shared map first, so a map taken from getMap holds only the latest row and must
	 * be copied before the next call. Columns without a label header are skipped.
	 */
	public void parseLine(Sheet sheet, int row){
		map.clear();	
			
		for (int i= 0; i < sheet.getColumns(); i++) {
			Cell cell = sheet.getCell(i, row);			
			if (i < colHeader.size() && colHeader.get(i) != null){
				System.out.println(colHeader.get(i) +" : " + cell.getContents());
				map.put(colHeader.get(i), cell.getContents());
			}
		}
	}
	
	public HashMap<String, String> getMap(){
		return map;
	}
}
