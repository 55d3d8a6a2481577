/*
 * Provides a base Swing dialog that shows one object of an object set at a time and lets the user
 * edit its attribute values in wrapped field controls. Subclasses build the center pane in
 * createDetailPane using addControl, which records each control with its label, and initDialog
 * must then be called to lay out the message, detail and button panes. setObjectSet picks the
 * current object, keeps it as the original and edits a duplicate; accept copies control values
 * into the duplicate, validates and stores it when auto-store is on, and copies the result back
 * into the original. The inner button pane and a global key post-processor drive OK, cancel,
 * accept and paging through the set, and a static factory maps model classes to their dialog
 * subclasses.
 */
package dialogs;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;
import customcontrols.SwingHelper;

import datasource.Datasource;
import datasource.DatasourceException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInformationOeffentlich;
import ixterix.OOAInformationWasserqualitaet;
import ixterix.OOAInterface;
import ixterix.OOALandauskunft;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmehaeufigkeit;
import ixterix.OOAProbenahmestelle;
import ixterix.OOATermin;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsstelle;
import ixterix.OOAUntersuchungsueberwachung;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVsgTeilVerbrauch;
import ixterix.OOAVsgVerbrauch;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.OOAZulassung;
import ixterix.ValidateException;
import ixterix.ValidateFieldException;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import util.ApplicationHelper;
import util.ComponentAccessor;

import galrorix.TaggedLabel;
import galrorix.WComboBox;
import galrorix.WFieldFactory;
import galrorix.WrappedControl;
import galrorix.WrappedControlHelper;

/**
 * Abstract base for all detail dialogs; a subclass supplies the detail pane and must call
 * initDialog before the dialog is shown, otherwise the content pane stays empty.
 */
public abstract class DetailDialog extends JDialog {

    private MessagePane m_msgPane = new MessagePane();
    private DetailButtonPane m_buttonPane = null;
    private JComponent m_detailPane = null;
    /**
     * Set being paged through; its current index decides which object is shown and whether the
     * previous and next buttons are enabled.
     */
    private OOAObjectSet m_objects = OOAObjectSetFactory.create();
    /**
     * Working copy of the shown object; gui2subj writes control values into it, so edits never
     * touch the set's element until accept copies them back.
     */
    private OOAInterface m_subject = null;
    /**
     * The element from the object set itself; accept copies the edited working copy into it, which
     * updates the set in place.
     */
    private OOAInterface m_orgSubject = null;
    private OOAClassInfo m_classInfo = null;
    /**
     * Filled in step with m_labels by addControl, so index i of both lists always belongs to the
     * same attribute; the tagged and untagged attribute queries rely on that pairing.
     */
    private ArrayList<WrappedControl> m_controls = new ArrayList<WrappedControl>();
    private ArrayList<TaggedLabel> m_labels = new ArrayList<TaggedLabel>();
    private Collection<OOAAttributeInfo> m_attributes = null;
    /**
     * When true, accept validates and writes to the Datasource; when false it only copies values
     * into the original object.
     */
    private boolean m_autoStore = true;
    private boolean m_taggedLabels = false;
    /**
     * When true, initDialog keeps the size from pack() instead of applying its enlarged preferred
     * size.
     */
    private boolean automaticSize = false;
    private IDetailDialogValidate dlgValidate;

    /**
     * Parents the dialog to the application's main frame and registers it as the most recent
     * detail dialog.
     */
    public DetailDialog() {
        super(ComponentAccessor.getInstance().getMainFrame());
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ComponentAccessor.getInstance().setLastDetailDialog(this);
        // The button pane is built here, before initDialog, so a subclass overriding
        // createButtonPane must not depend on its own instance fields, which are not yet
        // initialized at this point.
        m_buttonPane = createButtonPane();
    }

