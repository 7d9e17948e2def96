package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Kind of building a permission belongs to.
 */
public enum CategoryBuilding {
    APARTAMENTO
}
