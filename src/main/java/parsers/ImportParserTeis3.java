/*
 * Shows a modal Swing dialog in which the user picks an XML file, reads it with a SAX handler into
 * a tree of sample ("Probe") nodes, and displays that tree above a fixed table. The constructor
 * calls initialize, which builds and opens the dialog. The open button runs OpenListener, which
 * stores the chosen file in f and calls parseTeis3File. The handler collects finished probe nodes
 * in nodes, and the listener then hangs them under rootNode and reloads the tree model.
 * TreeRenderer picks each node's icon from the EnumTeis3Node kind set on it, and the
 * ImportParserAbstract callbacks at the end do no import work.
 */
package parsers;

import configmanager.ConfigManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import util.ComponentAccessor;
import util.FileChooserHelper;
import util.FileHelper;

/**
 * Subclass of ImportParserAbstract whose own work is the dialog and the SAX tree view; its import
 * callbacks are empty.
 */
@Deprecated
public class ImportParserTeis3 extends ImportParserAbstract {

  /**
   * Upper-case element names compared against the qName passed to the SAX handler through
   * toString(), so a match needs the tag spelled in exactly these capitals.
   */
  private enum EnumTeis3Element {
    TEIS,
    PROBE,
    PROBENAHMESTELLE,
    UNTERSUCHUNGSSTELLE,
    ENTNAHMEDATUM,
    PROBENAHMETVO,
    PROBENART,
    PROBENUMMER,
    STICHWORTPROBE,
    UNTERSUCHUNGSERGEBNIS,
    PARAMETER,
    ANALYSEVERFAHREN,
    MESSWERTSTATUS,
    MESSWERTTEXT,
    STICHWORTMESSWERT;
  }  
  
  /**
   * Kind of each tree node, read by TreeRenderer: PROBE and UEG mark group nodes, and the LEAF
   * variants mark their detail children.
   */
  private enum EnumTeis3Node {
    ROOT,
    PROBE,
    PROBELEAF,
    UEG,
    UEGLEAF;
  }
  
  /**
   * Paths are relative, so the icons load from bin/images under the process working directory.
   */
  ImageIcon iconProbe = new ImageIcon("bin/images/52.gif");
  ImageIcon iconProbeLeaf = new ImageIcon("bin/images/25.gif");
  ImageIcon iconUeg = new ImageIcon("bin/images/13.gif");
  ImageIcon iconUegLeaf = new ImageIcon("bin/images/57.gif");

  /**
   * Probe nodes completed by the SAX handler, in document order; OpenListener appends them under
   * rootNode after parsing.
   */
  ArrayList<Teis3Node> nodes = new ArrayList<Teis3Node>();
  JDialog importDlg = new JDialog();
  String title = "";

