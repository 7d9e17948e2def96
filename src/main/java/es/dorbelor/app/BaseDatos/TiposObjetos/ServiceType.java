package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Which list of a building a service type belongs to: hotel services, leisure, or offers.
 */
public enum ServiceType {
    SERVICES,
    LEISURE,
    OFFERS
}
