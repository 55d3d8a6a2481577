package eldavel;

import java.util.Collection;

import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;

import cyvozo.QueryPane;

import galrorix.WFieldFactory;
import galrorix.WOptDateTimeField;
import galrorix.WrappedControl;

/**
 * Dieses Panel erlaubt die Abfrage nach dem
 * Entnahmedatum von Proben. Als Ergebnismenge werden diejenigen Probenahmestellen geliefert, die 
 * keine Proben im angegebenen Zeitraum haben. Dabei ist ein doppelte Benutzung
 * der Zeitgrenzen durchaus erlaubt.
 */
public class ParameterPaneProbenahmestelle01 extends ParameterPane {

	private JLabel laEntnahmeVon = null;
	private JLabel laEntnahmeBis = null;
		
	private WOptDateTimeField tfEntnahmeVon = null;
	private WOptDateTimeField tfEntnahmeBis = null;
	
	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelle01() {
		super();
		
		// Each date field gets its own info object so that the two can carry different labels.
		// Both are optional, and an empty field adds no bound.
		OOAAttributeInfo infoDatumVon = new OOAAttributeInfo(OOAProbe.INFOENTNAHMEDATUM);
		infoDatumVon.setRequired(false);
		infoDatumVon.setLabel("Entnahmedatum von");
		tfEntnahmeVon = new WOptDateTimeField(infoDatumVon, null);
		laEntnahmeVon = WFieldFactory.createLabel(tfEntnahmeVon);
		
		OOAAttributeInfo infoDatumBis = new OOAAttributeInfo(OOAProbe.INFOENTNAHMEDATUM);
		infoDatumBis.setRequired(false);
		infoDatumBis.setLabel("Entnahmedatum bis");
		tfEntnahmeBis = new WOptDateTimeField(infoDatumBis, null);
		laEntnahmeBis = WFieldFactory.createLabel(tfEntnahmeBis);
		
		this.addField(laEntnahmeVon, (WrappedControl) tfEntnahmeVon);
		this.addField(laEntnahmeBis, (WrappedControl) tfEntnahmeBis);
		
		
		
		}//end constructor.

	
	

	/**
	 * Erzeugt die Query und liefert sie zurück.
	 */
	@Override
	public QueryObjectSet gui2query() {
		// A new InnerQuery is built on each call. It reads the date fields only when asOJBQuery
		// runs, so later edits in the fields are still picked up.
		return new InnerQuery();
	}

	/**
	 * Nothing is restored from a stored query, so the date fields keep their current text.
	 */
	@Override
	public void query2gui(QueryObjectSet src){
		//doNothing
	}

	@Override
	public boolean isMasterObjectSetCapable() {
		// InnerQuery applies the master set whenever this pane sits in a QueryPane.
		return true;
	}
	

	
	@Override
	public ParameterPane duplicate() {
		// The copy starts with empty date fields, and entered dates are not carried over.
		return new ParameterPaneProbenahmestelle01();
	}




	/**
	 * die interne Klasse des Eldavel. Enthält die speziellen Inhalte für diese Art des Eldavel.
	 */
	private class InnerQuery extends QueryObjectSet {

	  @Override
	  public Query asOJBQuery() throws QueryException {
	  	
	  	Criteria crit = new Criteria();
	  	
	  	// If both dates are empty, the subquery gets no where clause, so every station that has
	  	// any probe at all is excluded.
	  	String subsql = "select distinct probe.probenahmestelleid from probe ";

	  	
	  	//Hochkommas verdoppeln, da die Werte direkt in das SQL eingefügt werden.
	  	String from = tfEntnahmeVon.getText().replace("'", "''");
	  	String to = tfEntnahmeBis.getText().replace("'", "''");
	  	
	  	// With both bounds, BETWEEN includes both ends. With a single bound the comparison is
	  	// strict, so that end date itself is excluded.
	  	if(from.length() > 0 && to.length() > 0) {
	  		subsql = subsql + "where entnahmedatum between '" + from + "' and '" + to + "'";
	  	} else if(from.length() > 0) {
	  		subsql = subsql + "where entnahmedatum > '" + from + "'";
	  	} else if(to.length() > 0) {
	  		subsql = subsql + "where entnahmedatum < '" + to + "'";
	  	}
	  	
	  	// The result is the stations whose id is not among those with a probe in the window. For
	  	// example, probes at stations 3 and 5 in the window return every station except 3 and 5.
	  	String sql = "id not in (" + subsql + ")"; 
	  	
	  	crit.addSql(sql);
	  	
		QueryPane qp = ParameterPaneProbenahmestelle01.this.getQueryPane();
    	
      	// Without a QueryPane there is no master set, and only the date restriction applies.
      	if(qp != null) {
      		//Master-Abfrage herbeiholen.
      		QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this,qp);
			OOAObjectSet masterSet = queryHandler.handleMasterSet();
			
			//Zur Master-Menge das zugehörige info-Objekt suchen. Dazu holen wir uns die entsprechende Menge und suchen darin.
			
			Collection<?> infos = OOAClassManager.getClassInfo(OOAProbenahmestelle.class).getAttributeInfos();
    		OOAAttributeInfo masterInfo = ParameterPane.findAttributeBySet(masterSet, infos);
    		
    		// If no Probenahmestelle attribute fits the master set, the master set adds no
    		// restriction.
    		if(masterInfo != null) QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);
			
      		}//endif(qp != null).
  		
	    return QueryFactory.newQuery(OOAProbenahmestelle.class, crit);
	  }
		
	}//end inner class
	
	
}//end class
