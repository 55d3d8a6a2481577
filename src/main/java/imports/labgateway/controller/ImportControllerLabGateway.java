/*
 * Drives the lab data import: initialize builds one ImportConfig, hands it to both the view and
 * the model facade, and shows the view. parse lets the user pick files and runs the model in
 * validate-only mode; start runs it again with validation off. Both paths open a fresh log file
 * first and launch the model on a new thread only if that succeeds.
 */
package imports.labgateway.controller;

import configmanager.ConfigManager;

import export.exception.ExportException;

import imports.labgateway.impl.ImportConfig;
import imports.labgateway.impl.ImportModelFacade;
import imports.labgateway.view.ImportViewLabGateway;

import java.io.File;

import javax.swing.JFileChooser;

import util.ComponentAccessor;
import util.FileChooserHelper;

/**
 * 
 * Import controller for additional lab certificates
 *
 */
public class ImportControllerLabGateway extends ImportControllerDefault {

	private ImportViewLabGateway view;
	private ImportModelFacade model;
	
	File[] importFiles = null;	
	ImportConfig config;

	public ImportControllerLabGateway() {
		
	}


	@Override
	public void initialize() {
		config = new ImportConfig();
		
		// create view
		view = new ImportViewLabGateway(ComponentAccessor.getInstance().getMainFrame());
		view.registerController(this);
		view.setConfig(config);
		view.setViewTitle("Import Labordaten");
		
		// The view receives the controller and config before its own initialize call, and the
		// model is created afterwards; parse and start use both, so initialize must run first.
		view.initialize();
		
		// create model
		model = new ImportModelFacade();
		model.setConfig(config);
		model.setView(view);
		
		view.setVisible(true);
	}


	@Override
	public void parse() {
		JFileChooser fc = FileChooserHelper.createImportFileChooser("Import TEIS Labordaten", 
						ConfigManager.getInstance().recentdirImport.valueToPath());
		fc.setMultiSelectionEnabled(true);
		int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
		
		if (res == JFileChooser.APPROVE_OPTION) {
			model.setImportFiles(fc.getSelectedFiles());
			// The flag lives in the shared config, so the model reads it when its thread runs;
			// start sets it back to false.
			config.setValidateOnly(true);
			System.out.println("Controller parse...");		

			view.showMessage("");
			view.displayMemory();
				
			if (openLogger()) {				
				thread = new Thread(model);
				thread.start();
			}
		}
	}
	
	private boolean openLogger() {
		try {
			// The log path is the recent import directory plus "teis_import_" plus the user ID, to
			// which the logger adds ".log"; each call replaces the previous logger.
			initializeLogger( new File("teis_import_" +ConfigManager.getInstance().getUserID()), 
					ConfigManager.getInstance().recentdirImport.valueToPath());
			view.registerLogger( new File( logger.getFilename()));
			model.setLogger( logger);
		}
		catch( ExportException ex) {
			ex.printStackTrace();
			view.showErrorMessage( ex.getLocalizedMessage());
			return false;
		}
		return true;
	}
	
	

	@Override
	public void start() {
		System.out.println("Controller start...");
		config.setValidateOnly(false);
		
		view.showMessage("");
		view.displayMemory();
		
		if (openLogger()) {
			thread = new Thread(model);
			thread.start();
		}			
	}

}
