/*
 * Defines the wrapper's error vocabulary. An abstract base holds one Code, nested category
 * subclasses each expose a fixed set of public static final instances, and the Code enum attaches
 * a numeric value to every error. Subclass constructors are private, so new instances can be
 * created only inside this class, where each one is a static constant that the mapper hands out. A
 * caller reads the category from the instance's class, the symbolic error from getCode(), and the
 * number from getCode().getCode(). The thousands part of each number follows the category, for
 * example 2000s for communication and 11000s for EMV.
 */
package com.fenterio.terminal.roam.error;

/**
 * Base type for every category. Its protected constructor and single final code field are shared
 * by the nested subclasses, which supply the code.
 */
public abstract class RuaWrapperError {

    /**
     * Generic failures numbered from 1000. The field named GeneralError shares its class's name,
     * so it is written RuaWrapperError.GeneralError.GeneralError.
     */
    public static class GeneralError extends RuaWrapperError {
        public static final GeneralError GeneralError = new GeneralError(Code.GeneralError);
        public static final GeneralError InvalidOperationParameters = new GeneralError(Code.InvalidOperationParameters);
        /**
         * The field is spelled TimeOut but carries Code.Timeout (1002), and toString prints the
         * code's name, Timeout.
         */
        public static final GeneralError TimeOut = new GeneralError(Code.Timeout);

        /**
         * Private, like every category constructor here, so code outside RuaWrapperError cannot
         * add GeneralError instances beyond these constants.
         */
        private GeneralError(Code code) {
            super(code);
        }
    }

    /**
     * Connection and pairing failures, numbered 2000 to 2009.
     */
    public static class CommunicationError extends RuaWrapperError {
        public static final CommunicationError DeviceNotConnected = new CommunicationError(Code.DeviceNotConnected);
        public static final CommunicationError AlreadyConnected = new CommunicationError(Code.AlreadyConnected);
        public static final CommunicationError IoError = new CommunicationError(Code.IoError);
        public static final CommunicationError DeviceNotPaired = new CommunicationError(Code.DeviceNotPaired);
        public static final CommunicationError BluetoothNotSupported = new CommunicationError(Code.BluetoothNotSupported);
        public static final CommunicationError DeviceFailedToPair = new CommunicationError(Code.DeviceFailedToPair);
        public static final CommunicationError DevicePairingNotSupported = new CommunicationError(Code.DevicePairingNotSupported);
        public static final CommunicationError PairingInProgress = new CommunicationError(Code.PairingInProgress);
        public static final CommunicationError DeviceSearchInProgress = new CommunicationError(Code.DeviceSearchInProgress);
        public static final CommunicationError DeviceAlreadyPaired = new CommunicationError(Code.DeviceAlreadyPaired);

        private CommunicationError(Code code) {
            super(code);
        }
    }

    /**
     * Device-state failures, numbered 3000 to 3002.
     */
    public static class DeviceError extends RuaWrapperError {
        public static final DeviceError TerminalLocked = new DeviceError(Code.TerminalLocked);
        public static final DeviceError DeviceHardReset = new DeviceError(Code.DeviceHardReset);
        public static final DeviceError BatteryLow = new DeviceError(Code.BatteryLow);

        private DeviceError(Code code) {
            super(code);
        }
    }

    /**
     * Setup and key failures, numbered 4000 to 4002. The mapper sends all its key-handling errors
     * to KeysInvalid.
     */
    public static class ConfigurationError extends RuaWrapperError {
        public static final ConfigurationError RuaNotInitialized = new ConfigurationError(Code.RuaNotInitialized);
        public static final ConfigurationError CardEntryMethodNotSupported = new ConfigurationError(Code.CardEntryMethodNotSupported);
        public static final ConfigurationError KeysInvalid = new ConfigurationError(Code.KeysInvalid);

        private ConfigurationError(Code code) {
            super(code);
        }
    }

