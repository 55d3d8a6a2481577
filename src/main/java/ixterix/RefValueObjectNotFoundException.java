/*
 * Adds nothing but its own type, so callers can catch it on its own while a catch of the parent
 * still covers it.
 */
package ixterix;

//-----------------------------------
/**
 * RefValueObjectNotFoundException.
 */
public class RefValueObjectNotFoundException extends RefValueFinderException
{
	//------------------------------------------------
    /**
	 * @param msg Fehlermeldung.
     */
    public RefValueObjectNotFoundException(String msg)
    {
    	super(msg);
    }
}
