package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRangeList;

import datatypes.Optional;
import datatypes.OptionalHelper;

import java.util.Iterator;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * Implementiert das IExportParser-Interface.
 * Klasse zum Exportieren von OOAObjecten.
 * 
 * @see parsers.IExportParserObjects 
 */
public abstract class ExportParserObjectAbstract extends ExportParserAbstract {

    /**
     * Target of write(OOAObjectSet) in every export(); an empty set yields only lead-in and
     * lead-out in the XML exporters.
     */
    protected OOAObjectSet m_data= OOAObjectSetFactory.create();

    /** 
     * Weitere Daten. Probenzugehoerig sind die Daten zusaetzlich dort enthalten,
     * gedacht sind sie dazu receifiziert besser auszugeben.
     * (z.B. 3 Zugehoerige Untersuchungsergebnisse oder 5 Probenkommentare).
     */
    protected OOAObjectSet m_dataExtra1= OOAObjectSetFactory.create();
    /** Weitere Daten. @see m_dataExtra1 */
    protected OOAObjectSet m_dataExtra2= OOAObjectSetFactory.create();
    /** Weitere Daten. @see m_dataExtra1 */
    protected OOAObjectSet m_dataExtra3= OOAObjectSetFactory.create();
    
    //TODO besser gleich den range bastelln, dann entfernen
    private IIDRangeList m_iids= new IIDRangeList();
    /**
     * Wurzel fuer alle Kinder, z.B. TEIS-DB.
     */
    public final static String TOPMOST_TAG= "TEIS";

    
    /**
     * @see #setData(java.lang.Object) 
     */
    public void setObjectSet( OOAObjectSet os ){
        // No copy is taken, so later changes to the caller's set show up in the export.
        m_data= os;
    }
    
    public OOAObjectSet getObjectSet( ) {
        return m_data;
    }
    
    /**
     * Uebergibt wird ein OOAObjectSet der zu exportierenden Daten.
     * @param os OOAObjectSet
     */
    @Override
    public void setData( Object os ){
        // Throws ClassCastException for anything but an OOAObjectSet; the export() methods pass
        // RuntimeExceptions on to fireException.
        m_data= (OOAObjectSet)os;
    }    
    /**
     * Uebergibt wird ein OOAObjectSet der zu exportierenden Daten.
     * @param os OOAObjectSet
     */
    @Override
    public void setExtraData1( Object os ){
        m_dataExtra1= (OOAObjectSet)os;
    }       
    /**
     * @see #setExtraData1(java.lang.Object) 
     */
    @Override
    public void setExtraData2( Object os ){
        m_dataExtra2= (OOAObjectSet)os;
    }      
    /**
     * @see #setExtraData1(java.lang.Object) 
     */
    @Override
    public void setExtraData3( Object os ){
        m_dataExtra3= (OOAObjectSet)os;
    }  
    /**
     * Setzt die erlaubten IIDs (Mandanten).
     * @param iids IIDRangeList
     */
    public void setAllowedIIDs( IIDRangeList iids ){
        // Each export() overwrites this list before writing, so a list set here only lasts until
        // the next export() call.
        m_iids= iids;
    }
    
    public IIDRangeList getAllowedIIDs() {
        return m_iids;
    }
    
    /**
     * Iteriert ueber das Vektor-feld und rufe fuer jedes element 
     * write( OOAInterface ) auf. Dies ist wohl die Standard-, so nicht ueber-
     * schrieben, Implementation der Exportfunktion
     * @param os OOAObjectlist
     * @throws ExportException
     */
    public void write( OOAObjectSet os ) throws ExportException{
        // Order of output follows the set's iterator; the first object that fails stops the loop,
        // so earlier objects are already written.
        Iterator<OOAInterface> iObj= os.iterator();
        while( iObj.hasNext() ){
            write( iObj.next());
        }
    }

    /**
     * Exportiert die Werte bzw. News des OOAInterfaces.
     * @param o OOAInterface
     * @throws ExportException
     */
    @Deprecated
    public void writeOrg( OOAInterface o ) throws ExportException{
        //Exportlogik
        //Mandant korrekt
        if( ! o.isNew() && !getAllowedIIDs().isMatching((String)o.getAttributeValue(OOAObject.IID) )){
            // New objects skip the client check; any stored object whose IID is not in the allowed
            // list aborts the whole export.
            throw new ExportUnknownIIDException( o.getZid() );
        }

        OOAClassInfo cinfo= OOAClassManager.getClassInfo(o.getOOAClass());
        //Header
        writeln( "<"+ cinfo.getXmlName() +">" );
        Iterator<OOAAttributeInfo> iAttr= OOAClassManager.getAttributeInfos(cinfo.getOoaClass()).iterator();
        while( iAttr.hasNext() ){
            OOAAttributeInfo info= iAttr.next();
            String attrName= info.getXmlName();
            // Attributes with an empty XML name get no element at all.
            if( attrName.length() > 0 ){ //Wenn XML leer -> nicht beruecksichtigt
                write( "<"+ attrName +">" );
                if( ! info.isOOAObjectReference() ){
                    //Anfrage des Attributs
                    OOAAttributeID id= info.getId();
                    Object value= o.getAttributeValue(id);
                    if( value instanceof Optional ){
                        Optional op= (Optional)value;
                        write( ExportHelper.replaceXMLEntities( OptionalHelper.toDBString(op) ) );
                    }
                    else if( value != null ){
                        write( ExportHelper.replaceXMLEntities(value.toString()) );
                    }
                }
                else{
                    OOAInterface oRef= (OOAInterface)o.getAttributeValue(info.getId());
                    if( oRef != null ){
                        // References are written as the target's ZID only; a null reference still
                        // yields an empty element.
                        write( oRef.getAttributeValue(OOAObject.ZID).toString());
                    }
                }
                writeln( "</"+ attrName +">" );
            }
        }
        writeln( "</"+ cinfo.getXmlName() +">" );
        //alls gut, gratetuliere!
        fireObjectAccepted(o);
    }
    
