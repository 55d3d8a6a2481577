/*
 * Exports either probes or investigation results in TEIS3 XML. export() sets the allowed IIDs and
 * writes the TEIS3 lead-in. The class of the first element of m_data then picks the path.
 * exportProbe writes each probe and then queries the datasource for its results.
 * exportUntersuchungsergebnis sorts the results by probe and writes each probe once, ahead of its
 * group. Both paths go through the overridden write(OOAInterface), which accepts only these two
 * classes and emits only whitelisted attributes. The inherited write(OOAObjectSet) also calls it
 * for each element.
 */
package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.Optional;
import datatypes.OptionalHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectComparatorSingle;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

/**
 * Implementiert das IExportParser-Interface.
 * Klasse zum Exportieren von Proben und Untersuchungsergebnissen im TEIS3-Format.
 *
 * @see parsers.IExportParserObjects
 */
public class ExportParserObjectTEIS3 extends ExportParserObjectDefault {

  /**
   * @see IExportParser#export()
   */
  @Override
  public void export() throws ExportException{
    try {
      fireStarted();
      // Die erlaubten Mandanten setzen
      //---------
      IIDRangeList iids = new IIDRangeList();
      iids.add(new IIDRange(ConfigManager.getInstance().installationIID.valueToString()));
      iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
      // These ranges must be set before any object is written, because write(OOAInterface) checks
      // the IID of every object that is not new against them.
      iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
      setAllowedIIDs( iids );

      //XML-Head schreiben
      //---------
      if( ! isSuppressLeadIn() ) {
        // The TEIS3 lead-in also passes the configured interface version. The lead-out later is
        // the common XML lead-out for the same top tag.
        writeLeadInTeis3();
      }

      // With an empty m_data no class is chosen, and the output is only the lead-in and lead-out,
      // where these are not suppressed.
      if (m_data.size() > 0) {


        // Datensatz für Bestimmung der Exportklasse
        OOAInterface o = m_data.elementAt(0);
        Class ooaclass = o.getOOAClass();

        // Only the first element picks the path. Elements of another class later in the set are
        // rejected one by one inside exportProbe or exportUntersuchungsergebnis.
        if (OOAProbe.class.equals(ooaclass)) {
          //Write OOAProbe
          exportProbe();
        }
        else if (OOAUntersuchungsergebnis.class.equals(ooaclass)) {
          //Write OOAUntersuchungsergebnis
          exportUntersuchungsergebnis();
        }
        else {
          // Any other first class ends the export right after the lead-in, and the exception
          // reaches fireException in the catch below.
          throw new ExportWrongClassException(OOAClassManager.getClassInfo(ooaclass));
        }

      }

      //XML-Ende schreiben
      //---------
      if( ! isSuppressLeadOut() ) {
          // Written even when m_data is empty, like the lead-in, so an empty export
          // contains lead-in and lead-out.
          writeXMLLeadOut();
      }
      //KOMPLIMENTE!
      //---------
      fireStopped();
    }
    catch( RuntimeException ex ){
      fireException(ex);
      throw ex;
    }
    catch( ExportException ex ){
      fireException(ex);
      throw ex;
    }
  }

