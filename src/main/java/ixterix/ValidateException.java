/*
 * Checked base exception for OOA object validation; its three constructors pass no argument, a
 * message or a cause straight to Exception, so subclasses and callers choose how the failure is
 * described.
 */
package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValidateException ist die Oberklasse für alle Prüfungsexceptions der OOA-Objekte.
 */
public class ValidateException extends Exception
{
    //--------------------------------------------------------------------------
    public ValidateException()
    {
        super();
    }

    //--------------------------------------------------------------------------
    public ValidateException(String msg)
    {
        super(msg);
    }

    //--------------------------------------------------------------------------
    public ValidateException(Throwable t)
    {
        super(t);
    }
}
