/*
 * Builds a query for OOAProbe records that puts fixed filters on top of the user's input:
 * sample-taking date range, supply area, sampling point and examining office. gui2query first
 * shows a modal notice of the fixed filters, then runs two lookups that fill shared object sets.
 * queryVersorgungsgebiete fills osVsg, and queryProbenahmestellen, which depends on osVsg, fills
 * osPns. The returned InnerQuery turns osPns, the text fields, the fixed flags, the date range and
 * any master set into OJB criteria; lookup failures are kept in queryError and surface as a
 * QueryException from asOJBQuery.
 */
package eldavel;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.Optional;
import datatypes.OptionalHelper;

import java.text.ParseException;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAVersorgungsgebiet;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;

import galrorix.WFieldFactory;
import galrorix.WOptDateTimeField;
import galrorix.WrappedControl;

public class ParameterPaneProbe04 extends ParameterPane {

	private JLabel laEntnahmedatumVon = null;
	private JLabel laEntnahmedatumBis = null;
	private JLabel laVersorgungsgebiet = null;
	private JLabel laProbenahmestelle = null;
	private JLabel laUntersuchungsstelle = null;	

	private WOptDateTimeField tfEntnahmedatumVon = null;
	private WOptDateTimeField tfEntnahmedatumBis = null;

	private WrappedControl wcVersorgungsgebiet = null;
	private WrappedControl wcProbenahmestelle = null;
	private WrappedControl wcUntersuchungsstelle = null;

	/**
	 * Sampling points found by the last gui2query, read by InnerQuery.asOJBQuery when it runs, so
	 * a later gui2query changes what an earlier query object sees.
	 */
	OOAObjectSet osPns =OOAObjectSetFactory.create();
 		
	/**
	 * Supply areas found by the last gui2query; queryProbenahmestellen reads it to restrict the
	 * sampling points.
	 */
	OOAObjectSet osVsg =OOAObjectSetFactory.create();

	/**
	 * Datasource error from the last gui2query lookups, reported by InnerQuery.asOJBQuery.
	 */
	private DatasourceException queryError = null;
	
	@Deprecated
	public ParameterPaneProbe04() {
		OOAAttributeInfo infoEntnahmedatumVon = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit von (DZ)", false );
		tfEntnahmedatumVon = new WOptDateTimeField( infoEntnahmedatumVon, null );
		laEntnahmedatumVon = WFieldFactory.createLabel( tfEntnahmedatumVon );

		OOAAttributeInfo infoEntnahmedatumBis = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit bis (DZ)", false );
		tfEntnahmedatumBis = new WOptDateTimeField( infoEntnahmedatumBis, null );
		laEntnahmedatumBis = WFieldFactory.createLabel( tfEntnahmedatumBis );

		// The three text inputs are String-typed attribute infos turned into generic wrapped
		// controls by WFieldFactory; their getData values are compared with the empty string to
		// decide whether they filter.
		OOAAttributeInfo infoVersorgungsgebiet=OOAAttributeInfo.createAttributeInfoByClass(null, String.class, "Versorgungsgebiet", false);
		wcVersorgungsgebiet = WFieldFactory.createWField( infoVersorgungsgebiet, null );
		laVersorgungsgebiet = WFieldFactory.createLabel( wcVersorgungsgebiet );

		OOAAttributeInfo infoProbenahmestelle=OOAAttributeInfo.createAttributeInfoByClass(null, String.class, "Probenahmestelle", false);
		wcProbenahmestelle = WFieldFactory.createWField( infoProbenahmestelle, null );
		laProbenahmestelle = WFieldFactory.createLabel( wcProbenahmestelle );

		OOAAttributeInfo infoUntersuchungsstelle=OOAAttributeInfo.createAttributeInfoByClass(null, String.class, "Untersuchungsstelle", false);
		wcUntersuchungsstelle = WFieldFactory.createWField( infoUntersuchungsstelle, null );
		laUntersuchungsstelle = WFieldFactory.createLabel( wcUntersuchungsstelle );

		addField( laEntnahmedatumVon, (WrappedControl)tfEntnahmedatumVon );
		addField( laEntnahmedatumBis, (WrappedControl)tfEntnahmedatumBis );

		addField( laVersorgungsgebiet, wcVersorgungsgebiet );
		addField( laProbenahmestelle, wcProbenahmestelle );
		addField( laUntersuchungsstelle, wcUntersuchungsstelle );		
	}

