package zennono.quickselection;

/*
 * Exception that discards the given message
 */
public class TestException extends Exception {
    /**
     * The implicit super() call means exMsg is discarded and getMessage() returns null.
     */
    public TestException( String exMsg ) {
    }
} // TestException
