package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Kind of permission: a guest pass or the owner's permission. The server sends it by name; an empty type is PASE.
 */
public enum TipoPase {
    PASE, PROPIETARIO
}
