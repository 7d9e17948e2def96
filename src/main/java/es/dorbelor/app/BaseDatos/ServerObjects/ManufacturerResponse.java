package es.dorbelor.app.BaseDatos.ServerObjects;

/**
 * Keys of one lock vendor for a booking: the endpoint, its invitation code and whether the app must load it.
 */
public class ManufacturerResponse {
    private int id;
    private String endpointId;
    private String invitationCode;
    private String keyIdentifier;
    private boolean loadInvitationCode;

    public int getId() {
        return id;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public boolean getLoadInvitationCode() {
        return loadInvitationCode;
    }
}
