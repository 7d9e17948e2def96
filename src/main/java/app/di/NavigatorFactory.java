/*
 * Supplies a Navigator from AppModule.provideSettingsStore, which needs no inputs. Nothing is
 * cached here, so each get asks the module again, and a null result throws a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigator;

public final class NavigatorFactory implements Provider<Navigator> {
    public final AppModule module;

    public NavigatorFactory(AppModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(AppModule module) {
        return new NavigatorFactory(module);
    }

    public static Navigator provideNavigator(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideSettingsStore());
    }

    @Override
    public Navigator get() {
        return provideNavigator(module);
    }
}
