/*
 * Creates the plain data helpers: the check-in listener, the AppConstants implementation, and the
 * service-type and tracker mappers. Every method takes no arguments and returns a new object per
 * call, and the module holds no fields.
 */
package app.di;

import app.checkin.listener.CheckInListener;
import app.checkin.listener.CheckInListenerImpl;
import config.AppConstants;
import config.Constants;
import services.CategoryServiceTypeMapper;
import services.ServiceTypeMapper;
import app.tracker.mapping.TrackerMapper;
import app.tracker.mapping.TrackerMapperImpl;

public class DataModule {

    public CheckInListener provideCheckInListener() {
        return new CheckInListenerImpl();
    }

    public AppConstants provideConfigSource() {
        // AppConstants is backed by Constants.
        return new Constants();
    }

    public ServiceTypeMapper provideServiceTypeMapper() {
        return new CategoryServiceTypeMapper();
    }

    public TrackerMapper provideTrackerMapper() {
        return new TrackerMapperImpl();
    }
}
