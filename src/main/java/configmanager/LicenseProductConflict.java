package configmanager;

/**
 * Exception signalisiert, daß das Produkt nicht mit der Lizenz übereinstimmt
 */
public class LicenseProductConflict extends LicenseException
{
	/**
	 * Both product names appear in the message so the user can see which installation and licence
	 * disagree.
	 */
	public LicenseProductConflict(String thisProduct, String licProduct) {
		super("Lizenzdaten und Produkt passen nicht zueinander. "+
				  "Das installierte Produkt ist "+thisProduct+". "+
				  "Das lizensierte Produkt ist "+licProduct+".");
	}
	
	public boolean isUserReadable() {
		return true;
	}
}
