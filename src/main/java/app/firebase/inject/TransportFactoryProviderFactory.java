/*
 * Hands out the module's Provider of TransportFactory through a javax.inject.Provider, one nesting
 * level deep. get() and the static method share one path: the module is asked on each call, only
 * the returned provider is checked against null, and no TransportFactory is obtained from it here.
 */
package app.firebase.inject;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;


import dagger.internal.Preconditions;

public final class TransportFactoryProviderFactory implements javax.inject.Provider<Provider<TransportFactory>> {
  private final RfInterface module;

  public TransportFactoryProviderFactory(RfInterface module) {
    this.module = module;
  }

  @Override
  public Provider<TransportFactory> get() {
    return providesTransportFactoryProvider(module);
  }

  public static TransportFactoryProviderFactory create(RfInterface module) {
    return new TransportFactoryProviderFactory(module);
  }

  /**
   * Returns the module's transport factory provider, rejecting null.
   */
  public static Provider<TransportFactory> providesTransportFactoryProvider(RfInterface instance) {
    return Preconditions.checkNotNull(instance.providesTransportFactoryProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
