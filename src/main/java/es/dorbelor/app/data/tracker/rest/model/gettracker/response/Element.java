/*
 * Read-only model of one facility entry of an apartment, grouped by a numeric category id.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * One facility of an apartment; only active ones are stored.
 */
public class Element {
    private boolean active;
    /**
     * 0 when the reply omits it.
     */
    private int categoryId;
    private String name;
    private String title;
    private String description;
    /**
     * The image is a plain string as sent, not a numeric id.
     */
    private String image;

    public boolean isActive() {
        return active;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
