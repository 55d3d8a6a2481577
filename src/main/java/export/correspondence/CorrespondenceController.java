package export.correspondence;

import configmanager.ConfigManager;

import export.correspondence.ui.CorrespondenceView;
import export.correspondence.ui.DocumentEntry;
import export.exception.ExportException;
import export.impl.ExportControllerDefault;

import java.io.File;

import javax.swing.DefaultListModel;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import util.ComponentAccessor;

/**
 * Bindeglied zwischen GUI und Eigentlicher Funktion. Verantwortlich f&uuml;r das Abfangen der Fenster-Ereignisse und
 * f&uuml;r das Starten des Modells in einem eigenen Thread.
 */
public class CorrespondenceController extends ExportControllerDefault {
  /** View des MVC-Pattern. */
  private CorrespondenceView view;
  /** Referenz auf Model. */
  private CorrespondenceModel model;
  /** Source object set. */
  private OOAObjectSet os;

  /**
   * Erzeugt einen Controller f&uuml;r Export.
   * 
   * @param osIn
   *          Objektmenge, welche exportiert werden soll
   */
  public CorrespondenceController(OOAObjectSet osIn) {
    os = osIn;
  }

  /**
   * Initialize correspondence controller.
   */
  @Override
  public void initialize() {
    // The view is built first because the model needs it at registerView.
    view = new CorrespondenceView(ComponentAccessor.getInstance().getMainFrame());
    view.setOs(os);
    view.registerController(this);
    view.setViewTitle("Schriftverkehr");
    view.initialize();
    // An empty selection only shows a message; the window still opens so a template can be chosen.
    if (os.size() == 0) {
      view.showErrorMessage("Es wurden keine Objekte f\u00fcr den Schriftverkehr ausgew\u00e4hlt.");
    }
    model = new CorrespondenceModel(os);
    model.registerView(view);
    view.setVisible(true);
  }

  /**
   * Diese Methode verbindet den View "CorrespondenceView" und das Model "CorrespondenceModel". Die Listen von Model
   * und View werden somit gleichgesetzt und das Model wird gestartet. Das Model l&auml;uft in einem eigenen Thread.
   */
  @Override
  public void start() {
    System.out.println("Controller started...");
    view.showMessage("");
    view.displayMemory();
    // Reset the entries before the list model is handed to the model, so entries colored by the
    // previous run show default colors again.
    resetDocumentList();
    view.enableCancelButton();
    view.setProgressMaximum(1);
    // Template and list model must be set before the thread starts, because the model reads them
    // in run.
    model.setTemplate(view.getSelectedTemplate());
    model.setListModel(view.getListModel());
    try {
      // If logger setup fails, the error is shown and startup goes on with the current logger
      // field.
      initializeLogger(view.getSelectedTemplate(), ConfigManager.getInstance().recentReportOutDir.valueToPath());
    } catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
    model.registerLogger(logger);
    // The view receives the canonical path of the log file, so the file it opens is the one the
    // logger writes.
    view.regsiterLogger(CorrespondenceHelper.composeFilename(new File(logger.getFilename())));
    // The model runs on its own thread so the window stays responsive; cancel acts on this thread
    // through super.cancel.
    thread = new Thread(model);
    thread.start();
  }

  /** Abort export. */
  @Override
  public void cancel() {
    super.cancel();
    view.showMessage("Abbruch angefordert...");
    try {
      // The logger is null when cancel is called before any start.
      if (logger != null) {
        logger.close();
      }
    } catch (ExportException e) {
      e.printStackTrace();
      view.showErrorMessage(e.getLocalizedMessage());
    }
  }

  /**
   * Clears state of all document entries. This is necessary for displaying them with default colors constant as soon
   * as the next export is started.
   */
  private void resetDocumentList() {
    DefaultListModel<DocumentEntry> listModel = view.getListModel();
    int size = listModel.getSize();
    for (int i = 0; i < size; i++) {
      DocumentEntry documentEntry = listModel.getElementAt(i);
      File document = documentEntry.getFile();
      OOAInterface o = documentEntry.getOoaObject();
      // A fresh entry keeps only the file and object and drops the state from the previous run.
      listModel.setElementAt(new DocumentEntry(document, o), i);
    }
  }
}
