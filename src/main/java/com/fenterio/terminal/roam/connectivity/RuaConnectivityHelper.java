/*
 * Manages the card reader's audio jack, Bluetooth and USB connections through the RuaDeviceManager
 * singleton and the Roam SDK device manager. Public calls mostly post work to a handler, and that
 * work calls the current ConnectivityState object while holding stateLock, so state transitions
 * run one at a time. Device searches keep their progress in findDeviceState under findLock, and
 * discovered devices are stored in devicesByName under their friendly names so a later connect or
 * setDevice can find them. Pairing sets a flag under pairingLock, registers a bond-state broadcast
 * receiver and ends through exactly one of completePairing or pairingFailed. Connection listeners
 * are notified from a copy of the listener list taken under listenersLock.
 */
package com.fenterio.terminal.roam.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.widget.Toast;

import com.fenterio.commerce.datatype.ECLTriState;
import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RuaCardReaderConnectionIndicator;
import com.fenterio.terminal.roam.RuaWrapperConnectionListener;
import com.fenterio.terminal.roam.RuaDeviceInformationHolder;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.TimeoutResponseHandler;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.callback.SearchListener;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.CommunicationType;
import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.data.Device;

import nornelin.android.os.AndroidHandler;
import nornelin.os.Handler;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class that manages all Rapido Audio/Bluetooth/USB connection elements.
 */
public class RuaConnectivityHelper {
    /**
     * Logger
     */
    static final Logger logger = LoggerFactory.getLogger(RuaConnectivityHelper.class);
    static final boolean debugEnabled = true;
    /**
     * Name that stands for the audio jack reader: connect treats null or this exact name as the
     * audio jack, setDevice matches it ignoring case, and pair rejects any other name.
     */
    public static final String AUDIO_JACK_NAME = "RP457c Audio";
    /**
     * The format for USB device's summary names.
     */
    private static final String usbDeviceNameFormat = "RP457c USB (%s)";

    /**
     * Outcome of setDevice; a null name, an unknown name, a failed activation and a failed manager
     * initialization are all reported as FAILED_TO_ACTIVATE.
     */
    public enum SET_DEVICE_RESULT {
        SUCCEEDED,
        FAILED_TO_ACTIVATE,
        FAILED_TO_INITIALIZE
    }

    /**
     * Null until setConnectivitySettings is called; the package reads it back through
     * getConnectivitySettings.
     */
    private ConnectivitySettings connectivitySettings = null;
    /**
     * A set of devices indexed by summary name. This will technically indclue all devices; Audio, Bluetooth and USB.
     */
    private final HashMap<String, Device> devicesByName = new HashMap<>();
    /**
     * Lock guarding the connection listeners.
     */
    private final Object listenersLock = new Object();
    /**
     * List of synchronous connection-related notification listeners.
     */
    private final Vector<RuaWrapperConnectionListener> connectionListeners = new Vector<>();

    /**
     * Created lazily by getStateNotifier and reused, so every transport handler that setDevice
     * activates gets the same notifier instance.
     */
    private DeviceConnectionStatusHandler stateNotifier = null;
    private final Object stateLock = new Object();
    /**
     * Current state object; it starts disconnected, every call into it is made while holding
     * stateLock, and it is replaced only through setConnectivityState.
     */
    private ConnectivityState connectivityState = new DisconnectedState();
    private final RoamConfiguration roamConfiguration;
    /**
     * One status handler per transport, each built in the constructor with its own connect
     * listener; activeStatusHandler points at one of them only after setDevice succeeds.
     */
    private final RuaDeviceStatusHandler audioStatusHandler;
    private final RuaDeviceStatusHandler bluetoothStatusHandler;
    private final RuaDeviceStatusHandler usbStatusHandler;
    /**
     * Null when no device is active: setDevice clears it before activating, clears it again if
     * manager initialization fails, and the state notifier clears it on every disconnect.
     */
    private RuaDeviceStatusHandler activeStatusHandler;

    /**
     * Must be set through setAndroidContext before any audio jack check, device search or pairing
     * request, because those use it for system services, receiver registration and the search
     * calls.
     */
    Context androidContext;

    /**
     * Listener to manage device find communication.
     */
    RuaDeviceFindListener findListener = null;
    /**
     * Listener to manage device pairing communication.
     */
    private RuaDevicePairingListener pairingListener = null;

    /**
     * The {@link Handler} instance used to post connectivity work.
     */
    final Handler handler = new AndroidHandler();

    /**
     * Stays UNSET until the state notifier reports the first connect or disconnect; after that it
     * follows the latest notification.
     */
    private RuaCardReaderConnectionIndicator cardReaderConnectionIndicator =
            RuaCardReaderConnectionIndicator.UNSET;

    /**
     * Guards pairingInProgress so that requestPairing2 can test and set the flag in one step, and
     * so that completePairing and pairingFailed can test and clear it in one step.
     */
    private final Object pairingLock = new Object();
    /**
     * True from a successful requestPairing2 until the first of completePairing or pairingFailed
     * clears it; the second of those then returns early, so the pairing listener hears only one
     * outcome.
     */
    private Boolean pairingInProgress = false;

