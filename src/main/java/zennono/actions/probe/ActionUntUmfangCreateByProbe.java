/*
 * Builds a new Untersuchungsumfang from the samples selected in a TablePane. It asks the user for
 * a name and, optionally, an existing Umfang, then stores the new Umfang. It then gathers the
 * parameter of every active Untersuchungsergebnis of those samples and stores an
 * Untersuchungsparameter for each gathered entry, linked to the new Umfang. When an existing
 * Umfang was chosen, attributes such as position and limit, test and guide values are copied from
 * its active Untersuchungsparameter that share the parameter. run drives the whole sequence; the
 * query helpers report failures to the status bar and still return their result set.
 */
package zennono.actions.probe;

import customcontrols.MessageAcceptor;
import customcontrols.MessageAcceptor.MessageType;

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

public class ActionUntUmfangCreateByProbe extends Runner {
    /**
     * Defaults to the main status bar, but the constructor always replaces it with the passed
     * acceptor.
     */
    MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
    TablePane tablePane = null;
    /**
     * Set by run when storing an Untersuchungsparameter fails for a reason other than a
     * unique-constraint violation; run reads it after the progress display is hidden.
     */
    boolean error = false;
    
    public ActionUntUmfangCreateByProbe(MessageAcceptor sb, TablePane tablepane){
        this.sb = sb;
        this.tablePane = tablepane;
    }
    
	@Override
	public void run(){
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		OOAObjectSet osUParExist = OOAObjectSetFactory.create();
		int count = 0;
		
		// Cancelling yields null and an empty entry yields "", and both return before anything is
		// stored or any progress is shown.
		String untUmfang = JOptionPane.showInputDialog("Geben Sie eine Bezeichnung für den zu erstellenden Untersuchungsumfang ein:", "Neuer Umfang");
		if (untUmfang == null || untUmfang.isEmpty()){
			return;
		}
		
		//existierenden Untersuchungsumfang auswählen, aus dem die UntParameter übernommen werden
		Object oUntUmfangExist = JOptionPane.showInputDialog(tablePane.getParent(), "Wählen Sie einen bereits bestehenden Untersuchungsumfang aus, wenn Sie Attributwerte (z.B. Grenzwerte) übernehmen wollen:", "Untersuchungsumfang", JOptionPane.INFORMATION_MESSAGE, null, queryUntUmfangExist().toArray(), "");
		if (oUntUmfangExist != null && !oUntUmfangExist.toString().isEmpty()){
			osUParExist = queryUParExist(oUntUmfangExist);
		}
		
		OOAInterface oUntUmfangNew = null;
		// createUntUmfang stores the Umfang and then looks it up again, so a store failure lands
		// in the catch and a failed lookup gives null.
		try {
			oUntUmfangNew = createUntUmfang(untUmfang);
		} catch (DatasourceException e1) {
			JOptionPane.showMessageDialog(tablePane.getParent(), "Der Untersuchungsumfang konnte nicht erstellt werden.", "", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (oUntUmfangNew == null){
			return;
		}
  		
		// Progress reporting starts only once the new Umfang exists, and from here every path
		// reaches fireRunnerStopped.
		fireRunnerStarted();
		sb.setProgressMessage("Proben...");
		sb.setProgressVisible(true);
		sb.setThread(this);

        osPro = tablePane.getSelectedObjects();
        osUeg = queryUeg(osPro);
        
        Iterator<OOAInterface> it = osUeg.iterator();
        if (osUeg.size() > 0){
        	// Thread.interrupted also clears the interrupt flag. An interrupt stops only this
        	// gathering loop, and parameters gathered so far are still stored below.
        	while (it.hasNext() && !Thread.interrupted()) {
				count++;
				// The message is refreshed every 100 results; with 250 results it last shows
				// "(200)".
				if (count % 100 == 0){
					sb.setProgressMessage("Untersuchungsergebnisse (" + count + ")...");
				}
				OOAInterface oUeg = it.next();
				OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
				osPar.add(oPar);
			}
        	Iterator<OOAInterface> itPar = osPar.iterator();
        	if (osPar.size() > 0){
	        	while (itPar.hasNext()) {
	        		OOAInterface oPar = itPar.next();
	        		OOAInterface oUPar = new OOAUntersuchungsparameter();
	        		oUPar.setAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG, oUntUmfangNew);
	        		oUPar.setAttributeValue(OOAUntersuchungsparameter.PARAMETER, oPar);
	        		oUPar.setAttributeValue(OOAUntersuchungsparameter.EINHEIT, oPar.getAttributeValue(OOAParameter.EINHEIT));
	        		// Scans the whole existing set for each parameter; if several entries match,
	        		// the attributes of the last match remain.
	        		Iterator<OOAInterface> itUParExist = osUParExist.iterator();
	        		while (itUParExist.hasNext()) {
						OOAInterface oUParExist = itUParExist.next();
						//sobald der UPar schon existiert -> übernahme der Grenzwerte, etc. 
						if (oUParExist.getAttributeValue(OOAUntersuchungsparameter.PARAMETER).equals(oPar)){
							oUPar.setAttributeValue(OOAUntersuchungsparameter.POSITION, oUParExist.getAttributeValue(OOAUntersuchungsparameter.POSITION));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.PARAMETERART, oUParExist.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT));
							oUPar.setAttributeValue(OOAUntersuchungsparameter.STICHWORT, oUParExist.getAttributeValue(OOAUntersuchungsparameter.STICHWORT));
						}
					}
	        		// Each Untersuchungsparameter is stored on its own, so one failure does not
	        		// stop the remaining ones.
	        		try {
						Datasource.store(oUPar);
					} catch (DatasourceException e) {
						Throwable cause = e.getCause();
						// ignoriere ValidateUniqueConstraintExceptions
						if (cause != null && cause instanceof ValidateUniqueConstraintException){
							continue;
						}
						e.printStackTrace();
						error = true;
						sb.setMessage(MessageType.MSGERROR, e.getMessage());
					}
	        	}
        	}
        }
        
