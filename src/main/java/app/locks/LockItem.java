package app.locks;

/**
 * A door of the booking with the code that opens it, as the keys screen lists it.
 */
public class LockItem {
    private final int idDevice;
    private final String name;
    private final String code;

    public LockItem(int idDevice, String name, String code) {
        this.idDevice = idDevice;
        this.name = name;
        this.code = code;
    }

    public int getIdDevice() {
        return idDevice;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
