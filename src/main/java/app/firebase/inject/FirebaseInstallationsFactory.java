package app.firebase.inject;

import com.google.firebase.installations.h_2;

/**
 * Factory for the module's Firebase installations object; it holds only the module reference
 * passed in.
 */
public final class FirebaseInstallationsFactory implements yd.a_2 {
  private final RfInterface module;

  public FirebaseInstallationsFactory(RfInterface module) {
    this.module = module;
  }

  /**
   * Every call delegates to the static method, so the module is consulted each time and nothing is
   * memoized.
   */
  @Override
  public h_2 get() {
    return providesFirebaseInstallations(module);
  }

  public static FirebaseInstallationsFactory create(RfInterface module) {
    return new FirebaseInstallationsFactory(module);
  }

  /**
   * Returns the module's Firebase installations, rejecting null.
   */
  public static h_2 providesFirebaseInstallations(RfInterface instance) {
    return a8.b_2.c(instance.providesFirebaseInstallations(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
