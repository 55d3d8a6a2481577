/*
 * Runs one export from the dialog. The constructor builds the config, the view for the given
 * export type and three sinks: a log writer, a main export writer and an Excel writer. setModel
 * must come before initialize, which registers the view and sinks with the model as observers and
 * shows the view. Each start opens the log, export and Excel files and runs the model on a new
 * thread only if every step succeeded, reporting failures in red on the view instead of throwing
 * them. cancel interrupts that thread.
 */
package export.zteis;

import configmanager.ConfigManager;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ixterix.OOAObjectSet;

public class ExportController implements Controller {

	private ExportModelDefault model;
	private ExportView view;
	private ExportConfig config;
	private Writer logger;
	private Writer writer;
	private ExcelWriter additionalWriter;
	/**
	 * Set by start and read by cancel; it stays null until a run passes every setup step.
	 */
	private Thread exportThread;
	private OOAObjectSet os;
	/**
	 * Set when any setup step in start fails, and it keeps the export thread from starting.
	 */
	private boolean error=false;
	
	/**
	 * Throws ExportException when ExportFactory has no view for exportType, so only known export
	 * types get a controller.
	 */
	public ExportController(String exportType) throws ExportException{
		if(this.config==null){
			this.config=ExportFactory.createExportConfig();
			if(this.config==null){
				throw new ExportException("ExportConfig konnte nicht erstellt werden!");
			}
		}
		view=ExportFactory.createExportView(exportType);
		if(view==null){
			throw new ExportException("Export-View konnte nicht erstellt werden!");
		}
		logger=new Writer();
		if(logger==null){
			throw new ExportException("Export-Logger konnte nicht erstellt werden!");
		}
		writer=new Writer();
		if(writer==null){
			throw new ExportException("Export-Writer konnte nicht erstellt werden!");
		}
		additionalWriter=new ExcelWriter();
		if(additionalWriter==null){
			throw new ExportException("Export-Zusatz-Writer konnte nicht erstellt werden!");
		}
	}
	
	/**
	 * Needs setModel first. With assertions disabled, a missing model shows up as a
	 * NullPointerException on the first register call. The model's observer lists must already
	 * exist, which ExportModelDefault's constructor ensures.
	 */
	public void initialize() throws ExportException {
		assert config!=null:"ExportConfig is null";
		assert model!=null:"ExportModel is null";
		
		//initialize view
		this.view.setExportController(this);
		this.model.registerViewObserver(this.view);
		
		//initialize writers
		this.model.registerLoggerObserver(this.logger);
		this.model.registerWriterObserver(this.writer);
		this.model.registerAdditionalWriterObserver(additionalWriter);
		
		this.view.initialize();
		this.view.setVisible(true);
	}
	
	/**
	 * Each setup step runs even if an earlier one failed, so the flag gathers all failures. When a
	 * file cannot be opened, the sinks opened before it get fireExportStopped, so the thread is
	 * never started with half the sinks prepared.
	 */
	public void start() {
		System.out.println("ExportController: start()");
		view.showMessage("",Color.BLACK);
		error=false; //Fehler-Flag auf false setzen	
		
		// Passes the current config to the model before the run, so a config replaced through
		// setConfig applies to this run.
		model.setConfig(config);

		//initialize filewriter
		try {
			initLoggerWriter();
		} catch (ExportException e1) {
			view.showMessage(e1.getMessage(), Color.red);
			error=true;
		}
		try {
			initFileWriter();
		} catch (ExportException e1) {
			view.showMessage(e1.getMessage(), Color.red);
			error=true;
			try {
				logger.writeln("Exportdatei konnte nicht angelegt werden! Evtl. ist die Datei ge\u00F6ffnet.");
				logger.fireExportStopped();
			} catch (ExportException e) {
				e.printStackTrace();
				view.showMessage(e1.getMessage(), Color.red);
			}
		}
		
		//initialize additional filewriter
		try {
			initAdditionalFileWriter();
		} catch (ExportException e) {
			view.showMessage(e.getMessage(), Color.red);
			error=true;
			try {
				logger.writeln("Exportdatei (Zusatz) konnte nicht angelegt werden! Evtl. ist die Datei ge\u00F6ffnet.");
				logger.fireExportStopped();
				writer.fireExportStopped();
			} catch (ExportException e1) {
				e1.printStackTrace();
				view.showMessage(e1.getMessage(), Color.red);
			}
		}

		if(!error){
			exportThread=new Thread(model);
			exportThread.start();
		}
		
	}
	
