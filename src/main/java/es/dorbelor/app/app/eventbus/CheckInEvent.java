/*
 * Event holding a name and a checked-in flag; the no-argument constructor gives an empty name and
 * false.
 */
package es.dorbelor.app.app.eventbus;

public class CheckInEvent
{
    public String  name;
    public boolean checkedIn;

    public CheckInEvent()
    {
        name = "";
        checkedIn = false;
    }
    public String getName()
    {
        return name;
    }
    public boolean isCheckedIn()
    {
        return checkedIn;
    }
    public CheckInEvent(String name, boolean checkedIn)
    {
        this.name = name;
        this.checkedIn = checkedIn;
    }

}
