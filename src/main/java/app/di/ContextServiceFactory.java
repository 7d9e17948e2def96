package app.di;

import android.content.Context;

import app.store.LinkStore;

public final class ContextServiceFactory implements yd.a_2 {
    /**
     * Returns the LinkStore that AppModule2 builds from the context, passed through a8.b_2.e.
     */
    public static LinkStore provideLinkStore(AppModule2 appModule2, Context context) {
        return a8.b_2.e(appModule2.provideLinkStore(context));
    }
}