  private String[] columnsNames = {
      "Probe",
      "Knoten",
      "Meldung",
      "Kategorie"
      };
  private Object[][] data = {
      {"Probenummer", "NO3", "Parameter ist nicht bekannt", "Fehler"},
      {"Probenummer", "Coli1", "Grenzwertverletzung", "Warnung"}
      };
  /**
   * Tree root; JTree is built on it, so OpenListener only has to add children and reload the
   * model.
   */
  private Teis3Node rootNode = new Teis3Node("TEIS3"); 
  private JPanel panelMain = new JPanel(new BorderLayout());
  private JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private JPanel panelBottom = new JPanel();
  private JTree tree = new JTree(rootNode);
  /**
   * Shows the fixed rows in data under columnsNames; parsing does not change it.
   */
  private JTable table = new JTable(data, columnsNames);  
  private JScrollPane scrollPaneTree = new JScrollPane(tree);
  private JScrollPane scrollPaneTable = new JScrollPane(table); 
  private JSplitPane splitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneTree , scrollPaneTable);
  private JButton bOpen = new JButton("Datei \u00d6ffnen");
  private JButton bSave = new JButton("Datei Speichern");
  private JTextArea taConsole = new JTextArea();

  /**
   * Set by OpenListener before parseTeis3File runs, which parses this file and needs it to be
   * non-null.
   */
  private File f = null; 
  
  public ImportParserTeis3(String pTitle){
    title = pTitle;
    initialize();
  }
  
  private void initialize() {
    // The root gets ROOT so TreeRenderer finds a kind on it; ROOT matches no icon branch, so the
    // root keeps the default icon.
    rootNode.setNodeDesc(EnumTeis3Node.ROOT);
    importDlg.setSize(1000,750);
    importDlg.setTitle("TEST TEIS 3 Import");
    importDlg.setLocationRelativeTo(importDlg.getRootPane());
    importDlg.setResizable(true);
    importDlg.setModal(true);
    splitpane.setOneTouchExpandable(true);
    
    // Of the 750-pixel dialog height, the tree gets the first 500 pixels and the table the rest.
    splitpane.setDividerLocation(500);
    
    panelTop.add(bOpen);
    // Only the open button gets a listener here.
    bOpen.addActionListener(new OpenListener());
    panelTop.add(bSave);
    taConsole.setSize(500, 200);
    panelBottom.add(taConsole);
    
    tree.setCellRenderer(new TreeRenderer());    
    
    panelMain.add(panelTop, BorderLayout.NORTH);
    panelMain.add(splitpane, BorderLayout.CENTER);
    panelMain.add(panelBottom, BorderLayout.SOUTH);
    
    importDlg.add(panelMain);
    // The dialog is modal, so this call blocks the constructor until the dialog is closed;
    // OpenListener runs during that time.
    importDlg.setVisible(true);
  }

  
  /**
   * Tree node that carries its EnumTeis3Node kind next to the label text given to the constructor.
   */
  private class Teis3Node extends DefaultMutableTreeNode {
    private EnumTeis3Node nodeDesc = null;
    public Teis3Node(String root){
      super(root);
    }
    public EnumTeis3Node getNodeDesc() {
      return nodeDesc;
    }
    public void setNodeDesc(EnumTeis3Node nodeDesc) {
      this.nodeDesc = nodeDesc;
    }
  }
  
  private class TreeRenderer extends DefaultTreeCellRenderer {     
    /**
     * Lets the default renderer set up label, colours and icon first, then overrides the icon by
     * node kind and leaf state. The casting step assumes every node in the tree is a Teis3Node.
     */
    public Component getTreeCellRendererComponent( JTree pTree,
                                                   Object pValue,
                                                   boolean pIsSelected,
                                                   boolean pIsExpanded,
                                                   boolean pIsLeaf,
                                                   int pRow,
                                                   boolean pHasFocus )    {

      Teis3Node node = (Teis3Node) pValue;
      super.getTreeCellRendererComponent(pTree, pValue, pIsSelected, pIsExpanded, pIsLeaf, pRow, pHasFocus);
      
      EnumTeis3Node nodeDesc = node.getNodeDesc();
      // A PROBE or UEG node always gets children when built, so it reaches the non-leaf branch,
      // and LEAF nodes reach the leaf branch.
      if (pIsLeaf) {
        if (nodeDesc != null) {
          if (nodeDesc.equals(EnumTeis3Node.PROBELEAF)) {
            this.setIcon(iconProbeLeaf);
          }
          if (nodeDesc.equals(EnumTeis3Node.UEGLEAF)) {
            this.setIcon(iconUegLeaf);
          }
        }
      } else {
        if (nodeDesc != null) {
          if (nodeDesc.equals(EnumTeis3Node.PROBE)) {
            this.setIcon(iconProbe);
          }
          if (nodeDesc.equals(EnumTeis3Node.UEG)) {
            this.setIcon(iconUeg);
          }
        }
      }
      // Any label containing the text 888 is drawn in red.
      if (pValue.toString().contains("888")) {
        this.setForeground(Color.RED);
      }
      return this;
    }
  }  

  public class OpenListener implements ActionListener {
  /** 
   * Implementation of the Interface <code>ActionListener</code>.
   * Open a dataset file with the "Open" button (dialog JFileChooser)
   * 
   * @param e Actionevent to handle
   **/    
    public void actionPerformed(ActionEvent e) {
      // The chooser starts in the last import directory kept by ConfigManager. A new choice
      // updates that directory before parsing.
      JFileChooser fc = FileChooserHelper.createImportFileChooser(title, ConfigManager.getInstance().recentdirImport.valueToPath());
      int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
      if (res == JFileChooser.APPROVE_OPTION){
        f = fc.getSelectedFile();
        f.getAbsolutePath();
        ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(f));         
        parseTeis3File ();
        // Adding children directly to rootNode fires no model events, so the reload after this
        // loop is what makes the new probes visible.
        Iterator<Teis3Node> it = nodes.iterator();
        while (it.hasNext()) {
          Teis3Node node = it.next();
          rootNode.add(node);
        }
        ((DefaultTreeModel) tree.getModel()).reload();
      }
    } // public void actionPerformed(ActionEvent e) {
  } // public class OpenListener implements ActionListener {
  
  /**
   * Parses f with an anonymous SAX handler that rebuilds each probe from flag-driven text capture
   * and appends finished probe nodes to nodes.
   */
  private void parseTeis3File(){
    SAXParserFactory factory = SAXParserFactory.newInstance();
    DefaultHandler teis3handler = new DefaultHandler () {
      
      // Most recently built probe. It is added to nodes only when the next PROBE start tag arrives
      // or at document end, so result nodes can still be attached to it in between.
      Teis3Node nodePrevProbe = null;
      Teis3Node nodeProbe = null;
      Teis3Node nodeProbenahmestelle = null;
      Teis3Node nodeUntersuchungsstelle = null;
      Teis3Node nodeEntnahmedatum = null;
      Teis3Node nodeProbenummer = null;
      Teis3Node nodeProbenahmeTvo = null;
      Teis3Node nodeStichwortProbe = null;
      // Captured texts persist across probes. A probe missing an element therefore repeats the
      // previous probe's value in its leaf, and a missing element before any value gives an empty
      // text.
      String probenahmestelle = "";
      String untersuchungsstelle = "";
      String entnahmedatum = "";
      String probenahmeTvo = "";
      String probenummer = "";
      String stichwortProbe = "";
      boolean bProbenahmestelle = false;
      boolean bUntersuchungsstelle = false;
      boolean bEntnahmedatum = false;
      boolean bProbenahmeTvo = false;
      boolean bProbenummer = false;
      boolean bStichwortProbe = false;
      
      Teis3Node nodeUeg = null;
      Teis3Node nodeParameter = null;
      Teis3Node nodeAnalyseverfahren = null;
      Teis3Node nodeMesswertstatus = null;
      Teis3Node nodeMesswerttext = null;
      Teis3Node nodeStichwortMesswert = null;
      String parameter = "";
      String analyseverfahren = "";
      String messwertstatus = "";
      String messwerttext = "";
      String stichwortMesswert = "";
      boolean bParameter = false;
      boolean bAnalyseverfahren = false;
      boolean bMesswertstatus = false;
      boolean bMesswerttext = false;
      boolean bStichwortMesswert = false;
      
      boolean bRefProbe = false;
      // True between the start and end of an UNTERSUCHUNGSERGEBNIS element. While it is set, PROBE
      // tags and STICHWORTPROBE are ignored.
      boolean bUeg = false;
      
      // Flushes the last probe, which no following PROBE start tag would add.
      public void endDocument() throws SAXException {
        if (nodePrevProbe != null) {
          nodes.add(nodePrevProbe);
        }
      }
      
      public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        System.out.println("Start Element "+ qName);
        // A new PROBE start tag means the previous probe is complete. Example: for three probes,
        // the first two are added here and the third in endDocument.
        if (qName.equals(EnumTeis3Element.PROBE.toString())) {
          if (!bUeg) {
            if (nodePrevProbe != null) {
              // es gibt bereits eine Probe, Probe zu den Nodes hinzufügen
              nodes.add(nodePrevProbe);
            }            
          }
        }
        // Each matching start tag only raises a flag; characters then stores the element's text.
        if (qName.equals(EnumTeis3Element.PROBENAHMESTELLE.toString())) {
          bProbenahmestelle = true;
        }
        if (qName.equals(EnumTeis3Element.UNTERSUCHUNGSSTELLE.toString())) {
          bUntersuchungsstelle = true;
        }        
        if (qName.equals(EnumTeis3Element.ENTNAHMEDATUM.toString())) {
          bEntnahmedatum = true;
        }
        if (qName.equals(EnumTeis3Element.PROBENAHMETVO.toString())) {
          bProbenahmeTvo = true;
        }
        if (qName.equals(EnumTeis3Element.PROBENUMMER.toString())) {
          bProbenummer = true;
        }
        if (qName.equals(EnumTeis3Element.STICHWORTPROBE.toString())) {
          if (!bUeg) {
            bStichwortProbe = true;
          }
        }
        // Raising bUeg here enables the result-text flags checked in characters and stops a
        // STICHWORTPROBE inside the result from overwriting the probe keyword.
        if (qName.equals(EnumTeis3Element.UNTERSUCHUNGSERGEBNIS.toString())) {
          bUeg = true;
        }
        if (qName.equals(EnumTeis3Element.PARAMETER.toString())) {
          bParameter = true;
        }
        if (qName.equals(EnumTeis3Element.ANALYSEVERFAHREN.toString())) {
          bAnalyseverfahren = true;
        }
        if (qName.equals(EnumTeis3Element.MESSWERTSTATUS.toString())) {
          bMesswertstatus = true;
        }
        if (qName.equals(EnumTeis3Element.MESSWERTTEXT.toString())) {
          bMesswerttext = true;
        }
        if (qName.equals(EnumTeis3Element.STICHWORTMESSWERT.toString())) {
          bStichwortMesswert = true;
        }        
      }
      
      // Builds the tree nodes at end tags from the texts captured so far, comparing the
      // upper-cased qName with the element names.
      public void endElement(String uri, String localName, String qName) throws SAXException {
        System.out.println("End Element "+ qName);
        // The probe node is built at its end tag, so it holds the texts read inside it. Example:
        // PROBENUMMER 4711 gives the label "Probe: 4711" with a leaf "Probenummer: 4711" among six
        // leaves.
        if (qName.toUpperCase().equals(EnumTeis3Element.PROBE.toString())) {
          if (!bUeg) {
            // Probe
            nodePrevProbe = new Teis3Node("Probe: " + probenummer);
            nodePrevProbe.setNodeDesc(EnumTeis3Node.PROBE);
            // Probenahmestelle
            nodeProbenahmestelle = new Teis3Node("Probenahmestelle: " + probenahmestelle);
            nodeProbenahmestelle.setNodeDesc(EnumTeis3Node.PROBELEAF);
            // Untersuchungsstelle
            nodeUntersuchungsstelle = new Teis3Node("Untersuchungsstelle: " + untersuchungsstelle);
            nodeUntersuchungsstelle.setNodeDesc(EnumTeis3Node.PROBELEAF);
            // Entnahmedatum
            nodeEntnahmedatum = new Teis3Node("Entnahmedatum: " + entnahmedatum);
            nodeEntnahmedatum.setNodeDesc(EnumTeis3Node.PROBELEAF);
            // Probenahme TVO
            nodeProbenahmeTvo = new Teis3Node("Probenahme TVO: " + probenahmeTvo);
            nodeProbenahmeTvo.setNodeDesc(EnumTeis3Node.PROBELEAF);
            // Probenummer
            nodeProbenummer = new Teis3Node("Probenummer: " + probenummer);
            nodeProbenummer.setNodeDesc(EnumTeis3Node.PROBELEAF);
            // Stichwort
            nodeStichwortProbe = new Teis3Node("Stichwort: " + stichwortProbe);
            nodeStichwortProbe.setNodeDesc(EnumTeis3Node.PROBELEAF);
            if (nodePrevProbe != null) {     
              nodePrevProbe.add(nodeProbenahmestelle);
              nodePrevProbe.add(nodeUntersuchungsstelle);
              nodePrevProbe.add(nodeEntnahmedatum);
              nodePrevProbe.add(nodeProbenahmeTvo);
              nodePrevProbe.add(nodeProbenummer);
              nodePrevProbe.add(nodeStichwortProbe);
            }
          }
        } // if (qName.toUpperCase().equals(EnumTeis3Element.PROBE.toString())) {
        // The result node's label joins three texts. Example: PARAMETER NO3, MESSWERTSTATUS <,
        // MESSWERTTEXT 50 give "NO3: < 50", with five detail leaves below it.
        if (qName.toUpperCase().equals(EnumTeis3Element.UNTERSUCHUNGSERGEBNIS.toString())) {
          // UEG   
          nodeUeg = new Teis3Node(parameter + ": " + messwertstatus + " " + messwerttext);
          nodeUeg.setNodeDesc(EnumTeis3Node.UEG);
            // Parameter
          nodeParameter = new Teis3Node("Parameter: " + parameter);
          nodeParameter.setNodeDesc(EnumTeis3Node.UEGLEAF);
            // Analyseverfahren
          nodeAnalyseverfahren = new Teis3Node("Analyseverfahren: " + analyseverfahren);
          nodeAnalyseverfahren.setNodeDesc(EnumTeis3Node.UEGLEAF);
            // Messwertstatus
          nodeMesswertstatus = new Teis3Node("Messwertstatus: " + messwertstatus);
          nodeMesswertstatus.setNodeDesc(EnumTeis3Node.UEGLEAF);
            // Messwert
          nodeMesswerttext = new Teis3Node("Messwert: " + messwerttext);
          nodeMesswerttext.setNodeDesc(EnumTeis3Node.UEGLEAF);
            // Stichwort
          nodeStichwortMesswert = new Teis3Node("Stichwort: " + stichwortMesswert);
          nodeStichwortMesswert.setNodeDesc(EnumTeis3Node.UEGLEAF);
          
          nodeUeg.add(nodeParameter);
          nodeUeg.add(nodeAnalyseverfahren);
          nodeUeg.add(nodeMesswertstatus);
          nodeUeg.add(nodeMesswerttext);
          nodeUeg.add(nodeStichwortMesswert);
          // The result goes under whichever probe was last built at a PROBE end tag. A result
          // before any probe has ended is dropped.
          if (nodePrevProbe != null) {     
            nodePrevProbe.add(nodeUeg);
          }
          // Clearing the flag ends result mode, so later PROBE tags are handled again.
          bUeg = false;
        }
      }
      
      // Stores the text of the first characters call after a flagged start tag and then clears
      // that flag, so text delivered later, such as whitespace before the next tag, does not
      // overwrite the value.
      public void characters (char [] ch, int start, int length) throws SAXException {
        // Attribute für QName = probe
        if (bProbenahmestelle) {
          probenahmestelle = new String(ch, start, length);
          bProbenahmestelle = false;
        }
        if (bUntersuchungsstelle) {
          untersuchungsstelle = new String(ch, start, length);
          bUntersuchungsstelle = false;
        }        
        if (bEntnahmedatum) {
          entnahmedatum = new String(ch, start, length);
          bEntnahmedatum = false;
        }
        if (bProbenahmeTvo) {
          probenahmeTvo = new String(ch, start, length);
          bProbenahmeTvo = false;
        }
        if (bProbenummer) {
          probenummer = new String(ch, start, length);
          bProbenummer = false;
        }
        if (bStichwortProbe) {
          stichwortProbe = new String(ch, start, length);
          bStichwortProbe = false;
        }     
        // Attribute für QName = untersuchungsergebnis
        if (bUeg && bParameter) {
          parameter = new String(ch, start, length);
          bParameter = false;
        }
        if (bUeg && bAnalyseverfahren) {
          analyseverfahren = new String(ch, start, length);
          bAnalyseverfahren = false;
        }        
        if (bUeg && bMesswertstatus) {
          messwertstatus = new String(ch, start, length);
          bMesswertstatus = false;
        }
        if (bUeg && bMesswerttext) {
          messwerttext = new String(ch, start, length);
          bMesswerttext = false;
        }
        if (bUeg && bStichwortMesswert) {
          stichwortMesswert = new String(ch, start, length);
          bStichwortMesswert = false;
        }
        
      }
    };
    
    // Parse failures only print a stack trace. Probes already added to nodes stay there, and the
    // caller still adds them to the tree.
    try {
      // do not resolve external entities of the imported file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = factory.newSAXParser();
      // Both feature settings must be made on the factory before newSAXParser, because the parser
      // takes its configuration from the factory when it is created.
      saxParser.parse(f, teis3handler);
    }
    catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (SAXException e) {
      e.printStackTrace();
    } catch (IOException e) {   
      e.printStackTrace();
    }
  }

  /**
   * Empty: values passed in by the import framework are not processed here.
   */
  @Override
  public void processSimpleAttribute(OOAAttributeInfo info, OOAInterface o, 
      String value) throws ImportException {
  }

  @Override
  public void processReferenceAttribute(OOAAttributeInfo destInfo, OOAInterface o, Collection<OOAAttributeInfo> srcInfos, Collection<? extends Object> srcValues) throws ImportException {
  }

  @Override
  public OOAInterface storeObject(OOAInterface o) throws ImportException {
    // Returns null instead of a stored object.
    return null;
  }

  @Override
  public boolean endObject(OOAInterface o) {
    System.out.println(o);
    return false;
  }
}