	/**
	 * Liefert das für die Abfrage notwendige QueryObjectSet.
	 */
	@Override
	public QueryObjectSet gui2query() {

		JOptionPane.showMessageDialog(this.getParent(), 
				"eingestellte Filterbedingungen: \n "
				+ "-nur aktive Probenahmestellen \n "
				+ "-nur Probenahmestellen zur Weitergabe \n "
				+ "-nur Probenahmestellen, die einem Versorgungsgebiet zugeordnet sind \n "
				+ "-nur aktive Proben \n "
				+ "-nur Proben zur Weitergabe \n "
				+ "-nur berichstpflichtige Proben");
		// Reset before the lookups so an error from an earlier call is not carried into this
		// query. The two lookups must run in this order because queryProbenahmestellen reads
		// osVsg.
		queryError = null;
		queryVersorgungsgebiete();
		System.out.println("versorgungsgebiete:" + osVsg.size());
		queryProbenahmestellen();
		System.out.println("Probenahmestellen:" + osPns.size());

		QueryObjectSet queryobjectset = new InnerQuery();			
		return queryobjectset;
	}

	@Override
	public void query2gui(QueryObjectSet querectObjectset) {
		
	}

	@Override
	public boolean isMasterObjectSetCapable() {
		return true;
	}

	private class InnerQuery extends QueryObjectSet {

		/**
		 * Copied from the pane's field when the query object is created, so it keeps the lookup
		 * error of the gui2query call that built it; later resets of queryError do not change it.
		 */
		private final DatasourceException error = queryError;

