/*
 * Exposes the module's FirebaseInstallationsApi through javax.inject.Provider. The factory keeps
 * only the module passed to create or the constructor, and get() forwards to the static method
 * each time, so repeated calls return whatever the module returns at that moment, after the same
 * non-null check.
 */
package app.firebase.inject;

import com.google.firebase.installations.FirebaseInstallationsApi;

import dagger.internal.Preconditions;

public final class FirebaseInstallationsFactory implements javax.inject.Provider<FirebaseInstallationsApi> {
  private final RfInterface module;

  public FirebaseInstallationsFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public FirebaseInstallationsApi get() {
    return providesFirebaseInstallations(module);
  }

  public static FirebaseInstallationsFactory create(RfInterface module) {
    return new FirebaseInstallationsFactory(module);
  }

  /**
   * Returns the module's Firebase installations, rejecting null.
   */
  public static FirebaseInstallationsApi providesFirebaseInstallations(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesFirebaseInstallations(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
