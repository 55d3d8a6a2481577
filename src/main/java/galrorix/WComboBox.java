package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import dialogs.DetailDialog;
import dialogs.MessagePane;
import dialogs.SearchDialog;
import dialogs.SearchDialogDefault;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QuickQuery;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import resourcemanager.ResourceManager;

import zennono.TablePane;
import zennono.TablePaneConfigManager;

import zenvatra.TPopupRefCombo;

/**
 * Abstrakte Basisklasse aller Auswahlkombofelder. Besteht nicht aus einem, sondern aus mehrere
 * Feldern, die sich die Anzeige immer abwechseln:<br>
 * 
 * <ol>
 * <li>Editierfeld mit Dropdown-Liste</li>
 * <li>Filterfeld für die Erzeugung eines Schnellauswahl-Filters</li>
 * <li>Schnellauswahl-Filtereditor</li>
 * </ol>
 */
public abstract class WComboBox extends JPanel
                                implements WrappedControl
{
  /** Kriterieneingabe */
  public final static WComboBoxState STATE_QUERYING = WComboBoxState.QUERYING;

  /** Editmodus */
  public final static WComboBoxState STATE_EDITING = WComboBoxState.EDITING;

  /** Selektionmodus */
  public final static WComboBoxState STATE_SELECTING = WComboBoxState.SELECTING;

  /** Verlassen */
  public final static WComboBoxState STATE_LEAVING = WComboBoxState.LEAVING;

  private final static int KEYQUERY = KeyEvent.VK_F3;
  
  private final static int KEYPOPUP = KeyEvent.VK_F4;

  private final static int KEYPOPUPALT = KeyEvent.VK_DOWN;

  private final static int KEYUNLINK = KeyEvent.VK_DELETE;

  private OOAAttributeInfo m_attributeInfo = null;

  private MessageAcceptor m_msgacceptor = null;

  private TPopupRefCombo m_popup = null;

  private WComboBoxFilterEditorRef m_filterEditor = null;

  private WComboBoxEditor m_dataEditor = null;

  private WComboBoxToolBar m_toolbar = null;

  private WComboBoxCoordinator m_coordinator = null;

  private boolean m_enableRecursiveNotify = false;

  private boolean m_autoRefreshPopup = false;

  public WComboBox(OOAAttributeInfo info, MessageAcceptor msgacceptor)
  {
    // The panel lays out the card panel with data and filter editors, then the toolbar, side by
    // side.
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    m_attributeInfo = info;
    m_msgacceptor = msgacceptor;
    // The coordinator must exist before popup, filter editor and data editor are created, because
    // each of them registers it as a listener right away.
    m_coordinator = new WComboBoxCoordinator();

    // The panel itself takes no focus, so focus always lands on one of the inner fields and the
    // coordinator can tell inner from outer focus moves.
    setFocusable(false);

    m_popup = new TPopupRefCombo(this);
    m_popup.getList().addFocusListener(m_coordinator);
    m_popup.getList().addMouseListener(m_coordinator);

    m_toolbar = new WComboBoxToolBar();

    m_filterEditor = new WComboBoxFilterEditorRef(m_attributeInfo, msgacceptor);

    m_filterEditor.addKeyListener(m_coordinator);
    m_filterEditor.addFocusListener(m_coordinator);

    // Subclasses supply the data editor; it gets the popup list as its picklist so prefix jumps
    // move the same selection that Enter or a click takes over.
    m_dataEditor = createDataEditor(info, msgacceptor);
    m_dataEditor.setPicklist(m_popup.getList());
    m_dataEditor.addKeyListener(m_coordinator);
    m_dataEditor.addFocusListener(m_coordinator);
    m_dataEditor.addMouseListener(m_coordinator);

    // The card names "data" and "filter" identify the two fields sharing one slot; the coordinator
    // switches between them by toggling visibility, not by calling the CardLayout.
    JPanel cl = new JPanel(new CardLayout());
    cl.add((JComponent)m_dataEditor, "data");
    cl.add(m_filterEditor, "filter");

    cl.setFocusable(false);

    add(cl);
    add(m_toolbar);

    // The starting state is EDITING; the filter pattern is still unset here, so this first
    // transition already runs a query through the rule in setState.
    m_coordinator.setState(STATE_EDITING);
    
    // With auto execute, the configured pattern is stored in the filter editor and queried once
    // more, so the popup holds its result when first opened.
    if( m_attributeInfo.isQuickQueryAutoExecute() )
      {
        m_filterEditor.setPattern(m_attributeInfo.getQuickQueryPattern());
        m_coordinator.executeQuery();
      }

    // The width is derived from the layout size of the field, the attribute info and the value 14
    // through WFieldFactory.
    setPreferredSize(
        WFieldFactory.calcPreferredSize(getPreferredSize(), info,14));

    markValid(true);
  }

  /**
   * Erzeugt das Dateneditorfeld.
   * 
   * @param info AttributeInfo
   * @param msgacceptor Message Adapter
   * @return Dateneditor.
   */
  abstract protected WComboBoxEditor createDataEditor(
      OOAAttributeInfo info, MessageAcceptor msgacceptor);

  /**
   * Liefert die Attributeninformation.
   * 
   * @return Attributinfo.
   */
  public OOAAttributeInfo getAttributeInfo()
  {
    return m_attributeInfo;
  }
  
  /**
   * @see galrorix.WrappedControl#getData()
   */
  public Object getData() 
    throws ParseException
  {
    return m_dataEditor.getData();
  }

  /** 
   * @see galrorix.WrappedControl#setData(java.lang.Object)
   */
  public void setData(Object data)
  {
    // Unless recursive notify is on, assigning a value equal to the current one changes nothing
    // and fires no events.
    if (!m_enableRecursiveNotify && WrappedControlHelper.isDataEqual(m_dataEditor, data))
      {
        return;
      }
    // Achtung: zuerst Eingabefeld setzen und erst dann Events feuern (rekursive Events!)!
    m_dataEditor.setData(data);
    // The editor must already hold the new value here, because listeners reacting to the event may
    // read it back or call setData again.
    fireWrappedControlDataChanged(this, data);
    // The list event passes the popup selection as both ends of the range, and the popup
    // visibility as the adjusting flag.
    fireValueChanged(this, m_popup.getSelectedIndex(), m_popup.getSelectedIndex(), m_popup
        .isVisible());
  }

  /** 
   * @see javax.swing.JComponent#setEnabled(boolean)
   */
  public void setEnabled(boolean e)
  {
    super.setEnabled(e);
    m_toolbar.setEnabled(e);
    m_filterEditor.setEnabled(e);
    m_dataEditor.setEnabled(e);
  }

  /**
   * @see galrorix.WrappedControl#setMessage(java.lang.String)
   */
  public void setMessage(String msg)
  {
    // Without a message acceptor the message is dropped silently.
    if (m_msgacceptor != null)
      {
        m_msgacceptor.setMessage(MessagePane.MSGERROR, msg);
      }
  }

  /**
   * Liefert die aktuelle Auswahlliste.
   * 
   * @return OOAObjectSet Menge von OOAObjects, die zur Anzeige gebracht werden
   */
  public OOAObjectSet getSelectionSet()
  {
    return m_popup.getObjectSet();
  }

  /**
   * Setzt die Elemente der Auswahlliste neu.
   * 
   * @param os OOAObjectSet, das alle zur Selektion kommenden Objekte enthält
   */
  public void setSelectionSet(OOAObjectSet os)
  {
    m_popup.setObjectSet(os);
  }

  /**
   * Aktualisiert die Auswahlliste mit dem aktuellen Auswahlset.
   */
  public void refreshSelectionSet()
  {
    m_popup.refreshObjectSet();
  }

  /**
   * Liefert das einfache Editierfeld.
   * 
   * @return Dateneditor.
   */
  public WComboBoxEditor getDataEditor()
  {
    return m_dataEditor;
  }

  /** 
   * @see galrorix.WrappedControl#markValid(boolean)
   */
  public void markValid(boolean b)
  {
    m_dataEditor.markValid(b);
  }

  /** 
   * @see galrorix.WrappedControl#toJComponent()
   */
  public JComponent toJComponent()
  {
    return this;
  }

  /** 
   * @see galrorix.WrappedControl#restoreDefaultValue()
   */
  public void restoreDefaultValue()
  {
    m_dataEditor.restoreDefaultValue();
  }

  private List m_listSelectionListeners = new ArrayList();

  /**
   * Meldet einen ListSelectionListener bei der Komponente an.
   * 
   * @param li ListSelectionListener der Datenkomponente.
   */
  public void addListSelectionListener(ListSelectionListener li)
  {
    // A null listener is ignored; duplicates are not filtered out, unlike the wrapped control
    // listeners.
    if (li == null)
      return;

    m_listSelectionListeners.add(li);
  }

  /**
   * Feuert Wert in JList gewählt.
   * 
   * @param source Source Komponente
   * @param firstIndex Start des Bereiches
   * @param lastIndex Ende des Bereiches
   * @param isAdjusting true, wenn noch weitere Ereignisse zu erwarten sind.
   */
  protected void fireValueChanged(Object source, int firstIndex, int lastIndex, boolean isAdjusting)
  {
    ListSelectionEvent e = new ListSelectionEvent(source, firstIndex, lastIndex, isAdjusting);

    // Listeners are called in reverse order of registration.
    for (int i = m_listSelectionListeners.size() - 1; i >= 0; --i)
      {
        ((ListSelectionListener)m_listSelectionListeners.get(i)).valueChanged(e);
      }
  }

  private List m_wrappedControlListeners = new ArrayList();

  /**
   * Adds a WrappedControlListener to the WrappedControl.
   * 
   * @param li The listener to add.
   * @see WrappedControlListener
   */
  public void addWrappedControlListener(WrappedControlListener li)
  {
    // Null and already registered listeners are skipped, so each listener is notified at most once
    // per event.
    if (li != null && !m_wrappedControlListeners.contains(li))
      {
        m_wrappedControlListeners.add(li);
      }
  }

  /**
   * Removes a WrappedControlListener from the WrappedControl.
   * 
   * @param li The listener to remove.
   * @see WrappedControlListener
   */
  public void removeWrappedControlListener(WrappedControlListener li)
  {
    m_wrappedControlListeners.remove(li);
  }

  /**
   * @return An array of WrappedControlListeners that are registered; empty if no listeners are
   *         present at the moment.
   */
  public WrappedControlListener[] getWrappedControlListeners()
  {
    return (WrappedControlListener[])m_wrappedControlListeners.toArray(new WrappedControlListener[0]);
  }

  /**
   * Sets the specified listeners to be the current listeners.
   * 
   * @param lis An array containing the new listeners.
   * @see WrappedControlListener
   */
  public void setWrappedControlListeners(WrappedControlListener[] lis)
  {
    // A null array throws here after the old listeners were already cleared.
    m_wrappedControlListeners.clear();
    for (int i = 0; i < lis.length; i++)
      {
        addWrappedControlListener(lis[i]);
      }
  }

  /**
   * Feuert ein WrappedControlDataChanged an alle Listener.
   * 
   * @param source Source Componente
   * @param data neuer Datenwert
   */
  public void fireWrappedControlDataChanged(Object source, Object data)
  {
    WrappedControlEvent e = new WrappedControlEvent(source, data);
    // Listeners run from last to first, so listeners of the same kind see events in reverse order
    // of registration.
    for (int i = m_wrappedControlListeners.size() - 1; i >= 0; --i)
      {
        ((WrappedControlListener)m_wrappedControlListeners.get(i)).dataChanged(e);
      }
  }

  /**
   * Schließt Popup, wenn es geöffnet ist.
   */
  public void hidePopup()
  {
    m_coordinator.setState(STATE_EDITING);
  }

  /** 
   * @see javax.swing.JComponent#setVisible(boolean)
   */
  public void setVisible(boolean b)
  {
    // Hiding the field first returns it to EDITING, which closes the popup and the filter editor.
    if (!b && super.isVisible())
      {
        m_coordinator.setState(STATE_EDITING);
      }
    super.setVisible(b);
  }

  /**
   * Liefert das Policy-Flag, ob ChangeLister bei einer Änderung auch dann notofiziert werden,
   * wenn sich der Inhalt nicht geändert hat.
   * 
   * @return TRUE, wenn schon bei einer Eingabe notifiziert wird, false wenn nur bei einer Änderung
   *         notifiziert wird
   */
  public boolean isEnableRecursiveNotify()
  {
    return m_enableRecursiveNotify;
  }

  /**
   * Setzt das Policy-Flag, ob ChangeListener bei einer Änderung auch dann notifiziert werdne
   * sollen, wenn sich der Inhalt nicht geändert hat.
   * 
   * @param enableRecursiveNotify true, Listener werden bei jeder Zuweisung notifiziert, false nur
   *          bei einer Änderung.
   */
  public void setEnableRecursiveNotify(boolean enableRecursiveNotify)
  {
    m_enableRecursiveNotify = enableRecursiveNotify;
  }

  /**
   * Liefert true, wenn der Inhalt der Auswahlliste abgefragt und danach synchronisiert werden soll.
   * 
   * @return true, wenn die Datenliste anhand der aktuelle QuickQuery-Eingabe neu abgefragt werden
   *         soll.
   */
  public boolean isAutoRefreshPopup()
  {
    return m_autoRefreshPopup;
  }

  /**
   * Legt fest, ob die Auswahlliste automatisch anhand der aktuellen QuickQuery-Eingabe synchronisiert
   * und neu abgefragt werden soll.
   * 
   * @param autoRefreshPopup true: die Auswahlliste wird bei jedem Zustandswechsel neu abgefragt.
   */
  public void setAutoRefreshPopup(boolean autoRefreshPopup)
  {
    m_autoRefreshPopup = autoRefreshPopup;
  }

  /**
   * Koordiniert die Aktionen zwischen den einzelnen Feldern abhängig von den eingehenden Events.
   */
  class WComboBoxCoordinator
                            implements ListSelectionListener, FocusListener, KeyListener,
                            MouseListener
  {
    /** Aktueller Zustand */
    private WComboBoxState m_state = null;

    /** Aktuelles Query */
    private QuickQuery m_query = null;

    /**
     * Setzt Zustand der Suche.
     * 
     * @param newState Neuer Zustand der Suche
     * @return alter Zustand
     */
    public WComboBoxState setState(WComboBoxState newState)
    {
      // The state starts as null, and EDITING or LEAVING switch to the data editor; QUERYING and
      // SELECTING show their fields; any other value throws.
      WComboBoxState oldState = m_state;

      // A query runs when leaving QUERYING and also whenever EDITING is entered, even from
      // SELECTING.
      if (oldState == STATE_QUERYING ||
          newState == STATE_EDITING)
        {
          // Abfrage starten, wenn automatisch aktualisiert wird oder sich das Muster
          // von der zuletzt durchgeführten Abfrage unterscheidet.
          String oldPattern = m_filterEditor.getLastPatternExecuted();
          String newPattern = m_filterEditor.getPattern();

          // The query is skipped only when auto refresh is off and the pattern equals the last
          // executed one; a null last pattern always triggers it.
          if (m_autoRefreshPopup ||
              oldPattern == null ||
              (oldPattern != null && !oldPattern.equals(newPattern)))
            {
              executeQuery();
            }
        }

      if (newState == STATE_EDITING || newState == STATE_LEAVING)
        {
          // LEAVING comes from focus moving out of the field, so the data editor must not pull
          // focus back.
          boolean focus = newState != STATE_LEAVING;

          m_dataEditor.setVisible(true);
          if(focus)
            m_dataEditor.requestFocus();

          m_popup.setVisible(false);

          m_filterEditor.setVisible(false);
          if(focus)
            m_dataEditor.requestFocus();
        }
      else if (newState == STATE_QUERYING)
        {
          m_filterEditor.setVisible(true);
          m_filterEditor.selectAll();
          m_filterEditor.requestFocus();

          m_popup.setVisible(false);

          m_dataEditor.setVisible(false);
        }
      else if (newState == STATE_SELECTING)
        {
          m_dataEditor.setVisible(true);
          if (m_dataEditor.isEditable())
            m_dataEditor.selectAll();
          m_dataEditor.requestFocus();

          m_popup.setVisible(true);

          // Preselecting the current value in the list depends on the global configuration flag;
          // any failure, e.g. a value that is not an OOAInterface, leaves the list selection as it
          // was.
          if( ConfigManager.getInstance().galroRixPreselectList.valueToboolean ())
          {
            try
            {
              m_popup.setSelectedObject((OOAInterface)m_dataEditor.getData());
            }
            catch (Exception e)
            {
              ;
            }
          }
        }
      else
        {
          throw new IllegalArgumentException("Status "
              + newState
              + " nicht zulaessig fuer "
              + this.getClass().getName());
        }

      // LEAVING is only a transition; the state stored afterwards is EDITING.
      if (newState == STATE_LEAVING)
        newState = STATE_EDITING;

      m_state = newState;

      // The toggle buttons follow the stored state, so both show unselected after LEAVING.
      m_toolbar.syncButtons();

      return oldState;
    }

    /**
     * Liefert aktuellen Zustand
     */
    public WComboBoxState getState()
    {
      return m_state;
    }

    /**
     * Event: Item wurde in Popup selektiert.
     * 
     * @param e ListSelectionEvent.
     */
    public void valueChanged(ListSelectionEvent e)
    {
      // Only the final event of a selection sequence is taken over into the data editor.
      if (e.getValueIsAdjusting() == false)
        {
          setData(m_popup.getSelectedObject());

          if (m_dataEditor.isEditable())
            {
              m_dataEditor.selectAll();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
     */
    public void focusGained(FocusEvent e)
    {
      // Focus arriving from outside the field is forwarded to the panel's own focus listeners, so
      // outside code sees one focus event per field, not per inner part.
      if ((e.getSource() != WComboBox.this) &&
          !isMyComponent(e.getOppositeComponent()))
        {
          FocusListener[] lis = getFocusListeners();
          for (int i = 0; i < lis.length; i++)
            lis[i].focusGained(e);
        }

      // Focus given to the panel itself is passed on to the data editor via EDITING.
      if (e.getSource() == WComboBox.this)
        setState(STATE_EDITING);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    public void focusLost(FocusEvent e)
    {
      // Focus moving between inner parts or into the popup is ignored; only a move out of the
      // field closes it and tells the outside listeners.
      if ((e.getSource() != WComboBox.this) &&
          !isMyComponent(e.getOppositeComponent()))
        {
          setState(STATE_LEAVING);
          FocusListener[] lis = getFocusListeners();
          for (int i = 0; i < lis.length; i++)
            lis[i].focusLost(e);
        }
    }

    private boolean isMyComponent(Component opp)
    {
      // A null opposite component counts as inside, so focus moving to another window or into
      // nowhere neither leaves the field nor is reported.
      boolean b = opp == null ||
          SwingUtilities.isDescendingFrom(opp, WComboBox.this) ||
          SwingUtilities.isDescendingFrom(opp, m_popup.getContents());
      return b;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
      // Wenn das Popup geöffnet ist und ein Buchstabe/eine Ziffer gedrückt wurde,
      // dann den Buchstaben/die Ziffer für den Direktmatch auswerten.
      // Andere Tasten werden an die Liste weitergeleitet.
      if ((getState() == STATE_SELECTING) && (m_popup.isVisible()))
        {
          // Non letter or digit keys like the arrows go to the list while the popup is open;
          // unless the list consumes them they still fall through to the shortcut checks below.
          if (!Character.isLetterOrDigit(e.getKeyChar()))
            {
              m_popup.getList().dispatchEvent(e);
              if (e.isConsumed())
                return;
            }
          else if (m_dataEditor.isValidPrefixChar(e.getKeyChar()))
            {
              String prefix = Character.toString(e.getKeyChar());
              // The prefix search starts one below the current selection, so repeated presses of
              // the same letter step through the matching entries; with no selection the start is
              // index 0.
              m_dataEditor.jumpSelect(prefix, m_dataEditor.getPicklist().getSelectedIndex() + 1);
            }
        }

      // Shift also counts as a modifier, so F3, F4, Delete, Esc and Enter act only when pressed
      // alone.
      boolean isAnyModKey =
          e.isAltDown() ||
              e.isAltGraphDown() ||
              e.isControlDown() ||
              e.isMetaDown() ||
              e.isShiftDown();

      // FILTER: Aktion = Tasten
      if (e.getKeyCode() == KEYQUERY && !isAnyModKey)
        {
          actionQuery();
          e.consume(); // Event ist gefeuert
          return;
        }

      // Delete removes the reference only for optional attributes and not in the filter editor,
      // where it must keep deleting text.
      if (e.getKeyCode() == KEYUNLINK &&
          !isAnyModKey &&
          !getAttributeInfo().isRequired() &&
          m_coordinator.getState() != STATE_QUERYING)
        {
          actionUnlink();
          e.consume(); // Event ist gefeuert
          return;
        }

      // Alt or AltGr plus Down opens the popup even with other modifiers held, unlike F4.
      if ((e.getKeyCode() == KEYPOPUP &&
          !isAnyModKey) ||
          (e.getKeyCode() == KEYPOPUPALT &&
              (e.isAltDown() || e.isAltGraphDown())))
        {
          actionPopup();
          e.consume(); // Event ist gefeuert
          return;
        }

      // POPUP: Esc/Enter = Popup schließen, Enter übernimmt die Auswahl
      if ((e.getKeyCode() == KeyEvent.VK_ESCAPE ||
          e.getKeyCode() == KeyEvent.VK_ENTER) &&
          !isAnyModKey)
        {
          // Enter in the popup takes over the list selection; Esc, and Enter in the filter, only
          // return to EDITING.
          if (getState() == STATE_SELECTING && e.getKeyCode() == KeyEvent.VK_ENTER)
            setData(m_popup.getSelectedObject());
          setState(STATE_EDITING);
          e.consume(); // Event ist gefeuert
          return;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent e)
    {}

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent e)
    {}

    /**
     * Führt ein Query aus.
     */
    public void executeQuery()
    {
      m_filterEditor.executeQuery(m_popup);
    }

    /**
     * Aktion: Neue Instanz erzeugen.
     */
    private void actionNew()
    {
      // Switching to EDITING first closes popup and filter editor before the modal dialog opens.
      setState(STATE_EDITING);

      if (getAttributeInfo().getDetailDialogClass() != null)
        {
          m_coordinator.setState(STATE_EDITING);

          Class resultClass = m_attributeInfo.getType();
          OOAInterface oNew = OOAObjectFactory.createObjectByClass(resultClass);
          OOAObjectSet osEditBefore = OOAObjectSetFactory.create(oNew);
          OOAObjectSet osEditAfter = OOAObjectSetFactory.create(osEditBefore);
          DetailDialog dlg = DetailDialog.createDetailDialogByOOAClass(resultClass, osEditBefore);
          dlg.setVisible(true);

          osEditAfter = dlg.getObjectSet();

          // Wenn das neue Objekt im Dialog neu und unverändert geblieben ist,
          // dann das Objekt sofort wieder aus der Objektmenge entfernen.
          if (osEditAfter.contains(oNew))
            {
              if (oNew.isNew() && !oNew.isModified())
                {
                  osEditAfter.remove(oNew);
                }
            }

          OOAObjectSet os = dlg.getObjectSet();
          if (os.size() > 0)
            {
              // The last element of the dialog's set becomes the value, after the whole set is
              // added to the selection list.
              OOAInterface o = os.elementAt(os.size() - 1);

              getSelectionSet().addAll(os);
              refreshSelectionSet();
              setData(o);
            }
        }
    }

    /**
     * Auswahliste wird ein- und ausgeschaltet.
     */
    private void actionPopup()
    {
      if (getState() == STATE_SELECTING)
        {
          setState(STATE_EDITING);
        }
      else
        {
          setState(STATE_SELECTING);
        }
    }

    /**
     * Filtereingabe wird ein- und ausgeschaltet.
     */
    private void actionQuery()
    {
      if (getState() == STATE_QUERYING)
        {
          setState(STATE_EDITING);
        }
      else
        {
          setState(STATE_QUERYING);
        }
    }

    /**
     * Aktion: Suchdialog starten.
     */
    private void actionSearch()
    {
      setState(STATE_EDITING);

      SearchDialog dlg = null;
      OOAAttributeInfo info = getAttributeInfo();

      if (info.getSearchDialogClass() != null ||
          (info.getQueryPaneClass() != null && info.getTablePaneClass() != null))
        {
          // A dedicated search dialog class is created directly; the default dialog needs both a
          // query pane and a table pane class, otherwise no dialog opens.
          if (info.getSearchDialogClass() != null &&
              info.getSearchDialogClass() != SearchDialogDefault.class)
            dlg = SearchDialog.createDialogByClass(info.getSearchDialogClass());
          else if (info.getQueryPaneClass() != null && info.getTablePaneClass() != null)
            {
              OOAClassInfo cinfo = OOAClassManager.getClassInfo(info.getType());
              TablePane tp = TablePane.createTablePaneByClass(info.getTablePaneClass());
              tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(info.getType()));
              QueryPane qp = new QueryPaneDefault(cinfo, tp);
              dlg = SearchDialog.createDialogByPanes(qp, tp);
            }
        }

      if (dlg != null)
        {
          dlg.setTitle("Auswahl - " + info.getLabel());
          dlg.setObjectSet(getSelectionSet());
          if (dlg.showDialog(true))
            {
              OOAObjectSet os = dlg.getObjectSet();
              if (os.size() > 0)
                {
                  setSelectionSet(os);
                  // The chosen object is taken when there is a current one (-1 is none, 0 the
                  // first row); without one the old value stays.
                  if(os.getCurrent() >= 0)
                    setData(os.get(os.getCurrent())); // set current
                }
            }
        }
    }

    /**
     * Löst Verweis auf Objekt.
     */
    private void actionUnlink()
    {
      setData(null);
      m_popup.setSelectedObject(null);
      setState(STATE_EDITING);
    }

    /** 
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e)
    {
      switch(e.getButton())
        {
          case MouseEvent.BUTTON1:
            {
              // Clicks do nothing while the field is disabled.
              if(!isEnabled())
                return;

              if(e.getSource() == m_popup || e.getSource() == m_popup.getList())
                {
                  setData(m_popup.getSelectedObject());
                  setState(STATE_EDITING);
                }
              else if( e.getSource() == m_dataEditor)
              {
                // A read only data editor opens or closes the popup on click, acting like a plain
                // drop down.
                if(!m_dataEditor.isEditable())
                    actionPopup();
              }
              break;
            }
        }
    }

    /** 
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e)
    {
      
    }

    /** 
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e)
    {
    }

    /** 
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /** 
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e)
    {
    }
  }

  /** 
   * Werkzeugleiste mit den Aktionsknöpfen des Feldes.
   */
  class WComboBoxToolBar extends JToolBar
                                 implements ActionListener
  {
    private JToggleButton m_bnPopup = new JToggleButton(ResourceManager.getImageIcon(ResourceManager.ICON_DOWN));

    private JToggleButton m_bnQuickQuery = new JToggleButton(ResourceManager.getImageIcon(ResourceManager.ICON_FIND));

    private JButton m_bnUnlink = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_UNLINK));

    private JButton m_bnNew = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_NEW));

    private JButton m_bnSearch = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_ZOOM));

    private Collection m_buttons = new ArrayList();

    public WComboBoxToolBar()
    {
      super(JToolBar.HORIZONTAL);
      setFloatable(false);
      setRollover(true);

      setFocusable(false);
      configureButtons();
    }

    private void configureButtons()
    {
      configButton(m_bnPopup);
      add(m_bnPopup);

      // Each optional button is created always but added and wired only when the attribute allows
      // the action; unlisted buttons are never enabled or shown.
      if (m_attributeInfo.getQuickQueryClass() != null)
        {
          configButton(m_bnQuickQuery);
          m_bnQuickQuery.setToolTipText("Filtereingabe");
          add(m_bnQuickQuery);
        }

      if (!m_attributeInfo.isRequired())
        {
          configButton(m_bnUnlink);
          m_bnUnlink.setToolTipText("Lösen");
          add(m_bnUnlink);
        }

      if (m_attributeInfo.getDetailDialogClass() != null)
        {
          configButton(m_bnNew);
          m_bnNew.setToolTipText("Neu");
          add(m_bnNew);
        }

      if (m_attributeInfo.getSearchDialogClass() != null ||
          (m_attributeInfo.getQueryPaneClass() != null &&
              m_attributeInfo.getTablePaneClass() != null))
        {
          configButton(m_bnSearch);
          m_bnSearch.setToolTipText("Auswahl");
          add(m_bnSearch);
        }
    }

    private void configButton(AbstractButton btn)
    {
      // Buttons stay 21 by 21 pixels and never take focus, so pressing them does not trigger
      // focusLost on the editors.
      btn.setPreferredSize(new Dimension(21, 21));
      btn.setMinimumSize(new Dimension(21, 21));
      btn.addActionListener(this);
      btn.setFocusable(false);

      m_buttons.add(btn);
    }

    /**
     * Schaltet die Leiste und alle ihre Knöpfe ein bzw. aus.
     * 
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean e)
    {
      super.setEnabled(e);

      Iterator it = m_buttons.iterator();
      while (it.hasNext())
        {
          ((AbstractButton)it.next()).setEnabled(e);
        }
    }

    /**
     * @see javax.swing.JComponent#isEnabled()
     */
    public boolean isEnabled()
    {
      return super.isEnabled();
    }

    /**
     * Aktion: leitet den gedrückten Knopf an den Koordinator weiter.
     * 
     * @param e ActionEvent.
     */
    public void actionPerformed(ActionEvent e)
    {
      // Focus returns to the field before the action, so the state change can move it to the right
      // inner part.
      WComboBox.this.requestFocus();
      
      Object src = e.getSource();
      if (src == m_bnPopup)
        {
          m_coordinator.actionPopup();
          return;
        }
      if (src == m_bnQuickQuery)
        {
          m_coordinator.actionQuery();
          return;
        }
      if (src == m_bnUnlink)
        {
          m_coordinator.actionUnlink();
          return;
        }
      if (src == m_bnNew)
        {
          m_coordinator.actionNew();
          return;
        }
      if (src == m_bnSearch)
        {
          m_coordinator.actionSearch();
          return;
        }
    }

    /**
     * Stellt Status der Buttons gemäss den Status des Popups ein.
     */
    public void syncButtons()
    {
      WComboBoxState state = m_coordinator.getState();

      m_bnQuickQuery.setSelected(state == STATE_QUERYING);
      m_bnPopup.setSelected(state == STATE_SELECTING);
    }
  }

  /**
   * Traversal inside the field always lands on the data editor and never steps between its parts.
   */
  private class FocusPolicy extends FocusTraversalPolicy
  {
    public Component getComponentAfter(Container aContainer, Component aComponent)
    {
      return null;
    }

    public Component getComponentBefore(Container aContainer, Component aComponent)
    {
      return null;
    }

    public Component getFirstComponent(Container aContainer)
    {
      return m_dataEditor.toJComponent();
    }

    public Component getLastComponent(Container aContainer)
    {
      return m_dataEditor.toJComponent();
    }

    public Component getDefaultComponent(Container aContainer)
    {
      return m_dataEditor.toJComponent();
    }
  }
}
