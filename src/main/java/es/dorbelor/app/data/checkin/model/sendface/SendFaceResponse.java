package es.dorbelor.app.data.checkin.model.sendface;

/**
 * Answer to a first-access selfie: how closely it matches the check-in selfie.
 */
public class SendFaceResponse {

    private boolean success;
    private double similarityLevel;

    public boolean getSuccess() {
        return success;
    }

    public double getSimilarityLevel() {
        return similarityLevel;
    }
}
