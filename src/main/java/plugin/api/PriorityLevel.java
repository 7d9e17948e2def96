/*
 * Four priority levels with codes running from 0 for HIGH to 3 for ULTRALOW.
 */
package plugin.api;

public enum PriorityLevel {


    HIGH(0),
    MEDIUM(1),
    LOW(2),
    ULTRALOW(3);

    public int code;


    PriorityLevel(int code) {

        this.code = code;
    }
}
