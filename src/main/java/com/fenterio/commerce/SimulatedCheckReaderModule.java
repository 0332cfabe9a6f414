/*
 * Dagger module that adds a simulated check reader provider, built on the injected dispatcher, to
 * a set binding.
 */
package com.fenterio.commerce;

import dagger.Provides;

@dagger.Module
class SimulatedCheckReaderModule {

    @Provides(type = Provides.Type.SET)
    DeviceProvider<ECLCheckReaderInterface> provideCheckReaderProvider(ECLDispatcher dispatcher) {
        return new SimulatedCheckReaderProvider(dispatcher);
    }
}
