// Stand-in for the Converge commerce SDK's ECLCardReaderSetDailyRebootTimeListener (result of setting the daily reboot time).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

public interface ECLCardReaderSetDailyRebootTimeListener {
    void cardReaderSetDailyRebootTimeSuccess(ECLCardReaderInterface cardReader);

    void cardReaderSetDailyRebootTimeError(ECLCardReaderInterface cardReader, ECCError error);

    void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress);
}
