/*
 * A Swing panel that shows the objects of an object set as rows of a table, with a status bar
 * below and, once actions exist, a toolbar above, a vertical toolbar at the left and a popup menu.
 * setConfig builds a new table model from a config, and setNavigatorNode then creates the actions,
 * toolbars and popup menu. Every selection change refreshes the status bar counts. Clicks on the
 * column headers build up a multi-column sort order that a background sorter applies to the object
 * set. The selection setters work with the master-slave pane, so that when several master rows are
 * selected the user is asked before the lower table is filled. A timer task is scheduled at
 * construction, cancelled in removeNotify and rebuilt in addNotify.
 */
package zennono;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import brisazo.MasterSlavePane;

import navigator.NavigatorNode;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.SorterRunner;

import runners.RunnerEvent;
import runners.RunnerException;
import runners.RunnerListener;

import zennono.renderer.CellRendererOOAObject;

import util.ComponentAccessor;
import util.TimerTaskTablePane;

/**
 * Subclasses can change the actions, toolbars and popup menu through the protected create methods;
 * createTablePaneByClass builds panes by reflection and so needs a no-argument constructor it can
 * reach.
 */
public class TablePane extends JPanel {


    /**
     * Kept protected so that subclasses can work on the table directly.
     */
    protected TablePaneTable m_table;

    private JScrollPane m_tableScrollpane;
    /**
     * Kept as a field so that sort() can run the sort order collected from header clicks.
     */
    private TableHeaderListener m_tableHeaderListener;
    private TableActions m_actions;
    private TableToolBar m_toolBar;
    private SimpleStatusBar m_statusBar;
    private TablePopupMenu m_popupMenu;
    private NavigatorNode m_navigatorNode = null;
    /**
     * When false, handleMasterSlaveQuery switches the master-slave pane's slave query off and
     * executeSlaveQuery never shows its dialog; it is changed only through setExecuteSlaveQuery.
     */
    private boolean executeSlaveQuery = true;
    private TablePaneUtilYearChooser yearChooserUtil;
    /**
     * A task instance is created here so that the constructor can schedule it; addNotify creates a
     * new one after a cancel, because a java.util.TimerTask cannot be scheduled a second time.
     */
    private TimerTaskTablePane task = new TimerTaskTablePane();
    private Timer timer;
    /**
     * Set by removeNotify and cleared by addNotify, so a new timer is built only when the pane
     * comes back after the old timer was cancelled.
     */
    private boolean timerCancelled = false;

