package app.di;

import android.content.Context;

import building.BuildingImageActions;
import checks.Checks;
import factory.InstanceProvider;

public final class PreferencesFactory implements InstanceProvider {
    /**
     * Each call reaches AppModule2, which constructs a new instance every time.
     */
    public static BuildingImageActions create(AppModule2 appModule2, Context context) {
        return Checks.requireProvided(appModule2.provideTokenStore(context));
    }
}