    /**
     * Exportiert die Werte bzw. News des OOAInterfaces.
     * @param o OOAInterface
     * @throws ExportException
     */
    public void write( OOAInterface o ) throws ExportException{
        //Exportlogik
        //Mandant korrekt
        if( ! o.isNew() && !getAllowedIIDs().isMatching((String)o.getAttributeValue(OOAObject.IID) )){
            // Same client rule as writeOrg: new objects pass, stored objects need an allowed IID.
            throw new ExportUnknownIIDException( o.getZid() );
        }

        OOAClassInfo cinfo= OOAClassManager.getClassInfo(o.getOOAClass());
        // Read once per object so all attributes of one object use the same setting.
        boolean bAbortEmptyNodes= ConfigManager.getInstance().exportZTEISAbortEmptyNodes.valueToboolean();
        
        
        //Header
        writeln( "<"+ cinfo.getXmlName() +">" );
        Iterator<OOAAttributeInfo> iAttr= OOAClassManager.getAttributeInfos(cinfo.getOoaClass()).iterator();
        while( iAttr.hasNext() ){
            OOAAttributeInfo info= iAttr.next();
            String attrName= info.getXmlName();
            // An attribute is skipped if its XML name is empty, or if full export is off and the
            // name is one of the listed fields. With the viewer flag set, the parameter enum names
            // are excluded too.
            if( ! (attrName.length() > 0 
                && (ConfigManager.getInstance().exportComplete.valueToboolean()
                   || ! ("NOTIZ".equals( attrName ) 
                      || "STICHWORT".equals( attrName ) 
                      || "FILTERKUERZEL".equals( attrName )
                      || "SYNONYM4".equals( attrName )
                      || "SYNONYM5".equals( attrName )
                      || (ConfigManager.getInstance().parameterNoExportTeis3Viewer.valueToboolean()
                         && (ConfigManager.ParameterNoExportTeis3Viewer.CASNUMMER.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.PZSUMME.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.SYNONYM1.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.SYNONYM2.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.SYNONYM3.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.SYNONYM4.toString().equals( attrName )
                          || ConfigManager.ParameterNoExportTeis3Viewer.SYNONYM5.toString().equals( attrName )
                                )
                         )
                      )
                   )
                )
                   ) //Wenn XML leer oder Attribut ausgeschlossen -> nicht beruecksichtigt
            {
                continue;
            }
            OOAAttributeID id= info.getId();
            Object value= o.getAttributeValue(id);
            // Null or empty-string values drop the whole element only when the flag is set;
            // otherwise a null value gives an empty element.
            if( bAbortEmptyNodes &&  (value == null || value.toString().isEmpty()) ){
                continue;
            }
            write( "<"+ attrName +">" );
            if( ! info.isOOAObjectReference() ){
                if( value instanceof Optional ){
                    Optional op= (Optional)value;
                    write( ExportHelper.replaceXMLEntities( OptionalHelper.toDBString(op) ) );
                }
                else if( value != null ){
                    write( ExportHelper.replaceXMLEntities(value.toString()) );
                }
            }
            else{
                // The value is read a second time here; it is the same attribute as value above.
                OOAInterface oRef= (OOAInterface)o.getAttributeValue(info.getId());
                if( oRef != null ){
                    write( oRef.getAttributeValue(OOAObject.ZID).toString());
                }
            }
            writeln( "</"+ attrName +">" );
        }
        writeln( "</"+ cinfo.getXmlName() +">" );
        //alls gut, gratetuliere!
        fireObjectAccepted(o);
    }
    
    //Wird von Config gezogen, nicht aus dem Header
    @Override
    public void writeXMLLeadIn() throws ExportException{
        // Header data comes from configuration, not from the export input.
        String[] leadin = ExportHelper.getXMLLeadIn(TOPMOST_TAG,getExportStamp(),ConfigManager.getApplicationString(),ConfigManager.getInstance().installationIID.valueToString());
        ms_logger.fine( "Schreibe XML-Leadin" );
        writeln( leadin );
    }
    /**
     * Writes nothing; the JSON array brackets come from write(OOAObjectSet).
     */
    public void writeJSonLeadIn() throws ExportException{
        ms_logger.fine( "Schreibe JSON-Leadin" );
    }
    public void writeLeadInTeis3() throws ExportException{
        String[]leadin= ExportHelper.getXMLLeadInTeis3(TOPMOST_TAG,getExportStamp(),ConfigManager.getApplicationString(),ConfigManager.getInstance().installationIID.valueToString(),ConfigManager.getInstance().interfaceTEIS3Version);
        ms_logger.fine( "Schreibe XML-Leadin" );
        writeln( leadin );
    }
    
    @Override
    public void writeXMLLeadOut() throws ExportException{
        // Closes the TOPMOST_TAG root that the XML lead-in opened; it also runs when the lead-in
        // was suppressed.
        ms_logger.fine( "Schreibe XML-Leadout" );
        writeln( ExportHelper.getXMLLeadOut(TOPMOST_TAG) );
    }
    public void writeJSonLeadOut() throws ExportException{
        ms_logger.fine( "Schreibe JSON-Leadout" );
    }

}
