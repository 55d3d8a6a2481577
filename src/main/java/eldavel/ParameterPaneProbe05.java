/*
 * Builds a query for OOAProbe records limited to one sample-taking date range plus three fixed
 * flags: active, marked for passing on, and report-required. The constructor also places a
 * read-only text field stating these fixed filters under an empty label. As in
 * ParameterPaneProbe01, gui2query returns an inner query that reads the date fields only when
 * asOJBQuery runs. A master set from the query pane adds a further criterion when it matches an
 * OOAProbe attribute.
 */
package eldavel;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.Optional;
import datatypes.OptionalHelper;

import java.text.ParseException;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;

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

public class ParameterPaneProbe05 extends ParameterPane {

	private static boolean bMsg = true;

	private JLabel laEntnahmedatumVon = null;
	private JLabel laEntnahmedatumBis = null;

	private WOptDateTimeField tfEntnahmedatumVon = null;
	private WOptDateTimeField tfEntnahmedatumBis = null;

	public ParameterPaneProbe05() {
		OOAAttributeInfo infoEntnahmedatumVon = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit von (DZ)", false);
		tfEntnahmedatumVon = new WOptDateTimeField(infoEntnahmedatumVon, null);
		laEntnahmedatumVon = WFieldFactory.createLabel(tfEntnahmedatumVon);

		OOAAttributeInfo infoEntnahmedatumBis = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Entnahmedatum/Uhrzeit bis (DZ)", false);
		tfEntnahmedatumBis = new WOptDateTimeField(infoEntnahmedatumBis, null);
		laEntnahmedatumBis = WFieldFactory.createLabel(tfEntnahmedatumBis);

		addField(laEntnahmedatumVon, (WrappedControl) tfEntnahmedatumVon);
		addField(laEntnahmedatumBis, (WrappedControl) tfEntnahmedatumBis);

		// The read-only field only shows text and is not read by the query; its label is blank.
		JLabel laMsg = new JLabel();
		JTextField tfDummy = new JTextField("Filterbedingung: nur aktive Proben, nur Proben zur Weitergabe, nur berichstpflichtige Proben");
		tfDummy.setEditable(false);		
		addField(laMsg, tfDummy);		

	}

	/**
	 * Liefert das für die Abfrage notwendige QueryObjectSet.
	 */
	@Override
	public QueryObjectSet gui2query() {
		// A new InnerQuery is created per call; it is bound to this pane, so later edits of the
		// date fields are seen when asOJBQuery runs.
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

		@Override
		public Query asOJBQuery() throws QueryException {
			Criteria crit = new Criteria();
			try {

				//Nur aktive Proben:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOAKTIV, OptBoolean.TRUE, true);				

				//Nur Proben zur Weitergabe:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOWEITERGABE, OptBoolean.TRUE, true);

				//Nur berichstpflichtige Proben:
				QueryHelper.addAndSimpleCriteria(crit,OOAProbe.INFOBERICHTSPFLICHTIG, OptBoolean.TRUE, true);

				//Kriterien für Entnahmedatum:
				String vEntnahmedatumVon = OptionalHelper.toDBString((Optional) tfEntnahmedatumVon.getData());
				String vEntnahmedatumBis = OptionalHelper.toDBString((Optional) tfEntnahmedatumBis.getData());
				// Both bounds go through toDBString before addAndBetween; a ParseException from
				// reading them ends in the QueryException below.
				QueryHelper.addAndBetween(crit, OOAProbe.INFOENTNAHMEDATUM, vEntnahmedatumVon, vEntnahmedatumBis);

				QueryPane qp = getQueryPane();
				if (qp != null) {
					QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this, qp);
					OOAObjectSet masterSet = queryHandler.handleMasterSet();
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
}
