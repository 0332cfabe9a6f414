/*
 * Dagger factory for NetworkManager: each get() calls the module's providesNetworkManager and
 * rejects a null result with a NullPointerException, as Dagger requires for a non-@Nullable
 * @Provides method.
 */
package nornelin;

import dagger.internal.Factory;

import nornelin.network.NetworkManager;

public final class NornelinAndroidModule_ProvidesNetworkManagerFactory
    implements Factory<NetworkManager> {
  private final NornelinAndroidModule module;

  public NornelinAndroidModule_ProvidesNetworkManagerFactory(NornelinAndroidModule module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    NetworkManager manager = module.providesNetworkManager();
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  /**
   * Nothing is cached, so every get() on the returned factory builds a new manager.
   */
  public static Factory<NetworkManager> create(NornelinAndroidModule module) {
    return new NornelinAndroidModule_ProvidesNetworkManagerFactory(module);
  }
}
