/*
 * Runs a batch import of lab XML files, meant for a worker thread. For each file it parses
 * samples, reports structural problems, validates content, persists samples and examination
 * results unless validate-only mode is set, and records the run as a lab-gateway object. The
 * private inner classes each handle one phase and share the outer fields: the current parser, the
 * parsed sample list, the persistor, and the flags xmlValid, objectValid, noProben, allValid and
 * cancel. The view, config, logger and file array must be set through the setters before run(),
 * because every phase reads them. A cancel raised by any phase ends the file loop, and
 * ImportStopper then reports the combined outcome and closes the logger.
 */
package imports.labgateway.impl;

import configmanager.ConfigManager;
import configmanager.IIDRangeList;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptDateTime;
import datatypes.OptFilename;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import export.exception.ExportException;

import imports.labgateway.impl.exceptions.NoValidXMLException;
import imports.labgateway.impl.interfaces.IImportLogger;
import imports.labgateway.impl.interfaces.IImportView;
import imports.labgateway.parser.XMLParser;
import imports.labgateway.parser.objects.XmlProbe;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.xml.stream.XMLStreamException;

import ixterix.OOAInterface;
import ixterix.OOALabGatewayManager;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import util.ComponentAccessor;
import util.dbo.DboDefault;
import util.exception.DboAttributeException;

public class ImportModelFacade implements Runnable {
	
	private IImportView view;
	private ImportConfig config;
	private IImportLogger logger;
	
	/**
	 * Its length sets the overall progress maximum, and ImportStopper uses it to choose the
	 * single-file or multi-file summary.
	 */
	private File[] importFiles;
	
	/**
	 * compare returns 0 for every pair, so every Integer counts as equal, and a stable sort with
	 * this comparator keeps the input order.
	 */
	public class ExComparable implements Comparator<Integer> {
		@Override
		public int compare(Integer o1, Integer o2) {
			return 0;
		}
	}

	/**
	 * Replaced per file by the result of parseFile; the validator, persistor, logDetail and the
	 * gateway record (PROBEN count) all read this shared list.
	 */
	private ArrayList<XmlProbe> xmlProben = new ArrayList<XmlProbe>();
	
	/**
	 * xmlValid is rewritten for each file by logXmlException, while objectValid, noProben and
	 * allValid only move away from their start values until ImportStarter resets them, so they
	 * summarise the whole run.
	 */
	private boolean xmlValid;
	private boolean objectValid;
	private boolean noProben;
	private boolean allValid;
	private boolean cancel = false;
	
	/**
	 * A new parser is created per file; parseFile appends its own failures to this parser's
	 * exception list, which logXmlException then reads.
	 */
	private XMLParser parser;
	
	private ImportStarter starter;
	private ImportValidator validator;
	private ImportExceptionLogger exLogger;
	/**
	 * Stays null until some file reaches persistence, and LabGateway.manage returns early in that
	 * case.
	 */
	private ImportPersistor persistor;
	private LabGateway labGateway;

