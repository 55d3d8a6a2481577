/*
 * A checked exception signals input that breaks TEIS 3.0 structure or value rules.
 */
package imports.teis3;

public class NoValidXMLException extends Exception{
	private static final long serialVersionUID  = -5111581835149694157L;
	
	public NoValidXMLException(String message){
		super(message);
	}

}
