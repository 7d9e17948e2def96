package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Which date of a permission the server changed, for the date-changed notification.
 */
public enum PermissionsType {
    DATE_IN_CHANGED, DATE_OUT_CHANGED
}
