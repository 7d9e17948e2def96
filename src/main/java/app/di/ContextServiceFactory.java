/*
 * Supplies the LinkStore that AppModule2 builds from an Android context, and rejects a null result
 * with NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import links.LinkStore;

public final class ContextServiceFactory {
    public static LinkStore provideLinkStore(AppModule2 appModule2, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule2.provideLinkStore(context));
    }
}
