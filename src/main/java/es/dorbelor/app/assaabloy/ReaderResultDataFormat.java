/*
 * Turns the reader's result-data format code into a constant. Only 1 matches a real format, and
 * fromInt returns Unknown for any other value, for example 0 or 3.
 */
package es.dorbelor.app.assaabloy;

/// Format of the result data from the reader.
public enum ReaderResultDataFormat {
    Standard(1),
    Unknown(-1);

    private final int value;

    ReaderResultDataFormat(int value) {
        this.value = value;
    }

    public static ReaderResultDataFormat fromInt(int value) {
        ReaderResultDataFormat readerResultDataFormat = ReaderResultDataFormat.Unknown;
        for (ReaderResultDataFormat type : ReaderResultDataFormat.values()) {
            if (type.value == value) {
                readerResultDataFormat = type;
                break;
            }
        }
        return readerResultDataFormat;
    }
}
