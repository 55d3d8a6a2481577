/*
 * Builds the dialog for importing lab result data in the TEIS 3.0 format and shows each imported
 * file's outcome as a list entry with an icon. initializeDetail adds a result tab holding a JList,
 * the log and explorer areas, and four option checkboxes. view2Config copies the checkbox states
 * into the shared ImportConfig. showResult, showResultMessage and fireExportStopped then fill and
 * show the result area. initializeDetail asserts that a config is present, so setConfig has to be
 * called before initialization, as the test main does.
 */
package imports.labgateway.view;

import export.impl.ListAction;

import imports.labgateway.impl.ImportConfig;
import imports.labgateway.impl.ResultEntry;
import imports.labgateway.impl.interfaces.IImportConfig;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import resourcemanager.ResourceManager;

public class ImportViewLabGateway extends ImportViewDefault {
  private ImportConfig config;
  private JPanel panelResult = new JPanel();
  private JScrollPane spResult = new JScrollPane(panelResult);
  private JCheckBox cbImportVerwaltung = new JCheckBox(
      "Option 1: Einträge für Import-Verwaltung erstellen");
  private JCheckBox cbLogFine = new JCheckBox("Option 2: ausführliches Protokoll erstellen");
  private JCheckBox cbAnalyseVerfMandatory = new JCheckBox(
      "Option 3: Warnung für Untersuchungsergebnisse ohne Analyseverfahren ausgeben");
  private JCheckBox cbUpdatable = new JCheckBox(
      "Option 4: Updates von Proben und Untersuchungsergebnissen erlauben");

  private JList<ResultEntry> lResults;
  private DefaultListModel<ResultEntry> listModel;

  public ImportViewLabGateway(Frame parent) {
    super(parent);
  }

  @Override
  public void initializeDetail() {
    assert (config != null) : "config is null";
    // The result tab wraps panelResult in spResult, so the list and any message labels added later
    // scroll together.
    tabbedPane.addTab(" Import Ergebnisse ", null, spResult, "");
    panelResult.setLayout(new FlowLayout(FlowLayout.LEFT));
    // panel1 is shared by the log and the explorer, and panel2 and panel3 are used for the
    // options. Their layout depends on the base class.
    initializeLog(panel1);
    initializeExplorer(panel1);
    initializeOptions(panel2, panel3);
    initializeResultPane();
    // The start button begins disabled here. The dialog opens with it off whatever the option
    // defaults are.
    disableStartButton();
  }

