package export.impl;

import export.exception.ExportException;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Schreibt in eine Excel-Datei. Jeder Aufruf von writeln belegt eine neue
 * Zeile, die Strings werden in aufeinanderfolgende Spalten gespeichert.
 */

public class ExportExcelWriterDefault {
  // object for complete workbook
    private WritableWorkbook workbook = null;

 // object for each sheet in workbook
  private WritableSheet sheet;

  // current row und col for input of data
  private int excelRow;
  private int excelCol;

  /**
   * Öffnet einen excel writer für die angegebene Datei.
   */
  public ExportExcelWriterDefault(File file) throws IOException {
     workbook = Workbook.createWorkbook(file);
    // name of sheet and numnber 0
    sheet = workbook.createSheet("Untersuchungsergebnisse", 0);

    // initialisierung
    initialize();
  }

  /**
   * Resets only the cursor; cells already added to the sheet stay in place and will be overwritten
   * from row 0.
   */
  public void initialize() {
    // initialisierung
    excelRow = 0;
    excelCol = 0;
  }

  public void writeln(String[] row)
      throws ExportException {
    // Each call restarts at column 0, so rows of different lengths never leave data shifted.
    excelCol = 0;
    for (String cell : row) {
      try {
        // Label takes column first, then row; cells fill left to right starting at column 0 of the
        // current row.
        sheet.addCell(new Label(excelCol, excelRow, cell));
        excelCol++;
      }
      catch (RowsExceededException e) {
        e.printStackTrace();
		 throw new ExportException(e.getMessage());
      }
      catch (WriteException e) {
        e.printStackTrace();
		 throw new ExportException(e.getMessage());
      }
    }
    // next row
    excelRow++;
  }

  public void fireExportStopped() throws ExportException {
	 // Nothing to flush when no workbook exists, so stopping is then a no-op.
	 if(workbook == null) {
		return;
	 }
    //=== Write into Excelfile
    try {
      // Excel content only reaches the file on write; close without write would lose all added
      // cells.
      workbook.write();
      workbook.close();
    }
    catch (WriteException e) {
      e.printStackTrace();
		 throw new ExportException(e.getMessage());
	 }
	 catch (IOException e) {
		e.printStackTrace();
		throw new ExportException(e.getMessage());
    }
  }

  /**
   * Unlike fireExportStopped, this skips the null check and passes the library exceptions through
   * unwrapped.
   */
  public void close()
      throws IOException, WriteException {
    workbook.write();

    workbook.close();
  }


  /**
   * Test
   * @param args
   */
  public static void main(String[] args) {

    ExportExcelWriterDefault excelWriter = null;

    try {
      excelWriter = new ExportExcelWriterDefault(new File("c:\\temp\\test.xls"));
    }
    catch (IOException e2) {
      e2.printStackTrace();
    }

    String[] row = new String[2];
    row[0] = "TEST1";
    row[1] = "TEST2";
    try {
      excelWriter.writeln(row);
    }
    catch (ExportException e1) {
      e1.printStackTrace();
    }
    try {
      excelWriter.close();
    }
    catch (WriteException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    System.out.println("ExcelWriter stopped.");
  }
}
