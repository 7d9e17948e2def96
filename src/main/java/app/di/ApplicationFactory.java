/*
 * Returns the module's Application; Dagger's null check throws NullPointerException if
 * provideApplication yields null.
 */
package app.di;

import dagger.internal.Preconditions;
import android.app.Application;

public final class ApplicationFactory {
    public static Application provide(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplication());
    }

}
