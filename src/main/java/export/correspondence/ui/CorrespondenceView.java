/*
 * Swing view that lets the user pick a Word template (.docx or .docm) from the configured template
 * directory and lists one target document per object in the current object set. Choosing a
 * template in the combo box triggers populateDocumentList, which turns each object's ZID and short
 * name or sample number into a document name. A double-click on a list entry opens that file with
 * the Windows shell, but only when the entry's status is not NEUTRAL. Panel 1 holds the template
 * picker, panel 2 the document list, and panel 3 the log and explorer controls.
 */
package export.correspondence.ui;

import configmanager.ConfigManager;

import export.correspondence.CorrespondenceHelper;
import export.impl.ExportViewDefault;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

/**
 * Diese View stellt alle vorbereiteten Schriftvorlagen dar und ermöglicht 
 * druchsuchen und starten von Schriftvorlagen. Sie ermöglicht auch die Anzeige 
 * von Fehlern. 
 */
public class CorrespondenceView extends ExportViewDefault {
	
	private JComboBox<File> cmbTemplates;
	private JList<DocumentEntry> lDocuments;
	private DefaultListModel<DocumentEntry> listModel;
	private JScrollPane spFiles;
	/**
	 * Object set read by populateDocumentList on every template change; starts as a fresh set from
	 * the factory and can be replaced through setOs.
	 */
	OOAObjectSet os = OOAObjectSetFactory.create();

	private static final long serialVersionUID = 1L;
	
	public CorrespondenceView(Frame frame) {
		super(frame);
	}

	@Override
	public void initializeDetail() {
		System.out.println("initializeDetail...");
		hideProgressBarDetail();
		initializeLog(this.panel3);
		// Templates are listed before the combo box listener is attached, so filling the combo box
		// does not rebuild the document list.
		initializeTemplates();
		initializeDocuments();
		initializeExplorer(this.panel3);
	}
	
