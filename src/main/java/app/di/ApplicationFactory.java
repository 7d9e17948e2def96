package app.di;

import android.app.Application;

public final class ApplicationFactory {
    /**
     * Returns the module's application object. No factory instance is needed.
     */
    public static Application provide(AppModule instance) {
        return a8.b_2.e(instance.provideApplication());
    }

}
