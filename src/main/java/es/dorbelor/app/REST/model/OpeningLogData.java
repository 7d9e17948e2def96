/*
 * Request body describing one opening attempt. All sixteen fields are set once by the constructor,
 * and the class has no getters or setters, so nothing in this class changes them afterwards.
 */
package es.dorbelor.app.REST.model;

import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;

/**
 * Body of the openingResult call: one opening attempt, its lock, result, date and place.
 */
public class OpeningLogData {
    private VendorOpeningType vendor;
    private String openingId;
    private String code2;
    private String company;
    private String lock;
    private String userId;
    private String type;
    private String deviceId;
    private OpeningResultCategory category;
    private String mac;
    private String result;
    /**
     * The date travels as three separate ints copied as given, so whether month counts from zero
     * or one depends on the caller.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Coordinates are strings, so their format and precision are whatever the caller passes.
     */
    private String latitude;
    private String longitude;

    /**
     * Arguments map one to one onto the fields, in declaration order.
     */
    public OpeningLogData(VendorOpeningType vendor, String openingId, String code2, String company, String lock, String userId, String type, String deviceId, OpeningResultCategory category, String mac, String result, int year, int month, int day, String latitude, String longitude) {
        this.vendor = vendor;
        this.openingId = openingId;
        this.code2 = code2;
        this.company = company;
        this.lock = lock;
        this.userId = userId;
        this.type = type;
        this.deviceId = deviceId;
        this.category = category;
        this.mac = mac;
        this.result = result;
        this.year = year;
        this.month = month;
        this.day = day;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
