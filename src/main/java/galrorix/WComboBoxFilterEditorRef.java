package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QuickQuery;
import queries.QuickQueryDefault;

import cyvozo.QueryRunner;

import runners.RunnerEvent;
import runners.RunnerException;
import runners.RunnerListener;

import zenvatra.SelectableList;

/**
 * Filter-Control mit DropDown auf Referenzfeldern für tabellarische Auswahl.
 * Für OOA-Objektreferenzen als gekapseltes Swing-Control.
 */
public class WComboBoxFilterEditorRef extends JTextField
{
	// Farbe für das Filtereingabefeld
	public static final Color COLOR_FILTER = Color.GREEN;
	
	/**
	 * Info über das Attribut dieser Instanz.
	 */
	private OOAAttributeInfo m_attributeInfo = null;

	/**
	 * Schnittstelle zur Übergabe von Nachrichten an eine Nachrichten-Leiste
	 * ({@link customcontrols.MessageBar}).
	 */
	private MessageAcceptor m_msgacceptor = null;
	
	/**
	 * Query für die schnelle Suche.
	 */
	private QuickQuery m_quickQuery = null;

	/**
	 * Starts as an empty string and is updated only when a query finishes. LocalKeyListener
	 * restores this value on every typed key.
	 */
	private String m_lastPatternExecuted = "";
	
	public WComboBoxFilterEditorRef(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		m_attributeInfo = info;
		m_msgacceptor = msgacceptor;
		
		// Farbe setzen
		setBackground(COLOR_FILTER);
		
		// QuickQuery initialisieren
		m_quickQuery = createQuickQuery();
	}

	/**
	 * Erzeugt das QuickQuery anhand der Attribut-Info.
	 * Liefert <code>null</code>, wenn keine Query-Klasse definiert ist.
	 */
	protected QuickQuery createQuickQuery()
	{
		// den Typ des QuickQuery-Objektes bestimmen
		Class queryClass = m_attributeInfo.getQuickQueryClass();
		QuickQuery qu = null;
		
		if ( queryClass != null )
		{
			qu = QuickQuery.createQueryByClass(queryClass);
			
			// The exact class is compared, so subclasses of QuickQueryDefault do not receive the
			// class info here.
			if ( qu.getClass() == QuickQueryDefault.class )
			{
				// die Default-Query braucht die Klasse des Attributtyps
				qu.setClassInfo(OOAClassManager.getClassInfo(m_attributeInfo.getType()));
			}
			// The initial pattern comes from the attribute info; executeQuery overwrites it with
			// the field text.
			qu.setPattern(m_attributeInfo.getQuickQueryPattern());
			qu.setTolerant(ConfigManager.getInstance().galroRixQuickQueryTolerant.valueToboolean());
		}
		return qu;
	}
	
	/**
	 * Führt die Suche entsprechend der Such-Default-Definition
	 * der Klasse aus.
	 */
	public void executeQuery(SelectableList li)
	{
		if ( m_quickQuery == null )
			return;
		
		// The pattern is read when the query starts; runnerStopped reads getPattern again, so text
		// changed in between is stored as the last executed pattern.
		m_quickQuery.setPattern(getPattern());
		
		// der Runner führt das Query für uns aus
		QueryRunner runner = new QueryRunner(m_quickQuery);

		/**
		 * Interne Klasse für Listener des Query-Runners.
		 */
		class LocalRunnerListener implements RunnerListener
		{
			private SelectableList m_list = null;
			
			public LocalRunnerListener(SelectableList li)
			{
				m_list = li;
			}
			
			public void runnerStarted(RunnerEvent e) 
			{
			}

			/**
			 * Übernimmt das Ergebnis des Queries in die Liste.
			 */
			public void runnerStopped(RunnerEvent e) 
			{
				// A nonzero discard count means the result set was truncated; a negative count
				// means truncation happened but the number of dropped objects is unknown.
				if ( m_quickQuery.getDiscardCount() != 0 )
				{
					// Die Ergebnismenge wurde gekürzt.
					String msg = "Ergebnismenge auf " + m_quickQuery.getResultSet().size() + " Objekte gekürzt. ";
					
					// Die Anzahl der verworfenen Objekte ist nur bei positivem Wert bekannt.
					if ( m_quickQuery.getDiscardCount() > 0 )
						msg += m_quickQuery.getDiscardCount() + " Objekte werden nicht angezeigt.";
					
					if ( m_msgacceptor != null )
						m_msgacceptor.setMessage(msg);
				}
				
				// Objekte einsetzen
				m_list.setObjectSet(m_quickQuery.getResultSet());
				
				// das aktuell gesuchte Pattern merken
				m_lastPatternExecuted = getPattern();
			}

			/**
			 * Druckt eine Meldung auf die Konsole und gibt die Fehlermeldung weiter.
			 */
			public void runnerException(RunnerException ex) 
			{
				// Uses the class info of the query and assumes it is set when an exception is
				// reported.
				System.out.println("### DEBUG: exception " + m_quickQuery.getClassInfo().getOoaClass().getName());
				if ( m_msgacceptor != null )
					m_msgacceptor.setMessage(ex.getThrowable().getMessage());
			}
		}
		
		// The listener captures the target list. It runs in whatever thread QueryRunner uses to
		// report.
		runner.addRunnerListener(new LocalRunnerListener(li));

		// Query starten
		runner.start();
	}
	
	/**
	 * Liefert die Ergebnismenge der Abfrage.
	 */
	public OOAObjectSet getResultSet()
	{
		// Without a query class this returns a fresh empty set instead of null.
		if ( m_quickQuery == null )
			return OOAObjectSetFactory.create();
		
		return m_quickQuery.getResultSet();
	}
	
	/**
	 * Setzt den Suchstring.
	 */
	public void setPattern(String pattern)
	{
		setText(pattern);
	}

	public String getPattern()
	{
		return getText();
	}
	
	public String getLastPatternExecuted()
	{
		return m_lastPatternExecuted;
	}

	/**
	 * Filtert alle Tasteneingaben im Filterfeld.
	 */
	class LocalKeyListener extends KeyAdapter
	{	
		/**
		 * Unterbindet das Editieren im Filterfeld, indem der Text
		 * auf den letzten, ausgeführten Wert zurückgesetzt wird.
		 */
		@Override
		public void keyTyped(KeyEvent e)
		{
			// Stellt sicher, dass die Eingabe in das Filterfeld fruchtlos bleibt.
			setPattern(getLastPatternExecuted());
		}
	}	
}
