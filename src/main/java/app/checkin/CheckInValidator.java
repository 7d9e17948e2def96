/*
 * Contract for submitting one user check-in validation. The caller passes every identity, document
 * and verification field together with a ValidationCallback. In CheckInTask the outcome arrives
 * later through exactly one of onSuccess or onError.
 */
package app.checkin;

/**
 * Submits a user check-in validation.
 */

public interface CheckInValidator {


   /**
    * Outcome callback; in CheckInTask it is invoked through runAsync after the repository call
    * returns.
    */
   interface ValidationCallback {

        void onSuccess();
        void onError();
    }

    /**
     * The dates are plain strings; CheckInTask reparses them and sends any value that fails to
     * parse as an empty string.
     */
    void submitCheckIn(int validationId,
                       int userId,
                       String nameCheckIn,
                       String surnames,
                       String birthDate,
                       String address,
                       String location,
                       String region,
                       String country,
                       String dni,
                       String expeditionDate,
                       String expirationDate,
                       boolean verified,
                       int verifiedId,
                       int verifiedSelfie,
                       int verifiedCreditCard,
                       String origin,
                       int verifiedSignature,
                       String firstSurname,
                       String secondSurname,
                       String gender,
                       String dateIn,
                       String countryCode,
                       ValidationCallback callback);
}
