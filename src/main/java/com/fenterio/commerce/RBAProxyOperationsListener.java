/*
 * Turns callbacks from the card terminal wrapper into calls on registered RBATransactionListener
 * objects, converting wrapper responses and errors into the commerce layer's types along the way.
 * Most notifications follow one pattern: copy the listener list while holding lock, release the
 * lock, build the payload once, then call each listener from the copy. Because listeners run
 * outside the lock, a listener may add or remove listeners during a callback without blocking or
 * corrupting the iteration, and such changes only affect later events. notifyDisconnected alone
 * empties the registry while delivering, so after a disconnect every listener must register again
 * to hear further events.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.ingenico.IngenicoCardSource;
import com.fenterio.terminal.ingenico.IngenicoFileWriteStatus;
import com.fenterio.terminal.ingenico.IngenicoRbaWrapperOperationListener;
import com.fenterio.terminal.ingenico.IngenicoSignatureCaptureDataFormat;
import com.fenterio.terminal.ingenico.dto.IngenicoAmountVerificationResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoAuthorizationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoCardReadResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoDeviceStatusResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoEmvAuthorizationRequest;
import com.fenterio.terminal.ingenico.dto.IngenicoKeysUpdateResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoMacValueCalculationResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoMacValueVerificationResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoPinEntryResponse;
import com.fenterio.terminal.ingenico.dto.IngenicoSignatureCaptureResponse;
import com.fenterio.terminal.ingenico.error.IngenicoRbaWrapperError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The wrapper calls the overridden methods; the package-private methods below manage which
 * RBATransactionListener objects receive the translated events.
 */
class RBAProxyOperationsListener implements IngenicoRbaWrapperOperationListener {

    private static final Logger logger = LoggerFactory.getLogger(RBAProxyOperationsListener.class);
    /**
     * Every callback logs through this wrapper of the class logger: entry at info level, then each
     * lock request and acquisition at debug level.
     */
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Guards every read and write of transactionListeners. Because it is private, no outside code
     * can hold it, so the only waits on it are the short copy-or-mutate sections in this class.
     */
    private final Object lock = new Object();
    /**
     * Registration order is delivery order, and duplicates are kept: a listener added twice is
     * called twice per event, and ArrayList.remove drops only its first occurrence.
     */
    private List<RBATransactionListener> transactionListeners = new ArrayList<>();