    public TablePane() {
	super(new BorderLayout());
	task.setTablePane(this);
	// A daemon timer, so its thread does not keep the JVM running; the task runs on that thread,
	// not on the Swing event thread.
	timer = new Timer(true);
	// runs the pane's timer task every 10 seconds, starting after 10 seconds
	timer.schedule(task, 10000, 10000);

	m_table = new TablePaneTable(this);

	m_table.setPreferredScrollableViewportSize(new Dimension(100, 400));

	// With auto-resize off, the widths set in setConfig stay as they are, and the horizontal
	// scrollbar appears when the columns are wider than the view.
	m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	m_tableHeaderListener = new TableHeaderListener();
	m_table.getTableHeader().addMouseListener(m_tableHeaderListener);

	m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	addTableSelectionListener(new SelectionListener());

	m_tableScrollpane = new JScrollPane(m_table,
		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	m_tableScrollpane.setWheelScrollingEnabled(true);
	add(m_tableScrollpane, BorderLayout.CENTER);


	m_statusBar = new SimpleStatusBar();
	add(m_statusBar, BorderLayout.SOUTH);

	setMinimumSize(new Dimension(350, 250));
    }

    public void requery() {
    }

    @Override
    public void addNotify() {
	super.addNotify();
	// A cancelled java.util.Timer cannot accept new tasks, so both the timer and the task are
	// recreated with the same 10 second delay and period as in the constructor.
	if (timerCancelled) {
	    task = new TimerTaskTablePane();
	    task.setTablePane(this);
	    timer = new Timer(true);
	    timer.schedule(task, 10000, 10000);
	    timerCancelled = false;
	}
    }

    @Override
    public void removeNotify() {
	super.removeNotify();
	if (timer != null) {
	    // The null check only matters if setTimer was given null.
	    timer.cancel();
	}
	timerCancelled = true;
    }
    public TablePaneUtilYearChooser getYearChooserUtil() {
	return yearChooserUtil;
}

public void setYearChooserUtil(TablePaneUtilYearChooser yearChooserUtil) {
	this.yearChooserUtil = yearChooserUtil;
}

	public void sort() {
	m_tableHeaderListener.sort();
    }

    public TablePaneConfig getConfig() {
	return getModel().getConfig();
    }

    /**
     * Each call builds a new model, which replaces any earlier one, and gives the config a
     * back-reference to this pane. Preferred widths are applied by position in the column model,
     * so column i takes the model's width for index i.
     */
    public void setConfig(TablePaneConfig config) {
	TablePaneModel model = new TablePaneModel(config);
	config.setTablePane(this);


	m_table.setModel(model);

	setBorder(BorderFactory.createTitledBorder(model.getConfig().getCaption()));

	TableColumnModel tcm = m_table.getColumnModel();
	for (int i = 0; i < tcm.getColumnCount(); i++) {
	    TableColumn column = tcm.getColumn(i);
	    column.setPreferredWidth(model.getColumnWidth(i));
	}
	m_table.setDefaultRenderer(Object.class, new CellRendererOOAObject());
    }

    /**
     * Each call adds a toolbar at the top. The old popup menu is removed from the table and the
     * scroll pane before the new one is attached. The scroll pane also gets the menu, so clicks on
     * the scroll pane itself reach it and not only clicks on rows.
     */
    private void setActions(TableActions actions) {
	m_actions = actions;

	m_toolBar = createToolBar(actions);
	add(m_toolBar, BorderLayout.NORTH);

	if (m_popupMenu != null) {
	    m_table.removeMouseListener(m_popupMenu);
	    m_tableScrollpane.removeMouseListener(m_popupMenu);
	}
	m_popupMenu = createMenu(actions);
	m_table.addMouseListener(m_popupMenu);
	m_table.addKeyListener(m_popupMenu);
	m_tableScrollpane.addMouseListener(m_popupMenu);
    }

    /**
     * Reads m_actions, so it must run after setActions; it groups the additional child actions
     * into one set shown as a vertical toolbar at the left.
     */
    private void setAdditionalActions() {
	TableActions additionalActions = new TableActions("AdditionalActions");
	Iterator<TableActions> iterator = m_actions.getChildrenAdditional().iterator();
	while (iterator.hasNext()) {
	    additionalActions.addChild(iterator.next());
	}
	createAdditionalToolbarWest(additionalActions);
    }

    public void createAdditionalToolbarEast(TableActions actions) {
	TableToolBar toolBarEast = createDefaultToolBar(actions);
	toolBarEast.setOrientation(SwingConstants.VERTICAL);
	add(toolBarEast, BorderLayout.EAST);
    }

    public void createAdditionalToolbarWest(TableActions actions) {
	TableToolBar toolBarWest = createDefaultToolBar(actions);
	toolBarWest.setOrientation(SwingConstants.VERTICAL);
	add(toolBarWest, BorderLayout.WEST);
    }

    public void addTableMouseListener(MouseListener listener) {
	m_table.addMouseListener(listener);
    }

    public MouseListener[] getTableMouseListeners() {
	return m_table.getMouseListeners();
    }

    public void removeTableMouseListener(MouseListener listener) {
	m_table.removeMouseListener(listener);
    }

    protected TableActions createActions() {
	return new TableActionsDefault(this);
    }

    protected TableToolBar createToolBar(TableActions actions) {

	return new TableToolBar(actions);
    }

    protected TableToolBar createDefaultToolBar(TableActions actions) {
		return new TableToolBar(actions);
	}

    protected TableToolBar getToolBar() {
	return m_toolBar;
    }

    protected TablePopupMenu createMenu(TableActions actions) {
	return new TablePopupMenu(actions);
    }

    public SimpleStatusBar getStatusBar() {
	return m_statusBar;
    }

    /**
     * Row indices go straight to the model without conversion, so they are read as positions in
     * the object set. With rows 4 and 9 selected, the result holds those two objects with the
     * first one current. With no selection, an empty set is returned and its current index is not
     * set.
     */
    public OOAObjectSet getSelectedObjects() {
	OOAObjectSet os = OOAObjectSetFactory.create();

	int[] rows = m_table.getSelectedRows();

	if (rows.length > 0) {
	    TablePaneModel tm = (TablePaneModel) getModel();
	    for (int r = 0; r < rows.length; r++) {
		os.add(tm.getObject(rows[r]));
	    }
	    os.setCurrent(0);
	}
	return os;
    }

    /**
     * Returns the model's own set, not a copy, so the current index change is seen by everyone who
     * holds it.
     */
    public OOAObjectSet getObjectSet() {
	TablePaneModel tm = (TablePaneModel) getModel();
	OOAObjectSet os = tm.getObjectSet();

	int idxSel = m_table.getSelectedRow();
	// The selected row (0 is the first) is made current; with no row selected (-1), or a selection
	// the table still shows after the set was changed in place, the set keeps its current index.
	if (idxSel >= 0 && idxSel < os.size()) {
	    os.setCurrent(idxSel);
	}

	return os;
    }

    /**
     * The status bar is refreshed here because replacing the set changes the object count.
     */
    public void setObjectSet(OOAObjectSet os) {
	TablePaneModel tm = (TablePaneModel) getModel();
	tm.setObjectSet(os);

	updateStatusBar();

	DefaultListSelectionModel lsm = (DefaultListSelectionModel) m_table.getSelectionModel();
	ListSelectionListener[] listeners = (ListSelectionListener[]) lsm.getListSelectionListeners();
    }

    public void refreshObjectSet() {
	((TablePaneModel) getModel()).refreshObjectSet();
    }
    /**
     * Selects the rows whose objects are in os and counts down the number still to find, so the
     * loop stops early. With os holding the objects at rows 3 and 7, row 3 sets left to 1, row 7
     * sets it to 0, and the loop breaks. Autoscrolls is off during the loop because
     * JTable.changeSelection scrolls to each changed cell while it is on.
     */
    @Deprecated
    public void reselectObjectSet(OOAObjectSet os) {
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);


	m_table.clearSelection();

	int left;
	if ((left=os.size()) > 0) {
	    m_table.clearSelection();
	    TablePaneModel tm = (TablePaneModel)getModel();
	    for (int row = 0; row < m_table.getRowCount(); row++) {
		OOAInterface o = tm.getObject(row);
		if (os.contains(o)) {
		    if (!m_table.getSelectionModel().isSelectedIndex(row)) {
			// With toggle true and extend false, changeSelection flips the row's selected state;
			// the isSelectedIndex check means it only ever adds rows.
			m_table.changeSelection(row, 1,true,false);
		    }
		    if (--left == 0)
			break;
		}
	    }
	}
	m_table.setAutoscrolls(oldValue);
    }