	@Override
	public void run() {
		
		starter = new ImportStarter();
		starter.start();
		
		/* *********************************************************
		 * IMPORT-SCHLEIFE: Behandeln aller Importdateien...
		 * *********************************************************/
		for (int i=0; i<importFiles.length; i++) {
			File file = importFiles[i];
			
			// Overall progress is one-based, so the first file shows 1 of importFiles.length.
			showProgress(i, file);
			
			logln("Importdatei: "+file.getAbsolutePath());
			parser = new XMLParser();
			// parseFile throws nothing; on failure it returns an empty list and records the
			// message in the parser, so the structural check below still sees the problem.
			xmlProben = parseFile(file);
			
			if (cancel) {	// ____________ Abbruch Importschleife
				break;
			}
			
			// The exception logger must exist before validation, because ImportValidator.validate
			// calls exLogger.logObjectException; logXmlException also sets xmlValid, which gates
			// the next step.
			exLogger = new ImportExceptionLogger();
			exLogger.logXmlException();
				
			
			if (xmlValid) {
				// A structurally valid file with zero samples is skipped without persistence or a
				// gateway record and only marks the run as having nothing to process.
				if (xmlProben.size() == 0) {
					noProben = true;
					allValid = false;
				}else{
					
					validator = new ImportValidator();
					validator.validate();
					
					if (cancel) {	// ____________ Abbruch Importschleife
						break;
					}
					
					// Runs even when content errors were found, since content errors do not stop
					// the import; only cancel does.
					logDetail();
					
					persistor = new ImportPersistor();
					persistor.persistObjects();
					
					// The gateway record is written even on cancel, with the keyword "Abbruch
					// durch Benutzer", before the loop breaks.
					LabGateway labGateway = new LabGateway();
	
					if (cancel) {	// ____________ Abbruch Importschleife
						labGateway.manage(file, "Abbruch durch Benutzer");
						break;
					}
					
					labGateway.manage(file, "");					
					
					// Step 5 matches the detail maximum set in showProgress, so the detail bar
					// reads complete for this file.
					view.setProgressDetailValue(5);
					view.setProgressDetailText("...");
					
				}
			}
			
		}
		
		// Reached both after the last file and after any break, so the summary and logger close
		// always run.
		ImportStopper stopper = new ImportStopper();
		stopper.stop();
			
	}	

	/**
	 * Resets all five flags at the start of each run, so a reused facade does not carry results
	 * over from an earlier run.
	 */
	private class ImportStarter {
		
		public void start(){
			view.fireExportStarted();
			
			view.view2Config();
			view.clearListModel();
			view.setProgressMaximum(importFiles.length);
		
			xmlValid 	= true;
			objectValid = true;
			noProben 	= false;
			allValid 	= true;
			cancel 		= false;
			
			OptTimeStamp stamp = new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID());
			String s = "";
	
			// Validate-only runs are announced as reading ("Lesen") and real runs as import,
			// matching the closing messages in ImportStopper.
			if (config.isValidateOnly()) {
				s = "***** Lesen wurde gestartet: "+stamp+" *****";
			}else{
				s = "***** Import wurde gestartet: "+stamp+" *****";
			}
			
