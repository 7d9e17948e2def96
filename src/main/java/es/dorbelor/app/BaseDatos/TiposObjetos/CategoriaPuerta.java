package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Category of a door; the server sends it by name (ApiMapper falls back to HABITACION).
 */
public enum CategoriaPuerta {
    HABITACION, APARTAMENTO
}
