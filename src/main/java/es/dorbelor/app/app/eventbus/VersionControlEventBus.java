/*
 * Event reporting two version flags, updated and forceUpdate, both set by the constructor.
 */
package es.dorbelor.app.app.eventbus;

public class VersionControlEventBus
{
    public boolean updated;
    public boolean forceUpdate;

    public VersionControlEventBus(boolean updated, boolean forceUpdate)
    {
        this.updated = updated;
        this.forceUpdate = forceUpdate;
    }

    public boolean isForceUpdate()
    {
        return forceUpdate;
    }
    public boolean isUpdated()
    {
        return updated;
    }
}
