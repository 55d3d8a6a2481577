/*
 * Runs one XML export pass. It fires the start event and builds the allowed IID ranges from the
 * installation IID plus the import masters and slaves. It then writes the lead-in unless it is
 * suppressed, writes m_data through the inherited write(OOAObjectSet), writes the lead-out unless
 * it is suppressed, and fires the stop event. A RuntimeException or ExportException is first
 * passed to fireException and then rethrown unchanged.
 */
package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

/**
 * Implementiert das IExportParser-Interface.
 * Basis-Klasse zum Exportieren von OOAObjecten.
 * 
 * @see parsers.IExportParserObjects 
 */
public class ExportParserObjectDefault extends ExportParserObjectAbstract{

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
                iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
                iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
                // The ranges must be set before write(m_data), because write(OOAInterface) checks
                // every object that is not new against them and throws ExportUnknownIIDException
                // on a mismatch.
                setAllowedIIDs( iids );
                //XML-Head schreiben
                //---------
                if( ! isSuppressLeadIn() ) {
                  writeXMLLeadIn();
                }
                //Schreibe Daten
                //---------
                write( m_data );
                //XML-Ende schreiben
                //---------
                if( ! isSuppressLeadOut() ) {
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

    

}
