// Stand-in for the Converge commerce SDK's ECLAccountRetrieveSessionKeysListener (session keys fetched from the host).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.List;

public interface ECLAccountRetrieveSessionKeysListener {
    void accountRetrieveSessionKeysDidSucceed(ECLAccountInterface account, List<ECLSessionKey> sessionKeys);

    void accountRetrieveSessionKeysDidFail(ECLAccountInterface account, ECCError error);
}