  private void initializeResultPane() {
    // Create list model (empty) and create the JList
    listModel = new DefaultListModel<ResultEntry>();
    lResults = new JList<ResultEntry>(listModel);

    // Set the cell renderer of the JList
    lResults.setCellRenderer(new ResultCellRenderer());

    // Set selection mode
    lResults.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    // Register ListAction that displays the log file
    Action displayAction = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The handler prints only the single selected value, even though several entries may be
        // selected. displayLogFile takes no argument, so the log shown does not depend on which
        // entry was chosen.
        JList list = (JList) e.getSource();
        System.out.println(list.getSelectedValue());
        displayLogFile();
      }
    };
    // ListAction attaches displayAction to lResults. The returned object is not kept.
    new ListAction(lResults, displayAction);

    // Add JList to the result panel
    panelResult.add(lResults);
  }

  private void initializeOptions(JPanel panelA, JPanel panelAB) {
    panelA.setLayout(new BoxLayout(panelA, BoxLayout.Y_AXIS));

    // Import-Verwaltung
    panelA.add(cbImportVerwaltung);
    // By default options 1 to 3 are on and updates (option 4) are off, so the default import never
    // changes existing samples or results.
    cbImportVerwaltung.setSelected(true);

    // Fein-Log
    panelA.add(cbLogFine);
    cbLogFine.setSelected(true);

    // Untersuchungsergebnisse ohne Analyseverfahren
    panelA.add(cbAnalyseVerfMandatory);
    cbAnalyseVerfMandatory.setSelected(true);

    // Updates
    panelA.add(cbUpdatable);
    cbUpdatable.setSelected(false);

    // panelAB holds panelA inside a titled border. The vertical BoxLayout of panelA stacks the
    // four checkboxes, and the left FlowLayout keeps the group at its preferred width.
    panelAB.setLayout(new FlowLayout(FlowLayout.LEFT));
    panelAB.setBorder(BorderFactory.createTitledBorder("Optionen auswählen"));
    panelAB.add(panelA);

  }

  @Override
  public void info() {
    JOptionPane.showMessageDialog(
        getParentComponent(),
        "Über diesen Import können Analysendaten von Laboren bzw. Wasserversorgungsunternehmen \n"
            + "importiert werden. Die Analysendaten müssen gemäß der TEIS-Schnittstellenspezifikation \n"
            + "aufgebaut sein (bekannt unter 'TEIS3-Import').");
  }

  @Override
  public boolean view2Config() {

    // The warning appears each time the options are applied with updates allowed. It does not
    // block the import, because the method always returns true.
    if (cbUpdatable.isSelected()) {
      JOptionPane
          .showMessageDialog(
              getParentComponent(),
              "Achtung: Updates von Proben und Untersuchungsergebnissen sind erlaubt.\n"
                  + "Aktualisierte Untersuchungsergebnisse müssen evtl. einer Grenzwertüberprüfung unterzogen werden.",
              this.getTitle(), JOptionPane.WARNING_MESSAGE);
    }
    config.setFineLog(cbLogFine.isSelected());
    config.setUpdatable(cbUpdatable.isSelected());
    config.setAnalyseVerfMandatory(cbAnalyseVerfMandatory.isSelected());
    config.setImportSavable(cbImportVerwaltung.isSelected());

    return true;
  }

  @Override
  public void setConfig(IImportConfig config) {
    // The cast means that passing any IImportConfig other than an ImportConfig fails with a
    // ClassCastException.
    this.config = (ImportConfig) config;
  }

  @Override
  public void showResultMessage(String message, Color color) {
    JLabel lb = new JLabel(message);
    lb.setForeground(color);
    // The label is added directly to panelResult and not to the list model, so it sits beside the
    // JList in the left FlowLayout.
    panelResult.add(lb);
  }

  @Override
  public void showResult(String result, int status) {

    ImageIcon icon = null;
    // The leading space separates the text from the icon that ResultCellRenderer draws.
    result = " " + result;
    // Status chooses the icon: -1 gives the exclamation icon, 0 the zero-import icon and 2 the
    // info icon. Any other value, for example 1 or 7, gives the accept icon.
    if (status == -1) {
      icon = ResourceManager.getImageIcon(ResourceManager.ICON_EXCLAMATION);
    } else if (status == 0) {
      icon = ResourceManager.getImageIcon(ResourceManager.ICON_ZERO_IMPORT);
    } else if (status == 2) {
      icon = ResourceManager.getImageIcon(ResourceManager.ICON_INFO);
    } else {
      icon = ResourceManager.getImageIcon(ResourceManager.ICON_ACCEPT2);
    }

    listModel.addElement(new ResultEntry(result, icon, status));

  }

  @Override
  public void clearListModel() {
    listModel.clear();
  }

  @Override
  public void fireExportStopped() {
    super.fireExportStopped();
    // Tab index 1 is selected, and the vertical bar is set to its maximum so that the newest
    // entries at the bottom are visible.
    setTabIndex(1);
    JScrollBar vertical = spResult.getVerticalScrollBar();
    vertical.setValue(vertical.getMaximum());
  }

  @Override
  public void setTabIndex(int index) {
    tabbedPane.setSelectedIndex(index);
  }

  //
  // --------------------- TEST -----------------------------------------------------------
  //

  public static void main(String[] args) {

    try {
      // A failure to load the Windows look and feel is only printed, and the test frame opens with
      // the current look and feel.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    } catch (Exception e) {
      e.printStackTrace();
    }
    ImportViewDefault view = new ImportViewLabGateway(new JFrame("TEST FRAME"));
    ImportConfig config = new ImportConfig();
    view.setViewTitle("ImportViewLabGateway");
    view.setConfig(config);
    view.initialize();
    view.setVisible(true);
  }

}
