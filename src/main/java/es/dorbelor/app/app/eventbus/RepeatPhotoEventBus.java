package es.dorbelor.app.app.eventbus;

/**
 * The guest asked to retake the check-in photo.
 */
public class RepeatPhotoEventBus {
}
