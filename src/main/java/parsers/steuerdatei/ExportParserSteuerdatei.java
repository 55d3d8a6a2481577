/*
 * Exports an object set to a control file. export first checks that data and a target file are
 * set, then takes a token builder for the chosen format and groups the data. Each group becomes a
 * token map, held in a TokenMatrix under its group number. A grid printer is then chosen from the
 * file extension and prints the matrix. setObjectSet must be called before export, or export fails
 * with "Keine Ausgabedaten".
 */
package parsers.steuerdatei;

import java.io.File;
import java.util.Map;

import ixterix.OOAObjectSet;
import ixterix.helper.OOAObjectSetGroupStrategy;

import parsers.ExportException;
import parsers.ExportTalkerDefault;

import util.FileHelper;

/**
 * Export-Parser fuer Steuerdateien.
 */
public class ExportParserSteuerdatei extends ExportTalkerDefault {
	
	private OOAObjectSet m_data;
	private File m_targetFile;
	
	public ExportParserSteuerdatei( File targetFile) {
        m_targetFile = targetFile;
	}
	
	public void setObjectSet( OOAObjectSet os) {
        m_data = os;
	}
	
	public OOAObjectSet getObjectSet() {
	    return m_data;
	}
	
	public void export( final SteuerdateiFormat format) throws ExportException {
		if( m_data==null) {
			throw new ExportException( "Keine Ausgabedaten");
		}
		if( m_targetFile==null) {
			throw new ExportException( "Keine Ausgabedatei angegeben.");
		}
		final ITokenBuilder tokenBuilder = TokenBuilderFactory.create( format);
		final TokenMatrix matrix = new TokenMatrix();
        OOAObjectSetGroupStrategy gs = new OOAObjectSetGroupStrategy() {
            @Override
            protected boolean processGroup(OOAObjectSet osGroup, int nr) throws Exception {
            	Map<String,Object> tokens = tokenBuilder.build( osGroup);
            	matrix.put( nr, tokens);
                return true;
            }
        };
		// Assigned only after open succeeds, so the finally block closes only a printer that was
		// actually opened.
		IGridPrinter printer = null;
        try {
            // Grouping and token building finish before the file is opened, so a failure there
            // leaves no file open.
            gs.process( m_data, tokenBuilder.getGroupInfos());
			String ext = FileHelper.getExtension( m_targetFile);
			IGridPrinter opened = GridPrinterFactory.create( ext);
			opened.open( m_targetFile);
			printer = opened;
			TokenMatrixGridPrinter tmp = new TokenMatrixGridPrinter( printer);
			tmp.add( matrix);
		} catch (Exception ex) {
			throw new ExportException( ex);
		} finally {
			if( printer!=null) {
				printer.close();
			}
		}
	}
	
}
