/*
 * Lists the places a message can be sent to, each with the label that toString returns; allValues
 * gives them in declaration order.
 */
package lc.message;

public enum LcDestination {

    UNKOWN("unknown"),
    LCPROJ("LCPROJ"),
    LCMOB("LCMOB");

    public String label;

    LcDestination(String aLabel) {
        this.label = aLabel;
    }


    public static LcDestination[] allValues() {
        return new LcDestination[]{UNKOWN, LCPROJ, LCMOB};
    }

    public String toString() {
        return label;
    }
}
