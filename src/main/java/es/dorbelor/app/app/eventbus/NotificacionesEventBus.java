/*
 * Event for a NotificationDevice whose title and message can be filled in after creation; it
 * starts out not ready.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;

public class NotificacionesEventBus
{
    public boolean             ready;
    public NotificationDevice  device;
    public String              title;
    public String              message;
    {
        ready = false;
    }
    public NotificacionesEventBus(NotificationDevice device)
    {
        this.device = device;
    }
    public NotificationDevice getDevice()
    {
        return device;
    }
    public String getMessage()
    {
        return message;
    }
    public String getTitle()
    {
        return title;
    }
    public boolean isReady()
    {
        return ready;
    }
    /**
     * Fills both texts and marks the event ready in one call; until then isReady is false and
     * title and message are null.
     */
    public void setContent(String title, String message)
    {
        ready = true;
        this.title = title;
        this.message = message;
    }
}
