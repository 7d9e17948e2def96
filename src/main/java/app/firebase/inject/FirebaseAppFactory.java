/*
 * Adapts the RfInterface module to a javax.inject.Provider for FirebaseApp. Each get() call reruns
 * the static provider method, which asks the module again; a null result throws
 * NullPointerException with the fixed message instead of reaching the caller.
 */
package app.firebase.inject;

import com.google.firebase.FirebaseApp;

import dagger.internal.Preconditions;

public final class FirebaseAppFactory implements javax.inject.Provider<FirebaseApp> {
  private final RfInterface module;

  public FirebaseAppFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public FirebaseApp get() {
    return providesFirebaseApp(module);
  }

  public static FirebaseAppFactory create(RfInterface module) {
    return new FirebaseAppFactory(module);
  }

  /**
   * Returns the module's Firebase app, rejecting null.
   */
  public static FirebaseApp providesFirebaseApp(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
