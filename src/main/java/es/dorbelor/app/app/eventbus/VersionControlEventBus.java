package es.dorbelor.app.app.eventbus;

public class VersionControlEventBus
{
    public boolean forceUpdate;
    public boolean checkNeeded;

    public VersionControlEventBus(boolean forceUpdate, boolean checkNeeded)
    {
        this.forceUpdate = forceUpdate;
        this.checkNeeded = checkNeeded;
    }

    public boolean isCheckNeeded()
    {
        return checkNeeded;
    }
    public boolean isForceUpdate()
    {
        return forceUpdate;
    }
}
