// Stand-in for the ROAM reader wrapper's ContactlessOptionsHandler: the contactless options reply; next the contactless DOLs.
package com.fenterio.terminal.roam.configuration;

class ContactlessOptionsHandler extends ConfigStepHandler {
    ContactlessOptionsHandler(RoamConfiguration configuration) {
        super(configuration);
    }

    @Override
    void next() {
        configuration.updateContactlessDol();
    }
}
