package app.di;

import checks.Checks;
import app.navigation.Navigator;
import factory.InstanceProvider;

/**
 * Needs only the module, so get has no providers to resolve.
 */
public final class NavigatorFactory implements InstanceProvider<Navigator> {
    public final AppModule module;

    public NavigatorFactory(AppModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(AppModule module) {
        return new NavigatorFactory(module);
    }

    /**
     * Static form. The module is asked again on each call.
     */
    public static Navigator provideNavigator(AppModule module) {
        return Checks.requireProvided(module.provideSettingsStore());
    }

    @Override
    public Navigator get() {
        return provideNavigator(module);
    }
}
