package configmanager;

/**
 * Exception signalisiert, daß die Lizenzdaten keine Gültigkeit für die aktuelle Produktversion besitzen.
 */
public class LicenseVersionConflict extends LicenseException
{

	/**
	 * The licence names the highest covered product version, including that version itself.
	 */
	public LicenseVersionConflict(String thisProduct, String licProduct) {
		super("Installierte Produktversion "+thisProduct+" ist durch diese Lizenz nicht abgedeckt. "+
				"Lizenz gültig bis einschliesslich Produktversion "+licProduct+".");
	}
	
	public boolean isUserReadable() {
		return true;
	}

}
