/*
 * Base for import controllers: holds the logger and worker thread that subclasses create, builds
 * the log file location from a directory plus a file name, and lets a running worker be
 * interrupted.
 */
package imports.labgateway.controller;

import configmanager.ConfigManager;

import export.exception.ExportException;

import imports.labgateway.impl.ImportLoggerDefault;
import imports.labgateway.impl.interfaces.IImportController;
import imports.labgateway.impl.interfaces.IImportLogger;

import java.io.File;

/**
 * 
 * Default base class for import controllers
 *
 */
public abstract class ImportControllerDefault implements IImportController {

	protected IImportLogger logger;
	protected Thread thread;
	

	public ImportControllerDefault() {
	}

	/**
	 * Initializes logger for given receiptor.
	 * @param file
	 * @throws ExportException 
	 */
	public void initializeLogger(File file, String dir) throws ExportException {
		// A null or empty directory falls back to the recent import directory; dir is joined to
		// the name with no separator added, so it must already end in one.
		if (dir == null || dir.isEmpty())
		dir = ConfigManager.getInstance().recentdirImport.valueToPath();
		System.out.println(this.getClass().getName() + " logger dir: " + dir);
		String filename = dir + file.getName();
		logger = new ImportLoggerDefault(new File(filename));
		logger.initialize();
	}

	/**
	 * cancels running model thread
	 */
	@Override
	public void cancel() {
		System.out.println("cancel request..");
		// interrupt only raises the thread's flag; stopping is up to the model's run code.
		thread.interrupt();
	}

	@Override
	public void stop() {}
}
