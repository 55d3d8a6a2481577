/*
 * Adds a year filter to the table toolbar: a "Jahr" checkbox and a JYearChooser sit in a
 * left-aligned panel after a separator. While the box is ticked, ticking it or changing the year
 * sets yearChooserActiv and makes the owning TablePane requery. setYearChooserActiv keeps the flag
 * and the checkbox in step, and other code reads the chosen year through getYearChooser.
 */
package zennono;

import com.toedter.calendar.JYearChooser;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TablePaneUtilYearChooser extends TableToolBar {

	private JPanel yearPanel = new JPanel();
	private JYearChooser yearChooser = new JYearChooser();
	private JCheckBox cbYear = new JCheckBox("Jahr");

	private TablePane tp;
	private boolean yearChooserActiv = true;
	
	public TablePaneUtilYearChooser(TablePane tp, TableActions as) {
		super(as);
		this.tp = tp;
		addSeparator();
		setYearChooserActiv(true);
		
		
		yearChooser.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Year changes are ignored while the checkbox is unticked, so the spinner can be
				// moved without reloading the table.
				if (cbYear.isSelected()){
					if(evt.getPropertyName().equals("year")){
						if(evt.getNewValue() != evt.getOldValue()){
							setYearChooserActiv(true);
							tp.requery();
						}
					}
				}
				
			}
			
		});
		
		cbYear.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				if(cbYear.isSelected()){
					setYearChooserActiv(true);
					tp.requery();
				}else{
					setYearChooserActiv(false);
				}
			}
			
		});
		
		yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		yearPanel.add(cbYear);
		yearPanel.add(yearChooser);
		
		cbYear.setSelected(true);
		add(yearPanel);
	}

	public boolean isYearChooserActiv() {
		return yearChooserActiv;
	}

	public void setYearChooserActiv(boolean yearChooserActiv) {
		this.yearChooserActiv = yearChooserActiv;
		if (yearChooserActiv){
			cbYear.setSelected(true);
		}else{
			cbYear.setSelected(false);
		}
	}

	public JYearChooser getYearChooser() {
		return yearChooser;
	}
	
	

}
