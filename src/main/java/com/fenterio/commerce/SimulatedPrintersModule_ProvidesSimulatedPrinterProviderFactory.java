/*
 * Dagger factory that builds a one-element set holding the simulated printer provider. Each get()
 * looks up a dispatcher from the injected Provider and passes it to the module's
 * providePrinterProvider.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class SimulatedPrintersModule_ProvidesSimulatedPrinterProviderFactory implements Factory<Set<DeviceProvider<ECLPrinterInterface>>> {
	private final SimulatedPrinterModule module;
	private final Provider<ECLDispatcher> dispatcherProvider;
	
	public SimulatedPrintersModule_ProvidesSimulatedPrinterProviderFactory(SimulatedPrinterModule module, Provider<ECLDispatcher> dispatcherProvider) {
		// The assert checks run only when the JVM has assertions enabled, so a null argument can
		// pass unchecked.
		assert module != null;
		this.module = module;
		assert dispatcherProvider != null;
		this.dispatcherProvider = dispatcherProvider;
	}
	
	@Override
	public Set<DeviceProvider<ECLPrinterInterface>> get() {
		DeviceProvider<ECLPrinterInterface> provider = module.providePrinterProvider(dispatcherProvider.get());
		// The result is an immutable one-element set, so the caller cannot add to it or remove
		// from it.
		return Collections.singleton(provider);
	}
	
	public static Factory<Set<DeviceProvider<ECLPrinterInterface>>> create(SimulatedPrinterModule module, Provider<ECLDispatcher> dispatcherProvider) {
		return new SimulatedPrintersModule_ProvidesSimulatedPrinterProviderFactory(module, dispatcherProvider);
	}
	
}
