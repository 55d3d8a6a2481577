/*
 * Runs as a Runner that takes the probes selected in the TablePane, gathers the Parameter of each
 * of their active Untersuchungsergebnis objects, and stores one OOAUntersuchungsparameter per
 * Parameter under a single Untersuchungsumfang. createOrEditUmfang first yields either a new or an
 * existing Untersuchungsumfang, and a null result ends run before any progress is shown.
 * appendUmfangAttributes then optionally loads the active parameters of another Umfang, whose
 * limit, text and position attributes are copied onto each parameter with the same Parameter.
 * Lookup and store failures set the shared error flag, which leads to an error dialog once the
 * runner has stopped.
 */
package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.ValidateUniqueConstraintException;

import queries.QueryObjectSetDefault;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;

public class ActionUntUmfangCreateByProbeAlternative extends Runner{

	/**
	 * Starts as the main status bar, but the constructor always replaces it with the
	 * MessageAcceptor passed in.
	 */
	MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	TablePane tablePane = null;
	/**
	 * Set by failed lookups or stores in run; it is never reset, so it decides whether the closing
	 * error dialog appears.
	 */
	boolean error = false;
	
	public ActionUntUmfangCreateByProbeAlternative(MessageAcceptor sb, TablePane tablepane) {
		super();
		this.sb = sb;
		this.tablePane = tablepane;
	}
	
	@Override
	public void run() {
		OOAObjectSet osPro = OOAObjectSetFactory.create();					
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		OOAObjectSet osUParExist = OOAObjectSetFactory.create();
		OOAInterface oUntUmfang = null;
		
		int count = 0;			
		
		//Existierenden Untersuchungsumfang anlegen oder einen neuen erstellen (abbrechen)
		oUntUmfang = createOrEditUmfang();
		// Returning here happens before fireRunnerStarted, so a cancelled dialog leaves the status
		// bar untouched and fires neither start nor stop.
		if (oUntUmfang == null) {
			return;
		}
		
		//existierende Untersuchungsparameter aus einem anderen Untersuchungsumfang auswählen
		osUParExist = appendUmfangAttributes();
				
		System.out.println("Umfang: "+oUntUmfang);
		System.out.println("Untersuchungsparameter: "+osUParExist);
		
		//Hier eigentliche Erstellung:
		fireRunnerStarted();
		sb.setProgressMessage("Proben...");
		sb.setProgressVisible(true);
		sb.setThread(this);
	
		// Proben, die den aktiven Untersuchungsumfang zugeordnet bekommen sollen
		osPro = tablePane.getSelectedObjects();
		
		// Untersuchungsergebnisse zu den markierten Proben selektieren
		osUeg = queryUeg(osPro);
	
		Iterator<?> itUeg = osUeg.iterator();
		
		// Parameter aus den Untersuchungsergebnissen gewinnen;
		if (osUeg.size()>0) {
			// Thread.interrupted() lets setThread(this) callers stop the collection early; the
			// parameter loop below then works only on what was gathered so far.
			while (itUeg.hasNext() && !Thread.interrupted()) {
				count++;
				// The message is refreshed only every 100 results (at 100, 200, ...) to keep
				// status bar updates rare.
				if (count%100 == 0) {
					sb.setProgressMessage("Untersuchungsergebnisse ("+count+")...");
				}				
				OOAInterface oUeg = (OOAInterface) itUeg.next();
				// Parameter aus Untersuchungsergebnis gewinnen
				OOAInterface oPar = (OOAInterface) (oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER));
				osPar.add(oPar);			
			}
			System.out.println("Parameter: "+osPar);
		}
		Iterator<?> itPar = osPar.iterator();				
		
