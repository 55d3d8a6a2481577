package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAQueryItem;

/**
 * Einfacher Standard für ein Queryobjekt selbst. 
 * @see ParameterPaneDefault
 *
 */
public class ParameterPaneQueryItem00 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneQueryItem00() {
		
		// No attribute list is set here, unlike the sibling panes.
		super(OOAClassManager.getClassInfo(OOAQueryItem.class));
		
		}
	
	
}//end class
