/*
 * TimerTask that warns in its TablePane's status bar while that pane holds unsaved objects; runs
 * do nothing until setTablePane is called.
 */
package util;

import customcontrols.MessageAcceptor;

import java.util.Timer;
import java.util.TimerTask;

import zennono.TablePane;

public class TimerTaskTablePane extends TimerTask
{

	TablePane tablePane;
	
	@Override
	public void run() 
	{	
		if (tablePane != null &&  tablePane.isNewOrModifiedState())
		{
			tablePane.setStatusBarMessage(MessageAcceptor.MessageType.MSGWARN, "Es befinden sich nicht gespeicherte Objekte in der Tabelle. Speichern oder verwerfen Sie die Eingaben!");
		}
	}

	public void setTablePane(TablePane tablePane)
	{
		this.tablePane = tablePane;
	}
	
	public static void main(String[] args) 
	{
		TimerTask task = new TimerTaskTablePane();
		
		Timer timer = new Timer();
		// First run after five seconds, then every five seconds.
		timer.schedule(task, 5000l, 5000l);
			
	}

}
