/*
 * Writes the injected Navigator straight into BaseApplication's navigator field. The class has
 * only a static method, and its private constructor stops instances.
 */
package application;

import app.navigation.Navigator;

import es.dorbelor.app.app.base.BaseApplication;

/**
 * Sets the injected members of BaseApplication.
 */
public final class BaseApplication_MembersInjector {
    private BaseApplication_MembersInjector() {
    }

    public static void injectNavigator(BaseApplication instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