	/**
	 * Does nothing if no run was started or the thread has ended. Interrupting only sets the
	 * thread's flag or breaks a blocking wait, so how soon the export stops depends on the model's
	 * run. An interruption of the 100 ms pause is only printed.
	 */
	public void cancel() {
		if((exportThread!=null) && (exportThread.isAlive())){
			System.out.println("trying to cancel...");
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			exportThread.interrupt();
		} 
	}

	/**
	 * Opens config.getLogFile() with append false, so an existing log is overwritten. Both
	 * exception types give the same message. The path is also stored as the recent export value.
	 */
	private void initLoggerWriter() throws ExportException {
		OutputStreamWriter loggerWriter=null;
		String exception="Logdatei konnte nicht angelegt werden! Der Export kann nicht ausgef\u00FChrt werden.";
		String filename="";

		try{
			filename=config.getLogFile();
			loggerWriter= new FileWriter(filename,false);
			ConfigManager.getInstance().recentdirExport.setValue(filename);
		} catch (FileNotFoundException e1) {
			throw new ExportException(exception);
		} catch (IOException e2) {
			throw new ExportException(exception);
		}
		logger.setWriter(loggerWriter);
	}
	
	/**
	 * In validate-only mode no file is opened and setWriter is not called, so the writer keeps its
	 * previous state.
	 */
	private void initFileWriter() throws ExportException  {
	    if(!config.isValidateOnly()){ //bei reiner Pr\u00FCfung wird keine Datei angelegt
			OutputStreamWriter fileWriter=null;
			String exception="Export konnte nicht angelegt werden! Der Export kann nicht ausgef\u00FChrt werden.";
			String filename="";
	
			try{
			    filename=config.getExportFile();
				fileWriter= new FileWriter(filename,false);
				// Overwrites the recent export value that initLoggerWriter stored just before.
				ConfigManager.getInstance().recentdirExport.setValue(filename);
			} catch (FileNotFoundException e1) {
				throw new ExportException(exception);
			} catch (IOException e) {
				throw new ExportException(exception);
			}
			writer.setWriter(fileWriter);
	    }
	}
	
	/**
	 * Initializes the ExcelWriter before attaching the new workbook and its first sheet. The row
	 * of seven column headings is written first, so rows from the model follow it.
	 */
	private void initAdditionalFileWriter() throws ExportException {
	    if(!config.isValidateOnly()){ //bei reiner Pr\u00FCfung wird keine Datei angelegt
			additionalWriter.initialize();
			File file = new File(config.getAdditionalFile());
			String exception="Exportdatei (Zusatz) konnte nicht angelegt werden! Der Export kann nicht ausgef\u00FChrt werden.";
	
			try{
				WritableWorkbook workbook = Workbook.createWorkbook(new File(config.getAdditionalFile())); 
	            WritableSheet sheet = workbook.createSheet("Untersuchungsergebnisse",0);
	            additionalWriter.setWorkbook(workbook);
	            additionalWriter.setSheet(sheet);
	            //Ueberschriften
	            String []col={"Probenahmestelle","Entnahmedatum","Untersuchungsstelle","Parameter","Messwertstatus","Messwerttext","Messwertpr\u00FCfung"};
	            additionalWriter.writeln(col);
			} catch (FileNotFoundException e1) {
				throw new ExportException(exception);
			} catch (IOException e) {
				throw new ExportException(exception);
			}
	    }
	}
	
	public void setConfig(ExportConfig config) {
		this.config=config;
	}
	
	public ExportConfig getConfig(){
		return this.config;
	}
	
	public void setModel(ExportModelDefault model) {
		this.model=model;
	}
}
