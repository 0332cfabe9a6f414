/*
 * Fans card-reader events out to registered listeners through an ECLDispatcher. Each
 * ECLCardReaderListener callback posts one runnable; when it runs, that runnable takes a snapshot
 * of the listeners and calls the same method, with the same arguments, on each of them in the
 * order they were added. addListener, removeListener and the snapshot share one lock. Since the
 * list is read only when the runnable runs, a listener added after an event is posted but before
 * it runs still gets it, and one removed in that gap does not.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLDeviceConnectionChangeReason;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CardReaderListenerDispatcher implements ECLCardReaderListener {

    private static final Logger logger = LoggerFactory.getLogger(CardReaderListenerDispatcher.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Makes the contains-then-add in addListener a single step against removes and copies; the
     * CopyOnWriteArrayList by itself would not join those two calls.
     */
    private final Object lock = new Object();

    ECLDispatcher dispatcher;
    private List<ECLCardReaderListener> listeners = new CopyOnWriteArrayList<>();

    CardReaderListenerDispatcher(ECLDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    void addListener(ECLCardReaderListener listener) {
        // The debug lines before and after taking the lock show in the log whether the caller had
        // to wait for it.
        commerceLogger.debug("CardReaderListenerDispatcher::addListener - require lock");
        synchronized (lock) {
            commerceLogger.debug("CardReaderListenerDispatcher::addListener - lock acquired");
            // A repeated registration is ignored, so a listener gets each event once however often
            // it is added.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void removeListener(ECLCardReaderListener listener) {
        commerceLogger.debug("CardReaderListenerDispatcher::removeListener - require lock");
        synchronized (lock) {
            commerceLogger.debug("CardReaderListenerDispatcher::removeListener - lock acquired");
            // Removing a listener that was never added changes nothing.
            listeners.remove(listener);
        }
    }

    private List<ECLCardReaderListener> getListenersCopy() {
        commerceLogger.debug("CardReaderListenerDispatcher::getCopyOfListeners - require lock");
        synchronized (lock) {
            commerceLogger.debug("CardReaderListenerDispatcher::getCopyOfListeners - lock acquired");
            // A fresh ArrayList, so a callback may add or remove listeners without changing which
            // ones the current loop visits.
            return new ArrayList<>(listeners);
        }
    }

    @Override
    public void cardReaderConnectedAndWillInitialize(ECLCardReaderInterface cardReader) {
        // The lambda keeps references to the arguments; listeners see those objects as they are
        // when the runnable runs, not when the event came in.
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            // An exception thrown by one listener leaves this loop, so the listeners after it in
            // the snapshot miss this event; what happens to the exception then depends on the
            // dispatcher.
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderConnectedAndWillInitialize(cardReader);
            }
        });
    }

    @Override
    public void cardReaderConnectionOrInitializationError(ECLCardReaderInterface cardReader, ECCError error) {
        // Errors take the same posted-snapshot path; every listener receives the same ECCError
        // object.
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderConnectionOrInitializationError(cardReader, error);
            }
        });
    }

    @Override
    public void cardReaderReconnect(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderReconnect(cardReader);
            }
        });
    }

    @Override
    public void cardReaderWillUpdateConfiguration(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderWillUpdateConfiguration(cardReader);
            }
        });
    }

    @Override
    public void cardReaderUpdateSucceeded(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderUpdateSucceeded(cardReader);
            }
        });
    }

    @Override
    public void cardReaderUpdateError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderUpdateError(cardReader, error);
            }
        });
    }

    @Override
    public void cardReaderInitialized(ECLCardReaderInterface cardReader, ECLDeviceConnectionChangeReason connectionChangeReason) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderInitialized(cardReader, connectionChangeReason);
            }
        });
    }

    @Override
    public void cardReaderWillReboot(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderWillReboot(cardReader);
            }
        });
    }

    @Override
    public void cardReaderShouldManuallyReboot(ECLCardReaderInterface cardReader, boolean restorePreviousCardReader) {
        // restorePreviousCardReader is passed on unchanged, like every argument in these relays.
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderShouldManuallyReboot(cardReader, restorePreviousCardReader);
            }
        });
    }

    @Override
    public void cardReaderRebootError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderRebootError(cardReader, error);
            }
        });
    }

    @Override
    public void cardReaderWillReset(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderWillReset(cardReader);
            }
        });
    }

    @Override
    public void cardReaderDidReset(ECLCardReaderInterface cardReader) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderDidReset(cardReader);
            }
        });
    }

    @Override
    public void cardReaderResetError(ECLCardReaderInterface cardReader, ECCError error) {
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderResetError(cardReader, error);
            }
        });
    }

    @Override
    public void cardReaderDisconnected(ECLCardReaderInterface cardReader, boolean disconnectGracefully, ECLDeviceConnectionChangeReason reason) {
        // A disconnection is delivered like every other event: one posted runnable, one snapshot,
        // each listener in turn.
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderDisconnected(cardReader, disconnectGracefully, reason);
            }
        });
    }

    @Override
    public void cardReaderProgress(ECLCardReaderInterface cardReader, ECLTransactionProgress progress) {
        // Each progress event gets its own runnable, so listeners see progress in the order the
        // dispatcher runs those runnables.
        dispatcher.postRunnable(() -> {
            List<ECLCardReaderListener> listenersCopy = getListenersCopy();
            for (ECLCardReaderListener listener : listenersCopy) {
                listener.cardReaderProgress(cardReader, progress);
            }
        });
    }
}
