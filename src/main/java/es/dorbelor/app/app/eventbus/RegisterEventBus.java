package es.dorbelor.app.app.eventbus;

/**
 * Posted when the app's data was cleared, so that the main screen goes back to registration.
 */
public class RegisterEventBus {
}
