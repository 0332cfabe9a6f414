// Stand-in for the ROAM reader wrapper's ContactlessAidsHandler: the contactless AID list reply; saves the applications version, next the keys.
package com.fenterio.terminal.roam.configuration;

class ContactlessAidsHandler extends ConfigStepHandler {
    ContactlessAidsHandler(RoamConfiguration configuration) {
        super(configuration);
    }

    @Override
    void next() {
        configuration.saveApplicationVersion();
        configuration.updateKeys();
    }
}
