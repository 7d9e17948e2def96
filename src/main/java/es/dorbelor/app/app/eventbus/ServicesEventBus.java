/*
 * Event pairing the int held by IntHolder with a Service, which stays null until setService
 * assigns it.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.BaseDatos.Models.Service;

import app.util.holder.IntHolder;

public class ServicesEventBus extends IntHolder
{
    public Service service;
    public ServicesEventBus(int value)
    {
        super(value);
    }
    public Service getService()
    {
        return service;
    }
    public void setService(Service service)
    {
        this.service = service;
    }
}