    /**
     * No null or duplicate check is made; a null entry would throw when the next event is
     * delivered to it.
     */
    void addTransactionListener(RBATransactionListener transactionListener) {
        commerceLogger.debug("RBAProxyOperationsListener::addTransactionListener - require lock");
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::addTransactionListener - lock acquired");
            transactionListeners.add(transactionListener);
        }
    }

    /**
     * Copies and clears in one critical section, so a listener added by another thread after the
     * clear stays registered and does not receive this error. For example, with A and B
     * registered, both get onError and the registry ends empty; if A calls addTransactionListener
     * inside onError, A stays registered for later events.
     */
    void notifyDisconnected(ECLCommerceError error) {
        commerceLogger.debug("RBAProxyOperationsListener::disconnected - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::disconnected - lock acquired");
            // The copy must come before the clear, because clearing first would leave nobody to
            // notify.
            listeners = new ArrayList<>(transactionListeners);
            transactionListeners.clear();
        }
        // Listeners are called outside the lock; if one throws, the rest of the copy is not
        // notified, and all of them are already removed from the registry.
        for (RBATransactionListener listener : listeners) {
            listener.onError(error);
        }
    }

    /**
     * Drops every listener without calling any of them, unlike notifyDisconnected, which reports
     * an error to each one first.
     */
    void removeAllTransactionListeners() {
        commerceLogger.debug("RBAProxyOperationsListener::removeAllTransactionListeners - require lock");
        synchronized (lock) {
            commerceLogger.debug("RBAProxyOperationsListener::removeAllTransactionListeners - lock acquired");
            transactionListeners.clear();
        }
    }

    /**
     * Matching uses equals, and only the first matching entry goes; a listener that is not
     * registered leaves the list unchanged.
     */
    void removeTransactionListener(RBATransactionListener transactionListener) {
        commerceLogger.debug("RBAProxyOperationsListener::removeTransactionListener - require lock");
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::removeTransactionListener - lock acquired");
            transactionListeners.remove(transactionListener);
        }
    }

    /**
     * Passes the device serial number, POS transaction number and card data to each listener. The
     * registry itself is left intact, so every registered listener also receives later
     * authorization requests.
     */
    @Override
    public void onAuthorizationRequest(IngenicoAuthorizationRequest request) {
        commerceLogger.info("RBAProxyOperationsListener::onAuthorizationRequest");
        commerceLogger.debug("RBAProxyOperationsListener::onAuthorizationRequest - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onAuthorizationRequest - lock acquired");
            // The snapshot taken here is what the loop walks, so a listener that registers or
            // unregisters during delivery changes only who hears the next event.
            listeners = new ArrayList<>(transactionListeners);
        }

        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();

            // The three request getters are read again for each listener; each call receives the
            // same values.
            listener.onAuthorizationRequest(request.getDeviceSerialNumber(), request.getPosTransactionNumber(), request.getCardData());

            // Drop the listener from the local copy once it has been notified.
            iter.remove();
        }
    }

    @Override
    public void onEmvAuthorizationRequest(IngenicoEmvAuthorizationRequest request) {
        commerceLogger.info("RBAProxyOperationsListener::onEmvAuthorizationRequest");
    }

    /**
     * Only the card data from the response reaches listeners; the remaining response fields are
     * not forwarded.
     */
    @Override
    public void onCardReadDataAvailable(IngenicoCardReadResponse response) {
        commerceLogger.info("RBAProxyOperationsListener::onCardReadDataAvailable");
        commerceLogger.debug("RBAProxyOperationsListener::onCardReadDataAvailable - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onCardReadDataAvailable - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onCardReadDataAvailable(response.getCardData());
        }
    }

    /**
     * The error code is read for logging before the lock is taken, so a null error throws here and
     * no listener is notified.
     */
    @Override
    public void onCardReadFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onCardReadFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onCardReadFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onCardReadFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        // Converted once and outside the lock, so every listener receives the same
        // ECLCommerceError instance.
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onCardReadFailure(commerceError);
        }
    }

    /**
     * The PIN response is translated by toCardReaderPin after the snapshot, and that single object
     * is shared by all listeners.
     */
    @Override
    public void onPinEntryDataAvailable(IngenicoPinEntryResponse response) {
        commerceLogger.info("RBAProxyOperationsListener::onPinEntryDataAvailable");
        commerceLogger.debug("RBAProxyOperationsListener::onPinEntryDataAvailable - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onPinEntryDataAvailable - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        // Done outside the lock so that the conversion never holds up threads registering or
        // removing listeners.
        ECLCardReaderPin pin = toCardReaderPin(response);
        for (RBATransactionListener listener : listeners) {
            listener.onPinEntryDataAvailable(pin);
        }
    }

    @Override
    public void onPinEntryFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onPinEntryFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onPinEntryFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onPinEntryFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onPinEntryFailure(commerceError);
        }
    }

    /**
     * Only the updated date from the response is forwarded, wrapped in one ECLCardReaderKeysResult
     * shared by all listeners.
     */
    @Override
    public void onKeysUpdateCompleted(IngenicoKeysUpdateResponse response) {
        commerceLogger.info("RBAProxyOperationsListener::onKeysUpdateCompleted");
        commerceLogger.debug("RBAProxyOperationsListener::onKeysUpdateCompleted - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onKeysUpdateCompleted - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCardReaderKeysResult keysResult = new ECLCardReaderKeysResult(response.getUpdatedDate());
        for (RBATransactionListener listener : listeners) {
            listener.onKeysUpdateCompleted(keysResult);
        }
    }

    /**
     * Same shape as the other failure callbacks: log the code, snapshot, convert once, then report
     * the shared error to each listener.
     */
    @Override
    public void onKeysUpdateFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onKeysUpdateFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onKeysUpdateFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onKeysUpdateFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onKeysUpdateFailure(commerceError);
        }
    }

    /**
     * Connection, charge level and charging state are folded into one CardReaderDeviceStatus by
     * toDeviceStatus before delivery.
     */
    @Override
    public void onDeviceStatusCompleted(IngenicoDeviceStatusResponse response) {
        commerceLogger.info("RBAProxyOperationsListener::onDeviceStatusCompleted");
        commerceLogger.debug("RBAProxyOperationsListener::onDeviceStatusCompleted - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onDeviceStatusCompleted - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        CardReaderDeviceStatus deviceStatus = toDeviceStatus(response);
        for (RBATransactionListener listener : listeners) {
            listener.onDeviceStatusCompleted(deviceStatus);
        }
    }

    /**
     * Device status failures reach listeners as onDeviceStatusFailure carrying the converted
     * error.
     */
    @Override
    public void onDeviceStatusFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onDeviceStatusFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onDeviceStatusFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onDeviceStatusFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> it = listeners.iterator(); it.hasNext();) {
            RBATransactionListener listener = it.next();
            listener.onDeviceStatusFailure(commerceError);
        }
    }

    /**
     * The boolean from didAcceptAmount is passed unchanged to onConfirmAmount: true when the
     * amount was accepted, false when declined.
     */
    @Override
    public void onAmountVerificationAvailable(IngenicoAmountVerificationResponse response) {
        commerceLogger.info("RBAProxyOperationsListener: onAmountVerificationAvailable, response = {}", response.didAcceptAmount());
        commerceLogger.debug("RBAProxyOperationsListener: onAmountVerificationAvailable - require lock");
        List<RBATransactionListener> listeners;
        synchronized (lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onAmountVerificationAvailable - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }

        for(RBATransactionListener listener : listeners) {
            listener.onConfirmAmount(response.didAcceptAmount());
        }
    }

    /**
     * A failed amount check is reported through onConfirmAmountFailure, distinct from a declined
     * amount, which arrives as onConfirmAmount(false).
     */
    @Override
    public void onAmountVerificationFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onAmountVerificationFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onAmountVerificationFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onAmountVerificationFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for(Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onConfirmAmountFailure(commerceError);
        }
    }

    /**
     * The signature format is resolved before the lock is taken, so the outcome is the same for
     * every listener in the snapshot.
     */
    @Override
    public void onSignatureCaptureDataAvailable(IngenicoSignatureCaptureResponse response) {
        commerceLogger.info("RBAProxyOperationsListener::onSignatureCaptureDataAvailable");
        final ECLSignatureData signatureData;
        final IngenicoSignatureCaptureDataFormat dataFormat = response.getDataFormat();
        final String data = response.getSignatureData();

        // LEGACY_BASE_64 maps to RBA_LEGACY_BASE64 with the signature string passed through
        // untouched.
        if (dataFormat == IngenicoSignatureCaptureDataFormat.LEGACY_BASE_64) {
            signatureData = new ECLSignatureData(ECLSignatureData.Format.RBA_LEGACY_BASE64, data);
        }
        else if (dataFormat == IngenicoSignatureCaptureDataFormat.BYTE_3_ASCII) {
            // BYTE_3_ASCII maps to SIG_BIN_2, again with the data string unchanged.
            signatureData = new ECLSignatureData(ECLSignatureData.Format.SIG_BIN_2, data);
        } else {
            // This signature format is not understood.
            signatureData = null;
        }

        commerceLogger.debug("RBAProxyOperationsListener::onSignatureCaptureDataAvailable - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSignatureCaptureDataAvailable - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            // A null signatureData marks an unrecognised format, so every listener gets a failure
            // instead of data.
            if (signatureData != null) {
                listener.onSignatureCaptureDataAvailable(signatureData);
            } else {
                // A new ECLCommerceError is built per listener here, unlike the failure callbacks,
                // which share one instance.
                listener.onSignatureCaptureFailure(new ECLCommerceError(ECLCommerceError.Codes.ECLUnsupportedSignatureFormat));
            }

        }
    }

    /**
     * Wrapper-reported capture failures are converted, so listeners receive both this path and the
     * unsupported-format path as onSignatureCaptureFailure.
     */
    @Override
    public void onSignatureCaptureFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onSignatureCaptureFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onSignatureCaptureFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSignatureCaptureFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onSignatureCaptureFailure(commerceError);
        }
    }

    /**
     * Takes no payload; each listener is simply told that a reboot is beginning.
     */
    @Override
    public void onRebootDeviceStarting() {
        commerceLogger.info("RBAProxyOperationsListener: onRebootDeviceStarting");
        commerceLogger.debug("RBAProxyOperationsListener::onRebootDeviceStarting - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onRebootDeviceStarting - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onRebootDeviceStarting();
        }
    }

    /**
     * Reboot failures carry the converted wrapper error to onRebootDeviceFailure.
     */
    @Override
    public void onRebootDeviceFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener::onRebootDeviceFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onRebootDeviceFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onRebootDeviceFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onRebootDeviceFailure(commerceError);
        }
    }

    /**
     * Success carries no data, so listeners are only told that the reset finished.
     */
    @Override
    public void onResetDeviceStateSuccess() {
        commerceLogger.info("RBAProxyOperationsListener::onResetDeviceStateSuccess");
        commerceLogger.debug("RBAProxyOperationsListener::onResetDeviceStateSuccess - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onResetDeviceStateSuccess - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onResetDeviceStateSuccess();
        }
    }

    /**
     * Reset failures are reported to each listener with the same converted error.
     */
    @Override
    public void onResetDeviceStateFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onResetDeviceStateFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onResetDeviceStateFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onResetDeviceStateFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onResetDeviceStateFailure(commerceError);
        }
    }

    /**
     * Every predefined-message success is reported as onFormShown with the APPROVED form; no other
     * form value is passed here.
     */
    @Override
    public void onShowPredefinedMessageSuccess() {
        commerceLogger.info("RBAProxyOperationsListener: onShowPredefinedMessageSuccess");
        commerceLogger.debug("RBAProxyOperationsListener::onShowPredefinedMessageSuccess - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onShowPredefinedMessageSuccess - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onFormShown(ECLCardReaderInterface.Form.APPROVED);
        }
    }

    /**
     * Failures are paired with the APPROVED form as well, matching the success path above.
     */
    @Override
    public void onShowPredefinedMessageFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onShowPredefinedMessageFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onShowPredefinedMessageFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onShowPredefinedMessageFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onShowFormError(ECLCardReaderInterface.Form.APPROVED, commerceError);
        }
    }

    /**
     * Status and length are only logged; no listener is called for file write progress.
     */
    @Override
    public void onFileWriteStatusUpdate(IngenicoFileWriteStatus status, String lengthWritten) {
        commerceLogger.info("RBAProxyOperationsListener: onFileWriteStatusUpdate, Status - {}, Length Written - {}",
                status.name(), lengthWritten);
    }

    /**
     * The MAC value and its KSN are each wrapped in ECCSensitiveData before the snapshot, and the
     * type is fixed to CANADA whatever the response holds.
     */
    @Override
    public void onMacValueCalculationDataAvailable(IngenicoMacValueCalculationResponse response) {
        commerceLogger.info("RBAProxyOperationsListener: onMacValueCalculationDataAvailable");
        ECCSensitiveData value = new ECCSensitiveData(response.getMacValue());
        ECCSensitiveData ksn = new ECCSensitiveData(response.getMacKsn());
        ECLMacValueData data = new ECLMacValueData(ECLMacValueData.MacType.CANADA, value, ksn);

        commerceLogger.debug("RBAProxyOperationsListener::onMacValueCalculationDataAvailable - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onMacValueCalculationDataAvailable - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onCalculateMacValueCompleted(data);
        }
    }

    /**
     * MAC calculation failures reach listeners as onCalculateMacValueFailure with the converted
     * error.
     */
    @Override
    public void onMacValueCalculationFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onMacValueCalculationFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onMacValueCalculationFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onMacValueCalculationFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onCalculateMacValueFailure(commerceError);
        }
    }

    @Override
    public void onPinSessionKeyLoadSuccess() {
        // Unused.
    }

    @Override
    public void onPinSessionKeyLoadFailure(IngenicoRbaWrapperError error) {
        // Unused.
    }

    @Override
    public void onMacSessionKeyLoadSuccess() {
        // Unused.
    }

    @Override
    public void onMacSessionKeyLoadFailure(IngenicoRbaWrapperError error) {
        // Unused.
    }

    /**
     * Success is forwarded as onLoadSessionKeysCompleted, which carries no data.
     */
    @Override
    public void onSessionKeysLoadSuccess() {
        commerceLogger.info("RBAProxyOperationsListener: onLoadSessionKeysSuccess");
        commerceLogger.debug("RBAProxyOperationsListener::onSessionKeysLoadSuccess - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSessionKeysLoadSuccess - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onLoadSessionKeysCompleted();
        }
    }

    /**
     * Session key load failures are reported through onLoadSessionKeysFailure with one shared
     * converted error.
     */
    @Override
    public void onSessionKeysLoadFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onSessionKeysLoadFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onSessionKeysLoadFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSessionKeysLoadFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onLoadSessionKeysFailure(commerceError);
        }
    }

    @Override
    public void onMacValueVerificationDataAvailable(IngenicoMacValueVerificationResponse response) {
        // Unused.
    }

    @Override
    public void onMacValueVerificationFailure(IngenicoRbaWrapperError error) {
        // Unused.
    }

    /**
     * The shouldCommitImmediately flag from the wrapper is handed unchanged to each listener.
     */
    @Override
    public void onSetDailyRebootTimeSuccess(boolean shouldCommitImmediately) {
        commerceLogger.info("RBAProxyOperationsListener: onSetDailyRebootTimeSuccess");
        commerceLogger.debug("RBAProxyOperationsListener::onSetDailyRebootTimeSuccess - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSetDailyRebootTimeSuccess - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        for (RBATransactionListener listener : listeners) {
            listener.onSetDailyRebootTimeCompleted(shouldCommitImmediately);
        }
    }

    /**
     * Failure to set the reboot time is reported to each listener through
     * onSetDailyRebootTimeFailure.
     */
    @Override
    public void onSetDailyRebootTimeFailure(IngenicoRbaWrapperError error) {
        commerceLogger.info("RBAProxyOperationsListener: onSetDailyRebootTimeFailure, RBA Error Code - {}", error.getCode());
        commerceLogger.debug("RBAProxyOperationsListener::onSetDailyRebootTimeFailure - require lock");
        List<RBATransactionListener> listeners;
        synchronized(lock) {
            commerceLogger.debug("RBAProxyOperationsListener::onSetDailyRebootTimeFailure - lock acquired");
            listeners = new ArrayList<>(transactionListeners);
        }
        ECLCommerceError commerceError = RBAWrapperErrorToCommerceError.convert(error);
        for (Iterator<RBATransactionListener> iter = listeners.iterator(); iter.hasNext();) {
            RBATransactionListener listener = iter.next();
            listener.onSetDailyRebootTimeFailure(commerceError);
        }
    }

    /**
     * Maps the wrapper's encryption method to ECLEncryptionMethod: MASTER_SESSION and DUKPT map
     * one to one, and any other value becomes UNKNOWN. The KSN and PIN data are passed through as
     * given, so a DUKPT response yields a DUKPT pin with the same KSN and block.
     */
    private ECLCardReaderPin toCardReaderPin(IngenicoPinEntryResponse response) {
        ECLEncryptionMethod encryptionMethod;
        switch (response.getEncryptionMethod()) {
            case MASTER_SESSION:
                encryptionMethod = ECLEncryptionMethod.MASTER_SESSION;
                break;
            case DUKPT:
                encryptionMethod = ECLEncryptionMethod.DUKPT;
                break;
            default:
                encryptionMethod = ECLEncryptionMethod.UNKNOWN;
                break;
        }
        return new ECLCardReaderPin(encryptionMethod, response.getKsn(), response.getPinData());
    }

    private ECLCardEntryType toCardEntryType(IngenicoCardSource cardSource) {
        switch (cardSource) {
            case MSD_PROXIMITY:
                return ECLCardEntryType.MSD_PROXIMITY;
            case MANUAL_ENTRY:
                return ECLCardEntryType.MANUALLY_ENTERED;
            case CHIP_CONTACT:
                return ECLCardEntryType.EMV_CONTACT;
            case CHIP_PROXIMITY:
                return ECLCardEntryType.EMV_PROXIMITY;
            case MOBILE:
                return ECLCardEntryType.MOBILE;
            default:
                return ECLCardEntryType.SWIPE;
        }
    }

    /**
     * Builds a CardReaderDeviceStatus from three enum translations plus the raw charge level. Each
     * translation starts at UNSET, so a source value without a case stays UNSET, which is distinct
     * from UNKNOWN, an explicit mapping. A null enum from any getter throws NullPointerException
     * at its switch.
     */
    private CardReaderDeviceStatus toDeviceStatus(IngenicoDeviceStatusResponse status) {
        // UNSET remains only when the connection status matches none of the four cases below.
        ECLDeviceConnectionState connectionState = ECLDeviceConnectionState.UNSET;
        switch (status.getDeviceStatusInformation().getConnectionStatus()) {
            case CONNECTED:
                connectionState = ECLDeviceConnectionState.CONNECTED;
                break;
            case CONNECTING:
                connectionState = ECLDeviceConnectionState.CONNECTING;
                break;
            case DISCONNECTED:
                connectionState = ECLDeviceConnectionState.DISCONNECTED;
                break;
            case UNKNOWN:
                connectionState = ECLDeviceConnectionState.UNKNOWN;
                break;
        }

        // The battery level maps one to one for FULL, GOOD, LOW, CRITICAL and UNKNOWN; anything
        // else leaves UNSET.
        ECLDeviceBatteryChargeLevelState chargeLevelState = ECLDeviceBatteryChargeLevelState.UNSET;
        switch (status.getDeviceStatusInformation().getBatteryLevel()) {
            case FULL:
                chargeLevelState = ECLDeviceBatteryChargeLevelState.FULL;
                break;
            case GOOD:
                chargeLevelState = ECLDeviceBatteryChargeLevelState.GOOD;
                break;
            case LOW:
                chargeLevelState = ECLDeviceBatteryChargeLevelState.LOW;
                break;
            case CRITICAL:
                chargeLevelState = ECLDeviceBatteryChargeLevelState.CRITICAL;
                break;
            case UNKNOWN:
                chargeLevelState = ECLDeviceBatteryChargeLevelState.UNKNOWN;
                break;
        }

        // The charging state covers CHARGING, CHARGING_AC, CHARGING_USB, DISCHARGING and UNKNOWN,
        // and any other value keeps UNSET.
        ECLDeviceBatteryChargingState chargingState = ECLDeviceBatteryChargingState.UNSET;
        switch (status.getDeviceStatusInformation().getBatteryChargingState()) {
            case CHARGING:
                chargingState = ECLDeviceBatteryChargingState.CHARGING;
                break;
            case CHARGING_AC:
                chargingState = ECLDeviceBatteryChargingState.CHARGING_AC;
                break;
            case DISCHARGING:
                chargingState = ECLDeviceBatteryChargingState.DISCHARGING;
                break;
            case CHARGING_USB:
                chargingState = ECLDeviceBatteryChargingState.CHARGING_USB;
                break;
            case UNKNOWN:
                chargingState = ECLDeviceBatteryChargingState.UNKNOWN;
                break;
        }

        // The numeric charge level is passed through untouched, alongside the three translated
        // states; getDeviceStatusInformation is called afresh for each field.
        return new CardReaderDeviceStatus(connectionState, status.getDeviceStatusInformation().getChargeLevel(), chargeLevelState, chargingState);
    }

}
