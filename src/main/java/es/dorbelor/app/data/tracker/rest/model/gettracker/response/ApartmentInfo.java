/*
 * Read-only model of an apartment's highlights, filled from the reply; the two texts come as
 * numbered title and description pairs in separate fields, not a list.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

import java.util.List;

/**
 * Highlights of an apartment: two titled texts and its facility elements.
 */
public class ApartmentInfo {
    private String title1;
    private String description1;
    private String title2;
    private String description2;
    /**
     * Has no initializer, so it stays null if the reply omits it.
     */
    private List<Element> elements;

    public String getTitle1() {
        return title1;
    }

    public String getDescription1() {
        return description1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getDescription2() {
        return description2;
    }

    public List<Element> getElements() {
        return elements;
    }
}
