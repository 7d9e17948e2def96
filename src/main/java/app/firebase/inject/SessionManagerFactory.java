/*
 * Makes the module's SessionManager available as a javax.inject.Provider. Nothing is stored apart
 * from the module, so every get() call goes back to the module through the static method, which
 * throws NullPointerException on a null result.
 */
package app.firebase.inject;

import com.google.firebase.perf.session.SessionManager;

import dagger.internal.Preconditions;

public final class SessionManagerFactory implements javax.inject.Provider<SessionManager> {
  private final RfInterface module;

  public SessionManagerFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return providesSessionManager(module);
  }

  public static SessionManagerFactory create(RfInterface module) {
    return new SessionManagerFactory(module);
  }

  /**
   * Returns the module's session manager, rejecting null.
   */
  public static SessionManager providesSessionManager(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
