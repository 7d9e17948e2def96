/*
 * A read-only holder: with no setters or constructor, its fields are set only by whatever maps the
 * backend's JSON onto their names. The tracker is the value the opening uploads send under the key
 * tracker, and the two image guids refer to the selfie and the signature stored with this
 * check-in.
 */
package es.dorbelor.app.data.checkin.model.getcheckin.response;

/**
 * A stored check-in as the backend returns it.
 */
public class CheckInResponse {

    private boolean success;
    private int id;
    private String guid;
    private String tracker;
    private String documentType;
    private String countryCode;
    private String state;
    private boolean verified;
    private String selfieImageGuid;
    private String signatureImageGuid;

    public boolean isSuccess() {
        return success;
    }

    public int getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getTracker() {
        return tracker;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getState() {
        return state;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getSelfieImageGuid() {
        return selfieImageGuid;
    }

    public String getSignatureImageGuid() {
        return signatureImageGuid;
    }
}
