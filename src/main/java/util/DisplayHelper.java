/*
 * Shows a Map of messages to sample or result objects as a sortable, filterable table in a dialog
 * and passes the selected samples to a TablePane. displayResults builds the model through
 * toTableModel, attaches a selection listener, a filter button and a transfer button, then shows
 * the dialog centred on the main frame held by ComponentAccessor. The dialog, panels and buttons
 * are fields, so one instance owns a single dialog.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

public class DisplayHelper
{

	JDialog dlg= new JDialog();
	JPanel panelMain = new JPanel(new BorderLayout());
	JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.LEADING));
	JPanel resultPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	JScrollPane scrollPane;
	JButton fillTablePane = new JButton("Ausgewählte Proben anzeigen!");
	JLabel label = new JLabel("Suche:");
	JTextField search = new JTextField(50);
	JButton doSearch = new JButton("Filter");
	
	
	

	public DisplayHelper()
	{
		panelNorth.add(label);
		panelNorth.add(search);
		panelNorth.add(doSearch);
	}
	
		
	/**
	 * Returns without showing anything when the map is null or empty.
	 */
	public void displayResults(String title, Map<String,OOAInterface> map, TablePane tp)
	{
		if (map == null)
		{
			return;
		}
		if (map.size() == 0)
		{
			return;
		}
		dlg.setTitle(title);
		final TableModel model = toTableModel(map);
		final JTable table = new JTable(model);
		final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
		table.setRowSorter(sorter);
		scrollPane = new JScrollPane(table);
		panelMain.add(panelNorth, BorderLayout.NORTH);
		panelMain.add(scrollPane, BorderLayout.CENTER);
		panelMain.add(fillTablePane, BorderLayout.SOUTH);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		// Colours the transfer button green while at least one row is selected and restores its
		// normal look when the selection becomes empty.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			public void valueChanged(ListSelectionEvent e) {
				int[] rows = table.getSelectedRows();
				if (rows.length > 0)
				{
					fillTablePane.setContentAreaFilled(false);
					fillTablePane.setOpaque(true);
					fillTablePane.setBackground(Color.green);
				}
				else
				{
					fillTablePane.setContentAreaFilled(true);
					fillTablePane.setOpaque(false);
				}				
			}
		});
		
		fillTablePane.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				OOAObjectSet os = OOAObjectSetFactory.create();
				// Selected rows are view indices, and JTable.getValueAt also takes view indices,
				// so column 1 yields the sample of the visible row even after sorting or
				// filtering; the TablePane is only given a new set when something was selected.
				int[] rows = table.getSelectedRows();
				for (int i = 0; i < rows.length; i++) 
				{
					os.add(table.getValueAt(rows[i], 1));
				}
			
				if (os.size() > 0)
				{
					tp.setObjectSet(os);

				}					
			}
		});
		
		doSearch.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Empty text removes the filter; other text is used as a regular expression
				// searched in every column, so "12" keeps any row whose message, sample or
				// parameter text contains 12.
				String text = search.getText();
				if (text.length() == 0)
				{
					sorter.setRowFilter(null);
				}
				else
				{									
					sorter.setRowFilter(RowFilter.regexFilter(text));
				}
                
			}
		});
		
		
		
		dlg.add(panelMain);
		dlg.setLocationRelativeTo((ComponentAccessor.getInstance().getMainFrame()));
		dlg.setPreferredSize(new Dimension(900, 450));
		dlg.setAlwaysOnTop(true);
		dlg.setVisible(true);
		// Packing after setVisible sizes the dialog to its 900 by 450 preferred size.
		dlg.pack();			
		
	}
	

	/**
	 * Builds a three-column model of message key, sample and parameter. An entry whose class is
	 * OOAProbe or a supertype of it fills only the first two columns; for result objects sample
	 * and parameter are read from their attributes; any other entry adds no row. Every value must
	 * be an OOAInterface.
	 */
	public TableModel toTableModel(Map<?, ?> map) 
	{

		DefaultTableModel model = new DefaultTableModel(new Object[] { "Meldung", "Probe", "Parameter"}, 0);
		for (Map.Entry<?, ?> entry : map.entrySet()) 
		{
			OOAInterface ooaObject = (OOAInterface) entry.getValue();
			
			if (ooaObject.getOOAClass().isAssignableFrom(OOAProbe.class))
			{
				model.addRow(new Object[] { entry.getKey(), ooaObject, ""});
			}
			else if (ooaObject.getOOAClass().isAssignableFrom(OOAUntersuchungsergebnis.class))
			{
				model.addRow(new Object[] { entry.getKey(), ooaObject.getAttributeValue(OOAUntersuchungsergebnis.PROBE),  ooaObject.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER) });				
			}		
		}
		return model;
	}
	
	
	public static void main(String[] args) 
	{
	}

}
