/*
 * Supplies the printer set of ConvergePrintersModule to the dependency graph. Each get asks
 * dispatcherProvider for a dispatcher and passes it to provideStarMicronics, so the set comes
 * fresh from the module every time.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ConvergePrintersModule_ProvidesStarMicronicsFactory implements Factory<Set<DeviceProvider<ECLPrinterInterface>>> {
  private final ConvergePrintersModule module;

  private final Provider<ECLDispatcher> dispatcherProvider;

  public ConvergePrintersModule_ProvidesStarMicronicsFactory(
      ConvergePrintersModule module, Provider<ECLDispatcher> dispatcherProvider) {
    // These null checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Set<DeviceProvider<ECLPrinterInterface>> get() {
    return module.provideStarMicronics(dispatcherProvider.get());
  }

  public static Factory<Set<DeviceProvider<ECLPrinterInterface>>> create(
      ConvergePrintersModule module, Provider<ECLDispatcher> dispatcherProvider) {
    return new ConvergePrintersModule_ProvidesStarMicronicsFactory(module, dispatcherProvider);
  }
}
