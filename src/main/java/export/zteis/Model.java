/*
 * Declares what an export model offers. It keeps observer lists of views, logging writers, file
 * writers and additional Excel writers, announces start and stop, forwards messages and progress
 * to the views, and passes log lines and rows to the writers. setObserver hands over all four
 * lists at once, while the register and remove methods change them one at a time.
 */
package export.zteis;

import datatypes.OptTimeStamp;

import java.awt.Color;
import java.util.ArrayList;

public interface Model {

	public void initializeModel();

	public void setConfig(ExportConfig config);

	public void setExportHelper(ExportModelHelper exportHelper);

	public void setObserver(ArrayList<View> viewObservers,
			ArrayList<Writer> loggingObservers, ArrayList<Writer> fileObservers,
			ArrayList<ExcelWriter> additionalFileObservers);

	/**
	 * Registration takes an ExportView, while removal accepts any View.
	 */
	public void registerViewObserver(ExportView observer);

	public void removeViewObserver(View observer);


	public void registerLoggerObserver(Writer observer);


	public void removeLoggerObserver(Writer observer);


	public void registerWriterObserver(Writer observer);


	public void removeWriterObserver(Writer observer);

	public void registerAdditionalWriterObserver(ExcelWriter observer);

	public void removeAdditionalWriterObserver(ExcelWriter observer);

	/**
	 * Among the members only start and write declare ExportException.
	 */
	public void fireExportStarted() throws ExportException;

	public void fireExportStopped();

	public void setExportStamp(OptTimeStamp stamp);

	public OptTimeStamp getExportStamp();

	public void fireMessage2View(String message, Color color);

	public void fireResultMessage2View(String message, Color color);

	public void fireProgressText(String text);

	public void fireProgressValue(int value);

	public void fireProgressMaximum(int maximum);

	public void fireProgressDetailText(String text);

	public void fireProgressDetailValue(int value);

	public void fireProgressDetailMaximum(int maximum);

	public void logln(String string);

	public void logln(StackTraceElement[] stes);

	public void write(String row) throws ExportException;

	public void writeln(String row);

	public void writeln(String[] objects);

	public void writelnAdditional(String[] objects);

}
