package app.tracker.mapping;

import es.dorbelor.app.BaseDatos.ServerObjects.RegisterResponse;

/**
 * The validation reply already has the registration's shape, so it is handed on as it is.
 */
public class TrackerMapperImpl implements TrackerMapper {
    @Override
    public RegisterResponse map(RegisterResponse response) {
        return response;
    }
}
