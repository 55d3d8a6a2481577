/*
 * Lets the user choose which attributes of a result class a table shows, and in what order, by
 * editing a TablePaneConfig in a modal dialog. The constructor splits the class's full attribute
 * list into two LocalListModel instances: available attributes on the left and chosen ones on the
 * right. The inner button panels move items between the two lists and within the right list.
 * Double clicks and hotkeys reach those same actions through doClick. Call showDialog after
 * construction: it blocks until OKCancelPane hides the dialog, and it writes the right list back
 * into the config only when OK was pressed.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.SwingHelper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUserTableConfig;

import resourcemanager.ResourceManager;

import zennono.TablePaneConfig;
import zennono.TablePaneConfigManager;
import zennono.UserTableConfig;

import util.ApplicationHelper;
import util.ComponentAccessor;

public class TableConfigDialog extends JDialog
{
	/**
	 * Set to true by OKCancelPane only when OK closed the dialog; showDialog reads it after the
	 * modal call returns.
	 */
	private boolean     m_returnValue;
	/**
	 * The config being edited; it also supplies the result class for the reset button, and on OK
	 * it receives the chosen attributes.
	 */
	private TablePaneConfig m_config;
	private JList 		m_leftList;
	private JList 		m_rightList;
	private LocalListModel 	    m_leftModel;
	private LocalListModel 	    m_rightModel;
	private ButtonPaneSelection m_buttonPaneSelection;
	private OKCancelPane        m_okCancelPane;	   
	
	/**
	 * Builds both lists from cfg and lays out the dialog; the title uses the label of the class
	 * info that OOAClassManager returns for cfg's result class.
	 */
	public TableConfigDialog(TablePaneConfig cfg)
	{
		super(ComponentAccessor.getInstance().getMainFrame());
		// ESC
		addKeyListener(new KeyAdapter()
		{
			// Handles Escape pressed while the dialog itself has focus by clicking Cancel.
			public void keyPressed(KeyEvent e)
			{
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_ESCAPE	:
						m_okCancelPane.cancel();
						break;
				}
			}
		});
		// A config without a user table config gets a new OOAUserTableConfig built from itself
		// before anything else reads it.
		if (cfg.getUserTableConfig() == null)
		{
			UserTableConfig ucfg = new OOAUserTableConfig(cfg);
			cfg.setUserTableConfig(ucfg);
		}
		m_config = cfg;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(cfg.getResultClass());
		setTitle("Konfiguration Tabellenansicht " + cinfo.getLabel());

		JPanel nPane = new JPanel(new BorderLayout());
		
		// Initialisierung Daten
		Collection leftData  = new ArrayList(new TablePaneConfig(cinfo).getAttributeInfos());
		Collection rightData = new ArrayList(cfg.getAttributeInfos());
		// The left side starts with every attribute from a fresh TablePaneConfig for the class;
		// removeAll compares by equals, so no attribute equal to a chosen one stays on the left.
		leftData.removeAll(rightData);
				
		m_leftModel  = new LocalListModel(leftData);
		m_leftList   = new JList(m_leftModel);
		// The forty-character prototype fixes the cell width, and the right list copies it so both
		// columns get the same width.
		m_leftList.setPrototypeCellValue("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		// A double click on an available attribute clicks the same button as the right arrow, so
		// both paths run one move routine.
		MouseListener leftMouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) 
			{
				if (e.getClickCount() == 2) 
				{
					m_buttonPaneSelection.buttonRightClick();
				}
			}
		};
		m_leftList.addMouseListener(leftMouseListener);
		
		m_rightModel = new LocalListModel(rightData);
		m_rightList  = new JList(m_rightModel);
		m_rightList.setPrototypeCellValue(m_leftList.getPrototypeCellValue());
		// A double click on a chosen attribute likewise runs the left-arrow move.
		MouseListener rightMouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) 
			{
				if (e.getClickCount() == 2) 
				{
					m_buttonPaneSelection.buttonLeftClick();
				}
			}
		};
		m_rightList.addMouseListener(rightMouseListener);

		JPanel lPane = new JPanel(new BorderLayout());
		lPane.add(new JLabel("Verfügbare Attribute"), BorderLayout.NORTH);
		lPane.add(new JScrollPane(m_leftList), BorderLayout.WEST);
		nPane.add(lPane, BorderLayout.WEST);

		JPanel selPane = new JPanel(new BorderLayout());
		// The blank label takes the caption's height, so the arrow buttons start level with the
		// two lists.
		selPane.add(new JLabel(" "), BorderLayout.NORTH); // Dummy für Etikette
		m_buttonPaneSelection = new ButtonPaneSelection();
		selPane.add(m_buttonPaneSelection, BorderLayout.CENTER);
		selPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		nPane.add(selPane);
		
		JPanel rPane = new JPanel(new BorderLayout());
		rPane.add(new JLabel("Ausgewählte Attribute"), BorderLayout.NORTH);
		rPane.add(new JScrollPane(m_rightList), BorderLayout.WEST);
		nPane.add(rPane, BorderLayout.EAST);
		nPane.add(new ButtonPaneOrder(), BorderLayout.SOUTH);
	
		nPane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		JPanel mPane = new JPanel(new BorderLayout());
		mPane.add(nPane, BorderLayout.NORTH);
		m_okCancelPane = new OKCancelPane();
		mPane.add(m_okCancelPane, BorderLayout.SOUTH);
		
		setContentPane(mPane);
		// Enter anywhere in the dialog presses OK as the root pane's default button.
		getRootPane().setDefaultButton(m_okCancelPane.getDefaultButton());
		setResizable(false);		

		pack();
		SwingHelper.centerOnScreen(this);
	}
	
	///////////////////////////////////////////////////////////////
	// Dialogsteuerung
	///////////////////////////////////////////////////////////////
	
	public TablePaneConfig showDialog()
	{
		// As a modal dialog, setVisible blocks until buttonPressed hides it; only then is
		// m_returnValue read, and the right model's current order becomes the config's attribute
		// list.
		setModal(true);
		setVisible(true);
		if (m_returnValue)
		{
			m_config.setAttributeInfos(m_rightModel.getData());
			return m_config;
		}
		return null;
	}
	
    /* <p>Stellt sicher, dass Hotkeys auch auf Buttons wirken.</p>
     */
    public void setVisible(boolean visible) 
    {
        // The post-processor is global to the KeyboardFocusManager, so it is added only while the
        // dialog is shown and removed again on hide.
        if (visible)
        	KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(m_keyhandler);
        else
        	KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(m_keyhandler);
        super.setVisible(visible);
    }
					
	/**
	 * The strokes are built with onKeyRelease true, so they match only KEY_RELEASED events;
	 * returning false lets every key event continue through normal processing.
	 */
	private KeyEventPostProcessor m_keyhandler = new KeyEventPostProcessor()
	{

		private final KeyStroke HOTKEY_HELPINDEX = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
		private final KeyStroke HOTKEY_ESCAPE    = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
		private final KeyStroke HOTKEY_OK        = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);

		public boolean postProcessKeyEvent(KeyEvent e)
		{
			// Since the processor sees keys for all windows, keys are ignored unless this dialog
			// is the active window.
			if (! TableConfigDialog.this.isActive())
				return false;
			if (e.getID() == KeyEvent.KEY_RELEASED && !e.isConsumed())
			{
				KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
				if (HOTKEY_HELPINDEX.equals(key))
				{
					try
					{
						ApplicationHelper.launchHelp50Index();
					}
					catch (IOException ex)
					{
						// If opening the help index fails, the exception message is shown as an
						// error in the main status bar.
						MessageAcceptor ma = ComponentAccessor.getInstance().getMainStatusBar();
						ma.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
					}
				}
				if (HOTKEY_ESCAPE.equals(key))
				{
					m_okCancelPane.bnCancel.doClick();
				}
				if (HOTKEY_OK.equals(key))
				{
					m_okCancelPane.bnOK.doClick();
				}
			}
			return false;
		}
		
	};
	
	///////////////////////////////////////////////////////////////
	// Interne Klassen
	///////////////////////////////////////////////////////////////
	
	/** Panel mit den Buttons OK/Cancel */
	class OKCancelPane extends JPanel
	{
		private JButton bnOK     = new JButton("OK", ResourceManager.getImageIcon(ResourceManager.ICON_OK));
		private JButton bnCancel = new JButton("Abbrechen", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		private JButton bnReset  = new JButton("Zurücksetzen", ResourceManager.getImageIcon(ResourceManager.ICON_RESET));
		
		class ButtonListener implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonPressed((JButton)e.getSource());
			}
		}
		
		/* Konstruktor. */
		public OKCancelPane()
		{
			bnOK.addActionListener(new ButtonListener());
			bnCancel.addActionListener(new ButtonListener());
			bnReset.addActionListener(new ButtonListener());
			setLayout(new BorderLayout());
			JPanel pnLeft = new JPanel();
			pnLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
			pnLeft.add(bnOK);
			pnLeft.add(bnCancel);
			pnLeft.add(new JLabel("  "));
			pnLeft.add(bnReset);
			add(pnLeft, BorderLayout.WEST);
		}
		
		public JButton getDefaultButton()
		{
			return bnOK;
		}
		
		public void cancel()
		{
			bnCancel.doClick();
		}
		
		/**
		 * OK and Cancel differ only in the flag they leave behind; Reset keeps the dialog open.
		 */
		public void buttonPressed(JButton src)
		{
			if (src == bnOK || src == bnCancel)
			{
				m_returnValue = (src == bnOK);
				// Hiding ends the modal wait in showDialog and unregisters the key post-processor
				// before dispose releases the window.
				TableConfigDialog.this.setVisible(false);
				dispose();
			}
			else if (src == bnReset)
			{
				// Reset rebuilds both lists from the config that TablePaneConfigManager holds for
				// the result class. For example, if the class has attributes A, B, C and the
				// stored config lists C, A, the right list becomes C, A and the left list becomes
				// B.
				Class resultClass = m_config.getResultClass();
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(resultClass);
				Collection leftData  = new ArrayList(new TablePaneConfig(cinfo).getAttributeInfos());
				Collection rightData = TablePaneConfigManager.getInstance()
					.getItemByClass(resultClass).getAttributeInfos();
				leftData.removeAll(rightData);
				
				m_leftModel.setData(leftData);
				m_rightModel.setData(rightData);
				m_leftList.setModel(m_leftModel);
				m_rightList.setModel(m_rightModel);
			}
		}
	}

	/**  Panel mit den Buttons 	 */
	class ButtonPaneSelection extends JPanel implements ActionListener
	{
		private JButton bnLeftAll  = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_LEFTALL));
		private JButton bnLeft     = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_LEFTONE));
		private JButton bnRight    = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_RIGHTONE));
		private JButton bnRightAll = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_RIGHTALL));
		
		/** Konstruktor
		 */
		public ButtonPaneSelection()
		{
			// From top to bottom the buttons are all right, one right, one left and all left.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(bnRightAll);
			add(bnRight);
			add(bnLeft);
			add(bnLeftAll);
			bnRightAll.addActionListener(this);			
			bnRight.addActionListener(this);			
			bnLeft.addActionListener(this);			
			bnLeftAll.addActionListener(this);			
		}

		/** <p>Verschiebt die ausgewählten oder alle Attribute zwischen den Listen.</p>
		 */
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == bnRightAll)
			{
				// Items are inserted just below the selected chosen attribute. With no selection,
				// getSelectedIndex gives -1, so idx is 0 and the items go to the top. If index 2
				// of five rows is selected, idx is 3.
				int idx = Math.min(m_rightModel.getSize(), m_rightList.getSelectedIndex() + 1);
				m_rightModel.addAll(idx, m_leftModel.getData());
				m_leftModel.clear();
				return;
			}
			if (source == bnRight)
			{
				// getSelectedValues returns the selected items in list order, and that order is
				// kept in the target list.
				ArrayList values = new ArrayList(toArrayList(m_leftList.getSelectedValues()));
				m_leftModel.removeAll(values);
				int idx = Math.min(m_rightModel.getSize(), m_rightList.getSelectedIndex() + 1);
				m_rightModel.addAll(idx, values);
				// The first moved item becomes the selection, so repeated moves keep inserting
				// below it.
				m_rightList.setSelectedIndex(idx);
				return;
			}
			if (source == bnLeft)
			{
				ArrayList values = new ArrayList(toArrayList(m_rightList.getSelectedValues()));
				m_rightModel.removeAll(values);
				// Moving left uses the same insert-below-selection rule against the available
				// list.
				int idx = Math.min(m_leftModel.getSize(), m_leftList.getSelectedIndex() + 1);
				m_leftModel.addAll(idx, values);
				m_leftList.setSelectedIndex(idx);
				return;
			}
			if (source == bnLeftAll)
			{
				int idx = Math.min(m_leftModel.getSize(), m_leftList.getSelectedIndex() + 1);
				m_leftModel.addAll(idx, m_rightModel.getData());
				m_rightModel.clear();
				return;
			}
		}
		
		/** Löst den Button "nach rechts verschieben" aus. */
		public void buttonRightClick()
		{
			bnRight.doClick();
		}
		
		/** Löst den Button "nach links verschieben" aus. */
		public void buttonLeftClick()
		{
			bnLeft.doClick();
		}
		
		/** <p>Wandelt ein Array in eine ArrayList um.</p>
		 */
		private ArrayList toArrayList(Object[] elements)
		{
			ArrayList result = new ArrayList(elements.length);
			for (int i = 0; i < elements.length; i++)
				result.add(elements[i]);
			return result;
		}
	}	

	
	/**  Panel mit den Buttons UP und DOWN	 */
	class ButtonPaneOrder extends JPanel implements ActionListener
	{
		private JButton bnUp      = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_UP));
		private JButton bnDown	  = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_DOWN));
		
		/** Konstruktor 	 */
		public ButtonPaneOrder()
		{
			setLayout(new FlowLayout(FlowLayout.RIGHT));
			add(bnUp);
			add(bnDown);
			bnUp.addActionListener(this);			
			bnDown.addActionListener(this);			
		}

		public void actionPerformed(ActionEvent e)
		{
			// Only the selected chosen attribute moves. For example, index 2 with Up gives pos 1,
			// so the item is taken out and reinserted at 1. Index 0 with Up gives -1, and the
			// range check leaves the list unchanged.
			int pos = m_rightList.getSelectedIndex();
			if (pos < 0)
				return;
			Object selected = m_rightList.getSelectedValue();
			if (e.getSource() == bnUp)
				pos--;
			else
				pos++;
			if ((pos >= 0) && (pos < m_rightModel.getSize()))	
			{
				// remove works by equals and takes out the first equal element, which is the
				// selected item when the list has no duplicates.
				m_rightModel.remove(selected);
				m_rightModel.add(pos, selected);
				m_rightList.setSelectedIndex(pos);
				// The list scrolls so the moved item stays in view after each step.
				m_rightList.ensureIndexIsVisible(pos);
			}
		}		
	} // ButtonPaneOrder
	
	
	/**
	 * Keeps the attributes in an ArrayList, and every mutator reports its change to the attached
	 * JList.
	 */
	class LocalListModel extends AbstractListModel 
	{
		private ArrayList m_data = new ArrayList();
		
		public LocalListModel(Collection attributes)
		{
			m_data = new ArrayList(attributes);
		}
		
		public int getSize() 
		{
			return m_data.size();
		}
		
		public Object getElementAt(int index) 
		{
			 return m_data.get(index);
		}
		
		public void add(int pos, Object o)
		{
			m_data.add(pos, o); 
			// Every change reports the whole list as changed instead of the exact range. This
			// keeps the view in step after inserts and removals without tracking indices; a
			// removal also reports the indices past the new end as removed (fireRemoved).
			fireContentsChanged(this, 0, getSize() - 1);
		}
		
		public void addAll(int pos, Collection c)
		{
			m_data.addAll(pos, c);
			fireContentsChanged(this, 0, getSize() - 1);
		}
		
		public void remove(Object o)
		{
			// The old size is captured before removal so fireRemoved can report the rows that
			// vanished.
			int size = getSize();
			m_data.remove(o);
			fireRemoved(size);
		}
		
		public void removeAll(Collection c)
		{
			int size = getSize();
			m_data.removeAll(c);
			fireRemoved(size);
		}
		
		public void clear()
		{
			int size = getSize();
			m_data.clear();
			fireRemoved(size);
		}
		
		/** The indices past the new end are reported as removed, so the list drops them from its
		 *  selection instead of keeping an index beyond the list. */
		private void fireRemoved(int oldSize)
		{
			// For example, shrinking from 5 to 3 items reports rows 3 and 4 as removed, then rows
			// 0 to 2 as changed. After clear, the changed range is 0 to -1.
			if (getSize() < oldSize)
				fireIntervalRemoved(this, getSize(), oldSize - 1);
			fireContentsChanged(this, 0, getSize() - 1);
		}
		
		public Collection getData()
		{
			// Returns the backing list itself, so showDialog and addAll read the live contents,
			// and changes made through this reference fire no events.
			return m_data;
		}
		
		public void setData(Collection data)
		{
			// Copies the given collection, so later changes to the source do not reach the model,
			// and reports the new contents as changed.
			m_data = new ArrayList(data);
			fireContentsChanged(this, 0, m_data.size() - 1);
		}
		
	}	
		
} // TableConfigDialog
