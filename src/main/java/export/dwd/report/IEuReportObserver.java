/*
 * Contract between a report run and its user interface. Getters supply the chosen year, report
 * type, scope, table options and log level. Setters drive three progress displays (overall, detail
 * and memory) with text, value and maximum, and the button toggles let the run lock or unlock the
 * dialog's controls.
 */
package export.dwd.report;

import java.awt.Color;
import java.awt.Component;

public interface IEuReportObserver {
	void showMessage(String text, Color color);
	String getSelectedJahr();
	String getSelectedReportTyp();
	String getSelectedUntersuchungsumfang();
	boolean getAllPnU();
	
	boolean getOmitTabelle3b();
	boolean getOmitTabelle5a();

	boolean getOnlyValidVsg();
	int getLogging();
	void setProgressValue(int progress);
	void setProgressText(String progress);
	void setProgressText(String progress, int percent);
	void setProgressDetailValue(int progress);
	void setProgressDetailMaximum(int progress);
	void setProgressDetailText(String detailProgress);
	void setProgressMemory(int memory);
	void setProgressMemoryMaximum(int memory);
	void setProgressMemoryText(String memory);
	Component getParentComponent();
	
	void disableStartButton();
	void enableStartButton();
	void disableCloseButton();
	void enableCloseButton();
	void disableCancelButton();
	void enableCancelButton();
	void packComponent();
}
