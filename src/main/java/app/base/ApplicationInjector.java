/*
 * Stores the given navigator on the application object, where each screen can later reach it.
 */
package app.base;

import app.navigation.Navigator;

import es.dorbelor.app.app.base.BaseApplication;

public final class ApplicationInjector {

    public static void installComponent(BaseApplication app, Navigator navigator) {
        app.navigator = navigator;
    }
}
