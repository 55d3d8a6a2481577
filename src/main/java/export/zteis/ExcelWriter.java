/*
 * Writes string rows into a jxl sheet one row at a time, and on fireExportStopped writes and
 * closes the workbook. setSheet must be called before writeln, and setWorkbook before
 * fireExportStopped. Errors from jxl are printed and then rethrown as ExportException carrying
 * only the message.
 */
package export.zteis;

import java.io.IOException;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelWriter
{
  private WritableWorkbook  workbook = null;
  private WritableSheet     sheet    = null;
  /**
   * Index of the next row to fill; writeln advances it after each row, so rows go from top to
   * bottom starting at 0.
   */
  private int               excelRow = 0;
  private int               excelCol = 0;
  
  public ExcelWriter()
  {
    this.initialize();
  }
  
  public void initialize()
  {
      this.excelRow = 0;
      this.excelCol = 0;
  }
  
  public void writeln( String[] row ) throws ExportException
  {
    // Each row starts again at column 0; for example, writeln({"a","b"}) on row 3 fills columns 0
    // and 1 and moves on to row 4.
    this.excelCol = 0;
    for (int i = 0; i < row.length; i++)
    {
      String cell = row[i];
      try
      {
        this.sheet.addCell(new Label( this.excelCol++, this.excelRow, cell));
      }
      catch (RowsExceededException e)
      {
        e.printStackTrace();
        throw new ExportException (e.getMessage());
      }
      catch (WriteException e)
      {
        e.printStackTrace();
        throw new ExportException (e.getMessage());
      }
    }
    this.excelRow++;
  }
  
  public void setWorkbook(WritableWorkbook workbook)
  {
    this.workbook = workbook;
  }
  
  public void setSheet(WritableSheet sheet)
  {
    this.sheet = sheet;
  }
  
  public void fireExportStopped() throws ExportException
  {
    // Without a workbook nothing is written and the call returns quietly.
    if ( this.workbook == null )
      return;
    try
    {
      this.workbook.write();
      this.workbook.close();
    }
    catch (WriteException e)
    {
      e.printStackTrace();
      throw new ExportException (e.getMessage());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new ExportException (e.getMessage());
    }
  }
}
