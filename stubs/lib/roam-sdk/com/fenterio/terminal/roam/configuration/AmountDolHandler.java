// Stand-in for the ROAM reader wrapper's AmountDolHandler: the amount DOL reply; next the contactless options.
package com.fenterio.terminal.roam.configuration;

class AmountDolHandler extends ConfigStepHandler {
    AmountDolHandler(RoamConfiguration configuration) {
        super(configuration);
    }

    @Override
    void next() {
        configuration.configureContactless();
    }
}
