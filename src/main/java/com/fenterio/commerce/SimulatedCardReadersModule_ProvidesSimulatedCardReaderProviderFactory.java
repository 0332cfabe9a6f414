/*
 * Dagger factory that builds a one-element set holding the simulated card-reader provider. Each
 * get() asks the dispatcher provider for a dispatcher and passes it to the module, so a new set is
 * made on every call unless the caller caches it. The asserts check for null only when assertions
 * are enabled.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class SimulatedCardReadersModule_ProvidesSimulatedCardReaderProviderFactory implements Factory<Set<DeviceProvider<ECLCardReaderInterface>>> {
  private final SimulatedCardReaderModule module;

  private final Provider<ECLDispatcher> dispatcherProvider;

  public SimulatedCardReadersModule_ProvidesSimulatedCardReaderProviderFactory(
      SimulatedCardReaderModule module, Provider<ECLDispatcher> dispatcherProvider) {
    assert module != null;
    this.module = module;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Set<DeviceProvider<ECLCardReaderInterface>> get() {
    return Collections.<DeviceProvider<ECLCardReaderInterface>>singleton(
        module.provideCardReaderProvider(dispatcherProvider.get()));
  }

  public static Factory<Set<DeviceProvider<ECLCardReaderInterface>>> create(
      SimulatedCardReaderModule module, Provider<ECLDispatcher> dispatcherProvider) {
    return new SimulatedCardReadersModule_ProvidesSimulatedCardReaderProviderFactory(module, dispatcherProvider);
  }
}
