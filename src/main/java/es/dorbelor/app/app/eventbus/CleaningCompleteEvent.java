/*
 * Event carrying the room string given to its constructor.
 */
package es.dorbelor.app.app.eventbus;

public class CleaningCompleteEvent
{
    public String  room;

    public CleaningCompleteEvent(String  room)
    {
        this.room = room;
    }

    public String getRoom()
    {
        return room;
    }
}