			logln(s);
			view.showMessage(s);
		}

	}
	
	private class ImportValidator {

		XmlValidator xmlValidator;
		
		/**
		 * On a DatasourceException the content findings are not reported and cancel stops the file
		 * loop in run().
		 */
		public void validate(){
			view.setProgressDetailText("Inhalt der XML-Datei wird gepr\u00fcft...");
			view.setProgressDetailValue(2);
			
			xmlValidator = new XmlValidator();
			xmlValidator.setXmlProben(xmlProben);
			xmlValidator.setConfig(config);
			xmlValidator.setView(view);
			
			try {
				xmlValidator.validate();
				exLogger.logObjectException(xmlValidator);
			} catch (DatasourceException e) {
				e.printStackTrace();
				// A user cancel shows a fixed text without logging it; any other datasource
				// failure is both shown and written to the log.
				if (e instanceof UserCancelException) {
					view.showResult("Abbruch durch Benutzer", -1);
				}else{
					view.showResult(e.getMessage(), -1);
					logln(e.getMessage());
				}
				cancel = true;
			} 
		}
		
		/**
		 * Returns null until validate has been called.
		 */
		public XmlValidator getXmlValidator(){
			return xmlValidator;
		}

	}
	
	/**
	 * The second showResult argument in this file is 1 for passed checks, 0 for content findings,
	 * -1 for errors and 2 for persistence and gateway notes.
	 */
	private class ImportExceptionLogger {
	
		public void logXmlException(){
			// An empty exception list means the structure is valid; this overwrites a false
			// xmlValid left by an earlier file.
			if (parser.getExceptions().size() == 0) {
				view.showResult("DATEI: "+ parser.getXmlFileInfo().getFilename()+ " Struktur g\u00fcltig (Proben: "+ xmlProben.size() + ") ", 
						1);
				xmlValid = true;
			}else{
				xmlValid = false;
				allValid = false;
				view.showResult("DATEI: "+ parser.getXmlFileInfo().getFilename()+ " Struktur ung\u00fcltig ", 
						-1);
	            
	            for (String message : parser.getExceptions()) {
	            	System.out.println(message);
	            	// CR LF pairs are first swapped for a marker so that the next step turns only
	            	// lone LF breaks into spaces.
	            	message = message.replaceAll("\\r\\n", "#####");
	            	message = message.replaceAll("\\n", " ");
	            	message = message.replaceAll("#####", "\\r\\n");
	            	logln(message);
	                view.showResult(message, -1);
	            }       
			}
			
	        // Header fields are shown only when present and non-empty.
	        String sender = parser.getXmlFileInfo().getSender();
	        String application = parser.getXmlFileInfo().getApplication();
	        String recipient = parser.getXmlFileInfo().getRecipient();
	        
	        
	        if (sender != null && !sender.isEmpty()) {
	        	view.showResult("Absender: "+ sender, 
	        			1);
	        }
	        
	        if (application != null && !application.isEmpty()) {
	        	view.showResult("Applikation des Absenders: "+ application, 
	        			1);
	        }
	        
	        if (recipient != null && !recipient.isEmpty()) {
	        	// The recipient passes if it matches the import slave ranges, the import master
	        	// ranges, or equals the installation IID; otherwise only objectValid is cleared,
	        	// not allValid, so a multi-file summary does not report it.
	        	IIDRangeList slaves = (IIDRangeList) ConfigManager.getInstance().importSlaves.getValue();
	        	IIDRangeList masters = (IIDRangeList) ConfigManager.getInstance().importMasters.getValue();
	        	
	        	if (slaves != null && slaves.isMatching(recipient)) {
	        		view.showResult("Empf\u00e4nger: "+ recipient, 
		        			1);
	        	}else if (masters != null && masters.isMatching(recipient)) {
	        		view.showResult("Empf\u00e4nger: "+ recipient, 
		        			1);
	        	}else if (recipient.equals(ConfigManager.getInstance().installationIID.getValue())) {
	        		view.showResult("Empf\u00e4nger: "+ recipient, 
		        			1);
	        	}else{
	        		view.showResult("Empf\u00e4nger ist ung\u00fcltig: "+ recipient, 
		        			-1);
		        	objectValid = false;
	        	}
	        	
	        }
			
		}
		
		/**
		 * Content errors clear objectValid and allValid but do not stop persistence; ImportStopper
		 * later reports that the import ran but was incomplete.
		 */
		public void logObjectException(XmlValidator xmlValidator){
			// 	PR\u00dcFUNG DER OBJEKTE ===========================================
			if (xmlValidator.getErrorMessage().size() == 0) {
				view.showResult("DATEI: "+ parser.getXmlFileInfo().getFilename()+ " Inhalt g\u00fcltig", 1);
			}else{
				view.showResult("DATEI: "+ parser.getXmlFileInfo().getFilename()+ " Inhalt ung\u00fcltig", 0);
	            
	            for (String message : xmlValidator.getErrorMessage()) {
	                logln(message);
	                view.showResult(message, 0);
	            }
				objectValid = false;
				allValid 	= false;
			}

		}
	
	}

	
	private class ImportPersistor {
		
		ObjectPersistor objectPersistor = null;
		
		public void persistObjects(){
			// In validate-only mode objectPersistor stays null; its getters are only reached from
			// LabGateway.manage, which also returns in that mode.
			if (!config.isValidateOnly()) {	// ___ IMPORT-Modus ___
				view.setProgressDetailText("Proben und Untersuchungsergebnisse werden gespeichert...");
				view.setProgressDetailValue(4);
				
				try {
										
					objectPersistor = new ObjectPersistor (xmlProben);
					objectPersistor.persitProben(config, view);
					
					// With fine logging, objects the persistor reports as already present are
					// listed, and samples also show their sample number.
					if (config.isfineLog()) {
						
						for (OOAInterface object : objectPersistor.getErrorMessage()) {
							if (object.getOOAClass().isAssignableFrom(OOAProbe.class)) {
								view.showResult("Objekt bereits vorhanden: "+ object+ " ("
										+object.getAttributeValue(OOAProbe.PROBENUMMER)+")", 1);
							}
							if (object.getOOAClass().isAssignableFrom(OOAUntersuchungsergebnis.class)) {
								view.showResult("Objekt bereits vorhanden: "+ object, 1);
							}
						}
								
					}
					
				} catch (DatasourceException e) {
					e.printStackTrace();
					if (e instanceof UserCancelException) {
						view.showResult("Abbruch durch Benutzer", -1);
					}else{
						view.showResult(e.getMessage(), -1);
						logln(e.getMessage());
					}
					cancel = true;
				} finally {
					// Runs after success and after a datasource failure, so notes the persistor
					// collected before the failure are still shown and logged.
					for (String message : objectPersistor.getMessage()) {
						view.showResult(message, 2);
						logln(message);
					}

				}
			}
		}
		
		public int getProInsert() {
			return objectPersistor.getProInsert();
		}

		public int getProUpdate() {
			return objectPersistor.getProUpdate();
		}

		public int getUegTotal() {
			return objectPersistor.getUegTotal();
		}

		public int getUegInsert() {
			return objectPersistor.getUegInsert();
		}

		public int getUegUpdate() {
			return objectPersistor.getUegUpdate();
		}

		public OOAObjectSet getOsPro() {
			return objectPersistor.getOsPro();
		}

		public OOAObjectSet getOsUeg() {
			return objectPersistor.getOsUeg();
		}
		
	}
	
	private class LabGateway {
	
		private void manage(File file, String s){
			if (!config.isValidateOnly()) {
				if (config.isImportSavable()) {

					// Null when no earlier file reached persistence, so there are no counts to
					// record.
					if (persistor == null) {
						return;
					}
					
					OOALabGatewayManager gatewayManager = new OOALabGatewayManager();
					
					GregorianCalendar cal = new GregorianCalendar();
					
					// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the first 20
					// characters cover weekday to seconds plus a space; this is only a placeholder
					// until the stored object has an id.
					gatewayManager.setAttributeValue(OOALabGatewayManager.GATEWAYID, 
							cal.getTime().toString().substring(0, 20));
					gatewayManager.setAttributeValue(OOALabGatewayManager.URL, 
							new OptFilename(file.getName()));
					gatewayManager.setAttributeValue(OOALabGatewayManager.PROBEN, 
							new OptInteger(xmlProben.size()));
					gatewayManager.setAttributeValue(OOALabGatewayManager.PROBENIMP, 
							new OptInteger(persistor.getProInsert()+persistor.getProUpdate()));
					gatewayManager.setAttributeValue(OOALabGatewayManager.UEG, 
							new OptInteger(persistor.getUegTotal()));
					gatewayManager.setAttributeValue(OOALabGatewayManager.UEGIMP, 
							new OptInteger(persistor.getUegInsert()+persistor.getUegUpdate()));
					gatewayManager.setAttributeValue(OOALabGatewayManager.STICHWORT, 
							s);
					
					
					try {
						// Stored twice: the first store lets getId be read, and the second saves
						// that id as the gateway id.
						Datasource.store(gatewayManager);
						
						// Gateway-ID nach dem ersten Speichern auf die Objekt-ID setzen
						gatewayManager.setAttributeValue(OOALabGatewayManager.GATEWAYID, 
								gatewayManager.getId().toString());
						Datasource.store(gatewayManager);
						
						view.showResult("Import-Kennung: "+gatewayManager.getId(), 2);
						
						// A DatasourceException while tagging samples or results lands in the
						// catch below and sets cancel.
						manageProben(gatewayManager);
	
						manageUeg(gatewayManager);
	
						
					} catch (DatasourceException e) {
						e.printStackTrace();
						if (e instanceof UserCancelException) {
							view.showResult("Abbruch durch Benutzer", -1);
						}else{
							view.showResult(e.getMessage(), -1);
							logln(e.getMessage());
						}
						cancel = true;
					}
	
				}
			}
		}

		/**
		 * Adds this gateway's id to the info attribute of every persisted sample and stores each
		 * sample one by one.
		 */
		private void manageProben(OOALabGatewayManager gatewayManager) throws DatasourceException {
			Iterator<OOAInterface> itPro = persistor.getOsPro().iterator();
			
			while (itPro.hasNext()) {
				OOAInterface oPro = itPro.next();
				
				try {
					DboDefault.addValue2Attribute(oPro, OOAProbe.INFOLABGATEWAYID, 
							gatewayManager.getId().toString());
				} catch (DboAttributeException e) {
					// A failed attribute update only changes the manager's keyword in memory; the
					// sample is still stored.
					e.printStackTrace();
					gatewayManager.setAttributeValue(OOALabGatewayManager.STICHWORT, 
							"Import-ID konnte nicht vollst\u00e4ndig erg\u00e4nzt werden!");
				}
				
				Datasource.store(oPro);
			}
						
		}
		
		/**
		 * Same tagging as manageProben, applied to the persisted examination results.
		 */
		private void manageUeg(OOALabGatewayManager gatewayManager) throws DatasourceException {
			Iterator<OOAInterface> itUeg = persistor.getOsUeg().iterator();

			while (itUeg.hasNext()) {
				OOAInterface oUeg = itUeg.next();
				
				try {
					DboDefault.addValue2Attribute(oUeg, OOAUntersuchungsergebnis.INFOLABGATEWAYID, 
							gatewayManager.getId().toString());
				} catch (DboAttributeException e) {
					e.printStackTrace();
					gatewayManager.setAttributeValue(OOALabGatewayManager.STICHWORT, 
							"Import-ID konnte nicht vollst\u00e4ndig erg\u00e4nzt werden!");
				}
				
				Datasource.store(oUeg);
			}
			
		}
		
	}

	
	/**
	 * Chooses one summary message, then lets the no-samples and cancel messages override it, so
	 * the logged line is the last one picked, with cancel taking precedence.
	 */
	private class ImportStopper {
    	
    	public void stop(){
    		String s = "";
	
			OptTimeStamp stamp = new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID());
			
			// Bei nur EINER Datei
			if (importFiles.length == 1) {
				// For a single file an invalid XML also disables the start button, while content
				// errors get a magenta notice instead of an error.
				if (!xmlValid) {
					s = "***** Ung\u00fcltige XML-Datei: "+stamp+" *****";
					view.showErrorMessage(s);
					view.disableStartButton();
				}else if (!objectValid) {
					s = "***** Es sind inhaltliche Fehler aufgetreten. Import m\u00f6glich, aber nicht vollst\u00e4ndig: "+stamp+" *****";
					view.showMessage(s, Color.MAGENTA);
				}else{
					if (config.isValidateOnly()) {
						s = "***** Lesen wurde beendet: "+stamp+" *****";
						view.showMessage(s);
					}else{
						s = "***** Import wurde beendet: "+stamp+" *****";
						view.showMessage(s);
					}
				}
			}
			// Bei Import MEHRERER Dateien
			else{
				// With several files only allValid counts, so any structural or content error in
				// any file gives one combined error message.
				if (!allValid) {
					s = "***** Es sind Fehler aufgetreten: "+stamp+" *****";
					view.showErrorMessage(s);
				}else{
					if (config.isValidateOnly()) {
						s = "***** Lesen wurde beendet: "+stamp+" *****";
						view.showMessage(s);
					}else{
						s = "***** Import wurde beendet: "+stamp+" *****";
						view.showMessage(s);
					}
				}
			}
			
			// KEINE Proben -> Nichts importiert oder zu validieren
			if (noProben) {
				s = "***** Keine Proben zu verarbeiten: "+stamp+" *****";
				view.showErrorMessage(s);
			}
			
			// ABBRUCH -> Proben-Import abgebrochen
			if (cancel) {
				s = "***** Verarbeitung wurde abgebrochen: "+stamp+" *****";
				view.showErrorMessage(s);
			}
			
			logln(s);
			
			try {
				// The logger is closed once here, after the loop has finished writing through
				// logln.
				logger.close();
			} catch (ExportException e) {
				e.printStackTrace();
				view.showResult(e.getMessage(), -1);
				logln(e.getMessage());
			}
				
			view.fireExportStopped();
    		
			// The closing dialog appears only after a validate-only run that was not cancelled;
			// when problems were found it first switches to tab 1, the results tab named in the
			// message.
			if (!cancel && config.isValidateOnly() ) {
				if (allValid) {
					JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getLastDetailDialog(), 
							"Die Importdateien wurden gelesen und gepr\u00fcft. \n"+
									"Es wurden keine Probleme festgestellt.\n\n"+
									"Die Daten wurden noch NICHT importiert. Klicken Sie dazu auf 'Import starten'.",
							view.getViewTitle(), 
							JOptionPane.INFORMATION_MESSAGE);	
				}else{
					view.setTabIndex(1);
					JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getLastDetailDialog(), 
						"Die Importdateien wurden gelesen und gepr\u00fcft. \n"+
						"Beachten Sie die Meldungen im Reiter 'Import-Ergebnisse'.\n\n"+
						"Die Daten wurden noch NICHT importiert. Klicken Sie dazu auf 'Import starten'.",
							view.getViewTitle(), 
							JOptionPane.WARNING_MESSAGE);
					
				}
			}
    	}
    }
	
	/**
	 * Detail steps used in this file are 1 reading, 2 content check, 4 saving and 5 done, out of a
	 * maximum of 5.
	 */
	private void showProgress(int i, File file) {
        view.setProgressText(file.getName());
        view.setProgressValue(i+1);
        
        view.setProgressDetailMaximum(5);
        
		view.setProgressDetailText("XML-Datei wird gelesen...");
		view.setProgressDetailValue(1);
	}
	
	/**
	 * Starts with an empty list so callers get an empty, non-null result whenever reading fails.
	 */
	private ArrayList<XmlProbe> parseFile(File file) {
		ArrayList <XmlProbe> xmlProben = new ArrayList <XmlProbe>();
		try {
			xmlProben = parser.readXMLFile(file);

        } catch (MalformedURLException e) {
        	e.printStackTrace();
        	parser.getExceptions().add(e.getMessage());
            logln(e.getMessage());
            
        } catch (XMLStreamException e) {
        	e.printStackTrace();
        	parser.getExceptions().add(e.getMessage());
            
        	parser.getExceptions().add(e.getMessage());
            logln(e.getMessage());
            
        } catch (NoValidXMLException e) {
        	e.printStackTrace();
			parser.getExceptions().add(e.getMessage());
            logln(e.getMessage());	
            
        } catch (IOException e) {
        	e.printStackTrace();
			parser.getExceptions().add(e.getMessage());
            logln(e.getMessage());	
            
        }
		
		return xmlProben;
	}
	
	/**
	 * Same gateway record as LabGateway.manage, but it tags samples and results by setting their
	 * filter abbreviation to the gateway id instead of adding to the info attribute.
	 */
	private void manageLabGateway(File file, String s){
		if (!config.isValidateOnly()) {
			if (config.isImportSavable()) {

				if (persistor == null) {
					return;
				}
				
				OOALabGatewayManager gatewayManager = new OOALabGatewayManager();
				
				GregorianCalendar cal = new GregorianCalendar();
				
				gatewayManager.setAttributeValue(OOALabGatewayManager.GATEWAYID, 
						cal.getTime().toString().substring(0, 20));
				gatewayManager.setAttributeValue(OOALabGatewayManager.URL, 
						new OptFilename(file.getName()));
				gatewayManager.setAttributeValue(OOALabGatewayManager.PROBEN, 
						new OptInteger(xmlProben.size()));
				gatewayManager.setAttributeValue(OOALabGatewayManager.PROBENIMP, 
						new OptInteger(persistor.getProInsert()+persistor.getProUpdate()));
				gatewayManager.setAttributeValue(OOALabGatewayManager.UEG, 
						new OptInteger(persistor.getUegTotal()));
				gatewayManager.setAttributeValue(OOALabGatewayManager.UEGIMP, 
						new OptInteger(persistor.getUegInsert()+persistor.getUegUpdate()));
				gatewayManager.setAttributeValue(OOALabGatewayManager.STICHWORT, 
						s);
				
				
				try {
					Datasource.store(gatewayManager);
					
					// Gateway-ID nach dem ersten Speichern auf die Objekt-ID setzen
					gatewayManager.setAttributeValue(OOALabGatewayManager.GATEWAYID, 
							gatewayManager.getId().toString());
					Datasource.store(gatewayManager);
					
					view.showResult("Import-Kennung: "+gatewayManager.getId(), 2);
					
					// Gateway-ID als Filterkuerzel an den Proben setzen
					Iterator<OOAInterface> itPro = persistor.getOsPro().iterator();
					
					while (itPro.hasNext()) {
						OOAInterface oPro = itPro.next();
						oPro.setAttributeValue(OOAProbe.FILTERKUERZEL, 
							gatewayManager.getId().toString());
						Datasource.store(oPro);
					}
					
					// Gateway-ID als Filterkuerzel an den Untersuchungsergebnissen setzen
					Iterator<OOAInterface> itUeg = persistor.getOsUeg().iterator();

					while (itUeg.hasNext()) {
						OOAInterface oUeg = itUeg.next();
						oUeg.setAttributeValue(OOAUntersuchungsergebnis.FILTERKUERZEL, 
								gatewayManager.getId().toString());
						Datasource.store(oUeg);
					}
					
				} catch (DatasourceException e) {
					e.printStackTrace();
					if (e instanceof UserCancelException) {
						view.showResult("Abbruch durch Benutzer", -1);
					}else{
						view.showResult(e.getMessage(), -1);
						logln(e.getMessage());
					}
					cancel = true;
				}

			}
		}
	}

	/**
	 * Prints a row for each sample, marked importable (1) or not importable (0), only when fine
	 * logging is enabled.
	 */
	private void logDetail(){
		for (XmlProbe xmlProbe : xmlProben) {
			if (config.isfineLog()) {
				if (xmlProbe.isValidProbe()) {
					view.showResult("Probe importierbar: "+ xmlProbe, 
							1);
					logln("Probe importierbar: "+ xmlProbe);
					
				}else{
					view.showResult("Probe nicht importierbar: "+ xmlProbe, 
							0);
					logln("Probe nicht importierbar: "+ xmlProbe);
				}
			}
		}
		
	}	
	
	/**
	 * Write failures are shown in the view and not rethrown, so a logging problem never aborts the
	 * import.
	 */
	public void logln(String s){
		try {
			logger.writeln(s);
		} catch (ExportException e) {
			e.printStackTrace();
			view.showErrorMessage(e.getLocalizedMessage());
			view.showResult(e.getMessage(), -1);
		}
	}
	
	/*
	 * S E T T E R
	 */
	public void setLogger(IImportLogger logger) {
		this.logger = logger;
	}
	
	public void setView(IImportView view) {
		this.view = view;
	}
	
	public void setConfig(ImportConfig config) {
		this.config = config;
	}
	
	/**
	 * Must be non-null before run(); an empty array skips the loop and goes straight to the
	 * multi-file summary.
	 */
	public void setImportFiles(File[] importFiles) {
		this.importFiles = importFiles;
	}
	
	
}
