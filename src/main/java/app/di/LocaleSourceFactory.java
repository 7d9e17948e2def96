package app.di;

import app.facility.FacilityRepository;

public final class LocaleSourceFactory implements yd.a_2 {
    public static FacilityRepository provideFacilityRepository(UserModule userModule) {
        // Yields a new FacilityRepositoryImpl from UserModule; no dependencies are needed.
        return a8.b_2.e(userModule.provideFacilityRepository());
    }
}
