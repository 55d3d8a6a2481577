package parsers;

import datatypes.OptTimeStamp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

import jxl.write.WritableSheet;

/**
 * Abstrakter ExportDataParser, der den Ziel-Outputstream konfigurieren kann. Hier werden auch
 * gemeinsame Ausgabemechanismen angeboten. Die Methoden {@link #writeXMLLeadIn()} und
 * {@link #writeXMLLeadOut()} sind leer und koennen bei Bedarf ueberschrieben werden.
 * 
 */
public abstract  class ExportParserAbstract extends ExportTalkerDefault
{
  /**
   * Shared by all subclasses through the static field.
   */
  protected static Logger ms_logger = Logger.getLogger(ExportParserAbstract.class.getCanonicalName());
 
  /** der Ziel-Stream */
  protected OutputStream m_target = null;
  
  /** das Ziel-Sheet  */
  protected WritableSheet m_sheet = null;

  /** wenn gesetzt, wird kein leadin geschrieben */
  private boolean m_suppressLeadIn = false;

  /** wenn gesetzt, wird kein leadout geschrieben */
  private boolean m_suppressLeadOut = false;

  /**
   * Enthaelt den hoechsten Aktualisierungszeitstempel der Objekte.
   */
  private OptTimeStamp m_exportStamp = OptTimeStamp.EMPTY;
  
  /**
   * Enthaelt das ausgewaehlte Jahr bzw. den Zeitraum, gesetzt ueber setYearConfirm()
   */
  String yearConfirm = "";
	
  /*
   * Gesammelte Meldungen des Exports, gemeinsam fuer alle Exportparser.
   */
  static StringBuffer msg = new StringBuffer();
  
  public boolean isBackwardProbe() {
	return backwardProbe;
}

    
    public StringBuffer getMsg() {
  	return msg;
  }

  public void addMsg(String message) {
  	// Writes to the shared static buffer, not to a per-instance one.
  	this.msg.append(message);
  }

  void clearMsg(){
  	// Empties the shared buffer for every parser at once.
  	msg.delete(0, msg.length());
  }

 
  public void setYearConfirm(String yearConfirm) {
		this.yearConfirm = yearConfirm;
	}

  /**
   * Gibt an, ob zurueckliegende Punkte geprueft werden sollen  
   */
  private boolean backwardProbe = true;

  /**
   * Laesst es zu, von aussen zu bestimmen, ob zurueckliegende Punkte geprueft werden sollen 
   * @param forwardProbe
   */
  public void setBackwardProbe(boolean forwardProbe) {
	// A true value turns on the check of earlier points.
	this.backwardProbe = forwardProbe;
}

  /**
   * Hier wird der Export-Stream des Parsers konfiguriert.
   * 
   * @param target der Stream, auf den geschrieben werden soll. Man sollte den Stream natuerlich im
   *          **Puffer**-Modus konfigurieren!
   */
  public void setTarget(OutputStream target)
  {
    // Must be set before any write call, which writes straight to this stream.
    m_target = target;
  }

  /**
   * Liefert den Ziel-Stream
   */
  public OutputStream getTarget()
  {
    return m_target;
  }

  /**
   * *Journalisiert* das/die definierte/n ObjectSet/s gemaess des Zieles, das mit
   * {@link #setTarget(OutputStream)} gesetzt wurde.
   * 
   * @throws ExportException bei Fehlern beim *Journalisieren*
   */
  public abstract void export() throws ExportException;
  
  /**
   * Setzen der ObjectSet etc. per setter method
   */
  public abstract void setData(Object data) ;
  
  /**
   * Setzen der 1. Extradata-Collection per setter method 
   */
  public abstract void setExtraData1(Object data) ;
  
  /**
   * Setzen der 2. Extradata-Collection per setter method
   */
  public abstract void setExtraData2(Object data);
  public abstract void setExtraData3(Object data);
 

  /**
   * Each entry becomes its own line.
   */
  public void writeln(String[] data) throws ExportException
  {
    for (int i = 0; i < data.length; i++)
    {
      writeln(data[i]);
    }
  }

  public void writeln(String data) throws ExportException
  {
    // Writes the data and then a line feed.
    write(data);
    write("\n");
  }

  public void writeln() throws ExportException
  {
    writeln("");
  }

  /**
   * A pending thread interrupt is read and cleared here, and becomes ExportCancelException. That
   * way a cancelled export stops on the next write.
   */
  public void write(String data) throws ExportException
  {
    // check, ob Thread unterbrochen wurde
    if (Thread.interrupted())
      throw new ExportCancelException();

    try
    {
      // Encodes as ISO-8859-1, the charset named in the XML header.
      m_target.write(data.getBytes("ISO-8859-1"));
    }
    catch (IOException ex)
    {
      // IO failures are wrapped so that callers only deal with ExportException.
      throw new ExportException(ex);
    }
  }

  /**
   * Schreibe LeadIn; z.B. fuer einen XML-File dessen Anfang.
   */
  public void writeXMLLeadIn() throws ExportException
  {

  }

  /**
   * Schreibe LeadOut; z.B. fuer einen XML-File dessen Ende.
   */
  public void writeXMLLeadOut() throws ExportException
  {

  }

  public OptTimeStamp getExportStamp()
  {
    return m_exportStamp;
  }

  /**
   * Setzt den ExportStamp, also den hoechsten Aktualisierungszeitstempel der Objekte;
   * 
   * @param exportStamp
   */
  public void setExportStamp(OptTimeStamp exportStamp)
  {
    // Only stores the stamp; the code here does not check that it is really the highest.
    m_exportStamp = exportStamp;
  }
  
  

  public void setSuppressLeadIn(boolean b)
  {
    m_suppressLeadIn = b;
  }

  public boolean isSuppressLeadIn()
  {
    return m_suppressLeadIn;
  }

  public boolean isSuppressLeadOut()
  {
    return m_suppressLeadOut;
  }

  public void setSuppressLeadOut(boolean suppressLeadOut)
  {
    m_suppressLeadOut = suppressLeadOut;
  }

  
  /**
   * overrides isWriteable Methode vom ExportTalkerDefault
   * 
   * @see parsers.ExportTalkerDefault#isWriteable()
   */
  public boolean isWriteable()
  {
    // Export parsers always report that they can write.
    return true;
  }

 
  
  /**
   * Setzt das Zielsheet;
   * @param sheet
   */

  public void setTargetXLS(WritableSheet sheet) {
		m_sheet = sheet;
	}
}
