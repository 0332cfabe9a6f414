/*
 * Dagger module that adds a simulated card reader provider, built on the injected dispatcher, to a
 * set binding.
 */
package com.fenterio.commerce;

import dagger.Provides;

@dagger.Module
class SimulatedCardReaderModule {

    @Provides(type = Provides.Type.SET)
    DeviceProvider<ECLCardReaderInterface> provideCardReaderProvider(ECLDispatcher dispatcher) {
        return new SimulatedCardReaderProvider(dispatcher);
    }
}
