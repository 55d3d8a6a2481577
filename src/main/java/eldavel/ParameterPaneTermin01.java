/*
 * Builds a query pane for OOATermin objects with from/to fields for the plan date and the done
 * date plus a user text field, and turns them into an OJB query. gui2query only hands back an
 * InnerQuery, and the field contents are read each time asOJBQuery runs, so the query follows
 * later edits. asOJBQuery adds a between condition for each date pair and a LIKE on the user's
 * KURZBEZEICHNUNG. When the pane sits in a QueryPane, it also adds a link to that pane's master
 * object set.
 */
package eldavel;

import datatypes.Optional;
import datatypes.OptionalHelper;

import java.text.ParseException;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ixterix.OOAAttributeInfo;
import ixterix.OOABenutzer;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOATermin;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;

import cyvozo.QueryPane;

import galrorix.WFieldFactory;
import galrorix.WOptDateField;
import galrorix.WOptDateTimeField;
import galrorix.WrappedControl;

/**
 * Parameterpanel zur Abfrage der Tabelle ooa_Termin.
 *
 */
public class ParameterPaneTermin01 extends ParameterPane
{
	private JLabel laPlandatumVon = null;
	private JLabel laPlandatumBis = null;
	private JLabel laErledigtdatumVon = null;
	private JLabel laErledigtdatumBis = null;
	private JLabel laBenutzer = null;
	
	/**
	 * Plan date bounds take date and time; done date bounds take only a date. In this class none
	 * of the four is read outside InnerQuery.asOJBQuery.
	 */
	private WOptDateTimeField tfPlandatumVon = null;
	private WOptDateTimeField tfPlandatumBis = null;
	private WOptDateField tfErledigtdatumVon = null;
	private WOptDateField tfErledigtdatumBis = null;
	private JTextField tfBenutzer = null;
	
	public ParameterPaneTermin01()
	{
		// Each bound gets its own OOAAttributeInfo built from the shared attribute info, so its
		// label and optional flag are set on that object alone.
		OOAAttributeInfo infoPlanDatumVon = new OOAAttributeInfo(OOATermin.INFOPLANDATUM);
		
		infoPlanDatumVon.setRequired(false);
		infoPlanDatumVon.setLabel("Plandatum/Uhrzeit von (DZ)");
		tfPlandatumVon = new WOptDateTimeField(infoPlanDatumVon, null);
		laPlandatumVon =WFieldFactory.createLabel(tfPlandatumVon);
		
		OOAAttributeInfo infoPlanDatumBis = new OOAAttributeInfo(OOATermin.INFOPLANDATUM);
		
		infoPlanDatumBis.setRequired(false);
		infoPlanDatumBis.setLabel("Plandatum/Uhrzeit bis (DZ)");
		tfPlandatumBis = new WOptDateTimeField(infoPlanDatumBis, null);
		laPlandatumBis = WFieldFactory.createLabel(tfPlandatumBis);		
		
		OOAAttributeInfo infoErledigtDatumVon = new OOAAttributeInfo(OOATermin.INFOERLEDIGTDATUM);
		
		infoErledigtDatumVon.setRequired(false);
		infoErledigtDatumVon.setLabel("Erledigtdatum von (D)");
		tfErledigtdatumVon = new WOptDateField(infoErledigtDatumVon, null);
		laErledigtdatumVon =WFieldFactory.createLabel(tfErledigtdatumVon);		
		
		OOAAttributeInfo infoErledigtDatumBis = new OOAAttributeInfo(OOATermin.INFOERLEDIGTDATUM);
		
		infoErledigtDatumBis.setRequired(false);
		infoErledigtDatumBis.setLabel("Erledigtdatum bis (D)");
		tfErledigtdatumBis = new WOptDateField(infoErledigtDatumBis, null);
		laErledigtdatumBis = WFieldFactory.createLabel(tfErledigtdatumBis);	
		// The column count of the text field comes from the width of the KURZBEZEICHNUNG
		// attribute.
		tfBenutzer = new JTextField(OOABenutzer.INFOKURZBEZEICHNUNG.getWidth());

		laBenutzer = new JLabel("Benutzer", SwingConstants.LEFT);
		
		this.addField(laPlandatumVon, (WrappedControl)tfPlandatumVon);
		this.addField(laPlandatumBis, (WrappedControl)tfPlandatumBis);
		this.addField(laErledigtdatumVon, (WrappedControl)tfErledigtdatumVon);
		this.addField(laErledigtdatumBis, (WrappedControl)tfErledigtdatumBis);
		this.addField(laBenutzer, tfBenutzer);

	}	
	
