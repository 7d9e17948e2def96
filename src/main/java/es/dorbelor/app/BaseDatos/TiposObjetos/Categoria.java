package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Category of a building or device row, stored by name in the local database; the
 * first commit names no constant.
 */
public enum Categoria {
}