    /**
     * Card-read failures, numbered 5000 to 5012.
     */
    public static class CardReadError extends RuaWrapperError {
        public static final CardReadError BadRead = new CardReadError(Code.BadRead);
        /**
         * Field and code names differ here: CancelledOnDevice wraps CancelledCardReadOnDevice
         * (5001).
         */
        public static final CardReadError CancelledOnDevice = new CardReadError(Code.CancelledCardReadOnDevice);
        public static final CardReadError ButtonPressed = new CardReadError(Code.ButtonPressed);
        /**
         * Wraps InvalidCardReadPrompt (5003), not the separate Code.InvalidPrompt (9001).
         */
        public static final CardReadError InvalidPrompt = new CardReadError(Code.InvalidCardReadPrompt);
        public static final CardReadError EncryptionFailure = new CardReadError(Code.EncryptionFailure);
        public static final CardReadError CardDeclined = new CardReadError(Code.CardDeclined);
        public static final CardReadError MaxReadAttemptsExceeded = new CardReadError(Code.MaxReadAttemptsExceeded);
        public static final CardReadError CardMustBeRemoved = new CardReadError(Code.CardMustBeRemoved);
        public static final CardReadError NoAvailableModes = new CardReadError(Code.NoAvailableModes);
        public static final CardReadError EncryptionFailureToRetrieveKsn = new CardReadError(Code.EncryptionFailureToRetrieveKsn);
        public static final CardReadError InvalidTrackData = new CardReadError(Code.InvalidTrackData);
        public static final CardReadError CardExpired = new CardReadError(Code.CardExpired);
        public static final CardReadError CardNotYetValid = new CardReadError(Code.CardNotYetValid);

        private CardReadError(Code code) {
            super(code);
        }
    }

    /**
     * EMV processing outcomes, numbered 11000 to 11012.
     */
    public static class EmvError extends RuaWrapperError {
        public static final EmvError Fail = new EmvError(Code.Fail);
        public static final EmvError ResponseTimeout = new EmvError(Code.ResponseTimeout);
        public static final EmvError CardRemoved = new EmvError(Code.CardRemoved);
        public static final EmvError CardNotSupported = new EmvError(Code.CardNotSupported);
        public static final EmvError CardApplicationBlocked = new EmvError(Code.CardApplicationBlocked);
        public static final EmvError CardDataInvalid = new EmvError(Code.CardDataInvalid);
        public static final EmvError CardDataInvalidNoFallback = new EmvError(Code.CardDataInvalidNoFallback);
        public static final EmvError CardApplicationExpired = new EmvError(Code.CardApplicationExpired);
        public static final EmvError CardDeclinedTransactionOffline = new EmvError(Code.CardDeclinedTransactionOffline);
        public static final EmvError CardApprovedTransactionOffline = new EmvError(Code.CardApprovedTransactionOffline);
        public static final EmvError CardBlocked = new EmvError(Code.CardBlocked);
        public static final EmvError DuplicateAid = new EmvError(Code.DuplicateAid);
        public static final EmvError ApplicationListEmpty = new EmvError(Code.ApplicationListEmpty);

        private EmvError(Code code) {
            super(code);
        }
    }

    /**
     * Cardholder-verification failures, 12000 and 12001.
     */
    public static class TransactionError extends RuaWrapperError {
        public static final TransactionError CardholderVerificationFailed = new TransactionError(Code.CardholderVerificationFailed);
        public static final TransactionError CardholderVerificationNotSpecified = new TransactionError(Code.CardholderVerificationNotSpecified);

        private TransactionError(Code code) {
            super(code);
        }
    }

    /**
     * Key update failures, 13000 and 13001.
     */
    public static class KeysUpdateError extends RuaWrapperError {
        public static final KeysUpdateError KeysNotProvided = new KeysUpdateError(Code.KeysNotProvided);
        public static final KeysUpdateError WriteKeysFileFailed = new KeysUpdateError(Code.WriteKeysFileFailed);

        private KeysUpdateError(Code code) {
            super(code);
        }
    }

    /**
     * Device update failures. DownloadError (14005) is the target for every download code in the
     * mapper.
     */
    public static class DeviceUpdateError extends RuaWrapperError {
        public static final DeviceUpdateError ConfigurationUpdateFailed = new DeviceUpdateError(Code.ConfigurationUpdateFailed);
        public static final DeviceUpdateError ModelNotSupported = new DeviceUpdateError(Code.ModelNotSupported);
        public static final DeviceUpdateError FirmwareUpdateFailed = new DeviceUpdateError(Code.FirmwareUpdateFailed);
        public static final DeviceUpdateError DownloadError = new DeviceUpdateError(Code.DownloadError);

        private DeviceUpdateError(Code code) {
            super(code);
        }
    }

