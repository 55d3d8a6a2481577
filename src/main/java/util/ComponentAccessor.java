package util;

import dialogs.DetailDialog;

import java.awt.Component;
import java.awt.Frame;
import java.util.logging.Logger;

import main.MainMenu;
import main.MainStatusBar;

import brisazo.MasterPane;
import brisazo.MasterSlavePane;

import navigator.NavigatorPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import zennono.TablePane;

/**
 * Der ComponentAccessor wird dazu benutzt, GUI-Komponenten aus zentraler Sicht gezielt zwischenzuspeichern und die abgespeicherten Komponenten anderen
 * Komponenten zur Verfügung zu stellen.
 */
public class ComponentAccessor {
    /**
     * Holds the single shared instance; stays null until getInstance() is first called.
     */
    private static ComponentAccessor ms_accessor = null;

    private static Logger ms_logger = Logger.getLogger(ComponentAccessor.class.getCanonicalName());

    /**
     * All stored components start as null and stay null until their setter runs, so every getter
     * may return null before setup.
     */
    private Frame m_mainFrame = null;
    private MainStatusBar m_mainStatusBar = null;
    private MainMenu m_mainMenu = null;
    private NavigatorPane m_navigatorPane = null;
    private DetailDialog m_lastDetailDialog = null;

    /**
     * Der private KonstruktorÜber diesen Construktor kann KEINE Instanz des ComponentAccessors dierekt erzeugt werden. Statt dessen wird eine Instanz
     * über zur Klassenmethode getInstance() angefordert.
     */
    private ComponentAccessor() {
    }

    /**
     * Mit dieser Methode erhält man eine Instanz des ComponentAccessors
     * 
     * @return Eine einzige Instanz des ComponentAccessors
     */
    public static ComponentAccessor getInstance() {
        // Lazily creates the single shared instance on first call; the check is not synchronized,
        // so first use is expected from one thread.
        if (ms_accessor == null) {
            ms_accessor = new ComponentAccessor();
        }
        return ms_accessor;
    }

    /**
     * @return Das Hauptfenster
     */
    public Frame getMainFrame() {
        return m_mainFrame;
    }

    /**
     * @return Ein MainStatusBar
     */
    public MainStatusBar getMainStatusBar() {
        return m_mainStatusBar;
    }

    /**
     * @return Ein MainMenu
     */
    public MainMenu getMainMenu() {
        return m_mainMenu;
    }

    public void setMainMenu(MainMenu mainMenu) {
        this.m_mainMenu = mainMenu;
    }

    /**
     * @return Ein NavigatorPane
     */
    public NavigatorPane getNavigatorPane() {
        return m_navigatorPane;
    }

    /**
     * @param frame
     *            Ein Frame als Hauptfenster
     */
    public void setMainFrame(Frame frame) {
        m_mainFrame = frame;
    }

    /**
     * @param bar
     *            Eine MainStatusBar
     */
    public void setMainStatusBar(MainStatusBar bar) {
        m_mainStatusBar = bar;
    }

    /**
     * @param nav
     *            Ein NavigatorPane
     */
    public void setNavigatorPane(NavigatorPane nav) {
        m_navigatorPane = nav;
    }

    /**
     * @return Ein DetailDialog
     */
    public DetailDialog getLastDetailDialog() {
        return m_lastDetailDialog;
    }

    /**
     * @param dialog
     *            Ein Dialog
     */
    public void setLastDetailDialog(DetailDialog dialog) {
        m_lastDetailDialog = dialog;
    }

    public OOAInterface getMasterSlavePaneLeadingParentObject() {
        // Requires a NavigatorPane to be set and to hold a right component; otherwise this call
        // throws a NullPointerException.
        Component comp = getInstance().getNavigatorPane().getRightComponent();

        // Exact class comparison, so subclasses of MasterSlavePane are not matched here.
        if (comp.getClass() == MasterSlavePane.class) {
            MasterSlavePane msPane = (MasterSlavePane) comp;

            TablePane masterPane = msPane.getMasterTable();
            OOAObjectSet masterSet = masterPane.getSelectedObjects();
            // Only the first selected master row counts as the leading parent; with no selection
            // the method returns null.
            if (masterSet.size() > 0) {
                OOAInterface o = masterSet.elementAt(0);
                ms_logger.fine("ParentClass: " + o.getOOAClass() + "  " + o);
                return o;
            }
        }
        return null;
    }

    /**
     * Returns the master table's whole selection, which may be empty; returns null when the right
     * component is not a MasterSlavePane.
     */
    public OOAObjectSet getMasterSlavePaneParentObjects() {
        Component comp = getInstance().getNavigatorPane().getRightComponent();

        if (comp.getClass() == MasterSlavePane.class) {
            MasterSlavePane msPane = (MasterSlavePane) comp;

            TablePane masterPane = msPane.getMasterTable();
            OOAObjectSet masterSet = masterPane.getSelectedObjects();
            return masterSet;
        }
        return null;
    }

    public MasterSlavePane getMasterSlavePane() {
        Component comp = getInstance().getNavigatorPane().getRightComponent();
        if (comp.getClass() == MasterSlavePane.class) {
            return (MasterSlavePane) comp;
        }
        return null;
    }

    public MasterPane getMasterPane() {
        Component comp = getInstance().getNavigatorPane().getRightComponent();
        // Exact class check: a MasterSlavePane or any other MasterPane subclass yields null.
        if (comp.getClass() == MasterPane.class) {
            return (MasterPane) comp;
        }
        return null;
    }

}
