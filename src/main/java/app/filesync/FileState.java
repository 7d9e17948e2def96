/*
 * Lists the lifecycle states of a synced file. Each constant's value matches its name, so valueOf
 * on a wire string such as "requestAdd" and getValue on the way back use the same text.
 */
package app.filesync;

public enum FileState {
    deployed("deployed"),
    available("available"),
    removed("removed"),
    deployInProgress("deployInProgress"),
    removeInProgress("removeInProgress"),
    rejected("rejected"),
    requestAdd("requestAdd"),
    requestRemove("requestRemove");

    public final String value;

    FileState(String innerValue) {
        value = innerValue;
    }

    public String getValue() {
        return value;
    }

    public static FileState[] allValues() {
        return new FileState[]{deployed, available, removed, deployInProgress, removeInProgress, rejected, requestAdd, requestRemove};
    }
}
