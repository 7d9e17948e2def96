/*
 * Outcome of one request, either a value or an exception, with hasValue telling which. Each
 * constructor sets only one of the two fields.
 */
package net.renvanix;

public class TransportResult {

    public Object value;
    public Exception error;
    public String correlationId;

    public TransportResult(Object value) {
        this.value = value;
        // Placeholder until performRequest sets the header value; the error constructor leaves
        // correlationId null.
        this.correlationId = "Not supplied";
    }

    public TransportResult(Exception error) {
        this.error = error;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public Exception getError() {
        return error;
    }

    public Object getValue() {
        return value;
    }

    public boolean hasValue() {
        return value != null;
    }
}
