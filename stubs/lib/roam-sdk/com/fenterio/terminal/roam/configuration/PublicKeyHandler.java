// Stand-in for the ROAM reader wrapper's PublicKeyHandler: one key's reply; next the following key.
package com.fenterio.terminal.roam.configuration;

class PublicKeyHandler extends ConfigStepHandler {
    final int kidx;

    PublicKeyHandler(RoamConfiguration configuration, int kidx) {
        super(configuration);
        this.kidx = kidx;
    }

    @Override
    void next() {
        RoamConfiguration.submitKeyAt(configuration, kidx + 1);
    }
}
