/*
 * Exports an object set as a JSON array of flat objects. export() follows the same order as the
 * default XML export, but its JSON lead-in and lead-out come from the abstract class and only log,
 * so they add no text. write(OOAObjectSet) writes the brackets and braces and the commas between
 * elements. write(OOAInterface) fills each pair of braces with "name":"value" pairs, where every
 * value is a quoted string escaped by escapeJsonString. The allowed IIDs have to be set before the
 * data is written, because the per-object check reads them.
 */
package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRange;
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

/**
 * Implementiert das IExportParser-Interface.
 * Klasse zum Exportieren von OOAObjecten im JSON-Format.
 * 
 * @see parsers.IExportParserObjects 
 */
public class ExportParserObjectJSon extends ExportParserObjectAbstract{

	/**
	 * @see IExportParser#export()
	 */	
	@Override
	public void export() throws ExportException{
            try{
                fireStarted();
                // Die erlaubten Mandanten setzen
                //---------
                IIDRangeList iids = new IIDRangeList();
                iids.add(new IIDRange(ConfigManager.getInstance().installationIID.valueToString()));
                // Masters and slaves are added to the installation's own range, so objects from
                // any of these clients pass the IID check in write(OOAInterface).
                iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
                iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
                setAllowedIIDs( iids );
                //JSON-Kopf schreiben
                //---------
                if( ! isSuppressLeadIn() ) {
                  // The inherited writeJSonLeadIn writes nothing, so the output starts directly
                  // with the "[" from write(OOAObjectSet).
                  writeJSonLeadIn();
                }
                //Schreibe Daten
                //---------
                write( m_data );
                //JSON-Ende schreiben
                //---------
                if( ! isSuppressLeadOut() ) {
                    writeJSonLeadOut();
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
     * Iteriert ueber das Vektor-feld und rufe fuer jedes element 
     * write( OOAInterface ) auf.
     * @param os OOAObjectlist
     * @throws ExportException
     */
    @Override
    public void write( OOAObjectSet  os ) throws ExportException{
        // The class of the first element decides whether anything is written; an empty set is
        // written as an empty array.
        if( ! os.iterator().hasNext() ){
            writeln("[");
            writeln("]");
            return ;
        }
        // The set is known to be non-empty at this point, so get(0) is safe to call; only this
        // first element's class is checked against the class manager.
        OOAInterface oOOA= (OOAInterface) os.get(0);
        OOAClassInfo cinfo= OOAClassManager.getClassInfo(oOOA.getOOAClass());
        
        // If the first element has no class info, or its info prints as empty, nothing at all is
        // written for the set, not even the brackets.
        if( (cinfo == null) || cinfo.toString().isEmpty()){ // wenn es kein Objekt ist dann beenden
            return ;
        }else{
            writeln("[");
            Iterator<OOAInterface> iObj= os.iterator();
            while( iObj.hasNext() ){
                oOOA = iObj.next();
                // Each element opens with three spaces and "{". The look-ahead with hasNext puts a
                // comma after every element except the last, so two objects give "   {...}," then
                // "   {...}" and then "]".
                write("   {"); 
                write(oOOA);                
                if( iObj.hasNext() ){
                    writeln("},");
                }else{
                    writeln("}"); // letzte Objekt
                }
            }
            writeln("]");
        }
    }

    @Override
    public void write(OOAInterface o) throws ExportException {
        
        // A new object skips the IID check. Any other object outside the allowed ranges aborts the
        // whole export.
        if( ! o.isNew() && !getAllowedIIDs().isMatching((String)o.getAttributeValue(OOAObject.IID) )){
            throw new ExportUnknownIIDException( o.getZid() );
        }
        OOAClassInfo cinfo= OOAClassManager.getClassInfo(o.getOOAClass());
        Iterator<OOAAttributeInfo> iAttr= OOAClassManager.getAttributeInfos(cinfo.getOoaClass()).iterator();
        // Counts the pairs written so far, so that only the first pair has no leading ", ".
        // Attributes with an empty JSON name do not raise it.
        int count = 0;
        while( iAttr.hasNext() ){
            OOAAttributeInfo info= iAttr.next();
            String attrName= info.getJsonName();
            if( attrName.length() == 0 ){//Wenn JSON-Name leer -> nicht beruecksichtigt
                continue;
            }
            //Kleinschreibung für json Schnittstelle
            attrName = attrName.toLowerCase();
            OOAAttributeID id= info.getId();
            Object value= o.getAttributeValue(id);
            if( count == 0 ){
                // The opening quote of the value is written together with the name, and the
                // closing quote follows after the value, so name "Probenummer" with value 12 gives
                // "probenummer":"12".
                write( new StringBuilder().append('"').append(attrName) .append('"').append(":").append('"').toString());
            }
            else {
                write( new StringBuilder().append(", \"").append(attrName).append('"').append(":").append('"').toString());
            }
            count ++;
            if( ! info.isOOAObjectReference() ){
                if( value instanceof Optional ){
                    Optional op= (Optional)value;
                    write( escapeJsonString( OptionalHelper.toDBString(op,true) ) );
                }
                else {
                    // A null non-Optional value is written as an empty string.
                    write( escapeJsonString( value == null ? "" : value.toString() ) );
                }
            }
            else{
                // For a reference, the referenced object's ZID is written. A null reference leaves
                // an empty string "".
                OOAInterface oRef= (OOAInterface)o.getAttributeValue(info.getId());
                if( oRef != null ){
                    write( escapeJsonString( oRef.getAttributeValue(OOAObject.ZID).toString() ) );
                }
            }
            // The closing quote is written for every branch, including a null reference, so every
            // pair stays a complete string.
            write( "\"");
            
        }
        
        //alls gut, gratetuliere!
        fireObjectAccepted(o);
    }

    /**
     * Maskiert Zeichen fuer die Ausgabe innerhalb eines JSON-Strings.
     */
    private static String escapeJsonString( String s ){
        // A null input gives null back, not an empty string.
        if( s == null ){
            return null;
        }
        StringBuilder sb= new StringBuilder(s.length());
        for( int i= 0; i < s.length(); i++ ){
            char c= s.charAt(i);
            switch( c ){
                case '"':  sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if( c < 0x20 || c == '\u2028' || c == '\u2029' ){
                        sb.append(String.format("\\u%04x", (int)c));
                    }
                    else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

}
