/*
 * Filename input control that places a formatted text field and a toolbar file-open button side by
 * side in a horizontal panel, exposed as a WrappedControl. The text, whether typed or picked in a
 * JFileChooser, is read back as an OptFilename by getData, and setData writes text and notifies
 * the registered WrappedControlListeners unless the value is unchanged. Focus events of the inner
 * text field are passed on to listeners on the panel only when focus really enters or leaves the
 * control. A Popup is registered on the text field as mouse listener and as undoable-edit
 * listener, and it binds clipboard, undo and select shortcuts on the panel. Background colors show
 * the required, read-only and error states.
 */
package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datatypes.OptFilename;

import dialogs.MessagePane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ixterix.OOAAttributeInfo;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;

/**
 * Wrapped Control for OptFileName with support of FileOpenDialog
 */
public class WOptFilenameField extends JPanel
        implements WrappedControl,
        FocusListener {

    private OOAAttributeInfo m_attributeInfo = null;
    private MessageAcceptor m_msgacceptor = null;
    private JFormattedTextField m_textControl = null;
    private JToolBar m_tbButtonBar = new JToolBar(JToolBar.HORIZONTAL);
    private FileOpenButton m_bnOpen = null;
    /**
     * Optional filter handed to the JFileChooser; while it is null, the chooser keeps its own
     * default filter.
     */
    private FileFilter m_fileFilter = null;
    
    public WOptFilenameField(OOAAttributeInfo info, MessageAcceptor msgacceptor) {
        
        // The panel itself takes no focus, so keyboard focus lands on the inner text field, whose
        // focus events this object receives as listener.
        setFocusable(false);

        m_attributeInfo = info;
        m_msgacceptor = msgacceptor;
        m_textControl = new JFormattedTextField(new FilenameFormatter());
        // The column count follows the attribute width, but the constructor later replaces the
        // preferred size with 11 pixels per character capped at 40 characters. For example, width
        // 60 gives 440 pixels, and the height is scaled by the attribute's height factor.
        m_textControl.setColumns(info.getWidth());
        m_textControl.addFocusListener(this);        
        m_bnOpen = new FileOpenButton();
        m_bnOpen.quadSize(21);
        m_tbButtonBar.add(m_bnOpen);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(m_textControl);
        m_tbButtonBar.setFloatable(false);
        m_tbButtonBar.setRollover(true);
        m_tbButtonBar.add(m_bnOpen);
        add(m_tbButtonBar);

        // The background shows whether the field is required, optional or read-only; markValid
        // rebuilds the first two from these same rules.
        if (info.isEditable()) { 
            if (info.isRequired()) {
                m_textControl.setBackground(WrappedControl.COLOR_REQUIRED);
            } else {
                m_textControl.setBackground(WrappedControl.COLOR_DEFAULT);
            }
            m_textControl.setEditable(true);
        } else {
            m_textControl.setBackground(WrappedControl.COLOR_NOT_EDITABLE);
            m_textControl.setEditable(false);
            // Read-only fields also leave the focus cycle, so they never trigger the focus
            // forwarding below.
            m_textControl.setFocusable(false);
        }
            
        // Popup Menu definieren
        Popup menu = (Popup)createPopupMenu();
        // The same Popup is registered as mouse listener and as undoable-edit listener, so every
        // change to the document enters its UndoManager.
        m_textControl.addMouseListener(menu);
        m_textControl.getDocument().addUndoableEditListener(menu);

        // Set preferedSize
        setPreferredSize(WFieldFactory.calcPreferredSize(getPreferredSize(), info, 11));

    }

    // ---- Implementierung des WrappedControl Interface

    @Override
    public OOAAttributeInfo getAttributeInfo() {
        return m_attributeInfo;
    }

    @Override
    public Object getData() throws ParseException {
        // Reads the raw displayed text, not the formatted field's committed value, so text still
        // being typed is included.
        return new OptFilename(m_textControl.getText());
    }

    @Override
    public void setData(Object data) {
        // EventFix: if OPT is still identical then don't modify OPT and
        // don't fire modify event.
        if (WrappedControlHelper.isDataEqual(this, data)) {
            // Returning before setText also keeps the caret and the undo history untouched when
            // the value is the same.
            return;
        }
        // Any object is shown through its toString; listeners then receive the original object
        // rather than the text.
        String sData = data.toString();
        m_textControl.setText(sData);
        fireWrappedControlDataChanged(this, data);
    }

    @Override
    public void setMessage(String msg) {
        // Messages are dropped when no acceptor was supplied; each one is reported with the
        // MessagePane.MSGERROR level.
        if (m_msgacceptor != null) {
            m_msgacceptor.setMessage(MessagePane.MSGERROR, msg);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Guards against events whose source is the panel; the constructor registers this object
        // only on the text field.
        if (e.getSource() == this) {
            // no real focus from outside
            return;
        }
        if (isMyComponent(e.getOppositeComponent())) {
            // no pseudo focus-gain inside
            return;
        }

        // real Focus-Gain
        m_textControl.selectAll();

        // Fire Focus-Gain
        FocusListener[] lis = this.getFocusListeners();
        // Re-fires the text field's event to listeners registered on the panel, so outside code
        // watching this control sees the focus change; the event keeps the text field as its
        // source.
        for (int i = 0; i < lis.length; i++) {
            lis[i].focusGained(e);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {

        if (e.getSource() == this) {
            // no real focus from outside
            return;
        }
        if (isMyComponent(e.getOppositeComponent())) {
            // no pseudo focus-lost inside
            return;
        }

        // Fire Focus-Lost
        FocusListener[] lis = this.getFocusListeners();
        // Focus-lost is passed on the same way, without changing the selection.
        for (int i = 0; i < lis.length; i++) {
            lis[i].focusLost(e);
        }
    }

    private boolean isMyComponent(Component c) {
        // Only the text field counts as part of this control, since the panel and the open button
        // are set not focusable.
        if ((c != null) && (c == m_textControl)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the background that markValid(false) replaced, until markValid(true) puts it back;
     * null means nothing is waiting to be restored.
     */
    private Color m_savedColor = null;

    @Override
    public void markValid(boolean b) {
        if (b) {
            // Without a saved color, the required or default color is rebuilt from the attribute
            // info.
            if (m_savedColor != null) {
                m_textControl.setBackground(m_savedColor);
                m_savedColor = null;
            } else {
                if (m_attributeInfo.isRequired()) {
                    m_textControl.setBackground(WrappedControl.COLOR_REQUIRED);
                } else {
                    m_textControl.setBackground(WrappedControl.COLOR_DEFAULT);
                }
            }
        } else {
            Color currColor = m_textControl.getBackground();
            // Only a color other than the error color is saved, so repeated invalid marks keep the
            // first color. For example, on a required field the sequence invalid, invalid, valid
            // ends on COLOR_REQUIRED again.
            if (currColor != WrappedControl.COLOR_ERROR) {
                m_savedColor = currColor;
            }
            m_textControl.setBackground(WrappedControl.COLOR_ERROR);
        }
    }

    /**
     * Set FileFilter to be used in Filechooser
     *
     * @param fileFilter FileFilter for the file chooser
     */
    public void setFileFilter(FileFilter fileFilter) {
        // Takes effect at the next button click, because a new JFileChooser is built each time.
        m_fileFilter = fileFilter;
    }

    // ---- Implementierung des WrappedControl Interface

    @Override
    public JComponent toJComponent() {
        // The panel, not the text field, is the component used for layout and labels, and it
        // carries the popup's ActionMap and InputMap.
        return this;
    }

    @Override
    public WPopupMenu createPopupMenu() {
        // Each call builds a new menu with its own UndoManager; the constructor keeps and
        // registers only the one it creates.
        return new Popup(this);
    }

    @Override
    public void restoreDefaultValue() {
        // Writes the stored user default straight into the text field, bypassing setData, so there
        // is no equality check and no data-changed event.
        String s = UserValueManager.getInstance().getUserValue(getAttributeInfo());
        m_textControl.setText(s);
    }

    // ---- Handling der WFieldEvents

    private List m_wrappedControlListeners = new ArrayList();

    @Override
    public void addWrappedControlListener(WrappedControlListener li) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // change.
        if (li != null) {
            if (!m_wrappedControlListeners.contains(li)) {
                m_wrappedControlListeners.add(li);
            }
        }
    }

    @Override
    public void removeWrappedControlListener(WrappedControlListener li) {
        m_wrappedControlListeners.remove(li);
    }

    @Override
    public WrappedControlListener[] getWrappedControlListeners() {
        // Returns a new array, so callers may change it without affecting the registered list.
        return (WrappedControlListener[]) m_wrappedControlListeners.toArray(new WrappedControlListener[0]);
    }

    @Override
    public void setWrappedControlListeners(WrappedControlListener[] lis) {
        // Replaces the whole set; adding through addWrappedControlListener drops nulls and
        // duplicates in the given array.
        m_wrappedControlListeners.clear();
        for (int i = 0; i < lis.length; i++) {
            addWrappedControlListener(lis[i]);
        }
    }

    @Override
    public void fireWrappedControlDataChanged(Object source, Object data) {
        WrappedControlEvent e = new WrappedControlEvent(source, data);
        // Walks from the last registered listener back to the first, so a listener that removes
        // itself inside dataChanged does not shift any listener still waiting to be called.
        for (int i = m_wrappedControlListeners.size() - 1; i >= 0; i--) {
            ((WrappedControlListener) m_wrappedControlListeners.get(i)).dataChanged(e);
        }
    }

    /**
     * Toolbar button that lets the user pick a file in a dialog and stores the choice through
     * setData.
     */
    class FileOpenButton extends JButton implements ActionListener {

        public FileOpenButton() {
            super(ResourceManager.getImageIcon(ResourceManager.ICON_OPEN));
            setRolloverEnabled(true);
            setToolTipText("Auswahl");
            // Not focusable, so clicking it leaves focus in the text field and causes no
            // focus-lost forwarding.
            setFocusable(false);
            addActionListener(this);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Reads the current value without raising an error on failure; a null result keeps the
            // fixed start directory.
            OptFilename oFn = (OptFilename) WrappedControlHelper.safeGetData(WOptFilenameField.this);
            String dir = "\\.";
            if (oFn != null) {
                File fFn = oFn.toFile();
                // The dialog starts in the current file's parent folder only when that parent
                // exists as a directory; otherwise the fixed dir string is used.
                if ((fFn != null) && (fFn.getParent() != null)) {
                    File dirFile = new File(fFn.getParent());
                    if (dirFile.isDirectory()) {
                        dir = dirFile.getPath();
                    }
                }
            }
            JFileChooser fc = new JFileChooser(dir);
            if (m_fileFilter != null) {
                fc.setFileFilter(m_fileFilter);
            }
            // Shows a modal dialog owned by the application's main frame; cancelling leaves the
            // field unchanged.
            int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
            if (res == JFileChooser.APPROVE_OPTION) {
                File f = fc.getSelectedFile();
                // Goes through setData, so listeners are told of the new file unless it equals the
                // current value.
                WOptFilenameField.this.setData(new OptFilename(f));
            }
        }

        /**
         * Sets the same preferred and minimum width and height; for example, 21 gives a 21 by 21
         * button.
         */
        public void quadSize(int size) {
            setPreferredSize(new Dimension(size, size));
            setMinimumSize(new Dimension(size, size));
        }
    }

    /**
     * Context menu and keyboard actions for the text field, which also collects its edits for undo
     * and redo.
     */
    private class Popup extends WPopupMenu implements UndoableEditListener {

        private Action m_actionUndo = new ActionUndo("Rückgängig");
        private Action m_actionRedo = new ActionRedo("Wiederherstellen");
        private Action m_actionGetDefault = new ActionRestoreDefault("Standardwert wiederherstellen");
        private Action m_actionSetDefault = new ActionSetDefault("Als Standardwert festlegen");
        private Action m_actionClearDefault = new ActionClearDefault("Standardwert löschen");
        private Action m_actionCut = new ActionCut("Ausschneiden");
        private Action m_actionCopy = new ActionCopy("Kopieren");
        private Action m_actionPaste = new ActionPaste("Einfügen");
        private Action m_actionDelete = new ActionDelete("Löschen");
        private Action m_actionSelect = new ActionSelect("Alles markieren");
        /**
         * Fed by undoableEditHappened from the text field's document, and shared by the undo and
         * redo actions.
         */
        private final UndoManager m_undo = new UndoManager();

        public Popup(WrappedControl control) {

            super(control);

            // nur anzeigen, wenn enabled
            if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean()) {
                add(new JMenuItem(m_actionUndo));
                add(new JMenuItem(m_actionRedo));
                addSeparator();
            }

            // Default-value entries appear only when the galroRixEnableDefault setting is on; both
            // settings are read once, when the menu is built.
            if (ConfigManager.getInstance().galroRixEnableDefault.valueToboolean()) {
                add(new JMenuItem(m_actionGetDefault));
                addSeparator();
                add(new JMenuItem(m_actionSetDefault));
                add(new JMenuItem(m_actionClearDefault));
                addSeparator();
            }

            add(new JMenuItem(m_actionCut));
            add(new JMenuItem(m_actionCopy));
            add(new JMenuItem(m_actionPaste));
            add(new JMenuItem(m_actionDelete));
            addSeparator();
            add(new JMenuItem(m_actionSelect));

            // The action keys are the German menu captions, and the InputMap below must use the
            // same strings to reach these actions.
            ActionMap am = getControl().toJComponent().getActionMap();
            am.put("Rückgängig", m_actionUndo);
            am.put("Wiederherstellen", m_actionRedo);
            am.put("Ausschneiden", m_actionCut);
            am.put("Kopieren", m_actionCopy);
            am.put("Einfügen", m_actionPaste);
            am.put("Löschen", m_actionDelete);
            am.put("Alles markieren", m_actionSelect);

            // Bindings go into the panel's InputMap for a focused descendant, matching the actions
            // registered on the panel's ActionMap.
            InputMap im = getControl().toJComponent().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // Undo and redo shortcuts are bound only when the setting is on; the other shortcuts
            // are always bound, and Löschen gets no key binding here.
            if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean()) {
                im.put(KeyStroke.getKeyStroke("control Z"), "Rückgängig");
                im.put(KeyStroke.getKeyStroke("control Y"), "Wiederherstellen");
            }

            im.put(KeyStroke.getKeyStroke("shift DELETE"), "Ausschneiden");
            im.put(KeyStroke.getKeyStroke("control INSERT"), "Kopieren");
            im.put(KeyStroke.getKeyStroke("shift INSERT"), "Einfügen");
            im.put(KeyStroke.getKeyStroke("control A"), "Alles markieren");
        }

        @Override
        public void undoableEditHappened(UndoableEditEvent evt) {
            // Every edit of the text field is recorded here, including those from setData, paste,
            // cut and delete.
            m_undo.addEdit(evt.getEdit());
        }

        private class ActionUndo extends AbstractAction {

            private ActionUndo(String code) {
                super(code);
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    // A failed undo is ignored, and the text stays as it was.
                    if (m_undo.canUndo()) {
                        m_undo.undo();
                    }
                } catch (CannotUndoException e) {
                }
            }
        }

        private class ActionRedo extends AbstractAction {

            private ActionRedo(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                // Redo counts as enabled only while the UndoManager has something to redo.
                return m_undo.canRedo();
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    if (m_undo.canRedo()) {
                        m_undo.redo();
                    }
                } catch (CannotRedoException e) {
                }
            }
        }

        private class ActionSetDefault extends AbstractAction {

            private ActionSetDefault(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                // Storing a default is allowed only for an editable attribute on an enabled
                // control.
                return WOptFilenameField.this.getAttributeInfo().isEditable() && WOptFilenameField.this.isEnabled();
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OOAAttributeInfo info = getControl().getAttributeInfo();
                String value  = m_textControl.getText();
                // Text longer than the MaxString limit is cut to its first maxLen characters; with
                // a limit of 255, a 300-character path keeps characters 0 to 254.
                int    maxLen = OOAAttributeInfo.getMaxLengthBySubType(OOAAttributeInfo.Subtype.MaxString);
                if (value.length() > maxLen) {
                    value = value.substring(0, maxLen);
                }
                UserValueManager.getInstance().setUserValue(info, value);
            }
        }

        private class ActionCut extends AbstractAction {

            private ActionCut(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                // Enabled only for a non-empty selection, which actionPerformed relies on because
                // it reads getSelectedText without a null check.
                String data = m_textControl.getSelectedText();
                return ((data != null) && (data.length() > 0));
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String data = m_textControl.getSelectedText().toString();
                StringSelection ss = new StringSelection(data);
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
                // Removing the selection after copying it completes the cut, and this removal is
                // recorded by the UndoManager.
                m_textControl.replaceSelection("");
            }
        }

        private class ActionCopy extends AbstractAction {

            private ActionCopy(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                String data = m_textControl.getSelectedText();
                return ((data != null) && (data.length() > 0));
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String data = m_textControl.getSelectedText().toString();
                StringSelection ss = new StringSelection(data);
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
            }
        }

        private class ActionPaste extends AbstractAction {

            private ActionPaste(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                // Enabled only while the system clipboard offers text.
                return Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    String data = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString();
                    // Replaces the selection, or inserts at the caret when nothing is selected;
                    // clipboard errors are swallowed and leave the text unchanged.
                    WOptFilenameField.this.m_textControl.replaceSelection(data);
                } catch (HeadlessException | UnsupportedFlavorException | IOException e) {
                }
            }
        }

        private class ActionSelect extends AbstractAction {

            private ActionSelect(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                // Enabled unless the whole text is already selected: for "a.txt" with all 5
                // characters selected it is off, and with no selection it is on.
                String seldata = m_textControl.getSelectedText();
                String alldata = m_textControl.getText();
                return (
                        (alldata != null) &&
                        (
                        (seldata == null) || (seldata.length() != alldata.length())
                        )
                        );
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_textControl.selectAll();
            }
        }

        private class ActionDelete extends AbstractAction {

            private ActionDelete(String code) {
                super(code);
            }

            @Override
            public boolean isEnabled() {
                String data = m_textControl.getSelectedText();
                return ((data != null) && (data.length() > 0));
            }

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Deletes the selection without touching the clipboard.
                m_textControl.replaceSelection("");
            }
        }
    }
}
