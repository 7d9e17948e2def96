/*
 * Supplies the FacilityRepository from UserModule, which creates a new FacilityRepositoryImpl with
 * no inputs.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.facility.FacilityRepository;

public final class LocaleSourceFactory {
    public static FacilityRepository provideFacilityRepository(UserModule userModule) {
        return Preconditions.checkNotNullFromProvides(userModule.provideFacilityRepository());
    }
}
