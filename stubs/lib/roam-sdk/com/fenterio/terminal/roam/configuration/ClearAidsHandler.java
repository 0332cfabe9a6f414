// Stand-in for the ROAM reader wrapper's ClearAidsHandler: the clear-AIDs reply; then the contact AIDs are sent, next the contactless applications.
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import java.util.Set;

class ClearAidsHandler extends ConfigStepHandler {
    final Set<ApplicationIdentifier> aidList;

    ClearAidsHandler(RoamConfiguration configuration, Set<ApplicationIdentifier> aidList) {
        super(configuration);
        this.aidList = aidList;
    }

    @Override
    void next() {
        if (aidList == null) {
            configuration.updateContactlessApplications();
            return;
        }
        configuration.getConfigurationManager().submitAIDList(aidList,
                configuration.connectivityHelper.createRuaDeviceResponseHandler(new ClearAidsHandler(configuration, null)));
    }
}
