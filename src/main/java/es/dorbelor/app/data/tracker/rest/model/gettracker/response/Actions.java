package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * An action of a door (for example a floor of an elevator).
 */
public class Actions {
    private int id;
    private String kb;
    private boolean deleted;
    private String token;
    private String text;

    public int getId() {
        return id;
    }

    public String getKb() {
        return kb;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public String getToken() {
        return token;
    }

    public String getText() {
        return text;
    }
}