	private void initializeTemplates() {
		cmbTemplates = new JComboBox<File>();				
		// The template root comes from the configuration, and listTemplates walks it recursively.
		File dir = new File(ConfigManager.getInstance().reportTemplateDirSchriftverkehr.valueToPath());
		listTemplates(dir);
		
		cmbTemplates.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {		
				System.out.println(cmbTemplates.getSelectedItem());
				populateDocumentList();			
			}
		});
		this.panel1.setBorder(BorderFactory.createTitledBorder("Vorlage auswählen"));
		FlowLayout layoutPanel1 = new FlowLayout(FlowLayout.LEFT, 10, 10);		
		this.panel1.setLayout(layoutPanel1);
		this.panel1.add(this.cmbTemplates);
	}
	
	/**
	 * Depth-first: the files of each subdirectory are added before the files of the directory
	 * itself. At every level the selection is reset to null, so nothing is selected when loading
	 * finishes and the user's first pick always fires the listener.
	 */
	private void listTemplates(File dir) {
			
		File [] files = dir.listFiles();
		// A path that is not a readable directory yields null from listFiles, and that level is
		// skipped silently.
		if (files == null)
			return;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {					
					listTemplates(files[i]);
				}
			}
		}
		
		ArrayList<File> myFiles = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			// Only the .docx and .docm extensions are matched, and the match is case-sensitive, so
			// "A.DOCX" is not listed.
			if (files[i].getAbsolutePath().endsWith(".docx") || files[i].getAbsolutePath().endsWith(".docm")) {
				cmbTemplates.addItem(CorrespondenceHelper.composeFilename(files[i]));
			}
		}
		
		this.cmbTemplates.setSelectedItem(null);
	}

	private void initializeDocuments() {
		this.listModel = new DefaultListModel<DocumentEntry>();
		this.lDocuments = new JList<DocumentEntry>(this.listModel);        
        this.lDocuments.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lDocuments.setCellRenderer(new DocumentCellRenderer());
        this.lDocuments.addMouseListener(new MouseAdapter() {
        	public void mouseClicked(MouseEvent e) {
	    		if (e.getClickCount() == 1) {
	    			JList<?> theList = (JList<?>) e.getSource();
	    			int index = theList.locationToIndex(e.getPoint());
	    			DocumentEntry item = listModel.getElementAt(index);
	    		}
	    		
	    		// Entries built by populateDocumentList use the two-argument constructor and are
	    		// therefore NEUTRAL, so they do not open here. Only entries added with another
	    		// status through the list model can be opened.
	    		if (e.getClickCount() == 2) {    			    		
	    			JList<?> theList = (JList<?>) e.getSource();
	    			int index = theList.locationToIndex(e.getPoint());
	    			DocumentEntry item = listModel.getElementAt(index);
	    			System.out.println(item.getFile().getAbsolutePath());
	    			if (item.getStatus() != DocumentEntry.NEUTRAL) {
	    				try {
							// Windows-only: the path is passed as a separate argument, so a path
							// with spaces stays one argument.
							Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", item.getFile().getAbsolutePath()});
						} catch (IOException e1) {
							e1.printStackTrace();
							// A failure to start the external program is shown to the user and
							// does not propagate out of the listener.
							showErrorMessage(e1.getLocalizedMessage());
						}	    			
	    			}
	    		}
	    		super.mouseClicked(e);
    		}
    	});
        
        this.spFiles = new JScrollPane(this.lDocuments);
       
        this.panel2.setBorder(BorderFactory.createTitledBorder("Dokumente"));
        BorderLayout layoutPanel2 = new BorderLayout(10,10);
        this.panel2.setLayout(layoutPanel2);
        this.panel2.add(this.spFiles, BorderLayout.CENTER);
	}
	
	@Deprecated
	private void initilizeLog() {
		this.panel3.setBorder(BorderFactory.createTitledBorder("Logdatei"));
		// One row, two columns: the log file field on the left and the open button on the right.
		GridLayout layoutPanel3 = new GridLayout(1,2,5,5);
		this.panel3.setLayout(layoutPanel3);
		this.panel3.add(this.tfLogFile);
		this.panel3.add(this.bnOpenLogFile);
		this.tfLogFile.setText("Logdatei...");
		this.tfLogFile.setEditable(false);
		this.tfLogFile.setEnabled(false);

	}
	
	@Deprecated
	private void initializeExplorer() {
		this.panel3.add(this.bnStartExplorer);
		this.bnStartExplorer.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The absolute form always holds a separator, and cutting at the last one leaves
				// the directory: "C:\\out\\log.txt" gives "C:\\out".
				String path = new File(tfLogFile.getText()).getAbsolutePath();
				path = path.substring(0, path.lastIndexOf(File.separator));
				String [] param = new String[] {path};
				System.out.println(param[0]);
				try {
					System.out.println(ConfigManager.getInstance().reportOutDir.valueToPath());
					// The directory is passed to explorer.exe as its own array element, so a path
					// with spaces stays a single argument.
					Runtime.getRuntime().exec(new String[] {"explorer.exe", path});					
				} catch (IOException e1) {
					e1.printStackTrace();
					showErrorMessage(e1.getLocalizedMessage());
				}				
			}
		});
	}
	
	@Override
	public void info() {
		JOptionPane.showMessageDialog(getParent(), "Schriftverkehr:\n"
                + "- Die Vorlagen (.docx oder .docm) werden aus dem Verzeichnis (inkl. Unterverzeichnisse) 'report.templateDir' der 'config.xml' gelesen.\n"
                + "- Die Dokumente werden in das Verzeichnis 'report.outDir' der 'config.xml' geschrieben.\n"
                + "- Mit einem Doppelklick auf den Dokumentnamen kann die Datei geöffnet werden.");
	}
	
	public File getSelectedTemplate() {
		return (File) this.cmbTemplates.getSelectedItem();
	}
	
	@Override
	public void showResult(String message, int what) {
		
	}
	
	/**
	 * Rebuilds the list from scratch on each call. An empty object set leaves the list empty. The
	 * first object of an unsupported class shows an error and stops the loop, and entries added
	 * before it stay in the list.
	 */
	public void populateDocumentList() {
		this.listModel.clear();		
		if (os.size() > 0) {
			String filePart = "";
			for (Iterator<OOAInterface> iterator = os.iterator(); iterator.hasNext();) {
				OOAInterface o = iterator.next();
				// isAssignableFrom is true when the object's class is OOABetreiber or a supertype
				// of it, and the branches are tried in this fixed order.
				if (o.getOOAClass().isAssignableFrom(OOABetreiber.class)) {
					filePart = createBetDocument(o);
				} else if (o.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class)) {
					filePart = createWvaDocument(o);					
				} else if (o.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class)) {					
					filePart = createPnsDocument(o);
				} else if (o.getOOAClass().isAssignableFrom(OOAProbe.class)) {					
					filePart = createProbeDocument(o);
				} else {
					showErrorMessage("Für diese Klasse kann kein Schriftverkehr verwaltet werden.");
					return;
				}				
				// The name joins the selected template's string form, the object's ZID and its
				// second part: a template shown as "Brief" with ZID 17 and short name "Nord" gives
				// "Brief-17-Nord", which composeDocumentName then turns into the target file.
				String documentName = this.cmbTemplates.getSelectedItem() + "-" + filePart;
				File document = CorrespondenceHelper.composeDocumentName(new File(documentName));
				this.listModel.addElement(new DocumentEntry(document, o));				
			}						
		}
		
	}

	private String createBetDocument(OOAInterface o) {
		// toString is called directly on the attribute values, so both must be non-null.
		String zid = o.getAttributeValue(OOABetreiber.ZID).toString();
		String filePart = o.getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString();
		return zid + "-" + filePart;
	}

	private String createWvaDocument(OOAInterface o) {
		String zid = o.getAttributeValue(OOAWasserversorgungsanlage.ZID).toString();
		String filePart = o.getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG).toString();
		return zid + "-" + filePart;
	}

	private String createPnsDocument(OOAInterface o) {
		String zid = o.getAttributeValue(OOAProbenahmestelle.ZID).toString();
		String filePart = o.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG).toString();
		return zid + "-" + filePart;
	}
	
	/**
	 * Samples use their sample number in place of a short name, so ZID 5 and sample number 2020-3
	 * give "5-2020-3".
	 */
	private String createProbeDocument(OOAInterface o) {
		String zid = o.getAttributeValue(OOAProbe.ZID).toString();
		String filePart = o.getAttributeValue(OOAProbe.PROBENUMMER).toString();
		return zid + "-" + filePart;
	}

	public DefaultListModel<DocumentEntry> getListModel() {
		return listModel;
	}
	
	@Override
	public void clearListModel() {
		this.listModel.clear();
	}

	public void setOs(OOAObjectSet os) {
		this.os = os;
	}
	
	/**
	 * Für Testzwecke
	 */
	public static void main(String [] args) {
		try {
	        // If the Windows look and feel is not available, the stack trace is printed and the
	        // view opens with the default look and feel.
	        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");	     
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		ExportViewDefault view = new CorrespondenceView(new JFrame("TEST FRAME"));
		view.setViewTitle("TEST Schriftverkehr");
		view.initialize();
		view.setVisible(true);
		
	}


	
}
