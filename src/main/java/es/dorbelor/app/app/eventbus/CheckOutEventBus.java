/*
 * Event carrying the single Permission passed to its constructor, returned unchanged by
 * getPermission.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.BaseDatos.Models.Permission;

public class CheckOutEventBus
{
    public Permission  permission;

    public CheckOutEventBus(Permission p)
    {
        permission = p;
    }

    public Permission getPermission()
    {
        return permission;
    }
}
