package app.facility;

import com.activeandroid.query.Delete;

/**
 * Keeps the facilities in the local database.
 */
public class FacilityRepositoryImpl implements FacilityRepository {
    @Override
    public void save(Facility facility) {
        facility.save();
    }

    @Override
    public void clear() {
        new Delete().from(Facility.class).execute();
    }
}
