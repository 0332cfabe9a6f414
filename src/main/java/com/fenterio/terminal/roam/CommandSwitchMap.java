/*
 * Builds a table once, at class load, from each reader command's enum ordinal to a fixed case
 * number from 1 to 41. The case numbers do not depend on the order of the constants in the Command
 * enum, because ordinals are looked up only at run time. The table is sized to the number of
 * Command constants present at run time, and any command not listed keeps the default value 0.
 */
package com.fenterio.terminal.roam;

import com.roam.roamreaderunifiedapi.constants.Command;

class CommandSwitchMap {

    // Maps each command's ordinal to its position in a switch over commands
    static final int[] SWITCH_MAP = new int[Command.values().length];

    static {
        // Each assignment sits in its own try block. If the Command enum loaded at run time lacks
        // this constant, the lookup throws NoSuchFieldError. That error is swallowed, so only this
        // entry is skipped and the remaining commands are still filled in.
        try {
            // Example: if RetrieveKSN were the third constant, its ordinal would be 2, so
            // SWITCH_MAP[2] becomes 1; looking up a command with no entry yields 0.
            SWITCH_MAP[Command.RetrieveKSN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ResetDevice.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ReadVersion.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ReadCapabilities.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.WaitForMagneticCardSwipe.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.StopWaitingForMagneticCardSwipe.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.GenerateBeep.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.CancelWait.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EncryptedDataStatus.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.SubmitAIDsList.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.SubmitContactlessAIDsList.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ClearAIDsList.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.SubmitPublicKey.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.RevokePublicKey.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ClearPublicKeys.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureUserInterfaceOptions.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureAmountDOLData.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureOnlineDOLData.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureResponseDOLData.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // The EMV transaction steps take the consecutive numbers 20 to 24, in the order these
            // blocks list them.
            SWITCH_MAP[Command.EMVStartTransaction.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EMVFinalApplicationSelection.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EMVTransactionData.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EMVCompleteTransaction.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EMVTransactionStop.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.RawCommand.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.DisplayControl.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.DisplayText.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.KeyPadControl.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ReadKeypad.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.LoadSessionKey.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureContactlessOnlineDOLData.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureContactlessResponseDOLData.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.UpdateFirmware.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EnableFirmwareUpdateMode.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.ConfigureContactlessTransaction.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        // BatteryInfo and DeviceStatistics receive 36 and 37. Each number from 1 to 41 is assigned
        // once, so no two listed commands map to the same case.
        try {
            SWITCH_MAP[Command.BatteryInfo.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.DeviceStatistics.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EnableContactless.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.DisableContactless.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[Command.EnergySaverModeTime.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        // Any Command constant not named in this block reads as 0. An ordinal outside the array
        // cannot occur, because the array length equals values().length.
        try {
            SWITCH_MAP[Command.ShutDownModeTime.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
    }
}
