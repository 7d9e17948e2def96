package app.util;

import com.activeandroid.query.Delete;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Battery;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.BuildingPlacesType;
import es.dorbelor.app.BaseDatos.Models.BuildingServiceType;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Opening;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.PermissionDevice;
import es.dorbelor.app.BaseDatos.Models.Places;
import es.dorbelor.app.BaseDatos.Models.PlacesType;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;

/**
 * Empties every local ActiveAndroid table listed below. The tables themselves are kept.
 */
public class DatabaseCleaner {

    // Método para eliminar todos los registros de las tablas en la base de datos
    public static void clearAllTables() {
 //Eliminar todos los permisos
        new Delete().from(Permission.class).execute();
        //Eliminar todas las notificaciones
        new Delete().from(NotificationDevice.class).execute();
        //Eliminar todos los servicios
        new Delete().from(Service.class).execute();
        //Eliminar todos los tipos de servicios
        new Delete().from(ServiceType.class).execute();
        //Eliminar todos los dispositivos
        new Delete().from(Device.class).execute();
        //Eliminar todos los edificios
        new Delete().from(Building.class).execute();
        //Eliminar todos los registros de apertura
        new Delete().from(Opening.class).execute();
        new Delete().from(CheckIn.class).execute();
        //Eliminar todas las relaciones de los Buildings con los ServiceType
        new Delete().from(BuildingServiceType.class).execute();
        //Eliminar todas las relaciones de permisos con dispositivos
        new Delete().from(PermissionDevice.class).execute();
        //Batteries
        new Delete().from(Battery.class).execute();
        //Places
        new Delete().from(Places.class).execute();
        //Places types
        new Delete().from(PlacesType.class).execute();
        //Relaciones de los Buildings con los PlacesType
        new Delete().from(BuildingPlacesType.class).execute();
        // These three tables are emptied last, and a new model table needs its own line here to be
        // cleared on reset.
        new Delete().from(ManufacturerAssaAbloy.class).execute();
        new Delete().from(Action.class).execute();
        new Delete().from(TimePeriods.class).execute();

    }

    // Método para resetear la base de datos
    public static void resetDatabase() {
        // A reset only removes rows; it does not recreate the tables.
        clearAllTables();
    }
}