    /**
     * Gratuity prompt outcomes on the device, 15000 and 15001. The field names drop the Gratuity
     * prefix that the codes carry.
     */
    public static class GratuityFlowError extends RuaWrapperError {
        public static final GratuityFlowError CancelledQuickValueSelectionOnDevice = new GratuityFlowError(Code.GratuityCancelledQuickValueSelectionOnDevice);
        public static final GratuityFlowError DeclinedGratuityOnDevice = new GratuityFlowError(Code.GratuityDeclinedGratuityOnDevice);

        private GratuityFlowError(Code code) {
            super(code);
        }
    }

    /**
     * Set once by the constructor and final, so a constant's code cannot change after class
     * initialisation.
     */
    private final Code code;

    /**
     * Protected so only subclasses can call it. Each shown subclass passes a fixed Code from its
     * static initialisers.
     */
    protected RuaWrapperError(Code code) {
        this.code = code;
    }

    /**
     * Returns the symbolic enum value. The number comes from a second call; for example,
     * GeneralError.TimeOut.getCode().getCode() gives 1002.
     */
    public Code getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Combines the enum constant's name (Code does not override toString) with Object's
        // class-name-and-hash form, for example "RuaWrapperError: code(BadRead)
        // instance(com.fenterio.terminal.roam.error.RuaWrapperError$CardReadError@" followed by a
        // hex hash. The hash part varies between runs, so the string suits logs rather than
        // comparisons.
        return "RuaWrapperError: code(" + getCode().toString() + ") instance(" + super.toString() + ")";
    }

    /**
     * Symbolic error identities with explicit integers. The integer is stored apart from
     * ordinal(), so reordering constants does not change the numbers, but a new constant needs its
     * own value not used by another.
     */
    public enum Code {
        GeneralError(1000),
        InvalidOperationParameters(1001),
        Timeout(1002),

        DeviceNotConnected(2000),
        AlreadyConnected(2001),
        IoError(2002),
        DeviceNotPaired(2003),
        BluetoothNotSupported(2004),
        DeviceFailedToPair(2005),
        DevicePairingNotSupported(2006),
        PairingInProgress(2007),
        DeviceSearchInProgress(2008),
        DeviceAlreadyPaired(2009),

        TerminalLocked(3000),
        DeviceHardReset(3001),
        BatteryLow(3002),

        RuaNotInitialized(4000),
        CardEntryMethodNotSupported(4001),
        KeysInvalid(4002),

        BadRead(5000),
        CancelledCardReadOnDevice(5001),
        ButtonPressed(5002),
        InvalidCardReadPrompt(5003),
        EncryptionFailure(5004),
        CardDeclined(5005),
        MaxReadAttemptsExceeded(5006),
        CardMustBeRemoved(5007),
        NoAvailableModes(5008),
        EncryptionFailureToRetrieveKsn(5009),
        InvalidTrackData(5010),
        CardExpired(5011),
        CardNotYetValid(5012),

        /**
         * The amount-verification and amount-limit codes form the 8000 group, followed by form and
         * input errors in the 9000 group. Code.InvalidPrompt (9001) here is distinct from
         * InvalidCardReadPrompt (5003).
         */
        CancelledAmountVerificationOnDevice(8000),
        AmountTooLarge(8001),
        AmountTooSmall(8002),

        InvalidForm(9000),
        InvalidPrompt(9001),
        Declined(9002),
        InvalidInputFormat(9003),
        ErrorReturningResponse(9004),
        CancelledNumericInputOnDevice(9005),

        Fail(11000),
        ResponseTimeout(11001),
        CardRemoved(11002),
        CardNotSupported(11003),
        CardApplicationBlocked(11004),
        CardDataInvalid(11005),
        CardDataInvalidNoFallback(11006),
        CardApplicationExpired(11007),
        CardDeclinedTransactionOffline(11008),
        CardApprovedTransactionOffline(11009),
        CardBlocked(11010),
        DuplicateAid(11011),
        ApplicationListEmpty(11012),

        CardholderVerificationFailed(12000),
        CardholderVerificationNotSpecified(12001),

        KeysNotProvided(13000),
        WriteKeysFileFailed(13001),

        ConfigurationUpdateFailed(14000),
        ModelNotSupported(14001),

        FirmwareUpdateFailed(14004),
        DownloadError(14005),

        GratuityCancelledQuickValueSelectionOnDevice(15000),
        GratuityDeclinedGratuityOnDevice(15001);

        /**
         * The numeric value given in each constant's declaration.
         */
        private final int code;

        Code(int code) {
            this.code = code;
        }

        /**
         * Returns that number, for example 11010 for CardBlocked.
         */
        public int getCode() {
            return code;
        }
    }
}
