/*
 * Holds the server's reply to registration, parsed by Gson: a success flag, the Bluetooth mode, a
 * token, the country code, phone number and user id, and the manufacturers block, each with a
 * plain getter and setter.
 */
package es.dorbelor.app.BaseDatos.ServerObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.dorbelor.lockupbluetooth.BluetoothMode;

public class RegisterResponse {

    /**
     * Primitive, so a reply without this key reads as false rather than null; userID likewise
     * falls back to 0.
     */
    @Expose
    private boolean success;

    @Expose
    private BluetoothMode bluetoothMode;

    @Expose
    private String token;

    @Expose
    private String countryCode;

    /**
     * The JSON key is phone, not phoneNumber, and this annotation keeps that mapping even if the
     * field is renamed.
     */
    @Expose
    @SerializedName("phone")
    private String phoneNumber;

    @Expose
    private int userID;

    @Expose
    private ManufacturersResponse manufacturers;

    public BluetoothMode getBluetoothMode() {
        return bluetoothMode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public ManufacturersResponse getManufacturers() {
        return manufacturers;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public int getUserID() {
        return userID;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBluetoothMode(BluetoothMode bluetoothMode) {
        this.bluetoothMode = bluetoothMode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setManufacturers(ManufacturersResponse manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
