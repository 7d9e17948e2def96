/*
 * Event carrying the target string given to its constructor.
 */
package es.dorbelor.app.app.eventbus;

public class GoToCheckInTab
{
    public String  target;
    public GoToCheckInTab(String target)
    {
        this.target = target;
    }


    public String getTarget()
    {
        return target;
    }
}