        sb.setProgressVisible(false);
		fireRunnerStopped();
		
		// Shown once after all stores, however many failed; individual messages went to the status
		// bar.
		if (this.error == true){
			JOptionPane.showMessageDialog(tablePane.getParent(), "Es konnten nicht alle  Untersuchungsparameter erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
		
        String msg = "Erstellung des Untersuchungumfanges abgeschlossen.";
        tablePane.setStatusBarMessage(MessageType.MSGINFO, msg);
	}

	/**
	 * Returns the active Untersuchungsparameter of the chosen Umfang. On a query failure the error
	 * is reported and the result set is still returned.
	 */
	private OOAObjectSet queryUParExist(Object oUntUmfangExist) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, oUntUmfangExist);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			sb.setMessage(MessageType.MSGERROR, e.getLocalizedMessage());
		}
		
		return qu.getResultSet();
	}
	
	/**
	 * Supplies the choice list for the second dialog in run; all active Untersuchungsumfänge are
	 * listed.
	 */
	private List<Object> queryUntUmfangExist() {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsumfang.INFOAKTIV, OptBoolean.TRUE);
		
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			sb.setMessage(MessageType.MSGERROR, e.getLocalizedMessage());
		}
		
		return qu.getResultSet();
	}

	/**
	 * Uses the current timestamp as Kurzbezeichnung, so the pair of Kurzbezeichnung and
	 * Bezeichnung can find the stored object again; the returned object is that lookup result, not
	 * the instance created here.
	 */
	private OOAInterface createUntUmfang(String bezeichnung) throws DatasourceException {
		OOAInterface oUntUmfang = new OOAUntersuchungsumfang();
		oUntUmfang.setAttributeValue(OOAUntersuchungsumfang.BEZEICHNUNG, bezeichnung);
		String kurzbezeichnung = OptDateTime.now().toString();
		oUntUmfang.setAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG, kurzbezeichnung);
		Datasource.store(oUntUmfang);
		
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAUntersuchungsumfang.INFOKURZBEZEICHNUNG);
		infos.add(OOAUntersuchungsumfang.INFOBEZEICHNUNG);
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(kurzbezeichnung);
		values.add(bezeichnung);
		oUntUmfang = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class), infos, values);
		
		return oUntUmfang;
	}

	/**
	 * Returns the active Untersuchungsergebnisse whose Probe is in the given selection, passing
	 * the whole set as one query parameter.
	 */
	private OOAObjectSet queryUeg(OOAObjectSet osPro) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			sb.setMessage(MessageType.MSGERROR, e.getLocalizedMessage());
		}
		OOAObjectSet osUeg = qu.getResultSet();
		
		return osUeg;
	}
}
