/*
 * Builds the import dialog for TEIS 2.0 sample and result data on top of InputDialogDefault, with
 * two fields. The first is an Untersuchungsstelle reference whose query, detail, search, table and
 * query-pane classes are configured statically. The second is an import filename limited to "dat"
 * files. The caller's values array is matched to these fields by position. When its first entry is
 * set, that entry is written again into the Untersuchungsstelle control after construction.
 */
package dialogs;

import datatypes.OptFilename;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAUntersuchungsstelle;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

import util.ExtensionFileFilter;

import galrorix.WComboBoxRef;
import galrorix.WOptFilenameField;
import galrorix.WrappedControl;

public class InputDialogImportTEIS20 extends InputDialogDefault
{
  private final static OOAAttributeID ID_IMPORTNAME = new OOAAttributeID(null, "importname");
  private final static OOAAttributeID ID_UNTERSUCHUNGSSTELLE = new OOAAttributeID(null, "untersuchungsstelle");

  private final static OOAAttributeInfo INFO_IMPORTNAME =
    OOAAttributeInfo.createAttributeInfoByClass(
        ID_IMPORTNAME,
        OptFilename.class,
        "Import-Datei", true);

  private final static OOAAttributeInfo INFO_UNTERSUCHUNGSSTELLE =
    OOAAttributeInfo.createAttributeInfoByClass(
    ID_UNTERSUCHUNGSSTELLE,
    OOAUntersuchungsstelle.class,
    "Untersuchungsstelle", true);

  static
  {
    // Runs once when the class is loaded, before any constructor, so the shared static info
    // already carries these classes when fields are created from it.
    INFO_UNTERSUCHUNGSSTELLE.setQuickQueryClass( QuickQueryDefault.class );
    INFO_UNTERSUCHUNGSSTELLE.setDetailDialogClass( DetailDialogDefault.class );
    INFO_UNTERSUCHUNGSSTELLE.setSearchDialogClass( SearchDialogDefault.class );
    INFO_UNTERSUCHUNGSSTELLE.setQueryPaneClass( QueryPaneDefault.class );
    INFO_UNTERSUCHUNGSSTELLE.setTablePaneClass( TablePane.class );
  }

  
  public InputDialogImportTEIS20(Object[] values)
  {
    // Array order sets field order, so values[0] belongs to the Untersuchungsstelle and values[1]
    // to the filename. A non-null array needs at least two entries, because the superclass copies
    // one value per info.
    super(
        new OOAAttributeInfo[] {
            InputDialogImportTEIS20.INFO_UNTERSUCHUNGSSTELLE,
            InputDialogImportTEIS20.INFO_IMPORTNAME }, values);

    setTitle("Import TEIS 2.0-Daten (Proben und Untersuchungsergebnisse)");

    // set the filter for the importer
    WrappedControl wrp = findControlByAttribute(ID_IMPORTNAME);
    // Only a WOptFilenameField gets the extension filter; any other control type is skipped.
    if ((wrp != null) && (wrp instanceof WOptFilenameField)) {
    	WOptFilenameField wFilename = (WOptFilenameField) wrp;
    	ExtensionFileFilter filter = new ExtensionFileFilter("dat", "DAT-Dateien");
    	wFilename.setFileFilter(filter);
    }
  	
    // set the startup untersuchungsstelle !
    if (values[0] != null) {
    	OOAInterface oUST = (OOAInterface) values[0];
    	wrp = findControlByAttribute(ID_UNTERSUCHUNGSSTELLE);
    	// The value is written only when the found control is a WComboBoxRef.
    	if ((wrp != null) && (wrp instanceof WComboBoxRef)) {
    		wrp.setData(oUST);
    	}
    }
    
  }
}
