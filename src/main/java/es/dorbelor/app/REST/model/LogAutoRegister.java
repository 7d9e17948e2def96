/*
 * Request body recording who registered and from which device. The constructor sets every field
 * once and the class has no getters or setters, so nothing in this class reads or changes the
 * values afterwards.
 */
package es.dorbelor.app.REST.model;

/**
 * Body of the appInfo call: who registered, from which device.
 */
public class LogAutoRegister {
    private String code2;
    private String lockupHash;
    private int type;
    private String document;
    private String company;
    private String name;
    private String surname1;
    private String surname2;
    private String deviceId;
    private String mac;

    /**
     * Arguments map one to one onto the fields, in declaration order.
     */
    public LogAutoRegister(String code2, String lockupHash, int type, String document, String company, String name, String surname1, String surname2, String deviceId, String mac) {
        this.code2 = code2;
        this.lockupHash = lockupHash;
        this.type = type;
        this.document = document;
        this.company = company;
        this.name = name;
        this.surname1 = surname1;
        this.surname2 = surname2;
        this.deviceId = deviceId;
        this.mac = mac;
    }
}
