/*
 * Lists the callbacks an export dialog receives: start and stop notices, message and result lines,
 * text, value and maximum for an overall, a detail and a memory progress bar, and enable or
 * disable switches for the start, close, cancel, log file and export file buttons.
 */
package export.zteis;

import java.awt.Color;
import java.awt.Component;


public interface View {

	public void fireExportStarted();

	/**
	 * ExportView compares exportResult with the cancel and exception codes of its config.
	 */
	public void fireExportStopped(int exportResult);

	public void showMessage(String message, Color color);

	public void showResultMessage(String message, Color color);

	public void setProgressText(String text);

	public void setProgressValue(int value);

	public void setProgressMaximum(int maximum);

	public void setProgressDetailValue(int value);

	public void setProgressDetailMaximum(int maximum);

	public void setProgressDetailText(String text);

	public void setProgressMemory(int value);

	public void setProgressMemoryMaximum(int maximum);

	public void setProgressMemoryText(String text);

	public Component getParentComponent();

	public void disableStartButton();

	public void enableStartButton();

	public void disableCloseButton();

	public void enableCloseButton();

	public void disableCancelButton();

	public void enableCancelButton();

	public void disableLogFileButton();

	public void enableLogFileButton();

	public void disableExportFileButton();

	public void enableExportFileButton();

}