	@Override
	public void query2gui(QueryObjectSet src)
	{
	}

	/**
	 * Erzeugt die Abfrage; die Formularfelder werden erst bei deren
	 * Ausfuehrung ausgelesen.
	 * 
	 * @throws ParseException
	 *             falsch formatierte Feldinhalte.
	 */
	@Override
	public QueryObjectSet gui2query() throws ParseException
	{
		// Nothing is parsed here; format errors in the fields surface only when asOJBQuery reads
		// them, and they are caught there.
		return new InnerQuery();
	}
	
	/**
	 * true matches InnerQuery, which narrows its result to a master object set whenever the pane
	 * has a QueryPane.
	 */
	@Override
	public boolean isMasterObjectSetCapable()
	{
		return true;
	}
	
	/**
	 * Non-static, so asOJBQuery can read the enclosing pane's fields and its QueryPane at query
	 * time.
	 */
	private class InnerQuery extends QueryObjectSet
	{
		@Override
		public Query asOJBQuery() throws QueryException
		{			
			Criteria crit = new Criteria();
			
			// Plandatum
			try
			{
				// Both bounds are converted before addAndBetween is called, so a parse error in
				// either field drops the whole plan date condition while the later conditions are
				// still built. getData must return an Optional for the cast.
				String sVon = OptionalHelper.toDBString(
						(Optional)tfPlandatumVon.getData());
				String sBis = OptionalHelper.toDBString(
						(Optional)tfPlandatumBis.getData());
				
				QueryHelper.addAndBetween(crit, OOATermin.INFOPLANDATUM, sVon, sBis);
			}
			catch (ParseException e1)
			{
				// ignoriert
			}
			
			// Erledigtdatum
			try
			{
				// The same pattern applies to the done date: one bound that will not parse leaves
				// out only this pair.
				String sVon = OptionalHelper.toDBString(
						(Optional)tfErledigtdatumVon.getData());
				String sBis = OptionalHelper.toDBString(
						(Optional)tfErledigtdatumBis.getData());
				
				QueryHelper.addAndBetween(crit, OOATermin.INFOERLEDIGTDATUM, sVon, sBis);
			}
			catch (ParseException e1)
			{
				// ignoriert
			}
			
			// Benutzer
			
			String benutzer = tfBenutzer.getText();
			// An empty user field adds no condition. Otherwise the text is matched with LIKE
			// against KURZBEZEICHNUNG, reached through the BENUTZER reference by the dotted path.
			if (benutzer.length() > 0)
			{
				crit.addLike(OOATermin.BENUTZER.getName() + "." + OOABenutzer.KURZBEZEICHNUNG,
						benutzer);
			}
			
			/*
			 * Abhaengigkeit zum Master-Objektset.
			 */
			QueryPane qp = ParameterPaneTermin01.this.getQueryPane();
			// Without a QueryPane, the criteria gathered above are the whole query.
			if (qp != null)
			{
				QueryHandlerMasterSet queryHandler = new QueryHandlerMasterSet(this, qp);
				OOAObjectSet masterSet = queryHandler.handleMasterSet();
				
				// The master set is matched against all OOATermin attribute infos to find the
				// attribute that refers to it; if none fits, masterInfo is null and no link is
				// added.
				Collection<?> infos = OOAClassManager.getClassInfo(OOATermin.class).getAttributeInfos();
				OOAAttributeInfo masterInfo = ParameterPane.findAttributeBySet(masterSet, infos);
				if (masterInfo != null)
				{
					QueryHelper.addAndCriteria(crit, masterInfo, masterSet, true);	
				}
			}
			
			return QueryFactory.newQuery(OOATermin.class, crit);
		}
	}
}
