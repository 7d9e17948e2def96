package es.dorbelor.app.BaseDatos.ServerObjects;

/**
 * The lock vendors of a booking; only the vendor in use is set.
 */
public class ManufacturersResponse {
    private ManufacturerResponse assaabloy;
    private ManufacturerResponse brimeno;
    private ManufacturerResponse sollavia;

    public ManufacturerResponse getAssaabloy() {
        return assaabloy;
    }

    public ManufacturerResponse getBrimeno() {
        return brimeno;
    }

    public ManufacturerResponse getSollavia() {
        return sollavia;
    }
}
