/*
 * Dagger factory that builds a one-element set holding the simulated check reader provider. On
 * each get() it looks up a dispatcher from the injected Provider and passes it to the module's
 * provideCheckReaderProvider.
 */
package com.fenterio.commerce;

import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

public final class SimulatedCheckReadersModule_ProvidesSimulatedCheckReaderProviderFactory implements Factory<Set<DeviceProvider<ECLCheckReaderInterface>>> {
	private final SimulatedCheckReaderModule module;
	private final Provider<ECLDispatcher> dispatcherProvider;
	
	public SimulatedCheckReadersModule_ProvidesSimulatedCheckReaderProviderFactory(SimulatedCheckReaderModule module, Provider<ECLDispatcher> dispatcherProvider) {
		// Java assert statements run only when assertions are enabled (-ea), so a null argument
		// can otherwise get through.
		assert module != null;
		this.module = module;
		assert dispatcherProvider != null;
		this.dispatcherProvider = dispatcherProvider;
	}
	
	@Override
	public Set<DeviceProvider<ECLCheckReaderInterface>> get() {
		DeviceProvider<ECLCheckReaderInterface> provider = module.provideCheckReaderProvider(dispatcherProvider.get());
		// Collections.singleton gives an immutable set, so the set's consumer cannot add to or
		// remove from it.
		return Collections.singleton(provider);
	}
	
	/**
	 * Static creation entry point, equivalent to calling the constructor.
	 */
	public static Factory<Set<DeviceProvider<ECLCheckReaderInterface>>> create(SimulatedCheckReaderModule module, Provider<ECLDispatcher> dispatcherProvider) {
		return new SimulatedCheckReadersModule_ProvidesSimulatedCheckReaderProviderFactory(module, dispatcherProvider);
	}
	
}
