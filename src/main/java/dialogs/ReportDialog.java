/*
 * Asks for a report template, an output file, a target format and whether to open the result,
 * using the generic attribute-driven input dialog. The constructor declares four attribute
 * descriptors, fills them from a ReportDialogParameters, builds the dialog and limits the template
 * chooser to jrxml files. getReturnValues reads the edited values back into a new parameters
 * object.
 */
package dialogs;

import datatypes.OptBoolean;
import datatypes.OptFilename;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOAListeReportTargetFormat;
import ixterix.OOARefValueFinder;
import ixterix.RefValueFinderException;

import java.util.Arrays;

import queries.QuickQueryDefault;

import util.ExtensionFileFilter;

import galrorix.WOptFilenameField;
import galrorix.WrappedControl;

public class ReportDialog extends InputDialogDefault
{
    private static final OOAAttributeID ID_TEMPLATE = new OOAAttributeID( null, "reporttemplate" );

    private static final OOAAttributeID ID_OUTFILE = new OOAAttributeID( null, "reportoutfile" );

    private static final OOAAttributeID ID_TARGETFORMAT = new OOAAttributeID( null, "reporttargetformat" );

    private static final OOAAttributeID ID_LAUNCHFILE = new OOAAttributeID( null, "reportlaunchfile" );

    private static final OOAAttributeInfo INFO_TEMPLATE = OOAAttributeInfo.createAttributeInfoByClass( ID_TEMPLATE,
                    OptFilename.class, "Berichtsvorlage", true );

    private static final OOAAttributeInfo INFO_OUTFILE = OOAAttributeInfo.createAttributeInfoByClass( ID_OUTFILE,
                    OptFilename.class, "Ausgabedatei", true );

    private static final OOAAttributeInfo INFO_TARGETFORMAT = OOAAttributeInfo.createAttributeInfoByClass( ID_TARGETFORMAT,
                    OOAListeReportTargetFormat.class, "Ausgabeformat", true );
    /**
     * Static initializers run in textual order, so INFO_TARGETFORMAT already exists here; only
     * that descriptor is adjusted.
     */
    static
    {
        INFO_TARGETFORMAT.setQuickQueryClass( QuickQueryDefault.class );
        INFO_TARGETFORMAT.setSearchDialogClass( null );
    }

    private static final OOAAttributeInfo INFO_LAUNCHFILE = OOAAttributeInfo.createAttributeInfoByClass( ID_LAUNCHFILE,
                    OptBoolean.class, "Bericht mit zugeordneter Anwendung öffnen", true );

    public ReportDialog( ReportDialogParameters params )
    {
        // Attributes and values are paired by position, so this order must match the value list
        // below. Both lists are set before initDialog runs.
        setAttributes( Arrays.asList( new OOAAttributeInfo[] { 
          INFO_TEMPLATE, INFO_OUTFILE, INFO_TARGETFORMAT, INFO_LAUNCHFILE 
        } ) );

        // resolve ref
        OOAInterface oTargetFormat = null;
        try
        {
            // If the stored format name cannot be resolved, the exception is swallowed and the
            // format value starts out null.
            oTargetFormat = OOARefValueFinder.lookupReportTargetFormat( params.getTargetFormat() );
        }
        catch ( RefValueFinderException e )
        {
            // nothing to do
        }

        setValues( Arrays.asList( new Object[] { new OptFilename( params.getTemplate() ),
                new OptFilename( params.getTargetFile() ), oTargetFormat, new OptBoolean( params.isLaunchFile() ) } ) );

        setTitle( "Bericht erzeugen" );

        initDialog();

        WrappedControl wrpTemplate = findControlByAttribute( ID_TEMPLATE );
        // The jrxml filter is applied only when the template control is a filename field;
        // otherwise no filter is set.
        if ( wrpTemplate != null && wrpTemplate instanceof WOptFilenameField )
        {
            WOptFilenameField wFilename = (WOptFilenameField) wrpTemplate;

            // nur jrxml
            ExtensionFileFilter filter = new ExtensionFileFilter( "jrxml", "Berichtsvorlagen" );
            wFilename.setFileFilter( filter );
        }

    }

    /**
     * Builds a fresh parameters object from the current field values. The target format is stored
     * as its KURZBEZEICHNUNG attribute, or as null when no format is chosen, which mirrors the
     * lookup done in the constructor.
     */
    public ReportDialogParameters getReturnValues()
    {
        ReportDialogParameters res = new ReportDialogParameters();
        res.setTemplate( ( (OptFilename) getValueSafe( ID_TEMPLATE ) ).toString() );
        res.setTargetFile( ( (OptFilename) getValueSafe( ID_OUTFILE ) ).toString() );

        OOAInterface oTargetFormat = (OOAInterface) getValueSafe( ID_TARGETFORMAT );
        res.setTargetFormat( oTargetFormat != null ? (String) oTargetFormat
                .getAttributeValue( OOAListe.KURZBEZEICHNUNG ) : null );

        res.setLaunchFile( ( (OptBoolean) getValueSafe( ID_LAUNCHFILE ) ).toBoolean() );
        return res;
    }
}
