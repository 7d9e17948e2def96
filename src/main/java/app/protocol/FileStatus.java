/*
 * Lists a file's lifecycle states with numeric codes 0 to 7, from available through deploy and
 * removal stages to requests and rejection, and gives each a lowercase text form.
 */
package app.protocol;

public enum FileStatus {
    AVAILABLE(0),
    DEPLOY_IN_PROGRESS(1),
    DEPLOYED(2),
    REMOVE_IN_PROGRESS(3),
    REMOVED(4),
    REQUEST_ADD(5),
    REQUEST_REMOVE(6),
    REJECTED(7);
    public int code;

    private FileStatus(int code) {
        this.code = code;
    }

    public static FileStatus[] getAll() {
        return new FileStatus[] {FileStatus.AVAILABLE, FileStatus.DEPLOY_IN_PROGRESS, FileStatus.DEPLOYED, FileStatus.REMOVE_IN_PROGRESS, FileStatus.REMOVED, FileStatus.REQUEST_ADD, FileStatus.REQUEST_REMOVE, FileStatus.REJECTED};
    }

    @Override
    public String toString() {
        // The switch is on code, not on the constant, so the text follows the number. Because code
        // is public and not final, an assigned value outside 0 to 7 reaches the default branch.
        switch (code) {
            case 0:
                return "available";
            case 1:
                return "deploy in progress";
            case 2:
                return "deployed";
            case 3:
                return "remove in progress";
            case 4:
                return "removed";
            case 5:
                return "request add";
            case 6:
                return "request remove";
            case 7:
                return "rejected";
            default:
                return "unknown file status";
        }
    }

}
