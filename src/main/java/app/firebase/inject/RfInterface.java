/*
 * Declares what a module has to supply to performance monitoring: the Firebase app and
 * installations, a transport factory, the remote config manager and component, the session manager
 * and the config resolver. Two of these are wrapped in Firebase's Provider and are obtained
 * through its get().
 */
package app.firebase.inject;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * The module that hands the performance monitoring its Firebase dependencies.
 */
public interface RfInterface {
    FirebaseApp providesFirebaseApp();

    FirebaseInstallationsApi providesFirebaseInstallations();

    Provider<TransportFactory> providesTransportFactoryProvider();

    RemoteConfigManager providesRemoteConfigManager();

    SessionManager providesSessionManager();

    ConfigResolver providesConfigResolver();

    Provider<RemoteConfigComponent> providesRemoteConfigComponent();
}