		@Override
		public Query asOJBQuery() throws QueryException {    
			// A recorded lookup failure stops the query before any criterion is built.
			if (error != null) {
				throw new QueryException(error.getMessage());
			}
			Criteria crit = new Criteria();
			try {
				//Kriterien für Probenahmestelle und Untersuchungsstelle:
				  {
					// An empty osPns arises, for example, when an area name was entered but no
					// active area matched it, so queryProbenahmestellen returned early; the
					// placeholder criterion then covers that case.
					if (osPns.size() >0) {
						QueryHelper.addAndReferenceCriteria(crit,OOAProbe.INFOPROBENAHMESTELLE,osPns,false);					
					} else {
						//keine passenden Probenahmestellen: Wert, der keine Treffer liefert
						QueryHelper.addAndReferenceCriteria(crit,OOAProbe.INFOPROBENAHMESTELLE,"XXXXXXXXXXXXXXXXXXXX",false);					
					}			

					// These text criteria are ANDed with the osPns criterion, so an entered
					// sampling point must also be in osPns to yield samples.
					if (!wcProbenahmestelle.getData().equals("")) {
						QueryHelper.addAndReferenceCriteria(crit,OOAProbe.INFOPROBENAHMESTELLE,wcProbenahmestelle.getData().toString(),false);
					}
					if (!wcUntersuchungsstelle.getData().equals("")) {
						QueryHelper.addAndReferenceCriteria(crit,OOAProbe.INFOUNTERSUCHUNGSSTELLE,wcUntersuchungsstelle.getData().toString(),false);
					}	
				}

				//Nur aktive Proben:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOAKTIV, "1", true);				
				//Nur Proben zur Weitergabe:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOWEITERGABE, "1", true);
				//Nur berichstpflichtige Proben:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOBERICHTSPFLICHTIG, "1", true);

				//Kriterien für Entnahmedatum:
				String vEntnahmedatumVon = OptionalHelper.toDBString((Optional) tfEntnahmedatumVon.getData());
				String vEntnahmedatumBis = OptionalHelper.toDBString((Optional) tfEntnahmedatumBis.getData());
				QueryHelper.addAndBetween(crit,OOAProbe.INFOENTNAHMEDATUM,vEntnahmedatumVon,vEntnahmedatumBis);

				// Unlike ParameterPaneProbe01 and ParameterPaneProbe05, the master set is taken
				// straight from the query pane rather than through QueryHandlerMasterSet; it adds
				// a criterion only when findAttributeBySet finds a matching OOAProbe attribute.
				QueryPane qp = getQueryPane();
				if (qp != null) {
					OOAObjectSet masterSet = qp.getMasterObjectSet();
					Collection<?> infos = OOAClassManager.getClassInfo(OOAProbe.class).getAttributeInfos();
					OOAAttributeInfo masterInfo = ParameterPane.findAttributeBySet(masterSet, infos);
					if (masterInfo != null) {
						QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);
					}
				}

			} catch (ParseException ex) {
				throw new QueryException(ex.getMessage());
			}
			return QueryFactory.newQuery(OOAProbe.class, crit);
		}
	}
	
	/**
	 * Fills osVsg with active supply areas matching the entered text by short name or by full
	 * name, using two queries whose results are combined. With an empty input only the first query
	 * runs, without a name filter, so osVsg holds every active area. With input "Nord", osVsg gets
	 * the short-name matches for "Nord" plus the full-name matches.
	 */
	private void queryVersorgungsgebiete() {
		osVsg.clear();
		OOAClassInfo cinfo=OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		//nur aktive Versorgungsgebiete
		qu.addParameter(OOAVersorgungsgebiet.INFOAKTIV, "1");	
		//nur gewählter Kurztext:
		try {
			String sVsg = wcVersorgungsgebiet.getData().toString();
			if (!sVsg.isEmpty()) {
				qu.addParameter(OOAVersorgungsgebiet.INFOKURZBEZEICHNUNG,sVsg);
			}
		} catch (ParseException e3) {
			e3.printStackTrace();
		}
		// A failed query is recorded and reported later by asOJBQuery.
		try {
			// Here the failure is stored without a check because gui2query reset queryError just
			// before; the result set is still read afterwards.
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			queryError = e;
		}
		// osVsg now refers to the returned result set, so the clear above only emptied the
		// previous set.
		osVsg = qu.getResultSet();

		// An empty input ends here, leaving osVsg as all active areas; if reading the field
		// throws, the second query still runs.
		try {
			String sVsg = wcVersorgungsgebiet.getData().toString();
			if (sVsg.isEmpty()) {
				return;
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		qu = new QueryObjectSetDefault(cinfo);
		//nur aktive Versorgungsgebiete
		qu.addParameter(OOAVersorgungsgebiet.INFOAKTIV, "1");

		//nur gewählte Bezeichnung:
		try {
			String sVsg = wcVersorgungsgebiet.getData().toString();
			if (!sVsg.isEmpty()) {
				qu.addParameter(OOAVersorgungsgebiet.INFOBEZEICHNUNG,sVsg);
			}
		} catch (ParseException e3) {
			e3.printStackTrace();
		}
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			// Only the first failure of a gui2query run is kept, so a later lookup error never
			// overwrites an earlier one.
			if (queryError == null) {
				queryError = e;
			}
		}
		osVsg.addAll(qu.getResultSet());
	}

	/**
	 * Fills osPns with active sampling points marked for passing on, restricted to the areas in
	 * osVsg when that set is non-empty. It returns early with osPns empty when an area name was
	 * entered but osVsg is empty, and InnerQuery then uses the placeholder criterion.
	 */
	private void queryProbenahmestellen() {
		osPns.clear();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		//Falls ein bestimmtes Versorgungsgebiet als Eingabe eingegeben wurde, aber diese wurden gar nicht gefunden, dann geben wir ein leeres Resultset zurück:
		try {
			if (!wcVersorgungsgebiet.getData().equals("") && (osVsg.size() == 0)) {
				return;
			}
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		// With no input and no active areas, osVsg is empty and no area restriction is added, so
		// every active sampling point marked for passing on qualifies.
		if (osVsg.size() > 0) {
			qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET, osVsg);
		}

		//nur aktive:
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		//nur zur Weitergabe:
		qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			if (queryError == null) {
				queryError = e;
			}
		}
		osPns = qu.getResultSet();
	}
	
}
