/*
 * Wraps AppModule2.provideTokenStore, which always constructs a new BuildingImageManager, and
 * returns it as BuildingImageActions after a null check.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import building.BuildingImageActions;

public final class PreferencesFactory {
    public static BuildingImageActions create(AppModule2 appModule2, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideTokenStore(context));
    }
}
