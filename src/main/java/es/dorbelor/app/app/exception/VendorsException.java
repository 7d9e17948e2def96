package es.dorbelor.app.app.exception;

/**
 * A lock vendor's SDK could not be reached or set up.
 */
public class VendorsException extends Exception {
    public VendorsException(String message) {
        super(message);
    }

    public VendorsException(String message, Throwable cause) {
        super(message, cause);
    }
}