  /**
   * Jede Probe wird exportiert, gefolgt von den in der DB zugehörigen Untersuchungsergebnissen
   */
  private void exportProbe() throws ExportException {
    Iterator<OOAInterface> itProbe = m_data.iterator();
    while(itProbe.hasNext()) {
      OOAInterface oProbe = itProbe.next();

      //Probe
      //
      if (!OOAProbe.class.equals(oProbe.getOOAClass())) {
        throw new ExportWrongClassException(OOAClassManager.getClassInfo(oProbe.getOOAClass()));
      }
      fireProgress("Exportiere Probe (ZID= "+ oProbe.getZid() +"): "+ oProbe.toString(), oProbe);
      // this.write resolves to the overridden write(OOAInterface) in this class, so the probe gets
      // the TEIS3 whitelist and the IID check.
      this.write(oProbe);

      //Untersuchungsergebnisse zur Probe
      //
      QueryObjectSetDefault quUerg = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
      // The query is restricted to results whose INFOPROBE is this probe, so each probe's results
      // follow directly after that probe.
      quUerg.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oProbe);
      quUerg.addOrderParameter(OOAUntersuchungsergebnis.INFOPROBE, true);
      try {
        Datasource.executeQuery(quUerg);
      } catch ( DatasourceException ex) {
        // The datasource failure is wrapped, so it leaves through the ExportException catch in
        // export() and is reported to listeners there.
        throw new ExportException(ex);
      }
      OOAObjectSet osUerg = quUerg.getResultSet();
      fireProgress("Exportiere Untersuchungsergebnisse zu Probe (ZID= "+ oProbe.getZid() +"): "+ oProbe.toString(), oProbe);
      fireProgress(osUerg.size()+" Untersuchungsergebnis(se) gefunden", null);
      // The inherited write(OOAObjectSet) calls the overridden write for each result. An empty
      // result set writes nothing after the probe.
      this.write(osUerg);
    }
  }

  /**
   * Alle Untersuchungsergebnisse werden sortiert und zusammen mit ihrer jeweiligen Probe exportiert
   */
  private void exportUntersuchungsergebnis() throws ExportException {
    fireProgress("Kopiere Untersuchungsergebnisse...", null);
    OOAObjectSet osUerg = OOAObjectSetFactory.create(m_data);
    fireProgress("Sortiere Untersuchungsergebnisse...", null);
    // Sorted by INFOPROBE so results of one probe end up next to each other; the probe is then
    // written once before its group.
    Collections.sort(osUerg, new OOAObjectComparatorSingle(OOAUntersuchungsergebnis.INFOPROBE, true));
    fireProgress("Sortiere Untersuchungsergebnisse...", null);

    // Holds the ZID of the probe written last. Results with probe ZIDs A, A, B give probe A,
    // result, result, probe B, result.
    String oldProbeZID = "";
    Iterator<OOAInterface> itUerg = osUerg.iterator();
    while(itUerg.hasNext()) {
      OOAInterface oUerg = itUerg.next();

      //Untersuchungsergebnis
      //
      if (!OOAUntersuchungsergebnis.class.equals(oUerg.getOOAClass())) {
        throw new ExportWrongClassException(OOAClassManager.getClassInfo(oUerg.getOOAClass()));
      }
      //Aktuelle Probe rausfischen
      OOAInterface oProbe = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
      //ZID vergleichen und ggf. Probe exportieren
      String probeZID = oProbe.getZid();
      if (!probeZID.equals(oldProbeZID)) {
        this.write(oProbe);
        oldProbeZID = probeZID;
      }
      this.write(oUerg);
    }
  }


  
    @Override
    public void write( OOAInterface o ) throws ExportException{
        // Both class tests are evaluated; an object that is neither a probe nor a result is
        // rejected before any tag is written.
        if( (!OOAProbe.class.equals(o.getOOAClass()))
            &  (!OOAUntersuchungsergebnis.class.equals(o.getOOAClass())) ) {
            throw new ExportWrongClassException(OOAClassManager.getClassInfo(o.getOOAClass()));
        }
        

        // Exportlogik
        //Mandant korrekt
        if (!o.isNew() && !getAllowedIIDs().isMatching((String) o.getAttributeValue(OOAObject.IID))) {
            throw new ExportUnknownIIDException(o.getZid());
        }

       OOAClassInfo cinfo = OOAClassManager.getClassInfo(o.getOOAClass());

       writeln("<" + cinfo.getXmlName() + ">");

       //Attribute exportieren
    
       Iterator iAttr = OOAClassManager.getAttributeInfos(cinfo.getOoaClass()).iterator();
      while (iAttr.hasNext()) {
        OOAAttributeInfo info = (OOAAttributeInfo) iAttr.next();
             OOAAttributeID id= info.getId();
          //nicht exportieren: ZID
          if (OOAObject.ZID.equals(info.getId())) {
              continue;
          }
          //nur freizuschaltende Attribute exportieren
          String attrName= info.getXmlName();
          // The set is rebuilt for each attribute. Only these twelve XML names are ever exported,
          // and an attribute with an empty XML name never matches.
          HashSet<String> whitelist = new HashSet<String>();
          whitelist.add("PROBENAHMESTELLE");
          whitelist.add("UNTERSUCHUNGSSTELLE");
          whitelist.add("PROBE");
          whitelist.add("ENTNAHMEDATUM");
          whitelist.add("PROBENAHMETVO");
          whitelist.add("PROBENART");
          whitelist.add("PROBENUMMER");
          whitelist.add("STICHWORT");
          whitelist.add("PARAMETER");
          whitelist.add("ANALYSEVERFAHREN");
          whitelist.add("MESSWERTSTATUS");
          whitelist.add("MESSWERTTEXT");
          if( (! (attrName.length() > 0 & whitelist.contains(attrName))) ){
            continue;
          }

        //Ausgabe der Metadaten
        write("<" + attrName + ">");

        //Ausgabe der Daten
        if (!info.isOOAObjectReference()) {
        Object value= o.getAttributeValue(id);
          // A null value still produces an empty element such as <PARAMETER></PARAMETER>. This
          // class has no option to drop empty nodes.
          if( value != null ){
            if( value instanceof Optional ){
              Optional op= (Optional)value;
              write( ExportHelper.replaceXMLEntities( OptionalHelper.toDBString(op) ) );
            }
            else {
              write( ExportHelper.replaceXMLEntities(value.toString()) );
            }
         }
       } // Referenz auf ein anderes Objekt
       else {
              // A result's PROBE reference is written as "." because the probe itself is exported
              // as its own element next to the results.
              if( OOAUntersuchungsergebnis.PROBE.equals(info.getId()) ){
                //Die Probe wird separat exportiert, daher hier nur ein Platzhalter
                write(".");
              }else{
                  OOAInterface oRef= (OOAInterface)o.getAttributeValue(info.getId());
                  // Other references write the referenced object's ZID. A null reference leaves
                  // the element empty.
                  if( oRef != null ){
                      write( oRef.getAttributeValue(OOAObject.ZID).toString());
                  }
              }
           }
        writeln("</" + attrName + ">");
      }

     //Ausgabe Tagende
     writeln("</" + cinfo.getXmlName() + ">");
     //alls gut, gratetuliere!
     fireObjectAccepted(o);
  }

}
