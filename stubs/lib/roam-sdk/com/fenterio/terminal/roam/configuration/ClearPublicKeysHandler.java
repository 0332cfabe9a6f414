// Stand-in for the ROAM reader wrapper's ClearPublicKeysHandler: the clear-keys reply; next the first key.
package com.fenterio.terminal.roam.configuration;

class ClearPublicKeysHandler extends ConfigStepHandler {
    ClearPublicKeysHandler(RoamConfiguration configuration) {
        super(configuration);
    }

    @Override
    void next() {
        RoamConfiguration.submitKeyAt(configuration, 0);
    }
}
