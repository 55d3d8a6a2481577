package export.dwd.impl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;
import export.dwd.report.EuUserCancelException;
import export.dwd.report.IEuReport;

import java.util.Iterator;
import java.util.logging.Logger;

import ixterix.OOAAttributeID;
import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOAObjectSet;

/**
 * Abstrakte Basisklasse der EU-Berichte
 */
public abstract class EuObjects implements IEuReport
{
   /**
    * These members are static, so every report shares the logger, the writer and the
    * configuration; the most recent initialize() call sets them.
    */
   static EuExporter logger    = null;
   static EuExporter xmlWriter = null;
   
   /**
    * setEuConfigPar must be called before any subclass is constructed, because the constructor
    * reads it through initialize().
    */
   static EuConfigParameter euConfigPar = null;
   static Logger ms_logger = null;
   
   XStream xstream;
   EuPreflight euPreflight;
   
   public EuObjects()
   {
      // This calls an overridable method from the constructor. Subclass fields are not yet
      // initialised at that point, and the override runs first.
      initialize();
   }
   
   /**
    * Initialisierung die Komponenten
    * 
    */
   public void initialize()
   {
      logger = euConfigPar.getLogger();
      xmlWriter = euConfigPar.getXmlWriter();
      
      // A new XStream instance per report keeps each report's aliases separate.
      xstream = new XStream(new DomDriver(euConfigPar.getEncoding(), euConfigPar.getReplacer()));
      // The logger name is always EuGeneralInfo's, whatever the subclass.
      ms_logger = Logger.getLogger(EuGeneralInfo.class.getName());
   }
  
   /**
    * @return euConfigPar
    */
   public static EuConfigParameter getEuConfigPar()
   {
      return euConfigPar;
   }

   /**
    * @param euConfigParNew setzen
    */
   public static void setEuConfigPar(EuConfigParameter euConfigParNew)
   {
      euConfigPar = euConfigParNew;
   }
   
   /**
    * gibt den Attributwert des Objektes o als String zurück,
    * einen leeren String, wenn der AttributeValue null ist
    * @param oInterface OOAInterface
    * @param id AttributeID
    * @return String
    **/
   String getValueAsString(OOAInterface oInterface, OOAAttributeID id)
   {
      Object o = oInterface.getAttributeValue(id);
      if ( o != null )
         return o.toString();
      // The empty string stands for a null attribute.
      return "";
   }
   
   /**
    * Methode holt die Kurzbezeichnung der Liste, falls vorhanden
    * @param o Object
    * @param id OOAAttributeID
    * @return String Object als String
    **/
   String getListeKurzbezeichnung(OOAInterface o, OOAAttributeID id)
   {
      OOAInterface oListe = (OOAInterface)o.getAttributeValue(id);
      // If the list is missing, the result is "". If the list exists, its KURZBEZEICHNUNG must not
      // be null.
      if ( oListe != null )
         return oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString();
      return "";
   }
   
   /**
    * Prüft, ob der Thread unterbrochen wurde, und bricht dann ab
    * 
    * @throws EuUserCancelException
    */
   protected void handleThread() throws EuUserCancelException
   {
       // isInterrupted() does not clear the interrupt flag, so later checks see the flag as well.
       if( Thread.currentThread().isInterrupted() )
       {
           System.out.println("EuObjects: handleThread Thread.interrupted...");
           // The cancel flag is set before throwing so that callers can tell a user cancel from an
           // error.
           euConfigPar.setUserCancel( true );
           throw new EuUserCancelException();
       }
   }
   
   /**
    * Alias Definition -> Bean öffentlich und keine Id Annotation
    */
   public void aliasEuBean()
   {
   } 

   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#createEuTable()
    */
   public void createEuTable() throws EuUserCancelException
   {
   }
   
   /**
    * Schreibe Header in logger und xml
    */
   public void header()
   {
      
   }
   
   /**
    * Schreibe Header in logger und xml
    */
   public void header(String msg)
   {
      ms_logger.fine(msg);
      logger.write(msg);
   }
   
   /**
    * Schreibe Summary in logger
    */
   public void logSummary()
   {
      
   }
   
   /**
    * Schreibe Footer in logger und xml
    */
   public void footer()
   {
      String msg = "Ausgabe: " + euConfigPar.getLogDescription() 
                       + " ist beendet.";
      
      logger.write(msg);
      ms_logger.fine(msg);
   }
   
   /* (non-Javadoc)
    * @see export.dwd.report.IEuReport#prepare()
    */
    public void prepare()
   {
      
   }
   
   /**
    * Führe die Ausgabe der EU-Berichtserstellung durch
    * 
    */
   public void execute()
   {
      
   }
   
   /**
    * Generiere das Bean
    * 
    */
   public void writeEuBean()
   {
      
   }
   
   /**
    * Generiere das Bean
    * 
    */
   public void writeEuBeans()
   {
      
   }
   
   /**
    * Dies ist nur zum Testen gedacht!!!
    * @param os OOAObjectSet
    * @param msg String
    */
   void testoutput(OOAObjectSet os, String msg)
   {
      Iterator<OOAInterface> it = os.iterator();
      while(it.hasNext())
      {
         OOAInterface o = it.next();
         System.out.println(msg + ": " + o);
      }
      System.out.println(msg + " Anzahl : " + os.size());
   }

}
