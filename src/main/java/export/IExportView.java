package export;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JPanel;

/**
 * Interface for export view.
 */
public interface IExportView {
  /** Registers export controller. */
  void registerController(IExportController controller);

  /** Reference to logger. */
  void regsiterLogger(File file);

  /** Initialize view. */
  void initialize();

  /** Initialize log tab. */
  void initializeLog(JPanel viewPnl);

  /** Initialize explorer tab. */
  void initializeExplorer(JPanel configPnl);

  /** Initialize detail panel. */
  void initializeDetail();

  /** Collects data from gui and writes them into configuration. */
  boolean view2Config();

  /** Speichert Config-Referenz. */
  void setConfig(IExportConfig exportConfig);

  /** Setzt Fenstertitel. */
  void setViewTitle(String s);

  /** Stellt alle geladene Konfiguration in GUI dar. */
  void info();

  /** Informs view that an export is started. */
  void fireExportStarted();

  /** Informs view that an export is stopped. */
  void fireExportStopped(int numberOfExportedVersions);

  /** Shows a message. */
  void showMessage(String message);

  /** Shows a message with associated color. */
  void showMessage(String message, Color color);

  /** Shows an error message. */
  void showErrorMessage(String message);

  /**
   * Shows export result.
   *
   * @param result Number of exported versions
   */
  void showResult(String message, int result);

  /** Clears result panel. */
  void clearListModel();

  /** Logs a result to list (graphical user interface). */
  void showResultMessage(String message, Color color);

  /** Set text for progress bar. */
  void setProgressText(String text);

  /** Sets value of progress bar. */
  void setProgressValue(int number);

  /** Sets maximum of progress bar. */
  void setProgressMaximum(int number);

  /** Set detail text for detail progress bar. */
  void setProgressDetailText(String text);

  /** Sets value of detail progress bar. */
  void setProgressDetailValue(int number);

  /** Sets maximum of detail progress bar. */
  void setProgressDetailMaximum(int number);

  /** Hides progress bar for detail information. */
  void hideProgressBarDetail();

  /** Set action message on memory progress bar. */
  void setProgressMemoryText(String text);

  /** Update progress bar which displays memory usage. */
  void setProgressMemory(int used);

  /** Sets maximum for memory tracking. */
  void setProgressMemoryMaximum(int number);

  /** Get parent component for dialogs. */
  Component getParentComponent();

  /**
   * Disabling the start button keeps a second export from being started while one is already
   * running.
   */
  void disableStartButton();

  void enableStartButton();

  /**
   * The close button is enabled and disabled separately from start, so the window can stay open
   * during an export.
   */
  void disableCloseButton();

  void enableCloseButton();

  /**
   * The cancel button is meant to be enabled only while an export runs, because cancel acts on the
   * running model thread.
   */
  void disableCancelButton();

  void enableCancelButton();

  /**
   * The log file and export file buttons refer to files written by an export, so they are toggled
   * with its progress.
   */
  void disableLogFileButton();

  void enableLogFileButton();

  void disableExportFileButton();

  void enableExportFileButton();

  /**
   * Shows the memory tracking bar, which setProgressMemory and setProgressMemoryMaximum fill.
   */
  void displayMemory();

  /**
   * Displays the log file registered through regsiterLogger.
   */
  void displayLogFile();
}
