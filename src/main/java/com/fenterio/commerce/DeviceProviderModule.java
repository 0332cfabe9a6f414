/*
 * Dagger module that supplies a new, empty, insertion-ordered set of check-reader device providers
 * each time it is asked.
 */
package com.fenterio.commerce;

import dagger.Provides;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
class DeviceProviderModule {
    @Provides
    Set<DeviceProvider<ECLCheckReaderInterface>> provideCheckReaderDevices(ECLDispatcher dispatcher) {
        return new LinkedHashSet<>();
    }
}
