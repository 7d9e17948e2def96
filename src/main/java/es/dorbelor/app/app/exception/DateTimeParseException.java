package es.dorbelor.app.app.exception;

/**
 * A date text that could not be read.
 */
public class DateTimeParseException extends Exception {
    public DateTimeParseException() {
        super();
    }

    public DateTimeParseException(String message) {
        super(message);
    }
}
