package es.dorbelor.app.app.eventbus;

/**
 * Posted when the data shown in the navigation drawer changed.
 */
public class NavDreawerEventBus {
}