    public TablePaneModel getModel()  {
	return (TablePaneModel)m_table.getModel();
    }

    public TableColumnModel getColumnModel() {
	return m_table.getColumnModel();
    }

    /**
     * Returns null when the class cannot be instantiated, after printing the stack trace.
     */
    public static TablePane createTablePaneByClass(Class paneClass) {
	try {
	    TablePane tp = (TablePane) paneClass.newInstance();
	    return tp;
	} catch (InstantiationException e) {
	    e.printStackTrace();
	} catch (IllegalAccessException e) {
	    e.printStackTrace();
	}

	return null;
    }
    public static TablePane createTablePaneByConfig(Class paneClass, TablePaneConfig config) {
	TablePane tp = createTablePaneByClass(paneClass);
	tp.setConfig(config);
	return tp;
    }

    public NavigatorNode getNavigatorNode() {
	return m_navigatorNode;
    }

    /**
     * Actions, toolbars and the popup menu are created only here, so a pane has none of them until
     * a navigator node is set; each call adds another pair of toolbars.
     */
    public void setNavigatorNode(NavigatorNode node) {
	m_navigatorNode = node;
	setActions( createActions() );
	setAdditionalActions();
    }

    public int[] getSelectedRows() {
	return m_table.getSelectedRows();
    }

