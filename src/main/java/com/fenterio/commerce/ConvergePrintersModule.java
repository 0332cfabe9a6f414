package com.fenterio.commerce;

import dagger.Provides;

import java.util.Collections;
import java.util.Set;

/**
 * The receipt printers the Converge account can use. Their provider (Star Micronics printers) is
 * not in this source tree, so the set is empty and no printer is found.
 */
@dagger.Module
public class ConvergePrintersModule {

    @Provides(type = Provides.Type.SET_VALUES)
    Set<DeviceProvider<ECLPrinterInterface>> provideStarMicronics(ECLDispatcher dispatcher) {
        return Collections.emptySet();
    }
}
