/*
 * Event carrying a list of Permission objects, stored as passed: the reference is final, but
 * changes to the list show through getPermissions.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.BaseDatos.Models.Permission;

import java.util.List;

public class DeleteBookingEventBus
{
    public final List<Permission>  permissions;

    public DeleteBookingEventBus(List<Permission> permissions)
    {
        this.permissions = permissions;
    }

    public List<Permission> getPermissions()
    {
        return permissions;
    }
}
