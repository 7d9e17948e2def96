/*
 * Event telling listeners whether to show the toolbar and for which of the six sections.
 */
package es.dorbelor.app.app.eventbus;

public class ChangeToolbar
{
    public boolean         visible;
    public ToolbarSection  section;
    public ChangeToolbar(boolean visible, ToolbarSection section)
    {
        this.visible = visible;
        this.section = section;
    }
    public ToolbarSection getSection()
    {
        return section;
    }
    public boolean isVisible()
    {
        return visible;
    }

    public enum ToolbarSection
    {
        CHECK_IN, NEIGHBORHOOD, LEISURE, SERVICES, PLACES, ACTIVITIES;
        /**
         * Builds a new array on each call, listing the constants by hand in declaration order, so
         * a new constant has to be added here too.
         */
        public static ToolbarSection[] getAll()
        {
            return new ToolbarSection[]{CHECK_IN, NEIGHBORHOOD, LEISURE, SERVICES, PLACES, ACTIVITIES};
        }
    }
}
