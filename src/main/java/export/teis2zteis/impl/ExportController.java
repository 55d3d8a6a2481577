package export.teis2zteis.impl;

import configmanager.ConfigManager;

import export.exception.ExportException;
import export.impl.ExportControllerDefault;
import export.impl.ExportExcelWriterDefault;
import export.teis2zteis.ui.ExportViewZteis;

import java.io.File;
import java.io.IOException;

import util.ComponentAccessor;

/**
 * Diese Klasse stellt einen Export Controller bereit
 *
 */
public class ExportController extends ExportControllerDefault {
    private ExportViewZteis view;
    private ExportModelFacade model; //Verwendung von facade
    private ExportParameter zteisParameter;
    private ExportConfig config;
    
 /**
 * Standard Konstruktor<br>
 */    
    public ExportController() {
    }
    
 /**
 * Konstruktor im Falle die Konfiguration und Modell übergeben werden<br>
 * @param <b>config</b> die Konfiguration<br>
 * @param <b>modelFacade</b> das Modell(oder Facade) das für die Verarbeitung verantwortlich ist<br> 
 */     
    public ExportController(ExportConfig config, ExportModelFacade modelFacade) {
        // The config and model are kept by reference. initialize later writes into the same config
        // object, so the caller sees those changes.
        this.config = config;
        this.model = modelFacade;
        System.out.println("Export ZTEIS: Übergabe config");
    }
   

 /**
 * Diese Methode initialisiert das Fenster zu Export ZTEIS und erstellt das Modell<br>
 */ 
    @Override
    public void initialize() {
        // Without a passed-in config, a default one is built and full export is switched on. A
        // passed-in config keeps its export selection untouched.
        if(config == null){
            config = new ExportConfig();
            config.setExportTotal(true);
            System.out.println("Export ZTEIS: komplett");
        }
    	view = new ExportViewZteis(ComponentAccessor.getInstance().getMainFrame());
    	view.registerController(this);
        view.setConfig(config);
    	view.setViewTitle("Export ZTEIS");
    	view.initialize();
        // A model given to the constructor is reused. Otherwise one is created here, which is why
        // initialize must run before start.
        if(model == null) model = new ExportModelFacade();
        // Parameter fuer Methoden erstellen
        zteisParameter = new ExportParameter();
        // The parameter object holds the same config and view instances, so values written into
        // the view later reach the model through it.
        zteisParameter.setConfig(config);
        zteisParameter.setView(view);
        view.setVisible(true);
        view.pack();
    }

 /**
 * Diese Methode startet das Modell des Fensters zu Export ZTEIS.
 * Modell ist faceade, die Master-Klasse für den Export ZTEIS
 */
    @Override
    public void start() {
        System.out.println("Controller started...");
        boolean isError=false;
        
        // Konfiguration aus der View auslesen
        if (!view.view2Config())
            return;
        view.showMessage("");
        view.displayMemory();
        view.enableCancelButton();
        // Logger erzeugen
        try {
            // The logger, writer and Excel writer are set up one after another even if an earlier
            // step fails, so every error is shown before the model stops.
            initializeLogger(new File(view.getExportFile().getText()),
                    ConfigManager.getInstance().recentdirExport.valueToPath());
            // Uses the logger field that initializeLogger has just set. If that call throws, this
            // line is skipped.
            view.regsiterLogger(new File(logger.getFilename()));
            zteisParameter.setLogger(logger);
        } catch (ExportException e) {
            e.printStackTrace();
            view.showErrorMessage(e.getLocalizedMessage());
            isError=true;
        }
        // Writer erzeugen
        try {
            initializeWriter(new File(view.getExportFile().getText()),
                    ConfigManager.getInstance().recentdirExport.valueToPath());
            zteisParameter.setWriter(writer);
        } catch (ExportException e) {
            e.printStackTrace();
            view.showErrorMessage(e.getLocalizedMessage());
            isError=true;
        }
        // ExcelWriter erzeugen
        ExportExcelWriterDefault excelWriter = null;
        try {
            // The Excel file name is the export file name with ".XLS" appended, so "out.txt" gives
            // "out.txt.XLS".
            excelWriter = new ExportExcelWriterDefault(new File(view.getExportFile().getText()+".XLS"));
            zteisParameter.setExcelWriter(excelWriter);
        } catch (IOException e) {
            e.printStackTrace();
            view.showErrorMessage(e.getLocalizedMessage());
            isError=true;
        }
      // The model runs on a new thread only if all three setups succeeded. Otherwise no export
      // starts.
      if(!isError){
        model.setZteisParameter(zteisParameter);
        thread = new Thread(model);
        thread.start();
      }
    }
}
