package app.firebase.inject;

import b5.r_2;

/**
 * Factory returning the module's remote config component provider, a provider of the component
 * rather than the component itself.
 */
public final class RemoteConfigComponentFactory implements yd.a_2 {
  private final RfInterface module;

  public RemoteConfigComponentFactory(RfInterface module) {
    this.module = module;
  }

  /**
   * Each call re-asks the module; this class never keeps the returned provider.
   */
  @Override
  public m4.b_2<r_2> get() {
    return providesRemoteConfigComponent(module);
  }

  public static RemoteConfigComponentFactory create(RfInterface module) {
    return new RemoteConfigComponentFactory(module);
  }

  /**
   * Returns the module's remote config component provider, rejecting null.
   */
  public static m4.b_2<r_2> providesRemoteConfigComponent(RfInterface instance) {
    return a8.b_2.c(instance.providesRemoteConfigComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