    /**
     * Registered by requestPairing2 for bond state changes and unregistered by whichever pairing
     * outcome runs first; it reports through the pairingListener field set by that request.
     */
    private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // A missing extra gives -1 and is ignored, as is the BONDING state in between;
                // BONDED completes pairing, and BOND_NONE fails it with DeviceFailedToPair.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                if ((state >= 0) && (state != BluetoothDevice.BOND_BONDING)) {
                    if (state == BluetoothDevice.BOND_BONDED) {
                        completePairingFromReceiver(RuaConnectivityHelper.this, pairingListener);
                    } else if (state == BluetoothDevice.BOND_NONE) {
                        pairingFailed(
                                pairingListener, RuaWrapperError.CommunicationError.DeviceFailedToPair);
                    }
                }
            }
        }
    };

    /**
     * Helper method for {@link #bondStateReceiver} to get access to {@link #completePairing}.
     */
    static void completePairingFromReceiver(RuaConnectivityHelper connectivityHelper, RuaDevicePairingListener listener) {
        // Static bridge that lets the anonymous receiver call the private completePairing on a
        // given helper instance.
        connectivityHelper.completePairing(listener);
    }

    /**
     * Maps each Roam communication type to the wrapper's enum by identity comparison; any other
     * value, null included, is logged and mapped to UNKNOWN.
     */
    public static ConnectivitySettings.ConnectivityType convertFromRuaCommunicationType(
            CommunicationType roamCommunicationType) {
        if (roamCommunicationType == CommunicationType.AudioJack) { // Audio
            return ConnectivitySettings.ConnectivityType.AUDIO;
        } else if (roamCommunicationType == CommunicationType.Bluetooth) { // Bluetooth
            return ConnectivitySettings.ConnectivityType.BLUETOOTH;
        } else if (roamCommunicationType == CommunicationType.Usb) { // Usb
            return ConnectivitySettings.ConnectivityType.USB;
        } else {
            logger.debug("[convertFromRuaCommunicationType] Unknown connection type.");
            return ConnectivitySettings.ConnectivityType.UNKNOWN;
        }
    }

    /**
     * UNKNOWN whenever no device is active, for example right after a disconnect notification has
     * cleared activeStatusHandler.
     */
    private ConnectivitySettings.ConnectivityType getActiveConnectivityType() {
        ConnectivitySettings.ConnectivityType type = ConnectivitySettings.ConnectivityType.UNKNOWN;
        if (activeStatusHandler != null) {
            type = activeStatusHandler.getConnectivityType();
        }
        return type;
    }

    private RuaDeviceStatusHandler getActiveStatusHandler() {
        // An active USB handler is returned as is. Otherwise this chooses by the device manager's
        // Bluetooth flag between the Bluetooth and the audio handler.
        if (activeStatusHandler == usbStatusHandler) {
            return usbStatusHandler;
        }
        // Because of this fallback a handler is returned even when no device is active.
        return RuaDeviceManager.getInstance().isBluetoothConnection() ?
                bluetoothStatusHandler :
                audioStatusHandler;
    }

    /**
     * Every callback records its outcome on the calling thread first, then posts the matching
     * state machine callback, which runs while holding stateLock after any earlier posted work.
     */
    private DeviceConnectionStatusHandler getStateNotifier() {
        if (stateNotifier == null) {
            stateNotifier = new DeviceConnectionStatusHandler() {
                @Override
                public void onConnected(ConnectivitySettings.ConnectivityType connectivityArg) {
                    logger.debug("RuaConnectivityHelper::getStateNotifier onConnected {}", connectivityArg.toString());
                    cardReaderConnectionIndicator = RuaCardReaderConnectionIndicator.CONNECTED;
                    handler.post(() -> {
                        synchronized (stateLock) {
                            connectivityState.onConnect(RuaConnectivityHelper.this, connectivityArg);
                        }
                    });
                }

                @Override
                public void onDisconnected(ConnectivitySettings.ConnectivityType connectivityArg) {
                    logger.debug("RuaConnectivityHelper::getStateNotifier onDisconnected {}", connectivityArg.toString());
                    cardReaderConnectionIndicator = RuaCardReaderConnectionIndicator.DISCONNECTED;
                    // Clearing the active handler here makes getActiveConnectivityType report
                    // UNKNOWN from this point on, so findDevices will not treat the old connection
                    // as reusable.
                    activeStatusHandler = null;
                    handler.post(() -> {
                        synchronized (stateLock) {
                            connectivityState.onDisconnect(RuaConnectivityHelper.this, connectivityArg);
                        }
                    });
                }

                @Override
                public void onError(String error, ConnectivitySettings.ConnectivityType connectivityArg) {
                    logger.debug("RuaConnectivityHelper::getStateNotifier onError, error({}), {}", error, connectivityArg.toString());
                    handler.post(() -> {
                        synchronized (stateLock) {
                            // Every error string is reported to the state as GeneralError; only
                            // the connectivity type is passed along with it.
                            connectivityState.onError(
                                    RuaConnectivityHelper.this,
                                    RuaWrapperError.GeneralError.GeneralError, //TODO Better error conversion?
                                    connectivityArg);
                        }
                    });
                }
            };
        }
        return stateNotifier;
    }

    /**
     * Builds the three transport handlers. Each handler gets a listener that, when a connection of
     * its own type succeeds, pushes the configured command timeout into the SDK configuration
     * manager.
     */
    public RuaConnectivityHelper(RoamConfiguration roamConfiguration) {
        this.roamConfiguration = roamConfiguration;
        audioStatusHandler = new RuaDeviceStatusHandler(ConnectivitySettings.ConnectivityType.AUDIO);
        audioStatusHandler.addRuaWrapperConnectionListener(new DeviceConnectionStatusHandler() {
            @Override
            public void onConnected(ConnectivitySettings.ConnectivityType connectivity) {
                if (connectivity == ConnectivitySettings.ConnectivityType.AUDIO) {
                    int commandTimeout = roamConfiguration.getCommandTimeout();
                    RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().
                            setCommandTimeout(commandTimeout);
                    // The response handler timeout is two seconds longer than the SDK command
                    // timeout; a configured timeout of 10 gives 12 seconds.
                    TimeoutResponseHandler.setTimeoutSeconds(commandTimeout + 2);
                }
            }

            @Override
            public void onDisconnected(ConnectivitySettings.ConnectivityType connectivity) {}

            @Override
            public void onError(String errorMessage, ConnectivitySettings.ConnectivityType connectivity) {}
        });

        bluetoothStatusHandler = new RuaDeviceStatusHandler(ConnectivitySettings.ConnectivityType.BLUETOOTH);
        bluetoothStatusHandler.addRuaWrapperConnectionListener(new DeviceConnectionStatusHandler() {
            @Override
            public void onConnected(ConnectivitySettings.ConnectivityType connectivity) {
                if (connectivity == ConnectivitySettings.ConnectivityType.BLUETOOTH) {
                    RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().
                            setCommandTimeout(roamConfiguration.getCommandTimeout());
                }
            }

            @Override
            public void onDisconnected(ConnectivitySettings.ConnectivityType connectivity) {}

            @Override
            public void onError(String errorMessage, ConnectivitySettings.ConnectivityType connectivity) {}
        });

        usbStatusHandler = new RuaDeviceStatusHandler(ConnectivitySettings.ConnectivityType.USB);
        usbStatusHandler.addRuaWrapperConnectionListener(new DeviceConnectionStatusHandler() {
            @Override
            public void onConnected(ConnectivitySettings.ConnectivityType connectivity) {
                if (connectivity == ConnectivitySettings.ConnectivityType.USB) {
                    RuaDeviceManager.getInstance().getDeviceManager().getConfigurationManager().
                            setCommandTimeout(roamConfiguration.getCommandTimeout());
                }
            }

            @Override
            public void onDisconnected(ConnectivitySettings.ConnectivityType connectivity) {}

            @Override
            public void onError(String errorMessage, ConnectivitySettings.ConnectivityType connectivity) {}
        });

        activeStatusHandler = null;
    }

    /**
     * Returns false when the phone has no Bluetooth adapter or the adapter is switched off, and
     * true otherwise.
     */
    final boolean isBluetoothDeviceSearchSupported() {
        // Return if we're supported or not including if the feature's currently switched on.
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            logger.debug("[isBluetoothDeviceSearchSupported] Device hardware does not " +
                    "support bluetooth.");
            return false;
        }

        if (!adapter.isEnabled()) {
            logger.debug("[isBluetoothDeviceSearchSupported] Bluetooth hardware is " +
                    "switched off.");
            return false;
        }

        return true;
    }

    /**
     * Adding a listener is idempotent: a listener that is already in the list (by equals) is not
     * added again, so it is notified only once per event.
     */
    public void addRuaWrapperConnectionListener(final RuaWrapperConnectionListener connectionListener) {
        synchronized (listenersLock) {
            if (!connectionListeners.contains(connectionListener)) {
                connectionListeners.add(connectionListener);
            }
        }
    }

    /**
     * Helper method that validates if a device (only Bluetooth is valid) exists or not. Simply look for a non-null
     * value and do a string case-insensitive compare.
     */
    private boolean isDeviceBonded(final String bluetoothMacAddress) {
        if (bluetoothMacAddress != null) {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A phone without a Bluetooth adapter has no bonded devices, so the method returns
            // false.
            if (bluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    // Loop through paired devices comparing their MAC addresses
                    for (BluetoothDevice device : pairedDevices) {
                        if (device.getAddress().equalsIgnoreCase(bluetoothMacAddress)) {
                            // Matching device found!
                            return true;
                        }
                    }
                }
            }
        }

        // if we get here, it means we did not find it in the list
        return false;
    }

    /**
     * Example: a connected reader whose MAC address is not among the bonded devices gives true. A
     * null MAC address with a connected reader also gives true, because isDeviceBonded returns
     * false for null.
     */
    public boolean capableOfPairing(boolean cardReaderConnected, String connectedBTMACAddress) {
        // We're capable if we're connected and not already paired. If we're connected, we will already have a MAC
        // address to work with.

        return cardReaderConnected && !isDeviceBonded(connectedBTMACAddress);
    }

    /**
     * Returns true as soon as the connection work is posted, not when the reader is connected; the
     * result arrives later through the state machine and the connection listeners. Only an unknown
     * name or an unknown type fails synchronously, with a failure notification.
     */
    public boolean connect(
            final String deviceName) {
        CommunicationType commType = CommunicationType.AudioJack;
        Device device;
        String devName = AUDIO_JACK_NAME;

        // This comparison is case-sensitive, while setDevice and pair compare the audio jack name
        // ignoring case.
        if ((deviceName == null) || deviceName.equals(AUDIO_JACK_NAME)) {
            device = null;
            devName = AUDIO_JACK_NAME;
            commType = CommunicationType.AudioJack;
            logger.debug("[connect] Device name is null; defaulting to AUDIO device [{}]",
                    AUDIO_JACK_NAME);
        } else {
            // Names come from handleDeviceFound, so only devices found by the last search are
            // known. USB devices are keyed by their formatted friendly name, and every new search
            // clears the map.
            device = devicesByName.get(deviceName);
            if (device == null) {
                logger.debug("[connect] Unable to find device with name [{}]; aborting " +
                        "connecting attempt.", deviceName);
                // Send an error notification.
                notifyConnectFailure(RuaWrapperError.CommunicationError.DeviceNotConnected);
                return false;
            } else {
                devName = deviceName;
                commType = device.getConnectionType();
            }
        }

        logger.debug("[connect] Attempt connection to device name [{}] w/comm type [{}]",
                devName, commType);

        if (commType == CommunicationType.AudioJack) {
            //  Audio Jack connection - it's easy to determine.
            handler.post(
                    () -> {
                        synchronized (stateLock) {
                            connectivityState.connectToAudioDevice(this);
                        }
            });
        } else if (commType == CommunicationType.Bluetooth) {
            // Bluetooth device - addressed by its name.
            handler.post(
                    () -> {
                        synchronized (stateLock) {
                            // Bluetooth connections are addressed by the SDK device name, which
                            // for Bluetooth is also the key that handleDeviceFound used.
                            connectivityState.connectToBluetoothDevice(this, device.getName());
                        }
            });
        } else if (commType == CommunicationType.Usb) {
            handler.post(
                    () -> {
                        synchronized (stateLock) {
                            // USB connections are addressed by the formatted friendly name, the
                            // same key the device was stored under.
                            connectivityState.connectToUsbDevice(this, getFriendlyName(device));
                        }
            });
        } else {
            logger.debug("[connect] Unknown connectivity type; aborting connection " +
                    "attempt.");
            // Send an error notification
            Vector<RuaWrapperConnectionListener> safeListeners;
            // The listener list is copied under the lock and the copy is notified outside it, so a
            // listener may add or remove listeners during the callback.
            synchronized (listenersLock) {
                safeListeners = new Vector<RuaWrapperConnectionListener>(connectionListeners);
            }

            for (RuaWrapperConnectionListener listener : safeListeners) {
                listener.onDeviceConnectFailure(RuaWrapperError.GeneralError.InvalidOperationParameters);
            }

            return false;
        }

        return true;
    }

    /**
     * The response handler is bound to the status handler chosen at this moment; a later change of
     * the active device does not affect it.
     */
    public TimeoutResponseHandler createRuaDeviceResponseHandler(DeviceResponseHandler callback) {
        return new TimeoutResponseHandler(callback, getActiveStatusHandler());
    }

    public TimeoutResponseHandler createRuaDeviceResponseHandler(DeviceResponseHandler callback, Map<Parameter, Object> parameters) {
        // The map must not be null; when it has no Command entry, null is passed as the command.
        Command command = (Command)parameters.get(Parameter.Command);
        return new TimeoutResponseHandler(callback, getActiveStatusHandler(), command);
    }

    /**
     * Posted like the other state calls, so the disconnect runs after any connection work posted
     * earlier.
     */
    public void disconnect()  {
        logger.debug("RuaConnectivityHelper::disconnect");
        handler.post(() -> {
            synchronized (stateLock) {
                connectivityState.disconnect(this);
            }
        });
    }

    /**
     * Perform a device find. This function will take into account whether BLUETOOTH is supported as a connectivity
     * type based on what's currently switched on and running or not. So there might be a difference in behavior when
     * calling this function - versus what might be in the {@code connectivityRequested} value.
     *
     * @param listener             - This is the listener to pass the results into.
     * @param connectivityRequested - This is a set of all the connections that the caller is interested in.
     *                             These are really guidelines of what you're looking for - not necessarily
     *                             representative of what will be looked for.
     */
    public void findDevices(
            RuaDeviceFindListener listener,
            final EnumSet<ConnectivitySettings.ConnectivityType> connectivityRequested) {
        logger.debug("RuaConnectivityHelper::findDevices");

        // Only one search may run at a time: while findDeviceState is anything but STOPPED, the
        // new caller is told the search is done at once. Otherwise the state moves to STARTING,
        // which keeps other callers out until the posted work runs.
        synchronized (findLock) {
          if (findDeviceState != FIND_DEVICE_STATE.STOPPED) {
            logger.debug("RuaConnectivityHelper::findDevices one already in progress");
            listener.ruaDeviceSearchDone();
            return;
          }
          findDeviceState = FIND_DEVICE_STATE.STARTING;
        }

        handler.post(() -> {
            synchronized (findLock) {
              // stopFind may have set STOPPED between the call and this posted work; in that case
              // the listener is told the search is done and nothing else happens.
              if (findDeviceState == FIND_DEVICE_STATE.STOPPED) {
                logger.debug("RuaConnectivityHelper::findDevices was canceled so stop search for audio");
                listener.ruaDeviceSearchDone();
                return;
              }
            }
            synchronized (stateLock) {
                ConnectivitySettings.ConnectivityType curActiveType = getActiveConnectivityType();
                setFindListener(listener);

                // First check if Audio connection is available, enabled and connected
                if (connectivityRequested.contains(ConnectivitySettings.ConnectivityType.AUDIO) && isAudioJackConnected()) {
                    if (curActiveType == ConnectivitySettings.ConnectivityType.AUDIO) {
                        // We are already connected to audio, return this connection
                        setFindDeviceState(FIND_DEVICE_STATE.STOPPED);
                        logger.debug("RuaConnectivityHelper::findDevices - Audio is already connected, returning AUDIO connected device");
                        clearDevices();
                        listener.ruaDeviceFound(AUDIO_JACK_NAME, ConnectivitySettings.ConnectivityType.AUDIO);
                        listener.ruaDeviceSearchDone();
                    }
                    else {
                        // Activating the audio device is synchronous; a stopFind during activation
                        // is checked afterwards, and otherwise the search goes on in the audio
                        // connect-and-find state.
                        SET_DEVICE_RESULT result = setDevice(AUDIO_JACK_NAME);
                        if (result == SET_DEVICE_RESULT.SUCCEEDED) {
                            logger.debug("RuaConnectivityHelper::findDevices - Successfully activated audio device");
                            if (getFindDeviceState() == FIND_DEVICE_STATE.STOPPED) {
                                listener.ruaDeviceSearchDone();
                                return;
                            }
                            setFindDeviceState(FIND_DEVICE_STATE.FINDING_AUDIO_DEVICE);
                            setConnectivityState(new AudioConnectAndFindDevicesState());
                        } else {
                            // Otherwise we failed
                            logger.debug("RuaConnectivityHelper::findDevices - Tried to activate audio device, but failed");
                            // When activation fails, the listener is told the search is done.
                            listener.ruaDeviceSearchDone();
                        }
                    }
                } else {
                    // Remove audio jack option if it currently disabled or not connected
                    connectivityRequested.remove(ConnectivitySettings.ConnectivityType.AUDIO);
                    // If we were connected to audio device, disconnect
                    if (curActiveType == ConnectivitySettings.ConnectivityType.AUDIO) {
                        logger.debug("RuaConnectivityHelper::findDevices - Audio is disabled or not available, disconnecting...");
                        // Moves to the disconnecting state before releasing the device so that the
                        // disconnect notification is handled by that state.
                        setConnectivityState(new AudioDisconnectingState());
                        releaseDevice();
                    }

                    // An active USB connection is reused only if USB was requested; it is reported
                    // under its friendly name without a new search.
                    if ((curActiveType == ConnectivitySettings.ConnectivityType.USB) && connectivityRequested.contains(ConnectivitySettings.ConnectivityType.USB)) {
                        logger.debug("RuaConnectivityHelper::findDevices - Already connected to USB, using current connection.");
                        setFindDeviceState(FIND_DEVICE_STATE.STOPPED);
                        listener.ruaDeviceFound(getActiveDeviceFriendlyName(), ConnectivitySettings.ConnectivityType.USB);
                        listener.ruaDeviceSearchDone();
                    } else {
                        // All other cases start an SDK search for the remaining types, Bluetooth
                        // and/or USB.
                        doRoamSearchDevices(connectivityRequested);
                    }
                }
            }
        });
    }

    public void findPairableDevices(
            RuaDeviceFindListener listener) {
        logger.debug("RuaConnectivityHelper::findPairableDevices");

        // Finding pairable devices is left entirely to the current state, which decides whether a
        // search is possible.
        handler.post(() -> {
            synchronized (stateLock) {
                connectivityState.findPairableDevices(
                        this,
                        listener);
            }
        });
    }

    /**
     * Null when there is no active device, because getFriendlyName returns null for a null device.
     */
    public String getActiveDeviceFriendlyName() { return getFriendlyName(RuaDeviceManager.getInstance().getActiveDevice()); }

    public RuaCardReaderConnectionIndicator getCardReaderConnectionIndicator() {
        return cardReaderConnectionIndicator;
    }

    public String getFenterioConfigVersion() {
        return getRoamConfiguration().getFullVersion();
    }

    /**
     * Notifies a copy of the listener list, so listeners may add or remove listeners during the
     * callback.
     */
    public void notifyDisconnect() {
        Vector<RuaWrapperConnectionListener> safeListeners;

        synchronized (listenersLock) {
            safeListeners = new Vector<>(connectionListeners);
        }

        for (RuaWrapperConnectionListener listener : safeListeners)
            listener.onDeviceDisconnect();
    }

    /**
     * devicePairingStarted is always sent first, even for a name that fails right after with
     * DeviceNotConnected; only the audio jack name, in any case, goes on to the current state.
     */
    public void pair(String name, RuaDevicePairingListener pairingListener) {
        logger.debug("RuaConnectivityHelper::pair, name({})", name);
        handler.post(() -> {
            pairingListener.devicePairingStarted();
            //need to check if it's the "RP457c Audio"
            if (!AUDIO_JACK_NAME.equalsIgnoreCase(name)) { // not audio jack
                // Passed in name does not match pairing equipment's name so fail
                logger.error("RuaConnectivityHelper::pair, not audio device so cannot pair");
                pairingListener.devicePairingFailed(RuaWrapperError.CommunicationError.DeviceNotConnected);
                return;
            }
            synchronized (stateLock) {
                connectivityState.pair(this, pairingListener);
            }
        });
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeRuaWrapperConnectionListener(final RuaWrapperConnectionListener connectionListener) {
        synchronized (listenersLock) {
            connectionListeners.remove(connectionListener);
        }
    }

    public void setAndroidContext(Context context) {
        androidContext = context;
    }

    public SET_DEVICE_RESULT setAudioDevice() {
        return setDevice(AUDIO_JACK_NAME);
    }

    public void setConnectivitySettings(final ConnectivitySettings connectivitySettings) {
        this.connectivitySettings = connectivitySettings;
    }

    /**
     * During an active Bluetooth or USB search, the SDK search is cancelled. With a listener, its
     * onDiscoveryComplete is called, which for the search listener posts the move to STOPPED and
     * the done report. With no listener, the state becomes STOPPED here and no done report
     * follows. In STARTING or FINDING_AUDIO_DEVICE the state simply becomes STOPPED, which the
     * posted checks in findDevices look for. In every case the current state gets a cancelFind.
     */
    public void stopFind(SearchListener listener) {
      synchronized (findLock) {
          if ((findDeviceState == FIND_DEVICE_STATE.FINDING_USB_DEVICES) || (findDeviceState == FIND_DEVICE_STATE.FINDING_BLUETOOTH_DEVICES)) {
              getDeviceManager().cancelSearch();
              if (listener != null) {
                listener.onDiscoveryComplete();
              } else {
                findDeviceState = FIND_DEVICE_STATE.STOPPED;
              }
          } else {
            findDeviceState = FIND_DEVICE_STATE.STOPPED;
          }
          handler.post(() -> {
              synchronized (stateLock) {
                  connectivityState.cancelFind(this);
              }
          });
      }
    }

    /**
     * Called at the start of each SDK search and before reporting an already connected audio
     * device, so connect only knows devices from the latest search.
     */
    void clearDevices() { devicesByName.clear(); }

    ConnectivitySettings getConnectivitySettings() {
        return connectivitySettings;
    }

    /**
     * Always goes through the singleton, so it reflects whatever manager RuaDeviceManager holds at
     * the time of the call.
     */
    DeviceManager getDeviceManager() {  return RuaDeviceManager.getInstance().getDeviceManager(); }

    RuaDeviceFindListener getFindListener() {
        return findListener;
    }
    /**
     * Plain accessor used by the state classes and by findDevices after audio activation.
     */
    FIND_DEVICE_STATE getFindDeviceState() { return findDeviceState; }
    Handler getHandler() {
        return handler;
    }
    RuaDevicePairingListener getPairingListener() {
        return pairingListener;
    }
    RoamConfiguration getRoamConfiguration() {
        return roamConfiguration;
    }

    private void setPairingListener(RuaDevicePairingListener listener) {
        pairingListener = listener;
    }

    /**
     * Stores the device under its friendly name, so a later connect or setDevice with that name
     * finds it; a second device with the same name replaces the first. The find listener, if any,
     * receives the same name.
     */
    private void handleDeviceFound(final Device device) {
        // Index the device by its friendly name.
        String deviceName = getFriendlyName(device);

        devicesByName.put(deviceName, device);
        logger.debug("[handleDeviceIsGood] Conn Type [{}] - Name [{}] - Friendly Name [{}]", device.getConnectionType().name(), device.getName(), deviceName);

        ConnectivitySettings.ConnectivityType connectivityType = convertFromRuaCommunicationType(device.getConnectionType());

        if (findListener != null)
            findListener.ruaDeviceFound(deviceName, connectivityType);
    }

    ConnectivityState getConnectivityState() {
      return connectivityState;
    }

    /**
     * Treats a plugged wired headset as the reader's audio jack; androidContext must already be
     * set.
     */
    boolean isAudioJackConnected() {
        AudioManager audioManager = (AudioManager) androidContext.getSystemService(Context.AUDIO_SERVICE);
        return (audioManager != null && audioManager.isWiredHeadsetOn());
    }

    /**
     * Disconnects through the singleton; the state notifier's onDisconnected then clears the
     * active handler and informs the state.
     */
    void releaseDevice() {
        RuaDeviceManager.getInstance().disconnect();
    }

    void setFindListener(RuaDeviceFindListener listener) {
        findListener = listener;
    }
    /**
     * Plain mutator used by the state classes and by findDevices; it does not take findLock.
     */
    void setFindDeviceState(FIND_DEVICE_STATE state) { findDeviceState = state; }

    /**
     * Use this function to indicate a pairing process has been completed. The pairing-in-progress flag tells whether
     * the pairing process is kicked off or not.
     * <p/>
     * If no pairing process is ongoing, this function is just a no-op.
     * <p/>
     * If there is a pairing process ongoing, the listener is notified of the success of the pairing process.
     */
    private void completePairing(RuaDevicePairingListener pairingListenerArg) {
        // Test and clear happen under one lock, so when the receiver and an SDK callback both
        // report, only the first one gets past this point.
        synchronized (pairingLock) {
            if (!pairingInProgress) {
                return;
            }
            pairingInProgress = false;
        }

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here.
            androidContext.unregisterReceiver(bondStateReceiver);
        } catch (IllegalArgumentException e) {
            // Nothing
        }

        // Posted work clears the stored capable-of-pairing flag, lets the current state finish
        // pairing, and only then reports success to the listener.
        handler.post(() -> {
            RuaDeviceInformation deviceInfo =
                    RuaDeviceInformationHolder.getInstance().getDeviceInformation();

            if (deviceInfo != null) {
                deviceInfo.setCapableOfPairing(false);
            }

            synchronized (stateLock) {
                connectivityState.pairingFinished(this);
            }

            pairingListenerArg.devicePairingSucceeded();
        });
    }

    /**
     * Helper method to get the summary name of the USB device since they all use the same name.
     */
    private String getUsbDeviceName(final Device device) {
        // Return a summary name of model with a unique identifier included in it.
        return String.format(usbDeviceNameFormat, device.getIdentifier());
    }

    /**
     * This is a helper method to quickly set the appropriate DeviceType for the Roam SDK. It, again, just does a case-
     * insensitive comparison for a MOB; which will make is an MOBY5500 or default to RP450c.
     */
    private void selectDeviceType(final String nonAudioDeviceName) {
        // Example: "MOB12" (any case) selects MOBY5500; every other name, including the audio jack
        // name, selects RP450c. The configuration JSON is reloaded only when updateDeviceType
        // reports that the type changed.
        boolean updated;
        DeviceType deviceType;

        if ((nonAudioDeviceName != null) && (nonAudioDeviceName.toUpperCase().startsWith("MOB"))) {
            deviceType = DeviceType.MOBY5500;
        } else {
            deviceType = DeviceType.RP450c;
        }

        updated = RuaDeviceManager.getInstance().updateDeviceType(deviceType);
        if (updated) {
            getRoamConfiguration().reloadJson();
        }
    }

    /**
     * Runs the actual SDK search. The posted setup and the SDK search call both run while holding
     * findLock; discoveries and completion are posted back, then checked against findDeviceState
     * before they are used.
     */
    void doRoamSearchDevices(final EnumSet<ConnectivitySettings.ConnectivityType> connectivityRequested) {
        logger.debug("[doRoamSearchDevices] entering method - searching for types: {}",
                connectivityRequested);
        // Filled with the bonded Bluetooth devices before the search starts; later discoveries
        // check device names against this copy.
        final Set<BluetoothDevice> bondedDevices = new HashSet<>();
        // Create wrapper of internal flag value so we can pass it into the internal callback below.
        final ECLTriState[] shouldSearchForBluetooth = new ECLTriState[]{ECLTriState.UNKNOWN};

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (findLock) {
                  // Make sure to clear the discovered devices list.
                  clearDevices();

                  // With no types left to search, for example after AUDIO was removed from a set
                  // that held only AUDIO, the search ends at once and is reported done.
                  if ((connectivityRequested == null) || connectivityRequested.isEmpty()) {
                    // Note they didn't pass in any connectivity values.
                    logger.debug("[doRoamSearchDevices] No connectivity types specified, ending search.");

                    findDeviceState = FIND_DEVICE_STATE.STOPPED;
                    findListener.ruaDeviceSearchDone();

                    return;
                  }

                  // stopFind set STOPPED before this setup ran, so no SDK search is started; this
                  // path makes no done report.
                  if (findDeviceState == FIND_DEVICE_STATE.STOPPED) {
                    // A call to stopFind was made and findDeviceState was set to STOPPED, however the call itself
                    // will not stop a search in progress, so don't do anything if its not FINDING_BLUETOOTH_DEVICES
                    // or FINDING_USB_DEVICES
                    logger.debug("[doRoamSearchDevices] " + "Search stop requested, ending search.");
                    return;
                  }

                  // If Bluetooth was not requested, the flag stays UNKNOWN and a USB-only search
                  // runs below.
                  if (connectivityRequested.contains(ConnectivitySettings.ConnectivityType.BLUETOOTH)) {
                    // Bluetooth was requested so check if it is supported and switched on.
                    final boolean onlyAskedForBluetooth = (connectivityRequested.size() == 1);

                    if (isBluetoothDeviceSearchSupported()) {
                      logger.debug("[doRoamSearchDevices] Bluetooth search results will be included.");
                      shouldSearchForBluetooth[0] = ECLTriState.YES;
                    } else {
                      // Example: {BLUETOOTH} with the adapter off ends the search at once;
                      // {BLUETOOTH, USB} with the adapter off goes on as a USB-only search.
                      if (onlyAskedForBluetooth) {
                        logger.debug("[doRoamSearchDevices] Only Bluetooth requested and not available, ending search");
                        findDeviceState = FIND_DEVICE_STATE.STOPPED;
                        findListener.ruaDeviceSearchDone();
                        return;
                      }
                      logger.debug("[doRoamSearchDevices] Bluetooth search results will NOT be included.");
                      shouldSearchForBluetooth[0] = ECLTriState.NO;
                    }

                    // Get list of paired devices; discovered POGO or RP devices are only accepted when paired.
                    if (shouldSearchForBluetooth[0] == ECLTriState.YES) {
                      logger.debug("[doRoamSearchDevices] Getting bonded Bluetooth devices.");
                      final BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                              .getDefaultAdapter();
                      Set<BluetoothDevice> pairedDevices = bluetoothAdapter
                              .getBondedDevices();
                      bondedDevices.addAll(pairedDevices);
                    }
                  }

                  // Set listener for device scanner.
                  SearchListener listener = new SearchListener() {
                    // Keeps a reference to this listener so the posted lambda below can pass it to
                    // stopFind.
                    private final SearchListener selfListener = this;

                    @Override
                    public void onDeviceDiscovered(final Device device) {
                      logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Conn Type [{}] - Name [{}]",
                          device.getConnectionType().name(),
                          device.getName());

                      // Discoveries are handled in posted work, and they are dropped once the
                      // search has been stopped.
                      handler.post(() -> {
                        synchronized (findLock) {
                          if (findDeviceState == FIND_DEVICE_STATE.STOPPED) {
                            logger.debug("[doRoamSearchDevices] finding was canceled so ignore device discovered");
                            return;
                          }
                        }
                        final String deviceName = device.getName();

                        // Discriminate by communication type.
                        if (device.getConnectionType() == CommunicationType.AudioJack) {
                          // Do nothing as we handled it elsewhere.
                          logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Audio found, but not used here.");
                        } else if (device.getConnectionType() == CommunicationType.Usb) {
                          // USB is simple - just check if it's in the list they requested.
                          if (connectivityRequested.contains(ConnectivitySettings.ConnectivityType.USB)) {
                            logger.debug("[doRoamSearchDevices] onDeviceDiscovered - USB found [{}]", deviceName);
                            // The first wanted USB device ends the search: stopFind cancels the
                            // SDK search and calls onDiscoveryComplete, which reports the search
                            // done.
                            handleDeviceFound(device);
                            stopFind(selfListener);
                          } else {
                            logger.debug("[doRoamSearchDevices] onDeviceDiscovered - USB found, but discarding [{}]", deviceName);
                          }
                        } else if (device.getConnectionType() == CommunicationType.Bluetooth) {
                          // Bluetooth - this one takes a bit more verification...
                          if (shouldSearchForBluetooth[0] == ECLTriState.YES) {
                            logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Bluetooth found [{}]", deviceName);

                            if (deviceName != null) {
                              // POGO and RP devices are accepted only if a bonded device has the
                              // same name, ignoring case, so "RP450c-7" matches a bonded
                              // "rp450c-7". MOB devices are accepted without a bond, and any other
                              // name is dropped.
                              if (deviceName.startsWith("POGO") || deviceName.startsWith("RP")) {
                                // This is a good Bluetooth device (at least, roughly). Now, is it "paired"? If yes,
                                // let it go on through. If not, tell the user and do not include it.
                                boolean isPaired = false;
                                if (bondedDevices.size() > 0) {
                                  for (BluetoothDevice bluetoothDevice : bondedDevices) {
                                    if (deviceName.equalsIgnoreCase(bluetoothDevice.getName())) {
                                      isPaired = true;
                                      break;
                                    }
                                  }
                                }

                                if (isPaired) {
                                  handleDeviceFound(device);
                                } else {
                                  logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Bluetooth device not paired [{}]", deviceName);
                                }
                              } else if (deviceName.startsWith("MOB")) {
                                // MOB devices are added without checking whether they are paired.
                                handleDeviceFound(device);
                              } else {
                                // Invalid device name (not starting with POGO/RP/MOB).
                                logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Bluetooth device is not Roam [{}]", deviceName);
                              }
                            } else {
                              logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Bluetooth device is null");
                            }
                          } else {
                              logger.debug("[doRoamSearchDevices] onDeviceDiscovered - Bluetooth found, but discarding [{}]", deviceName);
                          }
                        }
                      });
                    }

                    @Override
                    public void onDiscoveryComplete() {
                      logger.debug("[doRoamSearchDevices] onDiscoveryComplete");

                      handler.post(() -> {
                          boolean wasFinding = false;
                          synchronized (findLock) {
                            // Only a search that was still running reports done and releases the
                            // find listener, so a completion arriving after the state is already
                            // STOPPED reports nothing.
                            if ((findDeviceState == FIND_DEVICE_STATE.FINDING_BLUETOOTH_DEVICES) || (findDeviceState == FIND_DEVICE_STATE.FINDING_USB_DEVICES)) {
                              wasFinding = true;
                            }
                            findDeviceState = FIND_DEVICE_STATE.STOPPED;
                          }
                        logger.debug("[doRoamSearchDevices] onDiscoveryComplete - wasFinding={}",
                            wasFinding);
                        if (wasFinding && findListener != null) {
                          findListener.ruaDeviceSearchDone();
                          findListener = null;
                        }
                      });
                    }
                  };

                  // Begin the discovery of devices.
                  if (shouldSearchForBluetooth[0] == ECLTriState.YES) {
                    // The state is set before the search call, so stopFind can see an active
                    // search even while the call is still in progress.
                    findDeviceState = FIND_DEVICE_STATE.FINDING_BLUETOOTH_DEVICES;
                    getDeviceManager().searchDevices(androidContext, true/*connected*/, listener);
                  } else {
                    findDeviceState = FIND_DEVICE_STATE.FINDING_USB_DEVICES;
                    // USB-only searches use this overload with the zero arguments labelled by the
                    // inline comments.
                    getDeviceManager().searchDevices(androidContext, false/*connected*/, 0L/*responseTimeOutInMs*/, (short) 0/*vendorId*/, (short) 0/*productId*/, listener);
                  }
                }
            }
        });
    }

    /**
     * Uses the same test-and-clear as completePairing, so only the first outcome reaches the
     * listener; here the listener hears the failure before the state finishes pairing.
     */
    private void pairingFailed(final RuaDevicePairingListener pairingListenerArg,
                               final RuaWrapperError pairingFailureError) {
        synchronized (pairingLock) {
            if (!pairingInProgress) {
                return;
            }
            pairingInProgress = false;
        }

        try {
            androidContext.unregisterReceiver(bondStateReceiver);
        } catch (IllegalArgumentException e) {
            // Nothing
        }

        logger.debug("RuaConnectivityHelper::doPairing, on pair failed");
        handler.post(() -> {
            pairingListenerArg.devicePairingFailed(pairingFailureError);

            synchronized (stateLock) {
                connectivityState.pairingFinished(this);
            }
        });
    }

    /**
     * Sets the in-progress flag atomically; a second request while one is running fails at once
     * with PairingInProgress and leaves the receiver and the stored listener alone. Otherwise the
     * receiver is registered and the listener stored before the SDK request is posted, so a bond
     * change cannot arrive unseen.
     */
    void requestPairing2(final RuaDevicePairingListener pairingListener) {
        logger.debug("RuaConnectivityHelper::doPairing, requesting pairing");
        boolean alreadyInProgress;

        synchronized (pairingLock) {
            alreadyInProgress = pairingInProgress;
            pairingInProgress = true;
        }

        if (alreadyInProgress) {
            pairingListener.devicePairingFailed(RuaWrapperError.CommunicationError.PairingInProgress);
            return;
        }

        final IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        androidContext.registerReceiver(bondStateReceiver, filter);

        // Set the current pairing listener; the last known pairing listener.
        this.setPairingListener(pairingListener);
        // The SDK pairing callbacks only report failures; success comes from the bond-state
        // receiver.
        handler.post(() -> getDeviceManager().requestPairing(new AudioJackPairingListener() {
            @Override
            public void onPairConfirmation(String s, String s1) {
                // TODO: we need a better way, probably passing into the objects, to show what are usage case
                Toast.makeText(androidContext, "Reader Passkey is " + s, Toast.LENGTH_LONG).show();
                // The passkey is shown in a toast and the pairing is confirmed without waiting for
                // the user.
                getDeviceManager().confirmPairing(true);
                logger.debug("RuaConnectivityHelper::doPairing, onPairConfirmation");
            }

            @Override
            public void onPairFailed() {
                logger.debug("RuaConnectivityHelper::doPairing, onPairFailed");
                // Goes through pairingFailed, so a failure that follows an earlier outcome is
                // ignored.
                pairingFailed(pairingListener, RuaWrapperError.CommunicationError.DeviceFailedToPair);
            }

            @Override
            public void onPairNotSupported() {
                pairingFailed(
                        pairingListener,
                        RuaWrapperError.CommunicationError.DevicePairingNotSupported);
            }

            @Override
            public void onPairSucceeded() {
                // Success is reported only once the Bluetooth bond state change arrives through our receiver.
                logger.debug("RuaConnectivityHelper::doPairing, onPairSucceeded called but " +
                        "wait for notification");
            }
        }));
    }

    /**
     * Notifies a copy of the listener list, so listeners may add or remove listeners while being
     * notified.
     */
    void notifyConnectFailure(RuaWrapperError error) {
        Vector<RuaWrapperConnectionListener> safeListeners;
        synchronized (listenersLock) {
            safeListeners = new Vector<>(connectionListeners);
        }

        for (RuaWrapperConnectionListener listener : safeListeners) {
            listener.onDeviceConnectFailure(error);
        }
    }

    void notifyDeviceConnect(final RuaDeviceInformation deviceInfo) {
        Vector<RuaWrapperConnectionListener> safeListeners;

        synchronized (listenersLock) {
            // Create a referential "copy" of the connection listeners so as to not have to synchronized during
            // notification, in case they try to add/remove listeners during their notification.
            safeListeners = new Vector<>(connectionListeners);
        }

        for (RuaWrapperConnectionListener connectionListener : safeListeners) {

            connectionListener.onDeviceConnect(deviceInfo);
        }
    }

    /**
     * Clears the active handler first, so a failure at any step leaves no device active. The audio
     * jack name, in any case, activates the audio device; any other name must be a key from the
     * last search. Once activation succeeds, the matching handler gets the state notifier and the
     * manager is initialized with it.
     */
    SET_DEVICE_RESULT setDevice(String name) {
        if (name == null) {
            logger.error("[setDevice] Failed, device name is null.");
            return SET_DEVICE_RESULT.FAILED_TO_ACTIVATE;
        }
        activeStatusHandler = null;
        if (AUDIO_JACK_NAME.equalsIgnoreCase(name)) {
            //  Audio Jack connection - it's easy to determine.
            selectDeviceType(name);
            boolean result = RuaDeviceManager.getInstance().activateAudioDevice();
            if (!result) {
                logger.error("[setDevice] Failed to activate audio device.");
                return SET_DEVICE_RESULT.FAILED_TO_ACTIVATE;
            }
            activeStatusHandler = audioStatusHandler;
        } else {
            Device device = devicesByName.get(name);
            if (device == null) {
                logger.error("[setDevice] Failed, retrieval by name returned null device.");
                return SET_DEVICE_RESULT.FAILED_TO_ACTIVATE;
            }
            CommunicationType commType = device.getConnectionType();

            // Bluetooth or USB device - this one takes a bit more verification.
            selectDeviceType(name);
            if (!RuaDeviceManager.getInstance().activateDevice(device)) {
                logger.error("[setDevice] Failed to activate device [{}] using comm [{}]", device.getName(), commType.name());
                return SET_DEVICE_RESULT.FAILED_TO_ACTIVATE;
            }
            // Every type other than USB that activates is treated as Bluetooth here.
            if (commType == CommunicationType.Usb) {
                activeStatusHandler = usbStatusHandler;
            } else { // Bluetooth
                activeStatusHandler = bluetoothStatusHandler;
            }
        }
        // Registered before initialization so the notifier does not miss connection events raised
        // during initialization.
        activeStatusHandler.addRuaWrapperConnectionListener(getStateNotifier());
        boolean result = RuaDeviceManager.getInstance().initializeActiveManager(activeStatusHandler);
        if (!result) {
          logger.error("[setDevice] Failed to initialize active manager.");
          activeStatusHandler = null;
          return SET_DEVICE_RESULT.FAILED_TO_ACTIVATE;
        }
        return SET_DEVICE_RESULT.SUCCEEDED;
    }

    /**
     * Java monitors are reentrant, so posted work that already holds stateLock can call this. The
     * field is replaced before the old state's onExit runs, so during onExit the new state is
     * already current; the new state's onEnter runs last.
     */
    void setConnectivityState(ConnectivityState newState) {
        synchronized (stateLock) {
            logger.debug("RuaConnectivityHelper::setConnectivityState, oldState = {}, newState = {}", this.connectivityState.toString(), newState.toString());
            ConnectivityState oldState = this.connectivityState;
            this.connectivityState = newState;
            oldState.onExit(this);
            connectivityState.onEnter(this);
        }
    }

    /**
     * Helper method to generate a good "friendly" name for the device so that the UI can just call this and display
     * it instead of needing to know intimate details.
     */
    private String getFriendlyName(final Device device) {
        // Returns null for a null device. USB devices all report the same name, so their
        // identifier is formatted in: an identifier "A1" gives "RP457c USB (A1)". Every other
        // device keeps its SDK name.
        String deviceName = null;

        if (device != null) {
            if (device.getConnectionType() == CommunicationType.Usb) {
                // They all return the same name, which isn't real helpful. So give them what would add a "USB" as a
                // suffix along with the unique identifier so someone can tell about which device this is.
                deviceName = getUsbDeviceName(device);
            } else {
                deviceName = device.getName();
            }
        }

        return deviceName;
    }

    /**
     * Private setter; the indicator is otherwise written directly by the state notifier.
     */
    private void setCardReaderConnectionIndicator(RuaCardReaderConnectionIndicator connectionIndicator) {
        this.cardReaderConnectionIndicator = connectionIndicator;
    }

    /**
     * Search lifecycle: findDevices moves from STOPPED to STARTING, the audio path or
     * doRoamSearchDevices move to one of the FINDING states, and onDiscoveryComplete or stopFind
     * return to STOPPED.
     */
    enum FIND_DEVICE_STATE {
      STOPPED,
      STARTING,
      FINDING_AUDIO_DEVICE,
      FINDING_BLUETOOTH_DEVICES,
      FINDING_USB_DEVICES
    };
    FIND_DEVICE_STATE findDeviceState = FIND_DEVICE_STATE.STOPPED;
    /**
     * Guards findDeviceState in findDevices, stopFind and the search callbacks; the package
     * accessors above read and write the field without it.
     */
    final Object findLock = new Object();
}
