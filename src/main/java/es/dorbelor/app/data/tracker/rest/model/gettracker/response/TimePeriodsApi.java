package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * A period in which the booking may open, in epoch seconds with its time-zone offset.
 */
public class TimePeriodsApi {
    private long start;
    private long end;
    private String offset;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getOffset() {
        return offset;
    }
}
