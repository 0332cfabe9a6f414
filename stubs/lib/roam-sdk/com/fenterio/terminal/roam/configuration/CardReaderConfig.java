// Stand-in for the ROAM reader wrapper's CardReaderConfig: the one contactless response DOL, filled by RoamConfiguration.
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.constants.Parameter;
import java.util.List;

public class CardReaderConfig extends DolBuilder {
    private static final CardReaderConfig INSTANCE = new CardReaderConfig();

    public static CardReaderConfig getInstance() {
        return INSTANCE;
    }

    public static CardReaderConfig create() {
        return INSTANCE;
    }

    public List<Parameter> getContactlessResponseDol() {
        return getDol();
    }
}
