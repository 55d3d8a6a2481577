package export.zteis;

/**
 * Base class for the consistency checks; the warning flag colours the result message red.
 */
public abstract class ExportValidate extends ExportModel {
	//Warnflag für die Ergebnismeldung
    protected boolean resultMessageWarning = false;
   
    //--Methode besitzt nur Schnittstellencharakter
    public abstract void validate() throws ExportCancelExceptionZTeis;
    
	public boolean isResultMessageWarning(){
		return this.resultMessageWarning;
	}
	
	/**
	 * Must be called before each run, because getInstance returns shared instances whose flag
	 * would otherwise persist.
	 */
	public void reset(){
		//Resetwerte der Flags
		resultMessageWarning = false;
	}

	
}
