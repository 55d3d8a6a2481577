/*
 * Abstract runnable model whose constructor creates the empty observer lists.
 */
package export.zteis;

public abstract class ExportModelDefault extends ExportModel implements Runnable {
	
	public ExportModelDefault(){
		super();
		initializeModel();
	}

}
