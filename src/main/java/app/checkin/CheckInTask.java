/*
 * Runs one check-in validation in the background. submitCheckIn copies every argument into fields
 * and calls dispatch. run, started through the base dispatcher, builds a single
 * UserCheckInValidation from those fields and normalises its three dates. It then sends a
 * one-element list to the upload repository and reports the boolean outcome to the callback
 * through runAsync. The fields are the only channel between submitCheckIn and run, so they must
 * all be assigned before dispatch.
 */
package app.checkin;

import es.dorbelor.app.app.exception.DateTimeParseException;
import es.dorbelor.app.data.checkin.model.verification.UserCheckInValidation;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDispatcher;
import app.checkin.upload.CheckInUploadCallbacks;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.util.JodaDateUtils;

public class CheckInTask extends BaseDispatcher implements CheckInValidator {

    /**
     * Receives the list built in run; its boolean return decides whether onSuccess or onError
     * fires.
     */
    public CheckInUploadCallbacks repository;

    public int validationId;
    public int userId;
    public String nameCheckIn;
    public String surnames;
    public String birthDate;
    public String address;
    public String location;
    public String region;
    public String country;
    public String dni;
    public String expeditionDate;
    public String expirationDate;
    public boolean verified;
    public int verifiedId;
    public int verifiedSelfie;
    public int verifiedCreditCard;
    public String origin;
    public int verifiedSignature;
    public String firstSurname;
    public String secondSurname;
    public String gender;
    public String dateIn;
    public String countryCode;
    /**
     * Notified once per run, by onSuccess or onError, through runAsync.
     */
    public ValidationCallback callback;

    public CheckInTask(InteractorExecutor interactorExecutor, MainThreadExecutor mainThreadExecutor,
                       CheckInUploadCallbacks repository) {
        super(interactorExecutor, mainThreadExecutor);
        this.repository = repository;
    }

    @Override
    public void submitCheckIn(int validationId, int userId, String nameCheckIn,
                              String surnames, String birthDate, String address,
                              String location, String region, String country,
                              String dni, String expeditionDate, String expirationDate,
                              boolean verified, int verifiedId, int verifiedSelfie,
                              int verifiedCreditCard, String origin, int verifiedSignature,
                              String firstSurname, String secondSurname, String gender,
                              String dateIn, String countryCode,
                              final ValidationCallback callback) {
        this.validationId = validationId;
        this.userId = userId;
        this.nameCheckIn = nameCheckIn;
        this.surnames = surnames;
        this.birthDate = birthDate;
        this.address = address;
        this.location = location;
        this.region = region;
        this.country = country;
        this.dni = dni;
        this.expeditionDate = expeditionDate;
        this.expirationDate = expirationDate;
        this.verified = verified;
        this.verifiedId = verifiedId;
        this.verifiedSelfie = verifiedSelfie;
        this.verifiedCreditCard = verifiedCreditCard;
        this.origin = origin;
        this.verifiedSignature = verifiedSignature;
        this.firstSurname = firstSurname;
        this.secondSurname = secondSurname;
        this.gender = gender;
        this.dateIn = dateIn;
        this.countryCode = countryCode;

        // The callback is stored last and dispatch comes after every assignment, because run reads
        // only these fields.
        this.callback = callback;
        dispatch();
    }

    @Override
    public void run() {

        boolean result = false;

        List<UserCheckInValidation> validationList = new ArrayList<>();

        UserCheckInValidation userCheckInValidation = new UserCheckInValidation();
        userCheckInValidation.setId(validationId);
        userCheckInValidation.setUserId(userId);
        userCheckInValidation.setNameCheckIn(nameCheckIn);
        userCheckInValidation.setSurnames(surnames);

        try {
            // Parsing and reformatting normalise the birth date to the ISO form of the date
            // utility. A value that fails to parse is sent as an empty string instead of aborting
            // the whole submission.
            userCheckInValidation.setBirthDate(JodaDateUtils.formatIsoDate(JodaDateUtils.parseIsoDate(birthDate)));
        } catch (DateTimeParseException ex) {
            userCheckInValidation.setBirthDate("");
        }

        userCheckInValidation.setAddress(address);
        userCheckInValidation.setLocation(location);
        userCheckInValidation.setRegion(region);
        userCheckInValidation.setCountry(country);
        userCheckInValidation.setDni(dni);

        try {
            // Same parse-and-format normalisation as the birth date, with an empty string on a
            // parse failure.
            userCheckInValidation.setExpeditionDate(JodaDateUtils.formatIsoDate(JodaDateUtils.parseIsoDate(expeditionDate)));
        } catch (DateTimeParseException ex) {
            userCheckInValidation.setExpeditionDate("");
        }

        try {
            // Same normalisation again, so all three dates reach the repository either in ISO form
            // or as an empty string.
            userCheckInValidation.setExpirationDate(JodaDateUtils.formatIsoDate(JodaDateUtils.parseIsoDate(expirationDate)));
        } catch (DateTimeParseException ex) {
            userCheckInValidation.setExpirationDate("");
        }

        userCheckInValidation.setVerified(verified);
        userCheckInValidation.setVerifiedId(verifiedId);
        userCheckInValidation.setVerifiedSelfie(verifiedSelfie);
        userCheckInValidation.setVerifiedCreditCard(verifiedCreditCard);
        userCheckInValidation.setOrigin(origin);
        userCheckInValidation.setVerifiedSignature(verifiedSignature);
        // verifiedData receives the same verifiedId value that was passed to setVerifiedId.
        userCheckInValidation.setVerifiedData(verifiedId);
        userCheckInValidation.setFirstSurname(firstSurname);
        userCheckInValidation.setSecondSurname(secondSurname);
        userCheckInValidation.setGender(gender);

        // dateIn is set only when it is non-null and non-empty; otherwise the model keeps whatever
        // value it already has.
        if (dateIn != null) {
            if (!dateIn.isEmpty()) {
                userCheckInValidation.setDateIn(dateIn);
            }
        }

        userCheckInValidation.setCountryCode(countryCode);

        validationList.add(userCheckInValidation);

        // The repository call runs synchronously on the current thread, and its result selects the
        // branch below.
        result = repository.validateCheckIns(validationList);

        // Neither branch calls the callback directly; both hand it to runAsync, so it runs
        // wherever the base dispatcher's runAsync sends it.
        if (result) {
            this.runAsync(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        } else {
            this.runAsync(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }
    }
}
