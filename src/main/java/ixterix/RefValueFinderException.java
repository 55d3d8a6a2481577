/*
 * Checked exception that carries only a message and is the parent of
 * RefValueObjectNotFoundException.
 */
package ixterix;

//-----------------------------------
/**
 * RefValueFinderException
 */
public class RefValueFinderException extends Exception
{
	//------------------------------------------------
    /**
	 * @param msg Fehlermeldung.
     */
    public RefValueFinderException(String msg)
    {
    	super(msg);
    }
}
