// Stand-in for the Converge commerce SDK's ECLUpdateKeysListener (progress of a card reader key update the account runs).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLUpdateKeysListener {
    void updateKeysProgress(ECLTransactionProgress progress);

    void updateKeysCompleted();

    void updateKeysFailed(ECCError error);
}
