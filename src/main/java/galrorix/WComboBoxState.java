package galrorix;

/**
 * Zustände einer ComboBox.
 */
class WComboBoxState
{
	/**
	 * Es wird eine Suche ausgeführt.
	 */
	public static final WComboBoxState QUERYING = new WComboBoxState("QUERYING");
	
	/**
	 * Das Feld wird vom User bearbeitet.
	 */
	public static final WComboBoxState EDITING = new WComboBoxState("EDITING");
	
	/**
	 * Das Objekt wird (von Hand) vom User selektiert.
	 */
	public static final WComboBoxState SELECTING = new WComboBoxState("SELECTING");
	
	/**
	 * Der User ist dabei, das Feld wieder zu verlassen.
	 */
	public static final WComboBoxState LEAVING = new WComboBoxState("LEAVING");
		
	/**
	 * Name dieses Zustandes.
	 */
	private final String m_name;
	
	/**
	 * Konstruktor für die Status-Objekte.
	 * Er ist absichtlich privat, damit niemand außer dieser Klasse ein
	 * Status-Objekt instanziieren kann.
	 */
	private WComboBoxState(String state)
	{
		// Instances exist only as the four constants, so comparing with == is sufficient.
		m_name = state;
	}
	
	/**
	 * Textuelle Darstellung des Statuses.
	 * Accessor auf <code>m_name</code>.
	 */
	@Override
	public String toString()
	{
		return m_name;
	}

}
