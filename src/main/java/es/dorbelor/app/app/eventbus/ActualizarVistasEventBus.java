package es.dorbelor.app.app.eventbus;

/**
 * Asks the screens showing booking data to reload it.
 */
public class ActualizarVistasEventBus {
}
