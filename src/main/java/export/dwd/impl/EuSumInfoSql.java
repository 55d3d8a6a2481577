/*
 * Builds the summary table of the XML report. It counts active, reportable examination results per
 * EU parameter with raw SQL and writes each count set as a gml:featureMember element through
 * XStream. The constructor stores the config in a static field, runs initialize(), logs the start
 * and writes an XML comment. execute() then runs queryUeg, which fills euSumInfoBeans, followed by
 * createEuTable, which copies each bean, adds the config values and serializes it. The shared
 * state is the bean list plus the euSumInfoBean field that writeEuBean reads, so the query has to
 * run before the table is written.
 */
package export.dwd.impl;

import datasource.Datasource;
import datasource.DatasourceException;

import export.dwd.beans.EuSumInfoBean;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAVersorgungsgebiet;

import org.apache.ojb.broker.accesslayer.LookupException;

import queries.QueryObjectSetDefault;

/*
 * Tabelle 5a (3a): Summary Info
 */
@Deprecated
public class EuSumInfoSql extends EuObjects implements IEuReport{

	/**
	 * Holds the bean currently being serialized; createEuTable sets it just before each
	 * writeEuBean call, which reads it.
	 */
	private EuSumInfoBean euSumInfoBean;
	/**
	 * One aggregate per EU parameter group, in query order; computeUegMonitored clears it before
	 * filling it.
	 */
	private ArrayList<EuSumInfoBean> euSumInfoBeans = new ArrayList<EuSumInfoBean>();

	/**
	 * The config is stored before initialize() and before the log description is set, and the
	 * start message then reads that description back.
	 */
	public EuSumInfoSql(EuConfigParameter euConfigPar) {
		EuSumInfoSql.euConfigPar = euConfigPar;
		initialize();
		euConfigPar.setLogDescription("Tabelle 5a (3a): (Summary Information)");
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " wird gestartet." ); 

