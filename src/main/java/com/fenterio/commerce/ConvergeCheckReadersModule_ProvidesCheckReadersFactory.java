/*
 * Dagger factory that yields the check reader provider set from
 * DeviceProviderModule.provideCheckReaderDevices, fed by the dispatcher provider. Every get()
 * calls the module method again and turns a null result into a NullPointerException instead of
 * returning it.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ConvergeCheckReadersModule_ProvidesCheckReadersFactory implements Factory<Set<DeviceProvider<ECLCheckReaderInterface>>> {
  private final DeviceProviderModule module;

  private final Provider<ECLDispatcher> dispatcherProvider;

  public ConvergeCheckReadersModule_ProvidesCheckReadersFactory(
      DeviceProviderModule module, Provider<ECLDispatcher> dispatcherProvider) {
    // Checked only with assertions enabled; otherwise a null module or provider surfaces in get().
    assert module != null;
    this.module = module;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Set<DeviceProvider<ECLCheckReaderInterface>> get() {
    Set<DeviceProvider<ECLCheckReaderInterface>> providers =
        module.provideCheckReaderDevices(dispatcherProvider.get());
    if (providers == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return providers;
  }

  public static Factory<Set<DeviceProvider<ECLCheckReaderInterface>>> create(
      DeviceProviderModule module, Provider<ECLDispatcher> dispatcherProvider) {
    return new ConvergeCheckReadersModule_ProvidesCheckReadersFactory(module, dispatcherProvider);
  }
}
