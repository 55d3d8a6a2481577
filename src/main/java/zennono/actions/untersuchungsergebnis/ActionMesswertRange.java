/*
 * Narrows the table to the selected result rows whose numeric Messwert meets a condition the user
 * types, such as >=0 or <1,5. The constructor asks for the condition and splits it into operand
 * and compareValue. Run then tests each selected row's MESSWERTWERT against them and replaces the
 * table's content with the matching rows. Run does nothing unless the constructor produced a
 * number.
 */
package zennono.actions.untersuchungsergebnis;

import customcontrols.MessageAcceptor;

import datatypes.OptBigDecimal;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;

public class ActionMesswertRange extends Runner {

	MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	TablePane tp = null;
	OOAObjectSet osUeg = null;
	/**
	 * Stays null after a cancelled or unparsable input, which makes run return at once.
	 */
	Double compareValue = null;
	String operand = "";


	public ActionMesswertRange(TablePane tp){
		this.tp = tp;
		osUeg = tp.getSelectedObjects();

		// A cancelled, empty or invalid input leaves compareValue null, so run leaves the table as it was.
		String range = JOptionPane.showInputDialog("Geben Sie eine gültige Größer- oder Kleiner-Bedingung für die Spalte Messwert (num.) ein. \nNur die markierten Messwerte werden überprüft. \nEingabe z.B. >0, >=0, <1, <=1, =0: ","");

		if(range == null || range.isEmpty()) {
			return;
		}else if(range.contains(">=")){
			operand = ">=";
		}else if(range.contains(">")){
			operand = ">";
		}else if(range.contains("<=")){
			operand = "<=";
		}else if(range.contains("<")){
			operand = "<";
		}else if(range.contains("=")){
			operand = "=";
		}else{
			sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "Ungültige Eingabe!");
			return;
		}

		try{
			// The operand is removed and a decimal comma becomes a point, so "<1,5" gives operand
			// "<" and the text "1.5", making compareValue 1.5.
			compareValue = Double.valueOf(range.replaceAll(operand, "").replaceAll(",", "."));
			System.out.println("Vergleichswert: " + compareValue);
		}catch(NumberFormatException e){
			e.printStackTrace();
			sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "Ungültige Eingabe!");
		}
	}



	public void run(){

		OOAInterface oUeg = null;
		OOAObjectSet osUegNew = OOAObjectSetFactory.create();
		OptBigDecimal ueg = null;
		Double dUeg = 0.0;
		int count = 0;

		if(compareValue == null){
			return;
		}
		fireRunnerStarted();
		sb.setProgressMessage("eingrenzen...");
		sb.setProgressVisible(true);
		sb.setThread(this);
		Iterator<OOAInterface> it = osUeg.iterator();
		if(osUeg.size() >  0){
			// The loop ends early when the thread is interrupted, and the rows tested up to then
			// are still applied to the table.
			while(it.hasNext() && !Thread.interrupted()){
				count++;
				// The progress text changes only every 1000 rows.
				if(count % 1000 == 0){
					System.out.println(count);
					sb.setProgressMessage("Messwerte ("+ count + ")...");
				}

				oUeg = it.next();
				ueg = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
				try{
					// An empty value gives no number (toDouble gives null and throws nothing), so
					// the row is skipped below.
					dUeg = ueg.toDouble();
				}catch(NumberFormatException e){}
				if(compareValue != null && dUeg != null){
					if(operand.equals(">")){
						if(dUeg > compareValue){
							osUegNew.add(oUeg);
						}
					}else if(operand.equals(">=")){
						if(dUeg >= compareValue){
							osUegNew.add(oUeg);
						}
					}else if(operand.equals("<")){
						if(dUeg < compareValue){
							osUegNew.add(oUeg);
						}
					}else if(operand.equals("<=")){
						if(dUeg <= compareValue){
							osUegNew.add(oUeg);
						}
					}else if(operand.equals("=")){
						if(dUeg.equals(compareValue)){
							osUegNew.add(oUeg);
						}
					}	
				}//end if
			}//end while
		}//end if

		sb.setProgressVisible(false);
		fireRunnerStopped();

		// A run that matches nothing empties the table, unlike an empty input. The count in the
		// message is read back from the table after the refresh.
		if(osUegNew.size() >  0){
			tp.getObjectSet().clear();
			tp.refreshObjectSet();
			tp.getObjectSet().addAll(osUegNew);
		}else{
			tp.getObjectSet().clear();
		}
		tp.refreshObjectSet();
		
		int size = tp.getObjectSet().size();
		String msg = "Eingrenzung durchgeführt. " + size + " Objekt"+(size!=1?"e":"")+ " gefunden.";
		tp.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, msg);
	}//end run
}//end class
