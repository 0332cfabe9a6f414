// Stand-in for the Converge commerce SDK's ECLSessionKey (a session key the host hands out for the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLSessionKeyType;

public class ECLSessionKey {
    private final ECLSessionKeyType sessionKeyType;
    private final ECCSensitiveData sessionKey;

    public ECLSessionKey(ECLSessionKeyType sessionKeyType, ECCSensitiveData sessionKey) {
        this.sessionKeyType = sessionKeyType;
        this.sessionKey = sessionKey;
    }

    public ECLSessionKeyType getSessionKeyType() {
        return sessionKeyType;
    }

    public ECCSensitiveData getSessionKey() {
        return sessionKey;
    }
}