    // Key-Handling für alle Detaildialoge
    private KeyEventPostProcessor m_keyhandler = new KeyEventPostProcessor() {
        // Every keystroke is defined with onKeyRelease set to true, so it only equals strokes
        // built from KEY_RELEASED events, matching the event check below.
        private final KeyStroke HOTKEY_HELPINDEX = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
        private final KeyStroke HOTKEY_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
        private final KeyStroke HOTKEY_NEXT = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.ALT_DOWN_MASK, true);
        private final KeyStroke HOTKEY_PREVIOUS = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.ALT_DOWN_MASK, true);
        private final KeyStroke HOTKEY_OK0 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK, true);
        private final KeyStroke HOTKEY_OK1 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK, true);
        private final KeyStroke HOTKEY_CUSTOM = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
        private final KeyStroke HOTKEY_ACCEPT0 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK, true);
        private final KeyStroke HOTKEY_ACCEPT1 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK, true);
        private final KeyStroke HOTKEY_ACCEPT_NEXT = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, true);

        // Because the post-processor is registered with the global focus manager, it sees keys for
        // every window; the isActive check limits it to this dialog while it has focus. It always
        // returns false so later post-processors still get the event.
        public boolean postProcessKeyEvent(KeyEvent e) {
            if (!isActive()) {
                return false;
            }

            // Events already consumed by a focused component, for example Enter handled inside a
            // field, are ignored so a hotkey does not fire twice.
            if ((e.getID() == KeyEvent.KEY_RELEASED) && (!e.isConsumed())) {

                KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
                if (HOTKEY_HELPINDEX.equals(key)) {
                    // Hilfe öffnen
                    try {
                        ApplicationHelper.launchHelp50Index();
                    } catch (IOException ex) {
                        getMessagePane().setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                    }
                }
                if (HOTKEY_ESCAPE.equals(key)) {
                    // Abbrechen
                    m_buttonPane.bnCancel.doClick();
                }
                if (HOTKEY_NEXT.equals(key)) {
                    m_buttonPane.bnNext.doClick();
                }
                if (HOTKEY_PREVIOUS.equals(key)) {
                    m_buttonPane.bnPrevious.doClick();
                }
                // Alt+F4 and Ctrl+F4 both act as OK, so closing by keyboard saves instead of
                // discarding.
                if (HOTKEY_OK0.equals(key)) {
                    m_buttonPane.bnOK.doClick();
                }
                if (HOTKEY_OK1.equals(key)) {
                    m_buttonPane.bnOK.doClick();
                }
                if (HOTKEY_ACCEPT0.equals(key)) {
                    m_buttonPane.accept();
                }
                if (HOTKEY_ACCEPT1.equals(key)) {
                    m_buttonPane.accept();
                }
                // Ctrl+Enter accepts and moves to the next object only when accept succeeded, so
                // invalid input keeps the current object on screen.
                if (HOTKEY_ACCEPT_NEXT.equals(key)) {
                    if (accept())
                        getButtonPane().next();
                }
                // Plain Enter is only bound for the class whose ID is the string "27"; it accepts
                // through the button pane, and when the custom-hotkeys option is set it also
                // accepts again and moves on to the next object.
                if (HOTKEY_CUSTOM.equals(key) && "27".equals(getClassInfo().getClassID())) {
                    m_buttonPane.accept();
                    if (ConfigManager.getInstance().dialogsCustomHotkeys.valueToboolean()) {
                        if (accept())
                            getButtonPane().next();
                    }
                }
            }
            return false;
        }
    };

    /**
     * The key post-processor is added when the dialog is shown and removed when it is hidden, so
     * hidden dialogs leave no handler behind.
     */
    public void setVisible(boolean b) {
        if (b)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(m_keyhandler);
        else
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(m_keyhandler);
        super.setVisible(b);
    }

    // The close button disposes without setVisible(false), so the key handler is removed here too.
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(m_keyhandler);
        super.dispose();
    }

    /**
     * Überschreiben, um eigene Controls zu erzeugen, mit addControl(..)
     * Wird von initDialog() gerufen
     * @return das Detail-Pane
     */
    abstract protected JComponent createDetailPane();

    /**
     * Erzeugt ein Button-Pane.
     * Ggf. überschreiben, um ein Custom-Button Pane zu erzeugen
     */
    protected DetailButtonPane createButtonPane() {
        // The default pane has OK, cancel and accept on the left and previous and next on the
        // right.
        return new DetailButtonPane();
    }

    /**
     * initDialog
     *
     * Initialisiert den Dialog.
     */
    protected void initDialog() {
        // createDetailPane runs first because the subclass adds its controls there, and those
        // controls must exist before pack() measures the panes.
        m_detailPane = createDetailPane();

        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        cp.add(m_msgPane, BorderLayout.NORTH);
        cp.add(m_buttonPane, BorderLayout.SOUTH);
        cp.add(m_detailPane, BorderLayout.CENTER);

        // pack() fixes the preferred sizes read below, even when automaticSize later keeps this
        // packed size.
        pack();

        // Größe: Breite 1.1-fach, Höhe 1.3-fach der bevorzugten Gesamtgröße
        Dimension d1 = m_msgPane.getPreferredSize();
        Dimension d2 = m_buttonPane.getPreferredSize();
        // Width is the widest of the three panes and height is their sum; for example, a message
        // pane of 300x20, buttons of 400x40 and a detail pane of 500x300 give 500x360, which
        // becomes 550x468 after the 1.1 and 1.3 factors.
        int w = Math.max(d1.width, d2.width);
        int h = d1.height + d2.height;
        Dimension d3 = m_detailPane.getPreferredSize();
        w = Math.max(w, d3.width);
        h += d3.height;
        Dimension dPref = new Dimension((int)(w * 1.1), (int)(h * 1.3));

        if (!automaticSize) setSize(dPref);
        // Whether the user may resize the dialog comes from the configuration, not from the
        // subclass.
        setResizable(ConfigManager.getInstance().dialogsSizeable.valueToboolean());

        SwingHelper.centerOnScreen(this);
    }

    public OOAObjectSet getObjectSet() {
        return m_objects;
    }

    /**
     * Replaces the set and shows its current element; a negative current index only prints a
     * warning and leaves the previous subject in place, so the buttons and fields are not
     * refreshed.
     */
    public void setObjectSet(OOAObjectSet set) {
        m_objects = set;
        int idx = set.getCurrent();
        if (idx >= 0) {
            setSubject(m_objects.elementAt(idx));
        } else {
            System.out.println("### WARNUNG: ObjectSet.getCurrent() == -1!! Es muss ein Objekt selektiert sein!");
        }
    }

    /* PRIVATE !!
     Subject (Kopie von m_orgSubject) in GUI einfüllen
     */

    private void setSubject(OOAInterface subj) {
        // The object passed in becomes the original, and a duplicate becomes the one edited, so
        // cancelling never changes the set's element.
        m_orgSubject = subj;
        m_subject = subj.duplicate();
        subj2gui(subj);
        // updateControls runs after the fields are filled, so the enabled state reflects the
        // rights for this object and not the previous one.
        updateControls(m_subject);
        // ---------- NUR RECHTE m_subject abfragen !!!
        try {
            // Rights are asked for the working copy; a permission lookup failure disables OK and
            // accept and shows the error instead of the position.
            m_buttonPane.updateButtons(BelbeRo.getInstance().canModify(m_subject));
            // The position is shown one-based, for example index 2 in a set of 5 reads "Objekt 3
            // von 5".
            setMessage("Objekt " + (1 + m_objects.getCurrent()) + " von " + m_objects.size());
        } catch (BelbeRoException ex) {
            m_buttonPane.updateButtons(false);
            getMessagePane().setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
        }
    }

    protected OOAInterface getSubject() {
        return m_subject;
    }

    /**
     * Controls ggf. manipulieren
     * Die Defaulteinstellung ist, subject zu prüfen, ob alle Controls enabled sein dürfen
     * @param subj Das aktuelle Objekt
     */

    protected void updateControls(OOAInterface subj) {
        try {
            BelbeRo rm = BelbeRo.getInstance();
            if (!rm.canRead(subj)) {
            }

            // One modify right decides the enabled state for every wrapped control in the detail
            // pane at once.
            boolean canModify = rm.canModify(subj);
            recursiveSetEnabled(m_detailPane, canModify);
            if (!canModify && getMessagePane() != null)
                getMessagePane().setMessage(MessagePane.MSGINFO, "Objekt kann wegen fehlender Berechtigungen nicht modifiziert werden.");
        } catch (BelbeRoException ex) {
            getMessagePane().setMessage(MessagePane.MSGERROR, ex.getMessage());
        }
    }

    // PRIVATE
    private void recursiveSetEnabled(Container parent, boolean en) {
        // Walks the component tree depth-first; a WrappedControl is treated as a leaf and not
        // searched further, while any other container is descended into.
        for (int ci=0; ci < parent.getComponentCount(); ++ci) {
            Component c = parent.getComponent(ci);
            if (WrappedControl.class.isAssignableFrom(c.getClass())) {
                WrappedControl wrp = (WrappedControl) c;
                // A control is only enabled if both the user may modify and its attribute is
                // editable; enabling it also clears any earlier invalid mark left by a failed
                // validation.
                boolean v = en && wrp.getAttributeInfo().isEditable();
                wrp.setEnabled(v);
                if (v) wrp.markValid(true);
            } else if (Container.class.isAssignableFrom(c.getClass())) {
                recursiveSetEnabled( (Container) c, en);
            }
        }
    }

    /**
     * Finde Control mit der Attribut-ID.
     * Durchsucht das Detail-Pane rekursiv nach einem Control mit dieser Attribut-ID
     * @param id
     * @return WrappedControl das Gefundene Control (kann null sein)
     */
    public WrappedControl findControlByAttribute(OOAAttributeID id) {
        // Searches the whole detail pane tree rather than m_controls, so controls added without
        // addControl are found too; returns null when none matches.
        return WrappedControlHelper.recursiveFindControlByAttribute(m_detailPane, id);
    }

    /**
     * Validate
     * Wird in accept() gerufen
     * Diese Methode kann zusätzlich vom Benutzer überschrieben werden,
     * um dialog-spezifische Validierungen zu machen
     *
     * @return boolean  TRUE = Alles OK, FALSE - Nicht OK
     */
    public boolean dialogValidate() {
        return true;
    }

    /**
     * Returns true when the values were taken over and false when parsing, validation, the dialog
     * hook or storing failed, with the reason shown in the message pane; the OK button and the
     * hotkeys close or page only on true.
     */
    public boolean accept() {
        // GUI-Werte in editable OOA-Instanz übernehmen
        OOAInterface o;

        try {
            // A ParseException from a control's getData stops the whole accept before anything is
            // validated or stored.
            o = gui2subj();

        } catch (ParseException e) {
            Toolkit.getDefaultToolkit().beep();
            m_msgPane.setMessage(MessagePane.MSGERROR, e.getMessage());
            return false;
        }

        if (isAutoStore()) {
            // Allgemeine Validierung
            try {
                o.validateFieldValues();
            } catch (ValidateException ex) {
                Toolkit.getDefaultToolkit().beep();
                m_msgPane.setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                // For a field-specific failure the matching control is marked invalid;
                // recursiveSetEnabled clears the mark again on the next refresh.
                if (ex instanceof ValidateFieldException) {
                    ValidateFieldException exf = (ValidateFieldException) ex;
                    WrappedControl wrp = findControlByAttribute(exf.getInfo().getId());
                    if (wrp != null) wrp.markValid(false);
                }

                return false;
            }
        }

        if (isAutoStore()) {
            {
                // Spezialisierte Validierung
                try {
                    // The subclass hook runs only in auto-store mode and after the general field
                    // validation, so it can assume each field value is valid.
                    if (!dialogValidate()) return false;

                    Datasource.store(o);
                    // The original is updated only after a successful store, so a failed store
                    // leaves the set's element unchanged.
                    m_orgSubject.copyFrom(o);
                    m_msgPane.setMessage(MessagePane.MSGINFO, "Objekt wurde erfolgreich gespeichert");
                } catch (DatasourceException ex) {
                    m_msgPane.setMessage(MessagePane.MSGERROR, ex.getMessage());
                    return false;
                }
            }
        } else {
            // Without auto-store no validation or storing happens here; the caller is expected to
            // persist the original itself.
            m_orgSubject.copyFrom(o);
        }

        // Reloading from the original replaces the working copy with a fresh duplicate and
        // refreshes fields, rights and buttons.
        setSubject(m_orgSubject);
        // A negative current index means the object did not come from the set, so it is appended
        // after the first successful accept.
        if (m_objects.getCurrent() < 0)
            m_objects.add(m_orgSubject);

        return true;
    }

    /**
     * Hides first so the key post-processor is removed, then releases the window.
     */
    public void cancel() {
        // Dispose
        this.setVisible(false);
        this.dispose();
    }

    public boolean isAutoStore() {
        return m_autoStore;
    }

    public void setAutoStore(boolean autoStore) {
        m_autoStore = autoStore;
    }

    public void setMessage(String text) {
        m_msgPane.setMessage(text);
    }

    public MessagePane getMessagePane() {
        return m_msgPane;
    }

    public DetailButtonPane getButtonPane() {
        return m_buttonPane;
    }

    /**
     * Erzeugt ein Eingabefeld über WFieldFactory;
     * eine WComboBox erhält die konfigurierte AutoRefresh-Einstellung
     */
    public WrappedControl createField(OOAAttributeInfo info) {
        // The message pane is passed to each field so it can report its own input problems there.
        WrappedControl wrp = WFieldFactory.createWField(info, getMessagePane());
        if (wrp instanceof WComboBox) {
            boolean autorefresh = ConfigManager.getInstance().dialogsWComboboxAutoRefresh.valueToboolean();
            ((WComboBox)wrp).setAutoRefreshPopup(autorefresh);
        }
        return wrp;
    }

    public String getTitle() {
        // Needs setClassInfo to have been called before the title is requested, since the label is
        // read from the class info.
        return "Detail - " + m_classInfo.getLabel();
    }

    /**
     * gui2subj :
     * Werte von den Controls in eine editable OOA-Datenklasse übernehmen
     */
    protected OOAInterface gui2subj() throws ParseException {
        // Writes into the working copy in place and returns that same object, in the order the
        // controls were added.
        OOAInterface subject = getSubject();
        Iterator it = m_controls.iterator();
        while (it.hasNext()) {
            WrappedControl ctrl = (WrappedControl)it.next();
            subject.setAttributeValue(ctrl.getAttributeInfo().getId(), ctrl.getData());
        }
        return subject;
    }

    /**
     * subj2gui :
     * Werte von der editablen OOA-Datenklasse in die Controls ausgeben
     */
    protected void subj2gui(OOAInterface o) {
        // Reads every attribute that has a control; attributes without a control are not shown and
        // not overwritten by gui2subj.
        Iterator it = m_controls.iterator();
        while (it.hasNext()) {
            WrappedControl ctrl = (WrappedControl)it.next();
            ctrl.setData(o.getAttributeValue(ctrl.getAttributeInfo().getId()));
        }
    }

    public Collection getAttributes() {
        // Read-only view over the list set by the subclass; it fails if setAttributes was never
        // called.
        return Collections.unmodifiableCollection(m_attributes);
    }

    protected void setAttributes(Collection attributes) {
        m_attributes = attributes;
    }

    /**
     * Pairs each label with the control at the same index, which holds because addControl adds
     * both together.
     */
    public Collection<OOAAttributeInfo> getTaggedAttributes() {
        Collection<OOAAttributeInfo> res = new ArrayList<OOAAttributeInfo>();
        for (int i=0; i < m_labels.size(); ++i) {
            if (m_labels.get(i).isTagged()) {
                res.add(m_controls.get(i).getAttributeInfo());
            }
        }
        return res;
    }

    public Collection<OOAAttributeInfo> getUntaggedAttributes() {
        Collection<OOAAttributeInfo> res = new ArrayList<OOAAttributeInfo>();
        for (int i=0; i < m_labels.size(); ++i) {
            if (!m_labels.get(i).isTagged()) {
                res.add(m_controls.get(i).getAttributeInfo());
            }
        }
        return res;
    }

    public Collection<WrappedControl> getControls() {
        return Collections.unmodifiableCollection(m_controls);
    }

    public Collection<TaggedLabel> getLabels() {
        return Collections.unmodifiableCollection(m_labels);
    }

    public OOAClassInfo getClassInfo() {
        return m_classInfo;
    }

    protected void setClassInfo(OOAClassInfo classInfo) {
        m_classInfo = classInfo;
    }

    /**
     * Neues Datenfeld sowie TaggedLabel hinzufügen
     */
    protected WrappedControl addControl(MultiColumnPanel pn, OOAAttributeInfo info) {

        WrappedControl ctrl = createField(info);
        // Label text and tooltip come from the attribute info the new control carries.
        TaggedLabel label = new TaggedLabel(ctrl.getAttributeInfo().getLabel(), SwingConstants.LEFT);
        label.setToolTipText(ctrl.getAttributeInfo().getTooltip());
        addControl(pn, label, ctrl);
        return ctrl;
    }

    protected WrappedControl addControl(MultiColumnPanel pn, TaggedLabel label, WrappedControl ctrl) {
        // New labels follow the current tagging mode so they match labels created earlier.
        label.setActive( isTaggedLabels() );
        label.setLabelFor( (JComponent) ctrl );
        // The label and field are placed in the panel before being recorded, keeping m_labels and
        // m_controls the same length.
        pn.addField(label, ctrl);
        m_labels.add(label);
        m_controls.add(ctrl);
        return ctrl;
    }

    /**
     * Inner, non-static panel so its buttons can read the dialog's object set and call accept,
     * cancel and setSubject directly.
     */
    public class DetailButtonPane extends JPanel {

        /**
         * Codes stored in m_lastAction; NONE means no button has been pressed yet.
         */
        public final static int NONE = -1;
        public final static int OK = 0;
        public final static int CANCEL = 1;
        public final static int ACCEPT = 2;
        public final static int PREVIOUS = 3;
        public final static int NEXT = 4;
        private JButton bnOK = new JButton(new ButtonAction("OK", ResourceManager.getImageIcon(ResourceManager.ICON_OK)));
        private JButton bnCancel = new JButton(new ButtonAction("Abbrechen", ResourceManager.getImageIcon(ResourceManager.ICON_STOP)));
        private JButton bnAccept = new JButton(new ButtonAction("Übernehmen", ResourceManager.getImageIcon(ResourceManager.ICON_SAVE)));
        private JButton bnPrevious = new JButton(new ButtonAction(ResourceManager.getImageIcon(ResourceManager.ICON_BACK)));
        private JButton bnNext = new JButton(new ButtonAction(ResourceManager.getImageIcon(ResourceManager.ICON_FORWARD)));
        /**
         * Lets the caller of a modal dialog find out after it closes which button ended it.
         */
        private int m_lastAction = NONE;

        public DetailButtonPane() {

            this.setLayout(new BorderLayout());

            bnPrevious.setToolTipText("Vorheriges Objekt");
            bnNext.setToolTipText("Nächstes Objekt");

            JPanel pnLeft = new JPanel();
            pnLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
            pnLeft.add(bnOK);
            pnLeft.add(bnCancel);
            pnLeft.add(new JSeparator());
            pnLeft.add(bnAccept);

            JPanel pnRight = new JPanel();
            pnRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
            pnRight.add(bnPrevious);
            pnRight.add(bnNext);

            add(pnLeft, BorderLayout.WEST);
            add(pnRight, BorderLayout.EAST);
        }

        public boolean accept() {
            return DetailDialog.this.accept();
        }

        public void cancel() {
            DetailDialog.this.cancel();
        }

        /**
         * At the last object this does nothing and shows no message, unlike previous.
         */
        public void next() {
            int curr = m_objects.getCurrent();
            if (curr < m_objects.size() - 1) {
                ++curr;
                m_objects.setCurrent(curr);
                setSubject(m_objects.elementAt(curr));
                // setSubject has just set OK and accept from the permission check, so passing
                // their state keeps it while refreshing the paging buttons for the new index.
                updateButtons(bnOK.isEnabled());
            }
        }

        public void previous() {
            int curr = m_objects.getCurrent();
            if (curr > 0) {
                --curr;
                m_objects.setCurrent(curr);
                setSubject(m_objects.elementAt(curr));
                updateButtons(bnOK.isEnabled());
            } else {
                // Only reached when paging is called directly, since updateButtons disables the
                // previous button at index 0.
                m_msgPane.setMessage(MessagePane.MSGINFO, "Weiterblättern nicht möglich: Dies ist das erste Objekt!");
            }
        }

        public void updateButtons(boolean canModify) {
            int curr = m_objects.getCurrent();
            // Previous is enabled only when index > 0, and next only when at least one element
            // follows; for a set of 3 at index 2 only previous is enabled.
            bnPrevious.setEnabled(curr > 0);
            bnNext.setEnabled(curr < m_objects.size() - 1);

            // OK and accept share one permission flag; cancel and paging are always available.
            bnOK.setEnabled(canModify);
            bnAccept.setEnabled(canModify);
        }

        /**
         * Zuletzt ausgeführte Aktion:
         * NONE, OK, CANCEL, ACCEPT, PREVIOUS, NEXT
         */
        public int getLastAction() {
            return m_lastAction;
        }

        public void setHideAccept(boolean b) {
            // Hiding rather than removing keeps the layout of the other buttons.
            bnAccept.setVisible(!b);
        }

        //-----------------------------------------------------------------------
        // Action
        //-----------------------------------------------------------------------

        class ButtonAction extends AbstractAction {

            public ButtonAction(String s) {
                super(s);
            }

            public ButtonAction(ImageIcon i) {
                super("", i);
            }

            public ButtonAction(String s, ImageIcon i) {
                super(s, i);
            }

            /**
             * One action class serves all buttons, so the pressed button is identified by the
             * event source.
             */
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == bnOK) {
                    m_lastAction = OK;
                    // OK closes the dialog only when accept succeeds; on failure the dialog stays
                    // open showing the error.
                    if (DetailDialog.this.accept()) cancel();
                }
                if (e.getSource() == bnCancel) {
                    m_lastAction = CANCEL;
                    cancel();
                }
                if (e.getSource() == bnAccept) {
                    m_lastAction = ACCEPT;
                    DetailDialog.this.accept();
                }
                if (e.getSource() == bnPrevious) {
                    m_lastAction = PREVIOUS;
                    previous();
                }
                if (e.getSource() == bnNext) {
                    m_lastAction = NEXT;
                    next();
                }
            }
        }
    }

    //-----------------------------------------------------------------------
    // createDetailDialogByOOAClass
    //-----------------------------------------------------------------------

    public static DetailDialog createDetailDialogByOOAClass(Class c, OOAObjectSet os) {
        // Each if compares the exact class, so subclasses of the listed model classes fall through
        // to the default dialog.
        DetailDialog d = null;
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(c);

        if (c == OOABetreiber.class) d = new TabbedDetailDialogBetreiber();
        if (c == OOAProbenahmestelle.class) d = new TabbedDetailDialogProbenahmestelle();
        if (c == OOAProbe.class) d = new TabbedDetailDialogProbe();
        if (c == OOAParameter.class) d = new TabbedDetailDialogParameter();
        if (c == OOAGesundheitsamt.class) d = new TabbedDetailDialogGesundheitsamt();
        if (c == OOAUntersuchungsstelle.class) d = new TabbedDetailDialogUntersuchungsstelle();
        if (c == OOAUntersuchungsparameter.class) d = new TabbedDetailDialogUntersuchungsparameter();
        if (c == OOAUntersuchungsueberwachung.class) d = new TabbedDetailDialogUntersuchungsueberwachung();
        if (c == OOAUntersuchungsergebnis.class) d = new TabbedDetailDialogUntersuchungsergebnis();
        if (c == OOALandauskunft.class) d = new TabbedDetailDialogLandauskunft();
        if (c == OOAInformationOeffentlich.class) d = new TabbedDetailDialogInformationOeffentlich();
        if (c == OOAInformationWasserqualitaet.class) d = new TabbedDetailDialogInformationWasserqualitaet();
        if (c == OOAZulassung.class) d = new TabbedDetailDialogZulassung();
        if (c == OOAProbenahmehaeufigkeit.class) d = new TabbedDetailDialogProbenahmehaeufigkeit();
        if (c == OOANichteinhaltung.class) d = new TabbedDetailDialogNichteinhaltung();
        if (c == OOANichteinhaltungCperf.class) d = new TabbedDetailDialogNichteinhaltungCperf();
        if (c == OOANichteinhaltungCperf1.class) d = new TabbedDetailDialogNichteinhaltungCperf1();

        if (c == OOAVsgVerbrauch.class) d = new TabbedDetailDialogVsgVerbrauch();
        if (c == OOAVsgTeilVerbrauch.class) d = new TabbedDetailDialogVsgTeilVerbrauch();
        if (c == OOAWasserversorgungsanlage.class) d = new TabbedDetailDialogWasserversorgungsanlage();

        if (c == OOATermin.class) d = new TabbedDetailDialogTermin();
        if (c == OOAVersorgungsgebiet.class) d = new TabbedDetailDialogVersorgungsgebiet();

        // Any class without a dedicated dialog gets the generic dialog built from its class info.
        if (d == null) d = new DetailDialogDefault(cinfo);

        // A missing set is replaced by a new one so setObjectSet always has a set to work with.
        if (os == null) os = OOAObjectSetFactory.create();

        d.setObjectSet(os);
        // Modal so that setVisible(true) blocks until the user closes the dialog, after which
        // getLastAction can be read.
        d.setModal(true);

        return d;
    }

    public static DetailDialog createDialogByClass(Class c) {
        try {
            // Needs an accessible no-argument constructor; both reflection failures are turned
            // into the same IllegalArgumentException naming the class.
            DetailDialog dlg = (DetailDialog) c.newInstance();
            return dlg;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("DetailDialog konnte nicht instantiiert werden aus " + c.getName());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("DetailDialog konnte nicht instantiiert werden aus " + c.getName());
        }
    }

    protected static Collection addIDsAndStamps(Collection attr) {

        // Seven configuration flags decide which identifier and stamp attributes are shown.
        boolean hideLID = ConfigManager.getInstance().dialogsHideLID.valueToboolean();
        boolean hideZID = ConfigManager.getInstance().dialogsHideZID.valueToboolean();
        boolean hideIID = ConfigManager.getInstance().dialogsHideIID.valueToboolean();
        boolean hideCreateStamp = ConfigManager.getInstance().dialogsHideCreateStamp.valueToboolean();
        boolean hideModifyStamp = ConfigManager.getInstance().dialogsHideModifyStamp.valueToboolean();
        boolean hideImportStamp = ConfigManager.getInstance().dialogsHideImportStamp.valueToboolean();
        boolean hideExportStamp = ConfigManager.getInstance().dialogsHideExportStamp.valueToboolean();
        boolean hideAny = hideLID || hideZID || hideIID || hideCreateStamp || hideModifyStamp || hideImportStamp || hideExportStamp;

        // With nothing hidden the input is returned unchanged, keeping its original order.
        if (!hideAny)
            return attr;

        // A LinkedHashSet keeps the input order while dropping all seven special attributes,
        // wherever they were.
        Set tmp = new LinkedHashSet(attr);
        tmp.remove(OOAObject.INFOID);
        tmp.remove(OOAObject.INFOZID);
        tmp.remove(OOAObject.INFOIID);
        tmp.remove(OOAObject.INFOCREATESTAMP);
        tmp.remove(OOAObject.INFOMODIFYSTAMP);
        tmp.remove(OOAObject.INFOIMPORTSTAMP);
        tmp.remove(OOAObject.INFOEXPORTSTAMP);
        List res = new ArrayList(tmp);

        // Each visible one is inserted at index 0 in reverse order, so they end up in front in the
        // order ID, ZID, IID, create, modify, import, export; with only ZID hidden the result
        // starts ID, IID, create, modify, import, export. They are added even if the input did not
        // contain them.
        if (!hideExportStamp) res.add(0, OOAObject.INFOEXPORTSTAMP);
        if (!hideImportStamp) res.add(0, OOAObject.INFOIMPORTSTAMP);
        if (!hideModifyStamp) res.add(0, OOAObject.INFOMODIFYSTAMP);
        if (!hideCreateStamp) res.add(0, OOAObject.INFOCREATESTAMP);
        if (!hideIID) res.add(0, OOAObject.INFOIID);
        if (!hideZID) res.add(0, OOAObject.INFOZID);
        if (!hideLID) res.add(0, OOAObject.INFOID);

        return res;
    }

    public boolean isTaggedLabels() {
        return m_taggedLabels;
    }

    public void setTaggedLabels(boolean taggedLabels) {
        // Existing labels are switched now, and the stored flag makes labels added later by
        // addControl follow the same mode.
        for (TaggedLabel la : m_labels) {
            la.setActive(taggedLabels);
        }
        m_taggedLabels = taggedLabels;
    }

    /**
     * Wird nach dem Instantiieren des Dialog-Objektes gerufen
     */
    public void postCreate(){
    };

    /**
     * Must be set before initDialog, since only that method reads it.
     */
    public void setAutomaticSize(boolean automaticSize) {
        this.automaticSize = automaticSize;
    }
}
