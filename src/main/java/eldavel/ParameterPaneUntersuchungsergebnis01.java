/*
 * A query pane for OOAUntersuchungsergebnis with two import date fields. gui2query reads both
 * fields at once and freezes their values in an InnerQuery. asOJBQuery then turns a non-empty
 * lower bound into IMPORTSTAMP >= value and a non-empty upper bound into IMPORTSTAMP <= padded
 * value. When the pane sits in a QueryPane, asOJBQuery also narrows the result to that pane's
 * master object set.
 */
package eldavel;

import customcontrols.MessageAcceptor;

import datatypes.OptDateTime;

import java.text.ParseException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAUntersuchungsergebnis;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;

import util.ComponentAccessor;

import galrorix.WFieldFactory;
import galrorix.WrappedControl;

/**
 * Parameterpanel zur Abfrage der Tabelle ooa_Untersuchungsergebnis.
 *
 */
public class ParameterPaneUntersuchungsergebnis01 extends ParameterPane
{
	
	/**
	 * Built for each pane instance; createWField makes the controls from them and createLabel
	 * reads their labels back.
	 */
	private final OOAAttributeInfo INFODATUMVON = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Importdatum von (DZ)", false);
	private final OOAAttributeInfo INFODATUMBIS = OOAAttributeInfo.createAttributeInfoByClass(null, OptDateTime.class, "Importdatum bis (DZ)", false);
	
	
	private WrappedControl wrpDatumVon;
	private WrappedControl wrpDatumBis;
	

	public ParameterPaneUntersuchungsergebnis01()
	{
		super();
		
		MessageAcceptor ma = ComponentAccessor.getInstance().getMainStatusBar();
		
		wrpDatumVon = WFieldFactory.createWField(INFODATUMVON, ma);
		wrpDatumBis = WFieldFactory.createWField(INFODATUMBIS, ma);
		
		addField(createLabel(wrpDatumVon), wrpDatumVon);
		addField(createLabel(wrpDatumBis), wrpDatumBis);
	}	
	

	/**
	 * Erzeugt ein linksbuendiges Label mit der Beschriftung aus den
	 * Attributinformationen des Controls und verknuepft es mit diesem.
	 * 
	 * @param comp - das zu beschriftende Wrapped Control
	 */
	public static JLabel createLabel(WrappedControl comp)
	{
		// comp must also be a JComponent, otherwise the cast passed to setLabelFor throws
		// ClassCastException.
		JLabel laLabel = new JLabel(comp.getAttributeInfo().getLabel(), SwingConstants.LEFT);	
		laLabel.setLabelFor((JComponent)comp);
		return laLabel;
	}	
	
	
	@Override
	public QueryObjectSet gui2query() 
	{
		OptDateTime vDatumVon = null;
		OptDateTime vDatumBis = null;
		
		// If either field fails to parse, both bounds become EMPTY, so no import date filter
		// applies even when the other field held a valid value.
		try
		{
			vDatumVon = (OptDateTime) wrpDatumVon.getData();	
			vDatumBis = (OptDateTime) wrpDatumBis.getData();
		}
		catch (ParseException ex)
		{
			vDatumVon = OptDateTime.EMPTY;
			vDatumBis = OptDateTime.EMPTY;
		}
	
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		
		InnerQuery qu = new InnerQuery(cinfo, vDatumVon, vDatumBis);
		
		return qu;
	}


	@Override
	public void query2gui(QueryObjectSet src)
	{
	}
	
	/**
	 * Returns a fresh pane with new controls; the values entered in this one are not copied over.
	 */
	@Override
	public ParameterPane duplicate()
	{
		return new ParameterPaneUntersuchungsergebnis01();
	}	

	@Override
	public boolean isMasterObjectSetCapable()
	{
		return true;
	}
	
	/**
	 * Holds the class info and both bounds as they were taken in gui2query, so later edits to the
	 * fields do not change a query that is already built.
	 */
	class InnerQuery extends QueryObjectSetDefault
	{
		private OOAClassInfo m_cinfo = null;
		private OptDateTime m_from = null;
		private OptDateTime m_to = null;
		

		public InnerQuery(OOAClassInfo cinfo, OptDateTime from, OptDateTime to)
		{
			super(cinfo);
			
			m_cinfo = cinfo;
			m_from = from;
			m_to = to;
		}
		
		@Override
		public Query asOJBQuery() throws QueryException
		{
			Criteria crit = new Criteria();

			if(m_from.isEmpty() == false)
			{
				crit.addGreaterOrEqualThan(
						OOAUntersuchungsergebnis.IMPORTSTAMP.getName(), 
						m_from.toString());
			}
			
			if(m_to.isEmpty() == false)
			{
				// The limit is the date text with eight 'z' characters appended. Under string
				// comparison, stored stamps that start with that text and continue with characters
				// sorting below 'z' still count as <=. For example, bound text T gives the limit
				// Tzzzzzzzz.
				crit.addLessOrEqualThan(OOAUntersuchungsergebnis.IMPORTSTAMP.getName(), 
						m_to.toString() + "zzzzzzzz");
			}			
			/*
			 * Abhaengigkeit zum Master-Objektset.
			 */
			QueryPane qp = ParameterPaneUntersuchungsergebnis01.this.getQueryPane();
			if (qp != null)
			{
				QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this, qp);
				OOAObjectSet masterSet = queryHandler.handleMasterSet();
				
				Collection<?> infos = m_cinfo.getAttributeInfos();
				// Looks up, among the OOAUntersuchungsergebnis attribute infos, the one matching
				// the master set; if none is found, no link criterion is added.
				OOAAttributeInfo masterInfo = ParameterPane.findAttributeBySet(masterSet, infos);
				if (masterInfo != null)
				{
					QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);	
				}
			}
			
			return QueryFactory.newQuery(m_cinfo.getOoaClass(), crit);
		}
	}
}
