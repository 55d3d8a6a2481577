package querymanager;

import eldavel.ParameterPane;

/**
 * Schnittstelle für Abfragen und deren Attribute im QueryManager. <br>
 * @see querymanager.QueryManager
 */
public interface QueryManagerItem
{
	/**
	 * Autoexecute.
	 */
	public boolean isAutoExecute();
	
	/**
	 * Autoexecute setzen.
	 */
	public void setAutoExecute(boolean autoExecute);
	
	/**
	 * Initiale Abfrage.
	 */
	public boolean isInitial();
	
	/**
	 * Initiale Abfrage setzen.
	 */
	public void setInitial(boolean initial);
	
	/**
	 * Klasse der abgefragten Ergebnismenge.
	 */
	public Class getResultClass();

	/**
	 * Klasse der Ergebnismenge setzen.
	 */
	public void setResultClass(Class resultClass);
	
	/**
	 * Bezeichnung der Abfrage.
	 */
	public String getBezeichnung();
	
	/**
	 * Bezeichnung setzen.
	 */
	public void setBezeichnung(String bezeichnung);
	
	/**
	 * Benutzer-ID der Abfrage.
	 */
	public String getUserID();
	
	/**
	 * Setzt Benutzer-ID.
	 */
	public void setUserID(String userID);
	
	/**
	 * Liefert das {@link ParameterPane} der Abfrage.
	 */
	public ParameterPane getParameterPane();
	
	/**
	 * Setzt das {@link ParameterPane} für die Abfrage.
	 */
	public void setParameterPane(ParameterPane parameterPane);
}
