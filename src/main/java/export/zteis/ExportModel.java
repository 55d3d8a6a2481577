/*
 * Base for export models. It keeps four observer lists (views, loggers, main writers, Excel
 * writers) and passes each progress, message, log or output call to every entry of the matching
 * list. fireExportStarted writes the start banner, and fireExportStopped reports the outcome and
 * stops the sinks in the order views, loggers, writers, Excel writers. The outcome lives in static
 * fields, so every model instance in the process shares it, and setEXPORT_RESULT only ever raises
 * it. initializeModel or setObserver must run before any register call, because the lists start
 * out null.
 */
package export.zteis;

import configmanager.ConfigManager;

import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import java.awt.Color;
import java.util.ArrayList;

public abstract class ExportModel implements Model {

	private ArrayList<View> viewObservers;
	private ArrayList<Writer> loggerObservers;
	private ArrayList<Writer> writerObservers;
	private ArrayList<ExcelWriter> additionalWriterObservers;
	
	protected ExportConfig config;
	protected ExportModelHelper exportHelper;
	
	//Zeitstempel für den Export
    OptTimeStamp exportStamp;
	
	//Variablen, die Auskunft \u00FCber den Status geben
	protected static int EXPORT_RESULT; 
	/**
	 * None of these status values is assigned in this class, and Java starts static ints at 0. The
	 * if-chains below take the first branch whose value equals EXPORT_RESULT, so when two of them
	 * are equal the earlier message wins.
	 */
	protected static int EXPORT_OK;
	protected static int EXPORT_INFORMATION;
	protected static int EXPORT_WARNING;
	protected static int EXPORT_ERROR;
	protected static int EXPORT_CANCEL;
	protected static int EXPORT_EXCEPTION;
	
	//setzt den Status zur\u00FCck, der Parameter wird nicht verwendet
	public static void initEXPORT_RESULT(int result){
		EXPORT_RESULT=0;
	}
	
	//setzt ggfs einen neuen Status
	public static void setEXPORT_RESULT(int result){
		// Keeps the largest value reported so far. With EXPORT_RESULT at 2, a call with 1 leaves
		// it at 2 and a call with 3 sets it to 3. A later, smaller status therefore never replaces
		// an earlier, larger one.
		if (result > EXPORT_RESULT){
			EXPORT_RESULT=result;
		}
	}
	
	public static int getEXPORT_RESULT(){
		return EXPORT_RESULT;
	}
	
	public final void setExportHelper(ExportModelHelper exportHelper){
		this.exportHelper=exportHelper;
	}
	
	/**
	 * Every named status except EXPORT_OK maps to red. Black is given only when the result matches
	 * none of the five checked values.
	 */
	public final static Color getEXPORT_RESULT_COLOR(){
		Color c;
		if (EXPORT_RESULT==EXPORT_EXCEPTION){
			 c=Color.red;
		} else if (EXPORT_RESULT==EXPORT_CANCEL){
			 c=Color.red;
		} else if (EXPORT_RESULT==EXPORT_ERROR){
			 c=Color.red;
		} else if (EXPORT_RESULT==EXPORT_WARNING){
			 c=Color.red;
		} else if (EXPORT_RESULT==EXPORT_INFORMATION) {
			 c=Color.red;
		} else {
			 c=Color.black;
		}				
		return c;
	} 

	protected void writeLeadIn(){
		//wird ueberschrieben
	}
	
	protected void writeLeadOut(){
		//wird ueberschrieben
	}
	
	/**
	 * Stores the given lists themselves without copying, so later register and remove calls change
	 * the caller's lists.
	 */
	public final void setObserver(ArrayList<View> viewObs, ArrayList<Writer> logObs,
			ArrayList<Writer> writerObs,ArrayList<ExcelWriter> writerAddObs){
		setViewObservers(viewObs);
		setLoggerObservers(logObs);
		setWriterObservers(writerObs);
		setAdditionalWriterObservers(writerAddObs);
	}
	
