package es.dorbelor.app.BaseDatos.TiposObjetos;

/**
 * Kind of a door device: its hardware (cylinder by hand, keypad cylinder, air) or the lock vendor
 * that opens it. The backend's names map onto these by ApiMapper; unknown ones are NONE.
 */
public enum DeviceType {
    NONE,
    UPDATE,
    AIR,
    CYLINDER_LEFT,
    CYLINDER_RIGHT,
    KEYPAD_CYLINDER_LEFT,
    KEYPAD_CYLINDER_RIGHT,
    ASSAABLOY,
    BRIMENO,
    SOLLAVIA
}
