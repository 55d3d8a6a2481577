/*
 * Builds the optional ProductInformation feature of the EU report by querying active
 * parameter-information records for the configured state and year, picking out the notes for
 * acrylamide, epichlorohydrin and vinyl chloride by the parameter name's prefix, and writing them
 * through XStream as one gml:featureMember. createEuTable creates a fresh bean and fills it; only
 * when records were found does it register the aliases and serialise the bean, so an empty query
 * leaves just the header comment in the XML. The static logger, writer and configuration come from
 * EuObjects and must be set before construction.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import export.dwd.beans.EuProductInformationBean;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameterInformation;

import queries.QueryObjectSetDefault;

/**
 * Eu-Berichtserstellung: Erstellt ProductInformation
 * 
 */
public class EuProductInformation extends EuObjects
              implements IEuReport
{
   /**
    * A new bean is created on each createEuTable call, so values never carry over from an earlier
    * run.
    */
   private EuProductInformationBean euProductInformationBean;
   /**
    * Set to true by queryProductInformation once the query returns rows; it controls whether the
    * bean is aliased and written at all.
    */
   private boolean hasProductInformation = false;
   
   /**
    * Führe die Ausgabe der EU-Berichtserstellung durch
    * 
    */
   public void execute()
   {  
      // header runs first so the log description and the XML marker come before the data.
      header();
      createEuTable();
   }
   
   
   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#createEuTable()
    */
   public void createEuTable()
   {     
      euProductInformationBean = new EuProductInformationBean();
      
      queryProductInformation();
      
      if (hasProductInformation)
      {
         // Aliases are registered only here, immediately before serialising, because nothing is
         // written when there is no data.
         aliasEuBean();
         writeEuBean();
      } 
   }
   
   /**
    * Alias Definition -> Bean öffentlich und keine Id Annotation
    */
   public void aliasEuBean()
   {
      xstream.alias("dwd:ProductInformation", EuProductInformationBean.class);
      xstream.aliasField("gml:id", EuProductInformationBean.class, "id"); 
      xstream.useAttributeFor(EuProductInformationBean.class, "id");
      xstream.aliasField("dwd:ReportType", EuProductInformationBean.class, "reportType");
      xstream.aliasField("dwd:CountryStateCode", EuProductInformationBean.class, "countryStateCode");
      xstream.aliasField("dwd:Year", EuProductInformationBean.class, "reportYear");
      xstream.aliasField("dwd:Acrylamide", EuProductInformationBean.class, "acrylamide");
      xstream.aliasField("dwd:Epichlorohydrin", EuProductInformationBean.class, "epichlorohydrin");
      xstream.aliasField("dwd:Vinylchloride", EuProductInformationBean.class, "vinylchloride");
   } 
   
   /**
    * Schreibe das Bean in xml
    */
   public void writeEuBean()
   {  
      // The XStream output is wrapped in gml:featureMember so it forms one feature entry in the
      // output document.
      String xml = xstream.toXML(euProductInformationBean);
      // gml:featureMember einfuegen
      xmlWriter.write("<gml:featureMember>");
      xmlWriter.write(xml);
      xmlWriter.write("</gml:featureMember>\n");
   }
   
   /**
    * Parameterinformationen auf ProductInformation-Bean setzen 
    * PlanungStammdaten:Parameterinformation
    */
   private void queryProductInformation()
   {  
      OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameterInformation.class);
      // Setze den Query
      QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
      qu.addParameter(OOAParameterInformation.INFOLAND, euConfigPar.getLand());
      qu.addParameter(OOAParameterInformation.INFOJAHR, euConfigPar.getReportYear());
      // Here the active flag is passed as the string "1".
      qu.addParameter(OOAParameterInformation.INFOAKTIV, "1");  // aktiv
      
      try 
      {
         qu.execute();   
      }
      catch (DatasourceException e) 
      {
         // The failure is only printed; the method continues to the result-set check.
         e.printStackTrace();
      }
      
      // Im ObjectSet osSel stehen die OOAObjekte der Klasse OOAParameterInformation
      OOAObjectSet osSel = qu.getResultSet();
      
      // With no rows an error is logged and the flag stays false, so createEuTable writes nothing.
      if (osSel.size() == 0)
      {
         logger.fireError("Fehler: Allgemeine Informationen zu den Produkt-Informationen " +
         		                    "können nicht ermittelt werden.");
         return;
      }  
      
      this.hasProductInformation = true;
      Iterator<OOAInterface> it = osSel.iterator();
      // Every row sets country code, year and report type, but only rows whose parameter matches
      // one of the three prefixes store a note, and a later row with the same prefix overwrites an
      // earlier note.
      while (it.hasNext())
      {
         OOAInterface oParamInfo = it.next();
         
         // CountryStateCode
         euProductInformationBean.setcountryStateCode(euConfigPar.getCountryStateCode());
         
         // Year
         euProductInformationBean.setReportYear(euConfigPar.getReportYear());
         euProductInformationBean.setReportType(euConfigPar.getReportType());
         
         // Acrylamide
         if (oParamInfo.getAttributeValue(OOAParameterInformation.PARAMETER)
               .toString().toUpperCase().startsWith("ACRYLAMID"))
         {
            // Matching ignores case through toUpperCase. For example, "Acrylamid gesamt" becomes
            // "ACRYLAMID GESAMT", matches, and stores that row's NOTIZ text.
            euProductInformationBean.setAcrylamide(oParamInfo.getAttributeValue(
                  OOAParameterInformation.NOTIZ).toString());
         }
          
         // Epichlorohydrin
         else if (oParamInfo.getAttributeValue(OOAParameterInformation.PARAMETER)
                  .toString().toUpperCase().startsWith("EPICHLOR"))
         {
            // For example, "Epichlorhydrin" becomes "EPICHLORHYDRIN", which starts with
            // "EPICHLOR".
            euProductInformationBean.setEpichlorohydrin(oParamInfo.getAttributeValue(
                  OOAParameterInformation.NOTIZ).toString());
         }
            
         //Vinyl Chloride
         else if (oParamInfo.getAttributeValue(OOAParameterInformation.PARAMETER)
                     .toString().toUpperCase().startsWith("VINYLCHLOR"))
         {
            // Rows matching none of the three prefixes fall through without storing a note.
            euProductInformationBean.setVinylchloride(oParamInfo.getAttributeValue(
                  OOAParameterInformation.NOTIZ).toString());
         }
      }
   }

   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#header()
    */
   public void header()
   {
      // Beschreibung des LogEintrags
      euConfigPar.setLogDescription("Tabelle 5b: (ProductInformation)");
      // The message reuses the description set just above, which the superclass footer also reads.
      String msg = "\nAusgabe: " + euConfigPar.getLogDescription() 
                            + " wird gestartet.";
           
      // This XML comment is written even when no ProductInformation feature follows.
      xmlWriter.write("<!-- ProductInformation -->\n");   
      header(msg);
   }
 
}