	public final void setViewObservers(ArrayList<View> viewObservers){
		this.viewObservers=viewObservers;
	}
	
	public final void setLoggerObservers(ArrayList<Writer> loggerObservers){
		this.loggerObservers=loggerObservers;
	}
	
	public final void setWriterObservers(ArrayList<Writer> writerObservers){
		this.writerObservers=writerObservers;
	}
	
	public final void setAdditionalWriterObservers(ArrayList<ExcelWriter> additionalWriterObservers){
		this.additionalWriterObservers=additionalWriterObservers;
	}

	public final ArrayList<View> getViewObservers(){
		return this.viewObservers;
	}
	
	public final ArrayList<Writer> getLoggerObservers(){
		return this.loggerObservers;
	}
	
	public final ArrayList<Writer> getWriterObservers(){
		return this.writerObservers;
	}
	
	public final ArrayList<ExcelWriter> getAdditionalWriterObservers(){
		return this.additionalWriterObservers;
	}	
	
	/**
	 * Must run before any register call. Calling it again drops every registered observer.
	 */
	public final void initializeModel(){
		viewObservers=new ArrayList<View>();
		loggerObservers=new ArrayList<Writer>();
		writerObservers=new ArrayList<Writer>();
		additionalWriterObservers=new ArrayList<ExcelWriter>();
	}
	
	//Observer-Methoden
	public final void setConfig(ExportConfig config){
		this.config=config;
	}
	
	/**
	 * The lists allow duplicates, so a view registered twice gets every event twice.
	 */
	public final void registerViewObserver(ExportView observer) {
		viewObservers.add(observer);
	}

	/**
	 * indexOf compares with equals and only the first match is removed. An observer that is not in
	 * the list is ignored.
	 */
	public final void removeViewObserver(View observer) {
		int i=viewObservers.indexOf(observer);
		if(i>=0){
			viewObservers.remove(i);
		}
	}
	
	public final void registerLoggerObserver(Writer observer) {
		loggerObservers.add(observer);
	}

	public final void removeLoggerObserver(Writer observer) {
		int i=loggerObservers.indexOf(observer);
		if(i>=0){
			loggerObservers.remove(i);
		}
	}
	
	public final void registerWriterObserver(Writer observer) {
		writerObservers.add(observer);
	}

	public final void removeWriterObserver(Writer observer) {
		int i=writerObservers.indexOf(observer);
		if(i>=0){
			writerObservers.remove(i);
		}
	}
	
	public final void registerAdditionalWriterObserver(ExcelWriter observer) {
		additionalWriterObservers.add(observer);
	}

	public final void removeAdditionalWriterObserver(ExcelWriter observer) {
		int i=additionalWriterObservers.indexOf(observer);
		if(i>=0){
			additionalWriterObservers.remove(i);
		}
	}
	
