/*
 * Builds a query form for OOAProbe records with two date ranges, sample-taking time and import
 * time, each entered in a pair of optional date-time fields. gui2query returns an inner query
 * object that reads the four fields only when asOJBQuery is called, so the values used are those
 * in the form at that moment. asOJBQuery ANDs one between criterion per range. When a query pane
 * is attached, it also adds a criterion that ties the samples to that pane's master object set.
 */
package eldavel;

import datatypes.OptDateTime;
import datatypes.Optional;
import datatypes.OptionalHelper;

import java.text.ParseException;
import java.util.Collection;

import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;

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

public class ParameterPaneProbe01 extends ParameterPane {

	private JLabel laEntnahmedatumVon = null;
	private JLabel laEntnahmedatumBis = null;
	private JLabel laImportdatumVon = null; 
	private JLabel laImportdatumBis = null; 

	private WOptDateTimeField tfEntnahmedatumVon = null;
	private WOptDateTimeField tfEntnahmedatumBis = null;
	private WOptDateTimeField tfImportdatumVon = null;
	private WOptDateTimeField tfImportdatumBis = null;

	/**
	 * Each of the four fields is built from an ad-hoc OptDateTime attribute info with no owning
	 * class and gets a label from WFieldFactory. Each is then registered with addField in the
	 * order shown.
	 */
	public ParameterPaneProbe01() {
		OOAAttributeInfo infoEntnahmedatumVon = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit von (DZ)", false);
		tfEntnahmedatumVon = new WOptDateTimeField(infoEntnahmedatumVon, null);
		laEntnahmedatumVon = WFieldFactory.createLabel(tfEntnahmedatumVon);

		OOAAttributeInfo infoEntnahmedatumBis = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit bis (DZ)", false);
		tfEntnahmedatumBis = new WOptDateTimeField(infoEntnahmedatumBis, null);
		laEntnahmedatumBis = WFieldFactory.createLabel(tfEntnahmedatumBis);

		OOAAttributeInfo infoImportdatumVon = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Importdatum/Uhrzeit von (DZ)", false);
		tfImportdatumVon = new WOptDateTimeField(infoImportdatumVon, null);
		laImportdatumVon = WFieldFactory.createLabel(tfImportdatumVon);

		OOAAttributeInfo infoImportdatumBis = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Importdatum/Uhrzeit bis (DZ)", false);
		tfImportdatumBis = new WOptDateTimeField(infoImportdatumBis, null);
		laImportdatumBis = WFieldFactory.createLabel(tfImportdatumBis);

		addField(laEntnahmedatumVon, (WrappedControl) tfEntnahmedatumVon);
		addField(laEntnahmedatumBis, (WrappedControl) tfEntnahmedatumBis);
		addField(laImportdatumVon, (WrappedControl) tfImportdatumVon);
		addField(laImportdatumBis, (WrappedControl) tfImportdatumBis);
	}

	/**
	 * Liefert das für die Abfrage notwendige QueryObjectSet.
	 */
	@Override
	public QueryObjectSet gui2query() {
		// A fresh InnerQuery is created per call; as a non-static inner class it keeps a reference
		// to this pane and reads the date fields later, in asOJBQuery, not here.
		QueryObjectSet queryobjectset = new InnerQuery();
		return queryobjectset;
	}

	/**
	 * The form is left untouched; field values are not restored from a given query set.
	 */
	@Override
	public void query2gui(QueryObjectSet querectObjectset) {
	}

	/**
	 * Returning true marks this pane as usable with a master object set, which asOJBQuery applies
	 * through the query pane.
	 */
	@Override
	public boolean isMasterObjectSetCapable() {
		return true;
	}

	private class InnerQuery extends QueryObjectSet {

		@Override
		public Query asOJBQuery() throws QueryException {
			Criteria crit = new Criteria();
			try {

				//Kriterien für Importdatum:
				String vImportatumVon = OptionalHelper.toDBString((Optional) tfImportdatumVon.getData());
				String vImportdatumBis = OptionalHelper.toDBString((Optional) tfImportdatumBis.getData());
				// Only a non-empty upper bound is extended; an empty one stays empty and is passed
				// on as is. The appended letters sort after digits and punctuation in a
				// character-wise comparison, so a stored value that starts with the entered bound
				// and carries more characters still lies below the bound.
				if (vImportdatumBis.length() > 0) {//greater than Ausdrücken vom eindeutigen Ende der möglichen Daten
					vImportdatumBis = vImportdatumBis + "zzzzzzzz";
				}
				QueryHelper.addAndBetween(crit, OOAProbe.INFOIMPORTSTAMP, vImportatumVon, vImportdatumBis);

				//Kriterien für Entnahmedatum:
				String vEntnahmedatumVon = OptionalHelper.toDBString((Optional) tfEntnahmedatumVon.getData());
				String vEntnahmedatumBis = OptionalHelper.toDBString((Optional) tfEntnahmedatumBis.getData());
				QueryHelper.addAndBetween(crit, OOAProbe.INFOENTNAHMEDATUM, vEntnahmedatumVon, vEntnahmedatumBis);

				QueryPane qp = getQueryPane();
				if (qp != null) {
					// QueryHandlerMasterSet derives the master set from this query and the pane;
					// findAttributeBySet then looks for an OOAProbe attribute matching that set,
					// and when none matches no master criterion is added.
					QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this, qp);
					OOAObjectSet masterSet = queryHandler.handleMasterSet();
					Collection<?> infos = OOAClassManager.getClassInfo(OOAProbe.class).getAttributeInfos();
					OOAAttributeInfo masterInfo = ParameterPane.findAttributeBySet(masterSet, infos);
					if (masterInfo != null) {
						QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);
					}
				}

			} catch (ParseException ex) {
				// A ParseException from reading or converting a field is rethrown as a
				// QueryException carrying only its message.
				throw new QueryException(ex.getMessage());
			}
			return QueryFactory.newQuery(OOAProbe.class, crit);
		}
	}
}