		xmlWriter.write("<!-- SummaryInformation -->" + '\n');			
	}

	public void execute(){
		queryUeg();
		createEuTable();
	}
	
	/**
	 * The counter i runs over all beans, so the prefix can change from one bean to the next while
	 * the number keeps rising, e.g. plain, pesticide, plain gives SummaryInformation_1,
	 * SummaryInformationP_2, SummaryInformation_3.
	 */
	public void createEuTable(){
		// Aliases must be registered before the first toXML call in writeEuBean.
		aliasEuBean();

		int i = 1;
		EuSumInfoBean euSumInfoBeanHelper;
		Iterator<EuSumInfoBean> it = euSumInfoBeans.iterator();
		while(it.hasNext()){		
			// A fresh bean per entry keeps the pesticide fields of a previous entry from carrying
			// over.
			euSumInfoBean = new EuSumInfoBean();
			euSumInfoBeanHelper = (EuSumInfoBean)it.next();
			euSumInfoBean.setAnalysis(euSumInfoBeanHelper.getAnalysis());
			euSumInfoBean.setAnalysisNonComplied(euSumInfoBeanHelper.getAnalysisNonComplied());
			euSumInfoBean.setAnalysisNonCompliedTwi(euSumInfoBeanHelper.getAnalysisNonCompliedTwi());
			// pesticides
			if(euSumInfoBeanHelper.getPesticideSingle() == null || euSumInfoBeanHelper.getPesticideSingle().isEmpty()) {
			    // A null or empty pesticideSingle marks a non-pesticide aggregate, which gets no
			    // CAS or single-pesticide element.
			    euSumInfoBean.setId("SummaryInformation_" + i);
			}
			
			else {
                euSumInfoBean.setId("SummaryInformationP_" + i);			
                euSumInfoBean.setPesticideCas(euSumInfoBeanHelper.getPesticideCas());
                euSumInfoBean.setPesticideSingle(euSumInfoBeanHelper.getPesticideSingle());

			}
			// Year, country code and report type come from the config, not from the query rows.
			euSumInfoBean.setReportYear(euConfigPar.getReportYear());
			euSumInfoBean.setcountryStateCode(euConfigPar.getCountryStateCode());
			euSumInfoBean.setParameter(euSumInfoBeanHelper.getParameter());
			euSumInfoBean.setReportType(euConfigPar.getReportType());
			euSumInfoBean.setWSZMonitored(euSumInfoBeanHelper.getWszMonitored());
			euSumInfoBean.setWSZNonComplied(euSumInfoBeanHelper.getWszNonComplied());

			writeEuBean();

			i++;
		}		

		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet." );  
	}

	/**
	 * aliasField maps Java field names to prefixed element names, so the strings must match the
	 * bean's declared fields; omitField keeps the internal count and object-set fields out of the
	 * XML.
	 */
	public void aliasEuBean(){		
		xstream.alias("dwd:SummaryInformation", EuSumInfoBean.class);

		xstream.aliasField("gml:id", EuSumInfoBean.class, "id");

		// The id is written as a gml:id attribute of the element instead of as a child element.
		xstream.useAttributeFor(EuSumInfoBean.class, "id");
		
		xstream.aliasField("dwd:ReportType", EuSumInfoBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuSumInfoBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuSumInfoBean.class, "reportYear");
		xstream.aliasField("dwd:Name", EuSumInfoBean.class, "bezeichnung");
		xstream.aliasField("dwd:Parameter", EuSumInfoBean.class, "parameter");
		xstream.aliasField("dwd:PesticideSingle", EuSumInfoBean.class, "pesticideSingle");
		xstream.aliasField("dwd:PesticideCAS", EuSumInfoBean.class, "pesticideCas");
		xstream.aliasField("dwd:WSZMonitored", EuSumInfoBean.class, "wszMonitored");
		xstream.aliasField("dwd:WSZNonComplied", EuSumInfoBean.class, "wszNonComplied");
		xstream.aliasField("dwd:Analysis", EuSumInfoBean.class, "analysis");
		xstream.aliasField("dwd:AnalysisNonComplied", EuSumInfoBean.class, "analysisNonComplied");
		xstream.aliasField("dwd:AnalysisNonCompliedTWI", EuSumInfoBean.class, "analysisNonCompliedTwi");

		xstream.omitField(EuSumInfoBean.class, "zid");
		xstream.omitField(EuSumInfoBean.class, "osProbe");
		xstream.omitField(EuSumInfoBean.class, "osVsg");
		xstream.omitField(EuSumInfoBean.class, "osVsgNonComplied");
		xstream.omitField(EuSumInfoBean.class, "euParBezeichnung");
		xstream.omitField(EuSumInfoBean.class, "intAnalysis");
		xstream.omitField(EuSumInfoBean.class, "intAnalysisNonComplied");
		xstream.omitField(EuSumInfoBean.class, "intAnalysisNonCompliedTwi");

	}
	
	public void header(){} // leere Methode
	public void footer(){} // leere Methode

	/**
	 * Each call appends one wrapped element plus a newline, so the output order follows the call
	 * order.
	 */
	public void writeEuBean(){
		String xml = xstream.toXML(euSumInfoBean); // Java nach XML
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml); 
		xmlWriter.write("</gml:featureMember>" + '\n');
	}

	/**
	 * Runs the monitored and the unmonitored query on one statement inside a broker transaction,
	 * then commits and closes. If no supply area is selected, no query runs and euSumInfoBeans
	 * keeps its earlier content, which is empty on the first run.
	 */
	private void queryUeg(){
		ResultSet rs = null;
		String sql;
		Datasource ds = null;
		Connection con = null;
		Statement st = null;

		try {
			ds = Datasource.getInstanceHz();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		// The transaction is opened on the same broker that supplies the JDBC connection and is
		// committed and closed at the end.
		ds.getBrokerHz().beginTransaction();

		try {
			con = ds.getBrokerHz().serviceConnectionManager().getConnection();
		} catch (LookupException e) {
			e.printStackTrace();
		}

		st = null;
		try {
			st = con.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		String reportYear = euConfigPar.getReportYear();
		// Besides building the IN list, queryParameter logs an error for each parameter that has
		// no EU parameter.
		String parameter = queryParameter();
		String vsg = queryVsg();
		
		// Both queries filter with vsg.kurzbezeichnung in (...), so they only run when at least
		// one supply area is listed.
		if(vsg != null && ! vsg.isEmpty()){
			sql = getSqlMonitored(reportYear, parameter, vsg);
			try {
				rs = st.executeQuery(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// Untersuchungsergebnisse berechnen (geprüfte UEG)
			computeUegMonitored(rs);

			// Running a new query on the same JDBC Statement closes the previous ResultSet, so
			// computeUegMonitored must read it fully before this line, and it does.
			sql = getSqlNotMonitored(reportYear, parameter, vsg);
			try {
				rs = st.executeQuery(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Untersuchungsergebnisse berechnen (nicht geprüfte UEG)
			computeUegNotMonitored(rs);
		}

		ds.getBrokerHz().commitTransaction();
		ds.getBrokerHz().close();		
	}

	/**
	 * Unions four selects, each tagged in column 1 with a status literal and grouped per EU
	 * parameter. Ordering by name and then column 1 puts a parameter's rows in the order
	 * EINHALTUNG, NICHTEINHALTUNG, NICHTEINHALTUNG-TWI, TOTAL, so TOTAL comes last in each group.
	 * A status with no matching results gives no row.
	 */
	private String getSqlMonitored(String reportYear, String parameter, String vsg){
		String sql = " select 'NICHTEINHALTUNG', " + 
				getSqlBody(reportYear, parameter, vsg) +
				getSqlMesswertpruefungNichteinhaltung() +
				getSqlGroupBy() +
				"union select 'NICHTEINHALTUNG-TWI',  " +
				getSqlBody(reportYear, parameter, vsg) +
				getSqlTWI() +
				getSqlMesswertpruefungNichteinhaltung() +
				getSqlGroupBy() +
				"union select 'EINHALTUNG', " +
				getSqlBody(reportYear, parameter, vsg) +
				getSqlMesswertpruefungEinhaltung() +
				getSqlGroupBy() +
				"union select 'TOTAL', " +
				getSqlBody(reportYear, parameter, vsg) +
				getSqlMesswertpruefungIsNotNull() +				
				getSqlGroupBy()	+
				getSqlOrderBy();
		System.out.println(sql);
		return sql;
	}

	/**
	 * Columns 2 and 3 are the counts of distinct samples and distinct supply areas, and columns 4
	 * and 5 are the EU name and short name. parameter and vsg must be quoted comma lists.
	 * reportYear is matched as a LIKE prefix on entnahmedatum, e.g. "2020" matches any value
	 * starting with 2020. The text ends inside a join condition, so callers add joins or "and"
	 * clauses before the group by.
	 */
	private String getSqlBody(String reportYear, String parameter, String vsg){
		String sql = 
				"count(distinct(pro.id)), " +
						"count(distinct(vsg.id)), " +
						"eupar.bezeichnung, eupar.kurzbezeichnung " +
				" from untersuchungsergebnis ueg " +
				"inner join probe pro on ueg.probeid = pro.id " +
				"  and ueg.aktiv = '1' and pro.aktiv = '1' " + 
				" and pro.berichtspflichtig = '1' " +
				" inner join parameter par on ueg.parameterid = par.id " +   
				"  and par.aktiv = '1' and par.kurzbezeichnung in (" + parameter + ") " +
				"inner join euparameter eupar " +
				" on eupar.parameterid = par.id " +
				" inner join probenahmestelle pns on pro.probenahmestelleid = pns.id " +
				"  and pns.aktiv = '1' and pro.entnahmedatum like '" + reportYear + "%' " +
				"inner join versorgungsgebiet vsg on pns.versorgungsgebietid = vsg.id " +
				" and vsg.aktiv = '1' " +				
				" and vsg.kurzbezeichnung in (" + vsg + ")"; 

		return sql;
	}

	private String getSqlGroupBy(){
		String sql = " group by eupar.bezeichnung, eupar.kurzbezeichnung  " ;
		return sql;
	}

	private String getSqlOrderBy(){
		String sql =  " order by eupar.bezeichnung, 1";
		return sql;
	}

	/**
	 * Joins the measurement check entry under the alias liste and keeps only the short names MP-1
	 * and MP-3.
	 */
	private String getSqlMesswertpruefungNichteinhaltung(){
		String sql = " inner join liste  on ueg.messwertpruefungid = liste.id " +
				" and (liste.kurzbezeichnung = 'MP-1' or liste.kurzbezeichnung = 'MP-3') ";		
		return sql;
	}

	/**
	 * Same join as the non-compliance clause, but keeps only MP-2, MP-4, MP-5 and MP-6.
	 */
	private String getSqlMesswertpruefungEinhaltung(){
		String sql = " inner join liste  on ueg.messwertpruefungid = liste.id " +
				" and (liste.kurzbezeichnung = 'MP-6' or liste.kurzbezeichnung = 'MP-5' or liste.kurzbezeichnung = 'MP-4' or liste.kurzbezeichnung = 'MP-2') ";

		return sql;
	}

	/**
	 * TOTAL counts every result that has any check set, whatever the outcome.
	 */
	private String getSqlMesswertpruefungIsNotNull(){
		String sql = " and ueg.messwertpruefungid is not null" ;
		return sql;
	}

	/**
	 * Selects the unchecked results that computeUegNotMonitored reports.
	 */
	private String getSqlMesswertpruefungIsNull(){
		String sql = " and ueg.messwertpruefungid is null" ;
		return sql;
	}

	/**
	 * Uses its own alias lispnsart, so it can be combined with the liste join in the TWI select.
	 */
	private String getSqlTWI(){
		String sql = " inner join liste lispnsart on pns.artid = lispnsart.id " +
				" and lispnsart.kurzbezeichnung = 'TW-TWI-UZ' " ;
		return sql;		
	}

	/**
	 * A single select with no union; column 1 is always 'UNGEPRÜFT'.
	 */
	private String getSqlNotMonitored(String reportYear, String parameter, String vsg){
		String sql = 
				"select 'UNGEPRÜFT', " + 
						getSqlBody(reportYear, parameter, vsg) +
						getSqlMesswertpruefungIsNull() +
						getSqlGroupBy() +
						getSqlOrderBy();
		return sql;
	}

	/**
	 * Loads the active examination parameters for the configured scope and joins their short names
	 * into a quoted list, doubling inner quotes: [A, O'B] gives 'A','O''B'. An empty selection
	 * gives an empty string.
	 */
	private String queryParameter(){

		ArrayList<String> parameterList = new ArrayList<String>();
		String parameters = "";

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV, 1);
		qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, euConfigPar.getUntersuchungsumfang());
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}

		OOAObjectSet osSel = qu.getResultSet();
		Iterator<OOAInterface> itUntPar = osSel.iterator();	

		while(itUntPar.hasNext()){
			OOAInterface oParameter;
			OOAInterface oUntParameter = itUntPar.next();
			// parameter

			oParameter = (OOAInterface)oUntParameter.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);	
			// Parameter

			String parameter = oParameter.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString();
			parameterList.add(parameter);

			lookupEuParameter(parameter);
		}

		// Quotes inside values are doubled for the SQL literal
		Iterator<String> itPar = parameterList.iterator();
		// count marks the first element so that no leading comma is written.
		int count = 0;
		while(itPar.hasNext()){
			if(count == 0){
				parameters = "\'" + itPar.next().replace("'", "''") + "\'";
			}
			else{
				parameters = parameters + ",'" + itPar.next().replace("'", "''") + "\'";
			}
			count++;		
		}

		System.out.println("PAR: " + parameters);
		return parameters;
	}	

	/**
	 * Builds the same quoted comma list from the short names of the supply areas that
	 * EuQueryHelper selects for the config.
	 */
	private String queryVsg(){
		String vsg = "";
				
		OOAInterface oVsg = null;
		OOAObjectSet osVsg = EuQueryHelper.queryVsg(euConfigPar);
		
		// Quotes inside values are doubled for the SQL literal
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		int count = 0;
		while(itVsg.hasNext()){
			oVsg = (OOAInterface)itVsg.next();
			if(count == 0){
				vsg = "\'" + oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG).toString().replace("'", "''") + "\'";}
			else {
				vsg = vsg +  ",\'" + oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG).toString().replace("'", "''") + "\'";}
			count++;		
						
		}
		return vsg;
	}

	/**
	 * Reads rows ordered by EU name and status and starts a new bean whenever the EU name changes.
	 * Every row rewrites all counts onto the current bean, so the bean keeps the values set by the
	 * group's last row. Example: rows NICHTEINHALTUNG(2,1) and TOTAL(12,3) give Analysis 12,
	 * WSZMonitored 3, AnalysisNonComplied 2, WSZNonComplied 1, AnalysisNonCompliedTwi 0.
	 */
	private void computeUegMonitored(ResultSet rs){
		String eingehalten = "EINHALTUNG";
		String nichtEingehalten = "NICHTEINHALTUNG";
		String nichtEingehaltenTWI = "NICHTEINHALTUNG-TWI"; 
		String total = "TOTAL";

		EuSumInfoBean euSumInfoBeanHelper = null; // Projektion

		String euParameterOld = "";
		String euParameter = "";
		String euParameterKurz = "";
		String status = "";

		int analysisTotal = 0; 
		int wszMonitoredTotal = 0;

		int analysis = 0;
		int analysisNonComplied = 0;

		int wszMonitored = 0;
		int wszNonComplied = 0;
		int wszNonCompliedTwi= 0;

		int count = 0;
		
		euSumInfoBeans.clear();
		
		try {
			while(rs.next()){
				count ++;
				System.out.println("Untersuchungergebnis: " + rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getString(4) + rs.getString(5));
				status = rs.getString(1);
				euParameter = rs.getString(4);
				euParameterKurz = rs.getString(5);
				// The reset is safe even though the previous bean is appended only further down,
				// because the setters were given string copies of the counts.
				if(! euParameter.equals(euParameterOld)){
					analysisNonComplied = 0;
					wszNonComplied = 0;
					wszNonCompliedTwi = 0;
				}

				if(status.equals(eingehalten)) {
					analysis = rs.getInt(2);
					wszMonitored = rs.getInt(3);
				}
				else if(status.equals(nichtEingehalten)) {
					analysisNonComplied = rs.getInt(2);
					wszNonComplied = rs.getInt(3);
				}
				else if(status.equals(nichtEingehaltenTWI)) {
					// The number of non-complying TWI analyses is stored as
					// AnalysisNonCompliedTwi.
					wszNonCompliedTwi = rs.getInt(2);
				}
				else {
					analysisTotal = rs.getInt(2);
					wszMonitoredTotal = rs.getInt(3);
				}			
				
				// Neuer Parameter, neue Projektion 
				if(! euParameter.equals(euParameterOld)){				
					if(euSumInfoBeanHelper != null){
						euSumInfoBeans.add(euSumInfoBeanHelper);				
					}

					euSumInfoBeanHelper = new EuSumInfoBean();
					euParameterOld = euParameter; 
				}
				
				euSumInfoBeanHelper.setAnalysis(analysisTotal + "");
				euSumInfoBeanHelper.setWSZMonitored(wszMonitoredTotal + "");
				euSumInfoBeanHelper.setAnalysisNonComplied(analysisNonComplied + "");
				euSumInfoBeanHelper.setWSZNonComplied(wszNonComplied + "");
				euSumInfoBeanHelper.setAnalysisNonCompliedTwi(wszNonCompliedTwi + "");
				
				// The short name "Pestizide - einzeln" marks a single pesticide. Parameter then
				// gets the short name, PesticideSingle gets the EU name and the CAS number is
				// looked up by the EU name. createEuTable later uses PesticideSingle to choose the
				// P id prefix.
				if(euParameterKurz.equals("Pestizide - einzeln")){
                    euSumInfoBeanHelper.setParameter(euParameterKurz);
                    euSumInfoBeanHelper.setPesticideCas("99999"); // Dummy
                    euSumInfoBeanHelper.setPesticideCas(lookupParameterCasNr(euParameter));
                    euSumInfoBeanHelper.setPesticideSingle(euParameter);
				}
                else {
                    euSumInfoBeanHelper.setParameter(euParameter);
				}
				// The totals are reset after every row, so only the TOTAL row of a group leaves
				// them non-zero. The non-compliance counters are reset when a new group starts.
				analysisTotal = 0;
				wszMonitoredTotal = 0;
			}
			
			if(euSumInfoBeanHelper != null){
				euSumInfoBeans.add(euSumInfoBeanHelper);				
			}
			
			// With no rows the list stays empty and an error is logged, so createEuTable writes no
			// features.
			if(count == 0){
				logger.fireError("Es konnten keine Untersuchungsergebnisse ermittelt werden.");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
}

	/**
	 * Only logs a warning for each parameter with unchecked results; it does not change the bean
	 * list.
	 */
	private void computeUegNotMonitored(ResultSet rs){
		String parameter = "";
		try {
			while(rs.next()){				
				parameter = rs.getString(4);
				logger.fireError("Warnung: Ungeprüfte Untersuchungergebnisse für " + rs.getString(4) + " Anzahl: " + rs.getInt(2));
				System.out.println("Warnung: Ungeprüfte Untersuchungergebnisse für " + rs.getString(4) + " Anzahl: " + rs.getInt(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the active EU parameters linked to the parameter short name; the only effect seen by
	 * callers here is the error log when none exists.
	 */
	private void lookupEuParameter(String parameter){
		OOAInterface oEuParameter;
		String euParameter = "";

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAEuParameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAEuParameter.INFOAKTIV, 1);
		qu.addParameter(OOAEuParameter.INFOPARAMETER, parameter);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}

		OOAObjectSet osSel = qu.getResultSet();

		if(osSel.size() == 0){
			logger.fireError("Fehler: Dem Parameter " + parameter + " ist keine EU-Bezeichnung zugeordnet.");
			return;
		}

		Iterator<OOAInterface> it = osSel.iterator();	
		while(it.hasNext()){
			oEuParameter = (OOAInterface)it.next();

			euParameter = oEuParameter.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
		}		
	}
	
	/**
	 * Finds the active EU parameter by name, follows its parameter reference and returns that
	 * parameter's STICHWORT. If several match, the last one wins; if none match, it logs an error
	 * and returns "".
	 */
	private String lookupParameterCasNr(String euParameter){
		OOAInterface oEuParameter;
		OOAInterface oParameter;
		OOAAttributeInfo info;
		String parameter = "";
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAEuParameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAEuParameter.INFOAKTIV, 1);
		qu.addParameter(OOAEuParameter.INFOBEZEICHNUNG, euParameter);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}

		OOAObjectSet osSel = qu.getResultSet();

		if(osSel.size() == 0){
			logger.fireError("Fehler: Der Eu-Parameter " + euParameter  + " wurde nicht gefunden.");
			return "";
		}

		String casNr = "";
		
		Iterator<OOAInterface> it = osSel.iterator();	
		while(it.hasNext()){
			oEuParameter = (OOAInterface)it.next();

			parameter = oEuParameter.getAttributeValue(OOAEuParameter.PARAMETER).toString();
			
            // Parameter
            
            info = OOAEuParameter.INFOPARAMETER;
            // The referenced parameter object is fetched by the attribute id from INFOPARAMETER.
            oParameter = (OOAInterface)oEuParameter.getAttributeValue(info.getId());
                        
			casNr = oParameter.getAttributeValue(OOAParameter.STICHWORT).toString(); // CAS NR.
			
			System.out.println("lookupParameterCasNr: " + parameter + " " + casNr);
		}
		return casNr;
	}
	
}
