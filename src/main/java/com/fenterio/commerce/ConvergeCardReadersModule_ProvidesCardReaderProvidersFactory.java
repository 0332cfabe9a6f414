/*
 * Dagger factory that produces the card reader provider set by calling
 * ConvergeCardReadersModule.providesCardReaderProviders with a dispatcher and context taken from
 * their providers. Each get() calls the module method again and draws fresh values from both
 * providers; the only reuse comes from the module's static RBA and Rua instances.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import nornelin.content.Context;

import java.util.Set;

import javax.inject.Provider;

public final class ConvergeCardReadersModule_ProvidesCardReaderProvidersFactory implements Factory<Set<DeviceProvider<ECLCardReaderInterface>>> {
  private final ConvergeCardReadersModule module;

  private final Provider<ECLDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public ConvergeCardReadersModule_ProvidesCardReaderProvidersFactory(
      ConvergeCardReadersModule module,
      Provider<ECLDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in get().
    assert module != null;
    this.module = module;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Set<DeviceProvider<ECLCardReaderInterface>> get() {
    Set<DeviceProvider<ECLCardReaderInterface>> providers =
        module.providesCardReaderProviders(dispatcherProvider.get(), contextProvider.get());
    // Enforces the non-null contract of the @Provides method. The shown module always returns a
    // set, possibly an empty one.
    if (providers == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return providers;
  }

  public static Factory<Set<DeviceProvider<ECLCardReaderInterface>>> create(
      ConvergeCardReadersModule module,
      Provider<ECLDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    return new ConvergeCardReadersModule_ProvidesCardReaderProvidersFactory(
        module, dispatcherProvider, contextProvider);
  }
}
