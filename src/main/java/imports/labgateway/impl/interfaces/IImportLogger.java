/*
 * Declares a line-oriented log with initialize, writeln and close, each of which may raise
 * ExportException, plus a getter for its file name.
 */
package imports.labgateway.impl.interfaces;

import export.exception.ExportException;

public interface IImportLogger {

   public void initialize ( ) throws ExportException;

   public void writeln ( String line ) throws ExportException;

   public void close ( ) throws ExportException;

   public String getFilename ( );

}
