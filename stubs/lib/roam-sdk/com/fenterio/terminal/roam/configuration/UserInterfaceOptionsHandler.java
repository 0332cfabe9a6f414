// Stand-in for the ROAM reader wrapper's UserInterfaceOptionsHandler: the user interface options reply; next the amount DOL.
package com.fenterio.terminal.roam.configuration;

class UserInterfaceOptionsHandler extends ConfigStepHandler {
    UserInterfaceOptionsHandler(RoamConfiguration configuration) {
        super(configuration);
    }

    @Override
    void next() {
        configuration.updateAmountDol();
    }
}
