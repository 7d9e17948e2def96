package app.facility;

/**
 * The stored facilities of the apartment buildings.
 */
public interface FacilityRepository {
    void save(Facility facility);

    void clear();
}
