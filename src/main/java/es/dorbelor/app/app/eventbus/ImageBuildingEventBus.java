package es.dorbelor.app.app.eventbus;

/**
 * Posted when a building's images changed.
 */
public class ImageBuildingEventBus {
}
