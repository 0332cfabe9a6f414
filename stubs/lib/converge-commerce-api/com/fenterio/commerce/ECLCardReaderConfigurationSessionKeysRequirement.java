// Stand-in for the Converge commerce SDK's ECLCardReaderConfigurationSessionKeysRequirement (session keys the reader needs before it can go on).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLSessionKeyType;

import java.util.EnumSet;

public class ECLCardReaderConfigurationSessionKeysRequirement {
    private final EnumSet<ECLSessionKeyType> sessionKeyTypes;

    public ECLCardReaderConfigurationSessionKeysRequirement(EnumSet<ECLSessionKeyType> sessionKeyTypes) {
        this.sessionKeyTypes = sessionKeyTypes;
    }

    public EnumSet<ECLSessionKeyType> getSessionKeyTypes() {
        return sessionKeyTypes;
    }
}
