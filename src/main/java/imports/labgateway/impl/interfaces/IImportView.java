/*
 * Declares a Swing-facing import screen. A controller and a log file are registered with it, and
 * configuration moves both ways: setConfig takes an IImportConfig and view2Config returns a
 * boolean. Progress is shown on three channels (main, detail and memory), each with its own text,
 * integer value and integer maximum setters, and the detail bar can also be hidden. Paired enable
 * and disable methods cover the start, close, cancel and log-file buttons. Message methods take an
 * optional Color, and showResult also takes an error count.
 */
package imports.labgateway.impl.interfaces;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JPanel;

public interface IImportView {

   public void registerController( IImportController controller );

   /**
    * Takes a File rather than an IImportLogger, so the view receives the log location, not a
    * logger object.
    */
   public void registerLogger( File logFile );

   public void initialize();

   /**
    * Both panel initializers receive the same kind of JPanel parameter into which their content is
    * placed.
    */
   public void initializeLog(JPanel panelExport);

   public void initializeExplorer ( JPanel panelExport );

   public void initializeDetail ( );

   public boolean view2Config();

   public void setConfig(IImportConfig exportConfig);

   public void setViewTitle(String docTypName);

   public String getViewTitle ( );

   public void info();

   public void fireExportStarted();

   public void fireExportStopped();

   public void showMessage(String message);

   public void showMessage(String message, Color color);

   public void showErrorMessage(String message);

   /**
    * The integer is passed alongside the text so an implementation can show how many errors
    * occurred.
    */
   public void showResult( String message, int errors );

   public void clearListModel();

   public void showResultMessage(String message, Color color);

   public void setProgressText( String text );

   public void setProgressValue( int value );

   public void setProgressMaximum( int max );

   public void setProgressDetailText( String text );

   public void setProgressDetailValue( int value );

   public void setProgressDetailMaximum( int max );

   public void hideProgressBarDetail( );

   public void setProgressMemoryText(String text);

   public void setProgressMemory(int i);

   public void setProgressMemoryMaximum(int i);

   public Component getParentComponent();

   public void disableStartButton();

   public void enableStartButton();

   public void disableCloseButton();

   public void enableCloseButton();

   public void disableCancelButton();

   public void enableCancelButton();

   public void disableLogFileButton();

   public void enableLogFileButton();

   public void displayMemory();

   public void displayLogFile();

   public void setTabIndex(int idx);
}
