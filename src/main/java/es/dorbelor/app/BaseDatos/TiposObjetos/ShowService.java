package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * When a hotel service is shown (JSON key showCondition): always, only with a permission in its building, or only without one.
 */
public enum ShowService {
    ALWAYS, WITH_PERMISSION, WITHOUT_PERMISSION
}
