/*
 * Builds the GeneralInformation feature of the EU report by querying the active Landauskunft
 * record for the configured state and year, copying its figures and contact data into an
 * EuGeneralInfoBean, and serialising that bean with XStream into the shared XML writer. execute
 * runs header, then createEuTable (query, then write), then footer, and header sets the log
 * description that footer reads back. The static logger, writer and configuration are inherited
 * from EuObjects, so EuObjects.setEuConfigPar must be called before construction. The supply-area
 * set from EuPreflight supplies both the NumberWSZ count and the monitoring-frequency flag.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuGeneralInfoBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.text.DecimalFormat;
import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALandauskunft;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmeueberwachung;

import queries.QueryObjectSetDefault;

/**
 * Eu-Berichtserstellung: Erstellt GeneralInformation
 * 
 */
public class EuGeneralInfo extends EuObjects
              implements IEuReport
{
   /**
    * Holds the start message built in header(); nothing else reads it.
    */
   private String msg;
   
   /**
    * One bean for the whole run: created in initialize and then overwritten field by field by
    * queryGeneralInformation.
    */
   private EuGeneralInfoBean euGenInfoBean; 
   /**
    * Source of the supply-area set (getOsVsg); this field is separate from the inherited
    * euPreflight of the same name, which this class leaves unset.
    */
   private EuPreflight euPreflight;
   
   /**
    * gebe die Liste der geplanten VSG
    * @param euPreflight
    */
   public EuGeneralInfo(EuPreflight euPreflight)
   {
      this.euPreflight = euPreflight;
      // initialize is overridden, so it has already run once from the EuObjects constructor; this
      // second call builds a fresh XStream and a fresh bean and registers the aliases again.
      initialize();
   }
      
   /**
    * Initialisierung der Beans
    * 
    */
   public void initialize()
   {
      // Refreshes the static logger and writer from euConfigPar and creates the XStream instance
      // that aliasEuBean configures, so it must come before the alias step.
      super.initialize();
      euGenInfoBean = new EuGeneralInfoBean();
      // Aliases have to be on the XStream before writeEuBean calls toXML, otherwise the output
      // would not use the dwd: element names.
      aliasEuBean();
   }
   
   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#execute()
    */
   public void execute()
   {  
      // header must run first because it sets the log description that footer reads for its
      // closing message.
      header();
      createEuTable();
      footer();     
   }
   
   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#createEuTable()
    */
   public void createEuTable()
   {
      queryGeneralInformation();
      // Runs even when the query failed or found no rows, in which case the bean is written with
      // only the values it already held.
      writeEuBean();
   }
   
   /**
    * Alias Definition -> Bean öffentlich und keine Id Annotation
    */
   public void aliasEuBean()
   {
      // The class alias names the root element; each field alias below renames one Java field to
      // its dwd: element.
      xstream.alias("dwd:GeneralInformation", EuGeneralInfoBean.class);
      xstream.aliasField("gml:id", EuGeneralInfoBean.class, "id");
      // id is written as the gml:id attribute of the root element instead of a child element.
      xstream.useAttributeFor(EuGeneralInfoBean.class, "id");
      xstream.aliasField("dwd:ReportType", EuGeneralInfoBean.class, "reportType");
      xstream.aliasField("dwd:CountryStateCode", EuGeneralInfoBean.class, "countryStateCode");
      xstream.aliasField("dwd:Year", EuGeneralInfoBean.class, "reportYear");
      xstream.aliasField("dwd:TotalPopulation", EuGeneralInfoBean.class, "totalPopulation");
      xstream.aliasField("dwd:NumberWSZ", EuGeneralInfoBean.class, "numberWsz");
      xstream.aliasField("dwd:Groundwater", EuGeneralInfoBean.class, "groundWater");
      xstream.aliasField("dwd:Surfacewater", EuGeneralInfoBean.class, "surfacecWater");
      xstream.aliasField("dwd:Inlandwater", EuGeneralInfoBean.class, "inlandWater");
      xstream.aliasField("dwd:Coastalwater", EuGeneralInfoBean.class, "costalWater");
      xstream.aliasField("dwd:Bankfiltrationwater", EuGeneralInfoBean.class, "bankFiltrationWater");
      xstream.aliasField("dwd:ArtificialGrondwaterRecharge", EuGeneralInfoBean.class, "artificialGrondwaterRecharge");
      xstream.aliasField("dwd:Rainwater", EuGeneralInfoBean.class, "rainwater");
      xstream.aliasField("dwd:Otherwater", EuGeneralInfoBean.class, "otherwater");
      xstream.aliasField("dwd:WebsiteAddress", EuGeneralInfoBean.class, "websiteAddress");
      xstream.aliasField("dwd:ResponsibleAuthority", EuGeneralInfoBean.class, "responsibleAuthority");
      xstream.aliasField("dwd:Name", EuGeneralInfoBean.class, "name");
      xstream.aliasField("dwd:Address", EuGeneralInfoBean.class, "address");
      xstream.aliasField("dwd:City", EuGeneralInfoBean.class, "city");
      xstream.aliasField("dwd:Telephone", EuGeneralInfoBean.class, "telephone");
      xstream.aliasField("dwd:Fax", EuGeneralInfoBean.class, "fax");
      xstream.aliasField("dwd:Email", EuGeneralInfoBean.class, "email");
      xstream.aliasField("dwd:NoAnnualMonitoringReport", EuGeneralInfoBean.class, "noAnnualMonitoringReport");
      // These three bean fields are left out of the XML entirely.
      xstream.omitField(EuGeneralInfoBean.class, "kontakt");
      xstream.omitField(EuGeneralInfoBean.class, "versorgteBev");
      xstream.omitField(EuGeneralInfoBean.class, "sumWasserVol");
   } 
   
   /**
    * Schreibe das Bean in xml
    */
   public void writeEuBean()
   {  
      // Produces one dwd:GeneralInformation element, and wrapping it in gml:featureMember makes it
      // one feature entry in the output document.
      String xml = xstream.toXML(euGenInfoBean);
      // gml:featureMember einfuegen
      xmlWriter.write("<gml:featureMember>");
      xmlWriter.write(xml);
      xmlWriter.write("</gml:featureMember>\n");
   }
   
   /**
    * Landauskunft auf EuGeneralInfo-Bean setzen 
    */
   private void queryGeneralInformation()
   {      
      OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOALandauskunft.class);
      // Setze den Query
      QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
      // The filter is state, report year and active flag.
      qu.addParameter(OOALandauskunft.INFOLAND, euConfigPar.getLand());
      qu.addParameter(OOALandauskunft.INFOJAHR, euConfigPar.getReportYear());
      qu.addParameter(OOALandauskunft.INFOAKTIV, OptBoolean.TRUE);  // true

      try 
      {
         qu.execute();   
      }
      catch (DatasourceException e) 
      {
         // A failed query is only logged; the method goes on to read whatever result set the query
         // holds.
         logger.fireError("Fehler: " + e.getMessage());  
      }
      
      // Im ObjectSet osSel stehen die OOAObjekte der Klasse OOALandauskunft 
      OOAObjectSet osSel = qu.getResultSet();
      
      // With no match the method returns before the loop and before the monitoring flag is set, so
      // the bean keeps its earlier values.
      if (osSel.size() == 0)
      { 
         logger.fireError("Fehler: Allgemeine Informationen (Landauskunft) über das Bundesland" +
               " können für das ausgewählte Jahr nicht ermittelt werden.");
         return;
      }  
      
      Iterator<OOAInterface> it = osSel.iterator();
      // Every row rewrites all bean fields, so if several active rows exist for the same state and
      // year, the last one iterated wins.
      while (it.hasNext())
      {
         OOAInterface oLandauskunft = it.next();
         
         // ZID is read through the OOAProbenahmeueberwachung attribute id and, prefixed with
         // "ZID_", becomes the gml:id.
         logger.writeInfo("Landauskunft (ZID): " 
                 + oLandauskunft.getAttributeValue(OOAProbenahmeueberwachung.ZID));
         
         // ID 
         euGenInfoBean.setId("ZID_" + oLandauskunft
         .getAttributeValue(OOAProbenahmeueberwachung.ZID).toString());
         
         // CountryStateCode
         euGenInfoBean.setcountryStateCode(euConfigPar.getCountryStateCode());
         
         // Year
         euGenInfoBean.setReportYear(euConfigPar.getReportYear());
         // Report type comes from the configuration, not from the record.
         euGenInfoBean.setReportType(euConfigPar.getReportType());
         
         //TotalPopulation (Total population of the country or state)
         String gesamtBevoelkerung = oLandauskunft.getAttributeValue(OOALandauskunft.GESAMTBEVOELKERUNG).toString();
         // The raw text is normalised by processValue before it is parsed as a number.
         gesamtBevoelkerung = EuQueryHelper.processValue(gesamtBevoelkerung);
         //  Drei Nachkommastellen: 0000.000
         try
         {
            // "#.000" always prints three decimals and no grouping. For example, 1234567 becomes
            // "1234567,000" under a German default locale, and the replace turns the decimal comma
            // into a point, giving "1234567.000". A value such as 0.5 gives ".500" because #
            // allows no leading zero.
            DecimalFormat format = new DecimalFormat("#.000");
            try
            {
               gesamtBevoelkerung = format.format(new Double(gesamtBevoelkerung)).replace(",", ".");
               euGenInfoBean.setTotalPopulation(gesamtBevoelkerung);
            }
            catch (NumberFormatException ex)
            {
               // Text that Double cannot parse yields "0". NumberFormatException is a subclass of
               // IllegalArgumentException, so this inner catch handles it before the outer one.
               euGenInfoBean.setTotalPopulation("0");
            }
         }
         catch (IllegalArgumentException ex)
         {
            // Any other IllegalArgumentException raised while formatting also falls back to "0".
            euGenInfoBean.setTotalPopulation("0");
         }
         
         // NumberWsz = Anzahl der VSGs
         euGenInfoBean.setNumberWsz(String.valueOf(
              euPreflight.getOsVsg().size()));
         
         // Groundwater
         String grundwasser = oLandauskunft.getAttributeValue(OOALandauskunft.GRUNDWASSER).toString();
         // Each water-source value is passed through processValue and stored as text with no range
         // check; the source fields below follow the same pattern.
         grundwasser = EuQueryHelper.processValue(grundwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setGroundwater(grundwasser);
          
         // Surfacewater (Weitergabe Oberflächenwasser)
         String oberflaechenwasser = oLandauskunft.getAttributeValue(OOALandauskunft.OBERFLWASSER).toString();
         oberflaechenwasser = EuQueryHelper.processValue(oberflaechenwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setSurfaceWater(oberflaechenwasser);
         
         // Inlandwater (Weitergabe Binnengewässer)
         String binnenwasser = oLandauskunft.getAttributeValue(OOALandauskunft.BINNENWASSER).toString();
         binnenwasser = EuQueryHelper.processValue(binnenwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setInlandWater(binnenwasser);
         
         // Coastalwater (Weitergabe Küstenwasser)
         String kuestenwasser = oLandauskunft.getAttributeValue(OOALandauskunft.KUESTENWASSER).toString();
         kuestenwasser = EuQueryHelper.processValue(kuestenwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setCostalWater(kuestenwasser);
         
         // Bankfiltrationwater (Weitergabe Uferfiltrat)
         String uferfiltrat = oLandauskunft.getAttributeValue(OOALandauskunft.UFERFILTRAT).toString();
         uferfiltrat = EuQueryHelper.processValue(uferfiltrat);
         // Ganzzahlig >= 0
         euGenInfoBean.setBbankFiltrationWater(uferfiltrat);
         
         // ArtificialGrondwaterRecharge (Weitergabe eingegebene Grundwasseranreicherung)
         euGenInfoBean.setArtificialGrondwaterRecharge(oLandauskunft.getAttributeValue(OOALandauskunft.GRUNDWASSERANREICH).toString());
         // The raw text set in the previous statement is replaced by the processed value two
         // statements later, so only the processed form reaches the XML.
         String angereichertesGrundwasser = oLandauskunft.getAttributeValue(OOALandauskunft.GRUNDWASSERANREICH).toString();
         angereichertesGrundwasser = EuQueryHelper.processValue(angereichertesGrundwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setArtificialGrondwaterRecharge(angereichertesGrundwasser);
         
         // Rainwater (Weitergabe Regenwasser)
         String regenwasser = oLandauskunft.getAttributeValue(OOALandauskunft.REGENWASSER).toString();
         regenwasser = EuQueryHelper.processValue(regenwasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setRainwater(regenwasser);
         
         // Otherwater (Weitergabe sonstige Ressourcen)
         String sonstigesWasser = oLandauskunft.getAttributeValue(OOALandauskunft.SONSTRESSOURCEN).toString();
         sonstigesWasser = EuQueryHelper.processValue(sonstigesWasser);
         // Ganzzahlig >= 0
         euGenInfoBean.setOtherwater(sonstigesWasser);
         
         // WebsiteAddress          
         euGenInfoBean.setWebsiteAddress(oLandauskunft.getAttributeValue(OOALandauskunft.WEBSITE).toString());
         
         //ResponsibleAuthority (Weitergabe der Namens der zuständigen Behörde)
         euGenInfoBean.setResponsibleAuthority(oLandauskunft.getAttributeValue(OOALandauskunft.ZUSTAENDBEHOERDE).toString());
        
         //Name (Weitergabe des Ansprechpartners)
         euGenInfoBean.setName(oLandauskunft.getAttributeValue(OOALandauskunft.ANSPRECHPARTNER).toString());
      
         //Address
         euGenInfoBean.setAddress(oLandauskunft.getAttributeValue(OOALandauskunft.ANSCHRIFT).toString());
      
         //Telephone
         euGenInfoBean.setTelephone(oLandauskunft.getAttributeValue(OOALandauskunft.TELEFON).toString());
      
         // Fax
         euGenInfoBean.setFax(oLandauskunft.getAttributeValue(OOALandauskunft.TELEFAX).toString());
      
         // Email
         euGenInfoBean.setEmail(oLandauskunft.getAttributeValue(OOALandauskunft.EMAIL).toString());
      }
     
      // This is reached only when the query returned rows; it is the same set whose size was
      // written as NumberWSZ.
      OOAObjectSet oSVsg = euPreflight.getOsVsg();
      
      // With no supply areas, NoAnnualMonitoringReport is left unset.
      if (oSVsg.size() > 0)
      {  
         // Any count above zero from countPnU sets "false", and zero sets "true"; for example, a
         // count of 2 gives "false".
         if (EuQueryHelper.countPnU(oSVsg, euConfigPar) > 0)
         {
            // Untersuchungshäufigkeiten nicht überall eingehalten
            euGenInfoBean.setNoAnnualMonitoringReport("false");
            logger.writeInfo("Die vorgegebenen Untersuchungshäufigkeiten sind nicht in allen"
                     + " Versorgungsgebieten eingehalten (Tabelle 4 wird später erstellt).");
         }   
         else
         {
            // Untersuchungshäufigkeiten überall eingehalten
            euGenInfoBean.setNoAnnualMonitoringReport("true");
            logger.writeInfo("Die vorgegebenen Untersuchungshäufigkeiten sind in allen "
                     + "Versorgungsgebieten eingehalten (Tabelle 4 bleibt leer).");
         }
      }
   }
   
   /**
    * Schreibe Header in logger und xml
    */
    public void header()
    {
       // Beschreibung des LogEintrags
       euConfigPar.setLogDescription("Tab. 1: (General Information)");
       // The leading newline separates this start entry from earlier log output.
       msg = "\nAusgabe: " + euConfigPar.getLogDescription() 
             + " wird gestartet.";
          
       // This XML comment marks the start of the section before any feature is written.
       xmlWriter.write("<!-- GeneralInformation -->\n");
       // Delegates to EuObjects.header(String), which sends msg to both the java.util.logging
       // logger and the export logger.
       header(msg);
    }

   /**
    * @return euGenInfoBean
    */
    public EuGeneralInfoBean getEuGenInfoBean()
    {
       // Returns the live bean, which is filled only after createEuTable has run.
       return euGenInfoBean;
    }
}