		// Untersuchungsparameterobjekt pro Messgrösse erstellen
		if (osPar.size()>0) {
			// Each Parameter in osPar is handled on its own: build a parameter object, swap in a
			// stored one if it exists, copy attributes, then store.
			while (itPar.hasNext()) {
				// Messgröße festlegen
				OOAInterface oPar = (OOAInterface) itPar.next();
				// Untersuchungsparameterojekt instanzieren und mit Attributwerten belegen
				OOAInterface oUPar = new OOAUntersuchungsparameter();				
				oUPar.setAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG, oUntUmfang);
				oUPar.setAttributeValue(OOAUntersuchungsparameter.PARAMETER, oPar);				
				oUPar.setAttributeValue(OOAUntersuchungsparameter.EINHEIT, oPar.getAttributeValue(OOAParameter.EINHEIT));
				
				//pesistierte Untersuchungsparameter suchen, um keine Duplikation zu generieren 
				//(Falls ein Parameter mehrfach auftritt, dann nicht nocheinmal in die Tabelle einfügen!)
				ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
				// The three infos and the three values below are matched by position, so both
				// lists must keep the same order.
				infos.add(OOAUntersuchungsparameter.INFOIID);
				infos.add(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
				infos.add(OOAUntersuchungsparameter.INFOPARAMETER);
				ArrayList<Object> values = new ArrayList<Object>();
				values.add(oUPar.getAttributeValue(OOAUntersuchungsparameter.IID));
				values.add(oUPar.getAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG));
				values.add(oUPar.getAttributeValue(OOAUntersuchungsparameter.PARAMETER));
				
				OOAInterface pesistedUPar = null;
				try {
					pesistedUPar = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class), infos, values);
				} catch (DatasourceException e1) {
					e1.printStackTrace();
					// A failed lookup leaves pesistedUPar null, so processing continues with the
					// new object and only the flag and status message record the failure.
					error = true;
					sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
				}
				
				// Reusing the stored object makes the attribute copy and the store below act on
				// that object instead of a fresh one.
				if (pesistedUPar != null) {
					oUPar = pesistedUPar;
				}
				
				//Wenn Grenzwerte übernommen werden sollen, dann diese Attribute für einen existierender 
				//Untersuchungsparameter setzen.
				Iterator<?> itUParExist = osUParExist.iterator();
				// Every existing parameter with an equal Parameter is applied in turn, so if
				// several match, the last one iterated wins; an empty osUParExist skips the copy.
				while(itUParExist.hasNext()){
					OOAInterface oUParExist = (OOAInterface)itUParExist.next(); 
					if(oUParExist.getAttributeValue(OOAUntersuchungsparameter.PARAMETER).equals(oPar)){
						oUPar.setAttributeValue( OOAUntersuchungsparameter.POSITION, oUParExist.getAttributeValue(OOAUntersuchungsparameter.POSITION)); 
						oUPar.setAttributeValue( OOAUntersuchungsparameter.PARAMETERART, oUParExist.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART));	
						oUPar.setAttributeValue( OOAUntersuchungsparameter.UNTGRENZWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.OBGRENZWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.GRENZWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.UNTPRUEFWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.OBPRUEFWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.PRUEFWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.UNTRICHTWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT));						
						oUPar.setAttributeValue( OOAUntersuchungsparameter.OBRICHTWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.RICHTWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT));
						oUPar.setAttributeValue( OOAUntersuchungsparameter.STICHWORT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.STICHWORT));
					}					
				}								
				
				// Untersuchungsparameterojekt persistieren (Unique-Key-Verletzung wenn Untersuchungsparameter schon vorhanden)
				try {
					Datasource.store(oUPar);
				} catch (DatasourceException e) {
					Throwable cause = e.getCause();
					// A unique-constraint cause means this Untersuchungsparameter already exists,
					// so it is passed over without setting error; any other failure is reported.
					if(cause != null && cause instanceof ValidateUniqueConstraintException){
						
					}else{
						e.printStackTrace();
						error = true;
						sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
					}					
				}				
			}
		}			
		
		// Progress is hidden and the runner stop is fired before any dialog, so the modal error
		// message does not keep the runner marked as running.
		sb.setProgressVisible(false);
		fireRunnerStopped();
		if (error){
			JOptionPane.showMessageDialog(tablePane.getParent(), "Es konnten nicht alle  Untersuchungsparameter erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
		
		String msg = "Erstellung des Untersuchungumfanges abgeschlossen.";
		// The completion message is set even when error is true, following the error dialog.
		tablePane.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, msg);
	}


	private OOAInterface createOrEditUmfang() {
		
		// Option indexes map to the JOptionPane constants: 0 is YES_OPTION (new), 1 is NO_OPTION
		// (extend), 2 is CANCEL_OPTION (Abbrechen).
		Object[] options = {"Einen neuen Umfang anlegen", "Einen bestehenden Umfang erweitern", "Abbrechen"};
		int n = JOptionPane.showOptionDialog(tablePane,	"Sie können aus den Messwerten der markierten Proben entweder einen neuen Untersuchungsumfang erstellen oder \naber einen bestehenden Untersuchungsumfang erweitern. Wählen Sie eine Option aus!",
		"Untersuchungsumfang erstellen/bearbeiten", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
		
		// Picking "Abbrechen" returns index 2, which equals CANCEL_OPTION and ends with null.
		if(n == JOptionPane.CANCEL_OPTION){
			return null;
		}
		if(n == JOptionPane.YES_OPTION){
			String untUmfang = JOptionPane.showInputDialog("Geben Sie eine Bezeichnung für den zu erstellenden Untersuchungsumfang ein:", "Neuer Umfang");
			// A null (cancelled) or empty name creates nothing and returns null, which makes run
			// stop.
			if (untUmfang != null && !untUmfang.isEmpty()) {
				try {
					OOAInterface oUntUmfang = createUntUmfang(untUmfang);
					System.out.println(oUntUmfang);
					return oUntUmfang;					
				} catch (DatasourceException e1) {
					// Store or re-query failures from createUntUmfang are shown here and turned
					// into null instead of being rethrown.
					JOptionPane.showMessageDialog(tablePane.getParent(), "Der Untersuchungsumfang konnte nicht erstellt werden.", "", JOptionPane.ERROR_MESSAGE);
					return null;
				}
			}else{
				return null;
			}						
		}else{
			// The list offers every active Untersuchungsumfang; cancelling the selection dialog
			// returns null.
			OOAInterface oUntUmfang = (OOAInterface)JOptionPane.showInputDialog(tablePane.getParent(), "Wählen Sie einen bereits bestehenden Untersuchungsumfang aus:",
			"Untersuchungsumfang",	JOptionPane.INFORMATION_MESSAGE, null, (queryUntUmfangExist()).toArray(), "");
			if(oUntUmfang != null){
				return oUntUmfang;
			}else{
				return null;	
			}									
		}		
	}


	private OOAObjectSet appendUmfangAttributes() {
		OOAObjectSet osUParExist = OOAObjectSetFactory.create();
		
		Object[] options = {"Attributewerte übernehmen", "Attributewerte nicht übernehmen", "Abbrechen"};
		// Only the first option queries attribute sources; the other answers, including
		// "Abbrechen", return the empty set and run continues without copying attributes.
		int n = JOptionPane.showOptionDialog(tablePane,	"Sie können aus einem bereits bestehenden Untersuchungsumfang Attributwerte (z.B. Grenzwerte) übernehmen.",
											"Untersuchungsumfang erstellen/bearbeiten", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, 
											null, options, options[2]);
		if(n == JOptionPane.YES_OPTION){
			Object oUntUmfangExist = JOptionPane.showInputDialog(tablePane.getParent(), "Wählen Sie einen bereits bestehenden Untersuchungsumfang aus:",
																	"Untersuchungsumfang", JOptionPane.INFORMATION_MESSAGE, null,
																	(queryUntUmfangExist()).toArray(), "");
			// The chosen Umfang must also have a non-empty toString before its parameters are
			// queried.
			if(oUntUmfangExist != null && !oUntUmfangExist.toString().isEmpty()){
				osUParExist = queryUParExist(oUntUmfangExist);				
			}						
		}		
		return osUParExist;
	}

	private OOAObjectSet queryUParExist(Object oUntUmfangExist){
		// Aktive Untersuchungsparameter des gewählten Untersuchungsumfangs selektieren
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		// Both parameters restrict the query, so only active parameters of the given Umfang are
		// returned.
		qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, oUntUmfangExist);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		// A failed execute is only printed, and whatever result set the query holds is still
		// returned.
		return (OOAObjectSet)qu.getResultSet();
	}

	private List<Object> queryUntUmfangExist() {
		//Selektion der existierenden Untersuchungsumfänge
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		// Supplies the choices for both selection dialogs: every Untersuchungsumfang marked
		// active.
		qu.addParameter(OOAUntersuchungsumfang.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		return qu.getResultSet();
	}

	private OOAInterface createUntUmfang(String bezeichnung) throws DatasourceException {
		OOAInterface oUntUmfang = new OOAUntersuchungsumfang();	
		oUntUmfang.setAttributeValue(OOAUntersuchungsumfang.BEZEICHNUNG, bezeichnung);
		// The current timestamp as Kurzbezeichnung, together with Bezeichnung, gives the values
		// used to find the stored object again.
		String kurzbezeichnung = OptDateTime.now().toString();
		oUntUmfang.setAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG, kurzbezeichnung);
		//persistieren des neuen Parameterumfangs um ihn abzufragen
		Datasource.store(oUntUmfang);
		
		//Selektieren des persistierten Untersuchungsumfangs
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAUntersuchungsumfang.INFOKURZBEZEICHNUNG);
		infos.add(OOAUntersuchungsumfang.INFOBEZEICHNUNG);
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(kurzbezeichnung);
		values.add(bezeichnung);
		
		// The object is read back by both values after storing, so the returned instance is the
		// persisted one; if none matches, null is returned and run stops.
		oUntUmfang = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class), infos, values);

		return oUntUmfang;
	}

	private OOAObjectSet queryUeg(OOAObjectSet osPro) {
		// Untersuchungsergebnisse selektieren, die den markierten Objekten (osPro) referenziert sind;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		// Passing the whole selected set as a query parameter restricts results to those
		// referencing any of the selected probes.
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		// As in the other queries, an execute failure only prints the trace, and an empty set
		// makes run skip both loops.
		OOAObjectSet osUeg = qu.getResultSet();
		
		return osUeg;
	}
}