    @Deprecated
    public void invertSelectionOrg(){
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);
	for (int i = 0; i < m_table.getRowCount(); i++) {
	    m_table.changeSelection(i, 1,true,false);
	}
	m_table.setAutoscrolls(oldValue);
    }
    /**
     * Toggling every row inverts the selection: with rows 0 to 3 and only row 1 selected, rows 0,
     * 2 and 3 end up selected. handleMasterSlaveQuery is given a null set so that, on the master
     * table, the slave query stays off during the toggles, and executeSlaveQuery then asks once.
     */
    public void invertSelection(){
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);
	boolean confirmSlaveQuery = false;
	MasterSlavePane masterSlavePane = ComponentAccessor.getInstance().getMasterSlavePane();
	confirmSlaveQuery=handleMasterSlaveQuery(null, confirmSlaveQuery, masterSlavePane);

	for (int i = 0; i < m_table.getRowCount(); i++) {
	    m_table.changeSelection(i, 1,true,false);
	}
	executeSlaveQuery(confirmSlaveQuery, masterSlavePane);
	m_table.setAutoscrolls(oldValue);
    }

    @Deprecated
    public void setSelectionOrg(OOAObjectSet osSelected) {
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);

	m_table.clearSelection();

	int left;
	if ((left=osSelected.size()) > 0) {
	    TablePaneModel tm = (TablePaneModel)getModel();
	    for (int row = 0; row < m_table.getRowCount(); row++) {
		OOAInterface o = tm.getObject(row);
		if (osSelected.contains(o)) {
		    if (!m_table.getSelectionModel().isSelectedIndex(row)) {
			m_table.changeSelection(row, 1,true,false);
		    }
		    if (--left == 0)
			break;
		}
	    }
	}
	m_table.setAutoscrolls(oldValue);
    }
    /**
     * Follows the same row walk as reselectObjectSet, with the master-slave handling around it.
     * The dialog can appear only when osSelected is not empty, because executeSlaveQuery is called
     * inside that branch.
     */
    public void setSelection(OOAObjectSet osSelected) {
	boolean confirmSlaveQuery = false;
	MasterSlavePane masterSlavePane = ComponentAccessor.getInstance().getMasterSlavePane();
	confirmSlaveQuery=handleMasterSlaveQuery(osSelected, confirmSlaveQuery, masterSlavePane);

	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);

	m_table.clearSelection();

	int left;
	if ((left=osSelected.size()) > 0) {
	    TablePaneModel tm = (TablePaneModel)getModel();
	    for (int row = 0; row < m_table.getRowCount(); row++) {
		OOAInterface o = tm.getObject(row);
		if (osSelected.contains(o)) {
		    if (!m_table.getSelectionModel().isSelectedIndex(row)) {
			m_table.changeSelection(row, 1,true,false);
		    }
		    if (--left == 0)
			break;
		}
	    }
	    executeSlaveQuery(confirmSlaveQuery, masterSlavePane);
	}
	m_table.setAutoscrolls(oldValue);
    }
    // Suspends the automatic slave query while several master rows get selected, unless auto slave query is configured
    private boolean handleMasterSlaveQuery(OOAObjectSet osSelected, boolean confirmSlaveQuery, MasterSlavePane myMasterSlavePane) {
	// Without a master-slave pane, the flag passed in is returned unchanged.
	if (myMasterSlavePane != null) {
	    TablePane tablePaneMaster = myMasterSlavePane.getMasterTable();
	    TablePane tablePane = m_table.getTablePane();
	    // The slave query is first switched back on, so a state left over from an earlier call
	    // does not carry over.
	    myMasterSlavePane.setExecuteSlaveQuery(true);
	    if (tablePaneMaster == tablePane){
		// A null set stands for an inversion, which may select any number of rows. A single object
		// never asks: for example, selecting one object runs the slave query as usual, while
		// selecting three with auto slave query off returns true.
		if( (osSelected == null || osSelected.size() > 1) && !ConfigManager.getInstance().zennonoAutoSlaveQuery.valueToboolean() ){
		    confirmSlaveQuery = true;
		}
	    }
	    if(confirmSlaveQuery){
		myMasterSlavePane.setExecuteSlaveQuery(false);
	    }
	    // This switches the slave query off without changing the returned flag, so no dialog
	    // follows that could switch it on again.
	    if(executeSlaveQuery == false){
		myMasterSlavePane.setExecuteSlaveQuery(false);
	    }
	}
	return confirmSlaveQuery;
    }
    /**
     * The dialog asks whether the lower table should be filled. JOptionPane.OK_OPTION has the same
     * value as YES_OPTION, so Yes runs the slave query. Whatever the answer, the slave query is
     * switched back on afterwards, so later single-row selections fill the slave table again.
     */
    private void executeSlaveQuery(boolean confirmSlaveQuery, MasterSlavePane masterSlavePane) {
	if(executeSlaveQuery && confirmSlaveQuery){
	    int confirm = JOptionPane.showConfirmDialog(getParent(),"Soll die untere Tabelle gef\u00fcllt werden?", "Abfrage durchf\u00fchren",
		    JOptionPane.YES_NO_OPTION);
	    if(confirm == JOptionPane.OK_OPTION ){
		masterSlavePane.setExecuteSlaveQuery(true);
		masterSlavePane.doSlaveQuery();
	    }
	    masterSlavePane.setExecuteSlaveQuery(true);
	}
    }

    /**
     * The set is replaced by the selected objects and then every row is selected: with 3 of 10
     * rows selected, the table keeps those 3 objects and selects rows 0 to 2.
     */
    public void cropSelection() {
	setObjectSet( getSelectedObjects() );
	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.addSelectionInterval(0, getObjectSet().size()-1);
    }

    /**
     * valueIsAdjusting is held true while the rows are added, so listeners see a final event once
     * it is set back to false. Each getObjectSet call also makes the first selected row so far the
     * set's current object.
     */
    public void selectModified() {
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);

	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.setValueIsAdjusting(true);
	lsm.clearSelection();

	// Table row i is read as element i of the object set, so the table rows and the set must have
	// the same order.
	for (int i = 0; i < m_table.getRowCount(); i++) {
	    if ( getObjectSet().elementAt(i).isModified() )
		lsm.addSelectionInterval(i, i);
	}
	lsm.setValueIsAdjusting(false);
	m_table.setAutoscrolls(oldValue);
    }

    public void selectNew() {
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);

	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.setValueIsAdjusting(true);
	lsm.clearSelection();

	for (int i = 0; i < m_table.getRowCount(); i++) {
	    if ( getObjectSet().elementAt(i).isNew() )
		lsm.addSelectionInterval(i, i);
	}
	lsm.setValueIsAdjusting(false);
	m_table.setAutoscrolls(oldValue);
    }

    public void selectNewOrModified() {
	boolean oldValue = m_table.getAutoscrolls();
	m_table.setAutoscrolls(false);

	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.setValueIsAdjusting(true);
	lsm.clearSelection();

	for (int i = 0; i < m_table.getRowCount(); i++) {
	    OOAInterface o = getObjectSet().elementAt(i);
	    if ( o.isNew() || o.isModified() )
		lsm.addSelectionInterval(i, i);
	}
	lsm.setValueIsAdjusting(false);
	m_table.setAutoscrolls(oldValue);
    }

    /**
     * Returns at the first new or modified object and returns false for an empty table; the
     * selection is neither read nor changed.
     */
    public boolean isNewOrModifiedState() {
	ListSelectionModel lsm = m_table.getSelectionModel();
	for (int i = 0; i < m_table.getRowCount(); i++) {
	    OOAInterface o = getObjectSet().elementAt(i);
	    if ( o.isNew() || o.isModified() ) {
		return true;
	    }
	}
	return false;
    }

    public int convertColumnIndexToModel(int col) {
	return m_table.convertColumnIndexToModel(col);
    }

    public int convertColumnIndexToView(int col) {
	return m_table.convertColumnIndexToView(col);
    }

    public void addTableSelectionListener(ListSelectionListener l) {
	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.addListSelectionListener(l);
    }

    public void removeTableSelectionListener(ListSelectionListener l) {
	ListSelectionModel lsm = m_table.getSelectionModel();
	lsm.removeListSelectionListener(l);
    }


    /**
     * The format is chosen by the selected count, capped at the last entry: 0 selected gives the
     * "Keine Selektion" text, 1 the singular one, and 5 gives index 2 with "5 Objekte selektiert".
     */
    private void updateStatusBar() {
	String[] formats = new String[]{"{0} Objekte | Keine Selektion","{0} Objekte | {1} Objekt selektiert","{0} Objekte | {1} Objekte selektiert"};

	Integer total = new Integer( getObjectSet().size() );
	Integer selected = new Integer( getSelectedRows().length );
	int idx = selected.intValue();
	if(idx >= formats.length) {
	    idx = formats.length-1;
	}
	String msg = MessageFormat.format(formats[idx], new Object[]{total, selected});
	setStatusBarMessage(SimpleStatusBar.MSGINFO, msg);
    }
    public void setStatusBarMessage(MessageAcceptor.MessageType mt, String msg) {
	if(m_statusBar != null) {
	    m_statusBar.setMessage(mt, msg);
	}
    }

    /**
     * Setting a value also makes the progress bar visible.
     */
    public void setStatusBarProgress(int value) {
	if(m_statusBar != null) {
	    m_statusBar.setProgressValue(value);
	    m_statusBar.setProgressVisible(true);
	}
    }

    public void setStatusBarProgressVisible(boolean b) {
	if(m_statusBar != null) {
	    m_statusBar.setProgressVisible(b);
	}
    }

    /**
     * Always returns false, whatever the table's editing state.
     */
    public boolean isEditing() {
    	return false;
    }
    public void editCellAt(int row, int column) {
	m_table.editCellAt(row, column);
    }
    public int getSelectedColumn() {
	return m_table.getSelectedColumn();
    }

    public int getSelectedRow() {
	return m_table.getSelectedRow();
    }

    public void clearSelection() {
	m_table.clearSelection();
    }

    public TimerTaskTablePane getTask() {
	return task;
    }

    public void setTask(TimerTaskTablePane task) {
	this.task = task;
    }

    public Timer getTimer() {
	return timer;
    }

    public void setTimer(Timer timer) {
	this.timer = timer;
    }

    class TableHeaderListener extends MouseAdapter {
	/**
	 * Maps each attribute info to Boolean ascending. The insertion order gives the sort priority;
	 * clicking a column again changes only its direction, because LinkedHashMap keeps the first
	 * insertion position of a key.
	 */
	Map m_sortInfos = new LinkedHashMap();

	/**
	 * Event time of the last left click in milliseconds, used for the three-second window.
	 */
	long m_lastClick = 0;

	/**
	 * Reports sort progress in the status bar; a finished sort and a failed sort both refresh the
	 * object set and hide the progress bar.
	 */
	class SortListener implements RunnerListener {
	    private String m_msgStart = "";
	    private String m_msgStop = "";

	    public SortListener(String msgStart, String msgStop) {
		m_msgStart = msgStart;
		m_msgStop = msgStop;
	    }

	    public void runnerStarted( RunnerEvent e ) {
		getStatusBar().setProgressVisible(true);
		getStatusBar().setProgressMessage("Sortierung...");
		getStatusBar().setMessage(MessageAcceptor.MSGWARN, m_msgStart );
	    }
	    public void runnerStopped( RunnerEvent e ) {
		refreshObjectSet();
		getStatusBar().setMessage(m_msgStop);
		getStatusBar().setProgressVisible(false);
	    }
	    public void runnerException( RunnerException e ) {
		refreshObjectSet();
		getStatusBar().setMessage(MessageAcceptor.MSGERROR, e.getThrowable().getMessage());
		getStatusBar().setProgressVisible(false);
	    }
	}

	/**
	 * An empty sort order only shows a message. Otherwise the runner is registered with the status
	 * bar, and the selection is cleared before start, because the sort reorders the rows.
	 */
	public void sort() {
	    String msg = getSortString();
	    if (msg.length() > 0) {
		getStatusBar().setMessage("Sortierung wird durchgef\u00fchrt: " + msg);
		SorterRunner runner = new SorterRunner( getObjectSet(), m_sortInfos, getStatusBar() );
		String msgStart = "Sortierung wird durchgef\u00fchrt: " + msg;
		String msgStop = "Sortierung abgeschlossen: " + msg;
		runner.addRunnerListener( new SortListener(msgStart, msgStop) );
		getStatusBar().setThread(runner);

		clearSelection();

		runner.start();
	    } else {
		getStatusBar().setMessage("Keine Sortierreihenfolge ausgew\u00e4hlt!");
	    }
	}

	/**
	 * Both iterators walk the same LinkedHashMap in the same order, so each key is paired with its
	 * own direction: two entries, the first ascending and the second descending, give "A
	 * aufsteigend, B absteigend" using their labels.
	 */
	private String getSortString() {
	    String msg = "";

	    Iterator itKey = m_sortInfos.keySet().iterator();
	    Iterator itValue = m_sortInfos.values().iterator();
	    while (itKey.hasNext()) {
		OOAAttributeInfo info = (OOAAttributeInfo)itKey.next();
		String order = ((Boolean)itValue.next()).booleanValue() ? "aufsteigend" : "absteigend";
		msg += info.getLabel() + " " + order;
		if (itKey.hasNext()) {
		    msg += ", ";
		}
	    }
	    return msg;
	}

	public void mouseClicked(MouseEvent e) {
	    TableColumnModel columnModel = m_table.getTableHeader().getColumnModel();
	    // A click to the right of the last column gives -1, which stays negative after conversion
	    // and is ignored below.
	    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
	    int column = m_table.convertColumnIndexToModel(viewColumn);

	    if (column >= 0) {
		if (e.getButton() == MouseEvent.BUTTON1) {
		    // clicks more than 3 seconds apart start a new sort order
		    if(e.getWhen() - m_lastClick > 3000) {
			m_sortInfos.clear();
		    }
		    m_lastClick = e.getWhen();
		    // shift-click sorts descending
		    int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
		    boolean ascending = (shiftPressed == 0);

		    TablePaneModel tableModel = (TablePaneModel) m_table.getModel();
		    OOAAttributeInfo info = tableModel.getConfig().getAttributeInfoByColumn(column);
		    // The column whose attribute id is named m_ueginfo cannot be added to the sort order;
		    // an error message is shown instead.
		    if (info.getId().getName().equals( "m_ueginfo" )) {
			getStatusBar().setMessage(SimpleStatusBar.MSGERROR , "Nach dieser transienten Spalte kann nicht sortiert werden! ");
	    } else {
			m_sortInfos.put( info, new Boolean(ascending) );
		String msg = getSortString();
			getStatusBar().setMessage(SimpleStatusBar.MSGWARN , "Auswahl der Sortierfolge: " + msg);

		// Example: click Name, shift-click Datum within three seconds, and the order is Name
		// ascending, Datum descending; a double-click adds its column and starts the sort at once.
		if (e.getClickCount() == 2) {
		    sort();
		}
	    }
		} else if((e.getClickCount() == 1) && e.getButton() == MouseEvent.BUTTON3) {
		    m_sortInfos.clear();
		    getStatusBar().setMessage("Auswahl der Sortierfolge aufgehoben.");
		}
	    }
	}
    }

    class SelectionListener implements ListSelectionListener {
	public void valueChanged(ListSelectionEvent e) {
	    updateStatusBar();
	}
    }

    /**
     * When the mouse is released, this table's selection turns blue and the parent navigator
     * node's table selection turns light gray. A navigator node must be set, because
     * node.getParent() is called on it.
     */
    class MyMouseListener implements MouseListener {

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	    m_table.setSelectionBackground(new Color(25, 150, 250));
	    NavigatorNode node = getNavigatorNode();
	    NavigatorNode parentNode = (NavigatorNode) node.getParent();
	    TablePaneTable parentTable = null;
	    if (parentNode != null) {
		TablePane parentTablePane = parentNode.getTablePane();
		if (parentTablePane != null) {
		    parentTable = (TablePaneTable) parentTablePane.getTable();
		    parentTable.setSelectionBackground(Color.LIGHT_GRAY);
		}
	    }
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
    }

    class MasterSlaveSelectionListener implements ListSelectionListener {

	public void valueChanged(ListSelectionEvent e) {
	}
    }


    public TablePaneTable getTable() {
	return m_table;
    }
	/**
	 * Read in handleMasterSlaveQuery and executeSlaveQuery, so it affects the next setSelection or
	 * invertSelection.
	 */
	public void setExecuteSlaveQuery(boolean executeSlaveQuery) {
		this.executeSlaveQuery = executeSlaveQuery;
	}

}
