package es.dorbelor.app.app.exception;

/**
 * The main screen could not load the current building's tab.
 */
public class LoadBuildingException extends Exception {
    public LoadBuildingException(String message) {
        super(message);
    }
}
