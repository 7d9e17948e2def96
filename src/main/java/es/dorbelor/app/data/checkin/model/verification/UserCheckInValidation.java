/*
 * A Gson-mapped record of one guest's check-in, filled through setters and sent inside
 * UsersCheckInRequest. The SerializedName keys give the JSON names, so the Java fields can be
 * renamed but the annotations must keep matching the backend. It has no getters, so its data is
 * only read when Gson serializes it.
 */
package es.dorbelor.app.data.checkin.model.verification;

import com.google.gson.annotations.SerializedName;

/**
 * One guest's check-in data as it is sent to POST v1/verifiedUsersCheckIn, with what was verified.
 */
public class UserCheckInValidation {
    /**
     * id and user_id are ints, so Gson writes them as 0 when never set instead of leaving them
     * out. Strings left unset are null, and default Gson omits them.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    /**
     * The Java field nameCheckIn goes out under the key name.
     */
    @SerializedName("name")
    private String nameCheckIn;
    /**
     * surnames, first_surname and second_surname are three separate keys; each is sent as set, and
     * nothing here keeps them consistent.
     */
    @SerializedName("surnames")
    private String surnames;
    @SerializedName("birth_date")
    private String birthDate;
    @SerializedName("address")
    private String address;
    @SerializedName("location")
    private String location;
    @SerializedName("region")
    private String region;
    @SerializedName("country")
    private String country;
    @SerializedName("dni")
    private String dni;
    @SerializedName("expedition_date")
    private String expeditionDate;
    @SerializedName("expiration_date")
    private String expirationDate;
    /**
     * verified is a boolean and goes out as true or false, while the five verified_ fields below
     * are ints sent as numbers.
     */
    @SerializedName("verified")
    private boolean verified;
    /**
     * These int flags are sent exactly as the caller sets them, and as 0 for any setter that was
     * never called.
     */
    @SerializedName("verified_id")
    private int verifiedId;
    @SerializedName("verified_selfie")
    private int verifiedSelfie;
    @SerializedName("verified_credit_card")
    private int verifiedCreditCard;
    @SerializedName("origin")
    private String origin;
    @SerializedName("verified_signature")
    private int verifiedSignature;
    @SerializedName("verified_data")
    private int verifiedData;
    @SerializedName("first_surname")
    private String firstSurname;
    @SerializedName("second_surname")
    private String secondSurname;
    @SerializedName("gender")
    private String gender;
    /**
     * dateIn is the only field with a default, so it is sent as an empty string when never set,
     * while the other unset strings are left out.
     */
    @SerializedName("date_in")
    private String dateIn = "";
    /**
     * country and country_code are independent fields, and both are sent when set.
     */
    @SerializedName("country_code")
    private String countryCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNameCheckIn(String nameCheckIn) {
        this.nameCheckIn = nameCheckIn;
    }

    public void setSurnames(String surnames) {
        this.surnames = surnames;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setExpeditionDate(String expeditionDate) {
        this.expeditionDate = expeditionDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setVerifiedId(int verifiedId) {
        this.verifiedId = verifiedId;
    }

    public void setVerifiedSelfie(int verifiedSelfie) {
        this.verifiedSelfie = verifiedSelfie;
    }

    public void setVerifiedCreditCard(int verifiedCreditCard) {
        this.verifiedCreditCard = verifiedCreditCard;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setVerifiedSignature(int verifiedSignature) {
        this.verifiedSignature = verifiedSignature;
    }

    public void setVerifiedData(int verifiedData) {
        this.verifiedData = verifiedData;
    }

    public void setFirstSurname(String firstSurname) {
        this.firstSurname = firstSurname;
    }

    public void setSecondSurname(String secondSurname) {
        this.secondSurname = secondSurname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDateIn(String dateIn) {
        this.dateIn = dateIn;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
