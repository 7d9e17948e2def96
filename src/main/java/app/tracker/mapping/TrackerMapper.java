package app.tracker.mapping;

import es.dorbelor.app.BaseDatos.ServerObjects.RegisterResponse;

/**
 * Turns the backend's reply to a booking validation into the registration the app stores.
 */
public interface TrackerMapper {
    RegisterResponse map(RegisterResponse response);
}
