/*
 * Dagger module that adds a simulated printer provider, built on the injected dispatcher, to a set
 * binding.
 */
package com.fenterio.commerce;

import dagger.Provides;

@dagger.Module
class SimulatedPrinterModule {

    @Provides(type = Provides.Type.SET)
    DeviceProvider<ECLPrinterInterface> providePrinterProvider(ECLDispatcher dispatcher) {
        return new SimulatedPrinterProvider(dispatcher);
    }
}
