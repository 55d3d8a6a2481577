/*
 * Base for export controllers that set up the log and output files and cancel a running export.
 * initializeLogger and initializeWriter each build a target file path, create their helper, and
 * initialize it, falling back to the configured recent export directory when no directory is
 * given. cancel interrupts the worker thread that subclasses must assign first.
 */
package export.impl;

import configmanager.ConfigManager;

import export.IExportController;
import export.exception.ExportException;

import java.io.File;

/**
 * Controller Standardklasse für den Export
 */

public abstract class ExportControllerDefault
	implements IExportController {

  protected ExportLoggerDefault logger;

  protected ExportWriterDefault writer;

  protected Thread thread;

  public ExportControllerDefault() {
	 super();
  }

  public void initializeLogger(File file, String dir) throws ExportException {

	 if (dir == null || dir.isEmpty()) {
		dir = ConfigManager.getInstance().recentdirExport.valueToPath();
	 }
	 System.out.println(getClass().getName() + " logger dir: " + dir);
	 // The path is plain concatenation, so dir needs a trailing separator: "/out/" plus "a.txt"
	 // gives "/out/a.txt", but "/out" gives "/outa.txt".
	 String filename = dir + file.getName();
	 logger = new ExportLoggerDefault(new File(filename));
	 logger.initialize();
  }

  public void initializeWriter(File file, String dir) throws ExportException {

	 if (dir == null || dir.isEmpty()) {
		dir = ConfigManager.getInstance().recentdirExport.valueToPath();
	 }
	 System.out.println(getClass().getName() + " writer dir: " + dir);
	 String filename = dir + file.getName();
	 writer = new ExportWriterDefault(new File(filename));
	 writer.initialize();
  }

  @Override
  public void cancel() {
	 System.out.println("cancel request..");
	 // thread must have been assigned before this call, or a NullPointerException results.
	 thread.interrupt();
  }

  @Override
  public void stop() {
  }
}
