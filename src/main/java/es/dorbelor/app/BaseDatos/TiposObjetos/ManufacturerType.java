package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Lock vendor of a manufacturer row and of the keys set up for a booking.
 */
public enum ManufacturerType {
    ASSAABLOY, BRIMENO, SOLLAVIA
}
