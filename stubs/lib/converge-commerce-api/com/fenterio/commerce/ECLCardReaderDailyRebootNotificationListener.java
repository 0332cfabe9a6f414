// Stand-in for the Converge commerce SDK's ECLCardReaderDailyRebootNotificationListener (warning before the card reader's daily reboot).
package com.fenterio.commerce;

public interface ECLCardReaderDailyRebootNotificationListener {
    void cardReaderWillPerformDailyReboot(long secondsUntilReboot);

    void cardReaderWillReconnect();
}