	/**
	 * The stamp is built once, so the log banner and the view line show the same time. A write
	 * failure on a logger propagates at once, skipping the remaining loggers and both view lines,
	 * after the views have already been notified.
	 */
	public final void fireExportStarted() throws ExportException {
		assert config!=null;
        String stamp= new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()).toString();
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.fireExportStarted();
		}
		for (int i=0;i<loggerObservers.size();i++){
			Writer observer=loggerObservers.get(i);
			observer.write("***** Export "+ config.getArt()+" wurde gestartet: ");
			observer.write(stamp);
			observer.write(" *****\n");
		}
		fireResultMessage2View(" ",Color.black);
		fireResultMessage2View(" ***** Export "+ config.getArt()+" wurde gestartet: "+stamp,Color.black);
	}
	
	/**
	 * The views are notified first, so the outcome is shown even if stopping the sinks fails. A
	 * logger failure is caught here, so the main and Excel writers are still stopped.
	 */
	public final void fireExportStopped() {
		fireExportStoppedView();
		try {
			fireExportStoppedLogger();
		} catch (ExportException e) {
			e.printStackTrace();
			fireMessage2View(e.getMessage(),Color.RED);
		}
 		fireExportStoppedWriter();
 		fireExportStoppedAdditionalWriter();
	}
	
	private final void fireExportStoppedAdditionalWriter(){
		for (int i=0;i<additionalWriterObservers.size();i++){
			ExcelWriter observer=additionalWriterObservers.get(i);
			try {
				observer.fireExportStopped();
			} catch (ExportException e) {
				fireMessage2View(e.getMessage(),Color.red);
				e.printStackTrace();
			}
		}	
	}
	
	private final void fireExportStoppedWriter(){
		for (int i=0;i<writerObservers.size();i++){
			Writer observer=writerObservers.get(i);
			try {
				observer.fireExportStopped();
			} catch (ExportException e) {
				fireMessage2View(e.getMessage(),Color.red);
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * A write failure leaves this loop through the throws clause, so the loggers after it get no
	 * closing lines and are not stopped. Only the stop call itself is caught for each logger.
	 */
	private final void fireExportStoppedLogger() throws ExportException{
		for (int i=0;i<loggerObservers.size();i++){
			Writer observer=loggerObservers.get(i);
			// A status that matches none of the branches writes no heading, but the stamp and the
			// closing stars are still written.
			if(EXPORT_RESULT==EXPORT_EXCEPTION){
                observer.write("\n"+"*****Beim Export ist ein Ausnahmefehler aufgetreten: ");
			} else if(EXPORT_RESULT==EXPORT_CANCEL){
                observer.write("\n"+"*****Der Export wurde abgebrochen: ");
			} else if(EXPORT_RESULT==EXPORT_ERROR) {
                observer.write("\n"+"***** Der Export wurde mit Fehlern beendet: ");
			} else if(EXPORT_RESULT==EXPORT_WARNING) {
                observer.write("\n"+"***** Der Export wurde mit Warnungen beendet: ");
			} else if(EXPORT_RESULT==EXPORT_INFORMATION) {
                observer.write("\n"+"***** Der Export wurde mit Hinweisen beendet: ");
			} else if(EXPORT_RESULT==EXPORT_OK) {
                observer.write("\n"+"***** Der Export wurde erfolgreich beendet: ");
			} 
			observer.write(new OptTimeStamp(OptDateTime.now(),ConfigManager.getInstance().getUserID()).toString());
			observer.write(" *****\n\n");
			try {
				observer.fireExportStopped();
			} catch (ExportException e) {
				fireMessage2View(e.getMessage(),Color.red);
				e.printStackTrace();
			}
		}	
	}
	
	private final void fireExportStoppedView() {
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			// The colour and the text depend only on the static result, and the same result code
			// is handed to the view.
			Color c=getEXPORT_RESULT_COLOR();
			if (EXPORT_RESULT==EXPORT_EXCEPTION){
				fireMessage2View("Beim Export ist ein Ausnahmefehler aufgetreten.",c);
			} else if (EXPORT_RESULT==EXPORT_CANCEL){
				fireMessage2View("Der Export wurde abgebrochen.",c);
			} else if (EXPORT_RESULT==EXPORT_ERROR){
				fireMessage2View("Der Export wurde mit Fehlern beendet.",c);
			} else if (EXPORT_RESULT==EXPORT_WARNING){
				fireMessage2View("Der Export wurde mit Warnungen beendet.",c);
			} else if (EXPORT_RESULT==EXPORT_INFORMATION) {
				fireMessage2View("Der Export wurde mit Hinweisen beendet.",c);
			} else {
				fireMessage2View("Der Export wurde erfolgreich beendet.",c);
			}
			observer.fireExportStopped(ExportModel.EXPORT_RESULT);
		}
	}
	
	public final void setExportStamp(OptTimeStamp exportStamp){
		this.exportStamp=exportStamp;
	}
	
	public final OptTimeStamp getExportStamp(){
		return this.exportStamp;
	}
	
	public final void fireMessage2View(String s, Color c){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.showMessage(s, c);
		}
	}
	
	/**
	 * fireExportStarted uses this channel for its blank line and its banner, while other messages
	 * go through showMessage.
	 */
	public final void fireResultMessage2View(String s, Color c){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.showResultMessage(s, c);
		}
	}	
	
	/**
	 * The progress methods only forward to each view. The detail variants set a separate text,
	 * value and maximum.
	 */
	public final void fireProgressText(String s){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressText(s);
		}
	}
	
	public final void fireProgressValue(int progress){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressValue(progress);
		}
	}
	
	public final void fireProgressMaximum(int maximum){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressMaximum(maximum);
		}
	}
	
	public final void fireProgressDetailText(String s){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressDetailText(s);
		}
	}
	
	public final void fireProgressDetailValue(int progress){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressDetailValue(progress);
		}
	}
	
	public final void fireProgressDetailMaximum(int maximum){
		for (int i=0;i<viewObservers.size();i++){
			View observer=viewObservers.get(i);
			observer.setProgressDetailMaximum(maximum);
		}
	}
	
	
	/**
	 * Null text is skipped. A failing logger is reported on the views and the next logger is still
	 * tried.
	 */
	public final void logln(String s){
		if(s!=null){
			for (int i=0;i<loggerObservers.size();i++){
				Writer observer=loggerObservers.get(i);
				try {
					observer.writeln(s);
				} catch (ExportException e) {
					e.printStackTrace();
					fireMessage2View(e.getMessage(),Color.RED);
				}
			}
		}
	}
	
	/**
	 * Each stack frame becomes its own log line, and a failure on one frame is reported while the
	 * following frames are still written. A null array throws NullPointerException.
	 */
	public final void logln(StackTraceElement[] stackTrace){
		for (int i=0;i<loggerObservers.size();i++){
			Writer observer=loggerObservers.get(i);
			for(int j=0;j<stackTrace.length;j++){
				try {
					observer.writeln(stackTrace[j].toString());
				} catch (ExportException e) {
					e.printStackTrace();
					fireMessage2View(e.getMessage(),Color.RED);
				}
			}
		}
	}
	
	/**
	 * Goes only to the main writers, not to the loggers or Excel writers. Null is ignored.
	 */
	public final void write(String s){
		if(s!=null){
			for (int i=0;i<writerObservers.size();i++){
				Writer observer=writerObservers.get(i);
				try {
					observer.write(s);
				} catch (ExportException e) {
					e.printStackTrace();
					fireMessage2View(e.getMessage(),Color.RED);
				}			
			}
		}
	}

	public final void writeln(String s){
		if(s!=null){
			for (int i=0;i<writerObservers.size();i++){
				Writer observer=writerObservers.get(i);
				try {
					observer.writeln(s);
				} catch (ExportException e) {
					e.printStackTrace();
					fireMessage2View(e.getMessage(),Color.RED);
				}
			}
		}
	}
	
	/**
	 * Each element becomes its own line, writer by writer, so with two writers the first gets all
	 * lines before the second gets any.
	 */
	public final void writeln(String[] data){
		for (int i=0;i<writerObservers.size();i++){
			Writer observer=writerObservers.get(i);
			for(int j=0;j<data.length;j++){
				try {
					observer.writeln(data[j]);
				} catch (ExportException e) {
					e.printStackTrace();
					fireMessage2View(e.getMessage(),Color.RED);
				}
			}
		}
	}
	
	/**
	 * Passes the whole array in one call to each Excel writer, unlike writeln(String[]), which
	 * splits it into lines. The controller uses the same ExcelWriter call for the column headings.
	 */
	public final void writelnAdditional(String[] data){
		for (int i=0;i<additionalWriterObservers.size();i++){
			ExcelWriter observer=additionalWriterObservers.get(i);
			try {
				observer.writeln(data);
			} catch (ExportException e) {
				e.printStackTrace();
				fireMessage2View(e.getMessage(),Color.RED);
			}
		}
	}
}
