// Stand-in for the Converge commerce SDK's ECLCardReaderGetDailyRebootTimeListener (the daily reboot time read from the card reader).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLTime;

public interface ECLCardReaderGetDailyRebootTimeListener {
    void cardReaderGetDailyRebootTimeSuccess(ECLCardReaderInterface cardReader, ECLTime time);

    void cardReaderGetDailyRebootTimeError(ECLCardReaderInterface cardReader, ECCError error);
}
