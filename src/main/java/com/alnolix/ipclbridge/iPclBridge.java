/*
 * Runs one shared bridge that starts and binds an Android service, activates a Bluetooth, USB or
 * serial companion device, and then asks the service for a local loopback port toward that device,
 * reporting every step through a Delegate. InitiateBridgeFor creates or reconfigures the single
 * instance. Start activates the chosen companion, starts the service, binds to it and listens for
 * its state broadcasts. Once bound, the connection callback stores the service and selects a
 * device, and a later "CONNECTED" or "DISCONNECTED" broadcast opens or closes the bridge. The
 * instance, the device utilities and the running and connected flags are static, so all callers
 * share them; Stop undoes Start.
 */
package com.alnolix.ipclbridge;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.alnolix.pclservice.PclService;
import com.alnolix.pclutilities.PclUtilities;
import com.alnolix.pclutilities.PclUtilities.BluetoothCompanion;
import com.alnolix.pclutilities.PclUtilities.SerialPortCompanion;
import com.alnolix.pclutilities.PclUtilities.UsbCompanion;

import java.util.HashSet;
import java.util.Set;

public class iPclBridge {

  public static enum Severity {
    ERROR, WARNING, INFO, DEBUG
  }

  ;   // 0, 1, 2, 3 respectively

  public static enum Direction {
    ToDevice, FromDevice;

    // 0, 1 respectively
    static Direction fromInteger(int x) {
      switch (x) {
        case 0:
          return Direction.ToDevice;
        case 1:
          return Direction.FromDevice;
      }
      // Any other integer, for example 2 or -1, falls back to ToDevice rather than failing.
      return Direction.ToDevice;
    }

    static int toInteger(Direction aDirection) {
      switch (aDirection) {
        case ToDevice:
          return 0;
        case FromDevice:
          return 1;
      }
      // Both constants are handled above, so this only satisfies Java's need for a return after
      // the switch; a null argument throws NullPointerException at the switch instead.
      return 0;
    }

  }


  /**
   * Every method of the bridge, including its constructor, calls the delegate, so it must be
   * non-null before the first InitiateBridgeFor call.
   */
  public static interface Delegate {
    // iPCLBridge informs the delegate about enabling local access to a remote device
    public abstract void BridgeDidOpenFor(String anEndPoint, Integer aPort);

    // iPCLBridge informs the delegate about disabling the bridge mechanism
    public abstract void BridgeDidClose(String anEndPoint);

    // iPCLBridge informs the delegate about various events and errors
    public abstract void IPclBridgeLogEntry(String anEntry, String aModule, Severity aSeverity);
  }

  /**
   * Runtime class name, sent as the module of every log entry and used as the Log tag.
   */
  private String moduleName = getClass().getName();

  private static String mVersion = "3.0.0";

  public static enum DeviceType {
    Bluetooth, USB, Serial
  }

  // ********* part of Public API ********** //
  public String Version() {
    // The add-on version is appended only while a service is bound; before binding or after
    // unbinding this gives just "3.0.0".
    return mVersion + (mPclService == null ? "" : ", add-on PCL version " + mPclService.getAddonVersion());
  }

  // implicit Bluetooth
  public Set<BluetoothCompanion> GetPairedDevices() {
    // Relies on the shared utilities already existing, created by the constructor or by one of the
    // static overloads taking a Context.
    return sPclUtil.GetPairedCompanions();
  }

  // implicit Bluetooth
  public static Set<BluetoothCompanion> GetPairedDevices(Context aContext) {
    // initPclUtil creates the utilities only once, so later calls keep the instance built from the
    // first Context passed in.
    sPclUtil = initPclUtil(aContext);
    return sPclUtil.GetPairedCompanions();
  }

  public Set<UsbCompanion> GetUsbDevices() {
    return getUsbDevices(sPclUtil);
  }

  public static Set<UsbCompanion> GetUsbDevices(Context aContext) {
    sPclUtil = initPclUtil(aContext);
    return getUsbDevices(sPclUtil);
  }

  public Set<SerialPortCompanion> GetSerialDevices() {
    return getSerialDevices(sPclUtil);
  }

  public static Set<SerialPortCompanion> GetSerialDevices(Context aContext) {
    sPclUtil = initPclUtil(aContext);
    return getSerialDevices(sPclUtil);
  }

  /**
   * A null or empty device set gives an empty set rather than null, so callers can iterate without
   * a check; equal companions collapse into one entry.
   */
  private static Set<UsbCompanion> getUsbDevices(PclUtilities aPclUtilities) {
    HashSet<UsbCompanion> usbDevices = new HashSet<UsbCompanion>();
    Set<UsbDevice> devices = aPclUtilities.getUsbDevices();
    if (devices != null && devices.size() > 0) {
      for (UsbDevice aDevice : devices) {
        usbDevices.add(aPclUtilities.getUsbCompanion(aDevice));
      }
    }
    return usbDevices;
  }

  private static Set<SerialPortCompanion> getSerialDevices(PclUtilities aPclUtilities) {
    // Names for which no companion is found are skipped, and an empty set is returned when nothing
    // is listed.
    HashSet<SerialPortCompanion> serialDevices = new HashSet<PclUtilities.SerialPortCompanion>();
    Set<String> devices = sPclUtil.getSerialPortDevices();
    if (devices != null && devices.size() > 0) {
      PclUtilities.SerialPortCompanion aCompanion;
      for (String aDevice : devices) {
        aCompanion = aPclUtilities.getSerialPortCompanion(aDevice);
        if (aCompanion != null) {
          serialDevices.add(aCompanion);
        }
      }
    }
    return serialDevices;
  }

  // static instance of PclBridge
  private static iPclBridge sPclBridge = null;

  private Context ctx;        // current activity contexte
  private Delegate delegate = null;
  private String deviceAddress;            // device address
  private int devicePort;            // iPclBridge port number translate devicePort to loopbackPort
  private DeviceType deviceType;        // DeviceType
  /**
   * Identifier of the companion that was activated, passed to the delegate on open and close;
   * cleared whenever the service is started, stopped or restarted.
   */
  private String activeDevice = "";
  private Boolean enablePclLibTrace = false;        // false - disable debugging trace file creation by pcl.lib
  private Direction direction = Direction.ToDevice;  // bridge direction, default value = to device

  private PclServiceConnection serviceConnection;    // implementation of service connection interface
  private PclService mPclService = null;      // reference to the bound PclService
  /**
   * Captured at Start so that Stop unbinds and unregisters on the same Context even if a later
   * InitiateBridgeFor call has replaced ctx.
   */
  private Context bridgeCtx;                  // context used to bind and register while running
  private StateReceiver stateReceiver = null;      // StateReceiver
  /**
   * Holds the result of bindService, so a second bind is skipped and unbind runs only after a
   * successful bind.
   */
  private boolean bounded = false;                  // Indicate if service connection bounded
  private static PclUtilities sPclUtil = null;

  /**
   * True from a successful Start until Stop; being static, it blocks a second Start through any
   * instance.
   */
  private static Boolean sConnecting = false;
  /**
   * Set by state broadcasts; read through IsConnected, which masks it when the bridge is not
   * running.
   */
  private static Boolean sConnected = false;

// ********* end part of Public API ********** //


  public static iPclBridge InitiateBridgeFor(Integer aPort, String aDeviceAddress, Delegate aDelegate, Context aContext) {
    if (sPclBridge == null) {
      sPclBridge = new iPclBridge(aContext, aDeviceAddress, DeviceType.Bluetooth, aPort, Direction.ToDevice, aDelegate);
    } else {
      sPclBridge.ctx = aContext;
      sPclBridge.deviceAddress = aDeviceAddress;
      sPclBridge.deviceType = DeviceType.Bluetooth;
      sPclBridge.delegate = aDelegate;
      sPclBridge.devicePort = aPort;
      sPclBridge.direction = Direction.ToDevice;
    }
    return sPclBridge;
  }

  /**
   * Same as the Bluetooth overload, but the caller picks the device type; direction is always
   * reset to ToDevice.
   */
  public static iPclBridge InitiateBridgeFor(Integer aPort, String aDeviceAddress, DeviceType aDeviceType, Delegate aDelegate, Context aContext) {

    if (sPclBridge == null) {
      sPclBridge = new iPclBridge(aContext, aDeviceAddress, aDeviceType, aPort, Direction.ToDevice, aDelegate);
    } else {
      sPclBridge.ctx = aContext;
      sPclBridge.deviceAddress = aDeviceAddress;
      sPclBridge.deviceType = aDeviceType;
      sPclBridge.delegate = aDelegate;
      sPclBridge.devicePort = aPort;
      sPclBridge.direction = Direction.ToDevice;
    }
    return sPclBridge;
  }

  /**
   * Bluetooth is assumed as the device type, while the caller picks the direction.
   */
  public static iPclBridge InitiateBridgeFor(Integer aPort, String aDeviceAddress, Direction aDirection, Delegate aDelegate, Context aContext) {
    if (sPclBridge == null) {
      sPclBridge = new iPclBridge(aContext, aDeviceAddress, DeviceType.Bluetooth, aPort, aDirection, aDelegate);
    } else {
      sPclBridge.ctx = aContext;
      sPclBridge.deviceAddress = aDeviceAddress;
      sPclBridge.deviceType = DeviceType.Bluetooth;
      sPclBridge.delegate = aDelegate;
      sPclBridge.devicePort = aPort;
      sPclBridge.direction = aDirection;
    }
    return sPclBridge;
  }

  /**
   * Every setting comes from the caller; nothing is defaulted.
   */
  public static iPclBridge InitiateBridgeFor(Integer aPort, String aDeviceAddress, DeviceType aDeviceType, Direction aDirection, Delegate aDelegate, Context aContext) {

    if (sPclBridge == null) {
      sPclBridge = new iPclBridge(aContext, aDeviceAddress, aDeviceType, aPort, aDirection, aDelegate);
    } else {
      sPclBridge.ctx = aContext;
      sPclBridge.deviceAddress = aDeviceAddress;
      sPclBridge.deviceType = aDeviceType;
      sPclBridge.delegate = aDelegate;
      sPclBridge.devicePort = aPort;
      sPclBridge.direction = aDirection;
    }
    return sPclBridge;
  }

  // Adds a dynamic local bridge through the bound PclService;
  // may be used only while the service is connected
  public void AddBridge(Integer aPort, Direction aDirection) {
    // The direction reaches the service as 0 or 1 through toInteger.
    mPclService.addDynamicBridgeLocal(aPort, Direction.toInteger(aDirection));
    delegate.IPclBridgeLogEntry("addDynamicBridgeLocal port " + devicePort + " direction " + direction, moduleName, Severity.INFO);
  }

  private iPclBridge(Context aContext, String aDeviceAddress, DeviceType aDeviceType, Integer aPort,
                     Direction aDirection, Delegate aDelegate) {
    ctx = aContext;
    delegate = aDelegate;
    deviceAddress = aDeviceAddress;
    deviceType = aDeviceType;
    devicePort = aPort;
    direction = aDirection;
    // Logging happens here, before the utilities exist, so the delegate is needed even before the
    // bridge is started.
    delegate.IPclBridgeLogEntry("Init iPCL Bridge for package " + ctx.getPackageName(), moduleName, Severity.INFO);

    // The return value is ignored because the call also stores the utilities in the static field.
    initPclUtil(aContext);

  }

  // start iPclBridge
  public void Start() {
    // A second Start before Stop does nothing. The chosen companion is activated before the
    // service starts; binding and registration happen only when the service started, and otherwise
    // sConnecting stays false so Start can be retried.
    if (!sConnecting) {
      // do activate user defined companion device
      activateUserDefinedTheCompanionDevice();
      // start PCL service
      if (startPclService()) {
        bridgeCtx = ctx;
        // bind service connection
        bindServiceConnection();
        // register for service state changes
        registerStateReceiver();
        sConnecting = true;
      }
    }
  }

  // stop iPclBridge
  public void Stop() {
    // Nothing happens unless Start succeeded; clearing sConnecting lets IsConnected report false
    // and allows a new Start.
    if (sConnecting) {
      // stop PCL service
      stopPclService();
      // unregister for service state changes
      unregisterStateReceiver();
      // unbind service connection
      unbindServiceConnection();
      sConnecting = false;
    }
  }

  // Determine if iPclBridge running
  public static Boolean IsRunning() {
    return sConnecting;
  }

  // Determine if iPclBridge connected to terminal
  public static Boolean IsConnected() {
    // sConnected may still hold true from the last broadcast, so it is forced to false whenever
    // the bridge is not running.
    if (!sConnecting) {
      sConnected = false;
    }
    return sConnected;
  }


  // enable/disable PclLib internal debugging trace file creation
  public void EnablePclLibTrace(Boolean enable) {
    enablePclLibTrace = enable;
  }

  private static PclUtilities initPclUtil(Context ctx) {
    if (sPclUtil == null) {
      // Built with the package name and "pairing_addr.txt", the same values startPclService passes
      // to the service, so both refer to the same pairing file.
      sPclUtil = new PclUtilities(ctx, ctx.getPackageName(), "pairing_addr.txt");


    }
    return sPclUtil;
  }


  // Determine a device that should be activated before start of PclService
  // and activate it.
  private void activateUserDefinedTheCompanionDevice() {

    // Stays -1 when no branch activates anything, for example a serial address without exactly two
    // parts, which then logs the error below.
    int result = -1;
    // A null address skips this step; onPclServiceStarted later picks the first available device
    // instead.
    if (deviceAddress != null) {

      delegate.IPclBridgeLogEntry("Activate " + deviceType + " " + deviceAddress, moduleName, Severity.DEBUG);

      switch (deviceType) {
        case Bluetooth:
          delegate.IPclBridgeLogEntry("Try to activate " + deviceAddress + " as Bluetoth device", moduleName, Severity.INFO);
          result = sPclUtil.ActivateCompanion(deviceAddress);
          break;
        case USB:
          delegate.IPclBridgeLogEntry("Try to activate " + deviceAddress + " as USB device", moduleName, Severity.INFO);
          result = sPclUtil.activateUsbCompanion(deviceAddress);
          break;
        case Serial:
          // The serial address must be two space-separated parts: "A B" gives parts "A" and "B",
          // while "A B C" gives three parts and nothing is activated.
          String[] parts = deviceAddress.toString().split(" ");
          if (parts.length == 2) {
            delegate.IPclBridgeLogEntry("Try to activate " + parts[0] + " " + parts[1] + " as serial device", moduleName, Severity.INFO);
            result = sPclUtil.activateSerialPortCompanion(parts[0], parts[1]);
          }
          break;
      }

      // Only 0 counts as success; -1 or any other value logs an error, but Start continues anyway.
      if (result == 0) {
        delegate.IPclBridgeLogEntry("Companion with " + deviceAddress + " activated", moduleName, Severity.INFO);
      } else {
        delegate.IPclBridgeLogEntry("Companion with " + deviceAddress + " does not activated", moduleName, Severity.ERROR);
      }
    }
  }

  // start service
  private Boolean startPclService() {

    activeDevice = "";

    delegate.IPclBridgeLogEntry("startPclService for " + ctx.getPackageName(), moduleName, Severity.INFO);

    // start PclService service
    Intent intent = new Intent(ctx, PclService.class);
    // The extras pass the package name, the pairing file and the trace flag to the service.
    intent.putExtra("PACKAGE_NAME", ctx.getPackageName());
    intent.putExtra("FILE_NAME", "pairing_addr.txt");
    intent.putExtra("ENABLE_LOG", enablePclLibTrace);
    ComponentName theStartService = ctx.startService(intent);
    delegate.IPclBridgeLogEntry("startPclService with " + theStartService, moduleName, Severity.INFO);
    // Android returns null from startService when no matching service is found; the bridge then
    // neither binds nor counts as running.
    if (theStartService == null) {
      delegate.IPclBridgeLogEntry("PclService did not start ", moduleName, Severity.ERROR);
      return false;
    }

    return true;
  }

  private void stopPclService() {
    Boolean theStoppedService = ctx.stopService(new Intent(ctx, PclService.class));
    delegate.IPclBridgeLogEntry("StoppedPclService " + theStoppedService, moduleName, Severity.DEBUG);
    activeDevice = "";
  }

  // PclService started. Now let start copy loopback data -> device
  // Select suitable companion device and activate it
  protected void onPclServiceStarted() {

    // A null address means no device was named, so every device type is tried in turn.
    Boolean selectFirstAvailableDevice = (deviceAddress == null);

    // try to activate specified device by a client
    if (selectFirstAvailableDevice) {
      delegate.IPclBridgeLogEntry("onPclServiceStarted for first available device", moduleName, Severity.INFO);
    } else {
      delegate.IPclBridgeLogEntry("onPclServiceStarted for " + deviceType + ":" + deviceAddress, moduleName, Severity.INFO);
    }

    activeDevice = "";

    if (selectFirstAvailableDevice) {

      // try Bluetooth, then USB, then serial; stop at the first activated device
      do {
        if (activateBluetoothDevice(selectFirstAvailableDevice)) {
          break;
        }
        if (activateUSBDevice(selectFirstAvailableDevice)) {
          break;
        }
        if (activateSerialDevice(selectFirstAvailableDevice)) {
          break;
        }
      } while (false);
    } else {
      // With a named device only its own type is searched; a failure is just logged and
      // activeDevice stays "".
      switch (deviceType) {

        case Bluetooth:
          activateBluetoothDevice(selectFirstAvailableDevice);
          break;

        case USB:
          activateUSBDevice(selectFirstAvailableDevice);
          break;

        case Serial:
          activateSerialDevice(selectFirstAvailableDevice);
          break;
      }
    }
  }


  /**
   * In first-available mode paired devices are tried in set order until one becomes active;
   * otherwise the first address match, compared without case, decides the result even if its
   * activation fails. The warning at the end is also logged when devices exist but none matched or
   * activated.
   */
  private Boolean activateBluetoothDevice(Boolean selectFirstAvailableDevice) {
    Set<BluetoothCompanion> bondedDevices = sPclUtil.GetPairedCompanions();
    delegate.IPclBridgeLogEntry("Try to activate BT device", moduleName, Severity.INFO);
    if (bondedDevices != null && bondedDevices.size() > 0) {
      for (BluetoothCompanion aPairedDevice : bondedDevices) {
        delegate.IPclBridgeLogEntry("Bluetooth device is " + aPairedDevice.getBluetoothDevice().getAddress()
            + " - " + aPairedDevice.getBluetoothDevice().getName(), moduleName, Severity.INFO);
        if (selectFirstAvailableDevice) {
          if (setActiveDevice(aPairedDevice)) {
            return true;
          }
        } else {
          if (aPairedDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(deviceAddress)) {
            return setActiveDevice(aPairedDevice);
          }
        }
      }
    }
    delegate.IPclBridgeLogEntry("No BT device detected", moduleName, Severity.WARNING);
    return false;
  }

  private Boolean activateUSBDevice(Boolean selectFirstAvailableDevice) {
    Set<PclUtilities.UsbCompanion> theUsbDevices = getUsbDevices(sPclUtil);
    delegate.IPclBridgeLogEntry("Try to activate USB device", moduleName, Severity.INFO);
    // getUsbDevices never returns null, so the loop needs no check.
    for (PclUtilities.UsbCompanion aDevice : theUsbDevices) {
      delegate.IPclBridgeLogEntry("USB device is " + aDevice.getName(), moduleName, Severity.INFO);
      if (selectFirstAvailableDevice) {
        if (setActiveDevice(aDevice)) {
          return true;
        }
      } else {
        if (aDevice.getName().equalsIgnoreCase(deviceAddress)) {
          return setActiveDevice(aDevice);
        }
      }
    }
    delegate.IPclBridgeLogEntry("No USB device detected", moduleName, Severity.WARNING);
    return false;
  }

  private Boolean activateSerialDevice(Boolean selectFirstAviableDevice) {
    Set<PclUtilities.SerialPortCompanion> theSerialDevices = getSerialDevices(sPclUtil);
    delegate.IPclBridgeLogEntry("Try to activate Serial device", moduleName, Severity.INFO);
    for (PclUtilities.SerialPortCompanion aDevice : theSerialDevices) {
      delegate.IPclBridgeLogEntry("Serial device is " + aDevice.toString(), moduleName, Severity.INFO);
      if (selectFirstAviableDevice) {
        if (setActiveDevice(aDevice)) {
          return true;
        }
      } else {
        if (aDevice.getName().equalsIgnoreCase(deviceAddress)) {
          return setActiveDevice(aDevice);
        }
      }
    }
    delegate.IPclBridgeLogEntry("No Serial device detected", moduleName, Severity.WARNING);
    return false;
  }

  /**
   * A device that is already activated counts as success without calling activate; only on success
   * is its address recorded, so a failure leaves activeDevice unchanged.
   */
  private Boolean setActiveDevice(BluetoothCompanion aDevice) {
    Boolean result = aDevice.isActivated();
    if (result) {
      delegate.IPclBridgeLogEntry("    BT Device is active", moduleName, Severity.INFO);
    } else {
      delegate.IPclBridgeLogEntry("    BT Device is not active, do activate the device", moduleName, Severity.INFO);
      if (aDevice.activate()) {
        delegate.IPclBridgeLogEntry("    BT Device activated", moduleName, Severity.INFO);
        result = true;
      }
    }
    if (result) {
      activeDevice = aDevice.getBluetoothDevice().getAddress();
    }
    return result;
  }

  private Boolean setActiveDevice(UsbCompanion aDevice) {
    Boolean result = aDevice.isActivated();
    if (result) {
      delegate.IPclBridgeLogEntry("    USB Device is active", moduleName, Severity.INFO);
    } else {
      delegate.IPclBridgeLogEntry("    USB Device is not active, do activate the device", moduleName, Severity.INFO);
      if (aDevice.activate()) {
        delegate.IPclBridgeLogEntry("    USB Device activated", moduleName, Severity.INFO);
        result = true;
      }
    }
    if (result) {
      // USB devices are recorded by name.
      activeDevice = aDevice.getName();
    }
    return result;
  }

  private Boolean setActiveDevice(SerialPortCompanion aDevice) {
    Boolean result = aDevice.isActivated();
    if (result) {
      delegate.IPclBridgeLogEntry("    Serial Device is active", moduleName, Severity.INFO);
    } else {
      delegate.IPclBridgeLogEntry("    Serial Device is not active, do activate the device", moduleName, Severity.INFO);
      if (aDevice.activate()) {
        delegate.IPclBridgeLogEntry("    Serial Device activated", moduleName, Severity.INFO);
        result = true;
      }
    }
    if (result) {
      // Serial devices are recorded by their string form.
      activeDevice = aDevice.toString();
    }
    return result;
  }

  /**
   * Only the connected flag is cleared; sConnecting stays true, so IsRunning reports true until
   * Stop.
   */
  private void onPclServiceStopped() {
    delegate.IPclBridgeLogEntry("onPclServiceStopped", moduleName, Severity.INFO);
    sConnected = false;
  }

  private void onStateChange(String aStateValue) {
    delegate.IPclBridgeLogEntry("Device state changed to " + aStateValue, moduleName, Severity.INFO);
    // CONNECTED adds the loopback bridge with the current port and direction, then notifies the
    // delegate with the active device; any other value, null included, is only logged.
    if ("CONNECTED".equals(aStateValue)) {
      mPclService.addDynamicBridgeLocal(devicePort, Direction.toInteger(direction));
      delegate.IPclBridgeLogEntry("addDynamicBridgeLocal port " + devicePort + " direction " + direction, moduleName, Severity.INFO);
      delegate.BridgeDidOpenFor(activeDevice, devicePort);
      sConnected = true;
    } else if ("DISCONNECTED".equals(aStateValue)) {
      delegate.BridgeDidClose(activeDevice);
      sConnected = false;
    }
  }

  // ServiceConnection implementation
  class PclServiceConnection implements ServiceConnection {

    /**
     * The cast to LocalBinder works only when the service runs in the same process; device
     * selection follows as soon as the reference is stored.
     */
    public void onServiceConnected(ComponentName className, IBinder service) {
      // get reference to service
      PclService.LocalBinder theBinder = (PclService.LocalBinder) service;
      mPclService = theBinder.getService();
      onPclServiceStarted();
    }

    /**
     * Android calls this when the connection is lost unexpectedly, not on a deliberate unbind.
     */
    public void onServiceDisconnected(ComponentName className) {
      // release reference to service
      mPclService = null;
      onPclServiceStopped();
    }
  }


  private void bindServiceConnection() {
    if (!bounded) {
      // bind service connection
      serviceConnection = new PclServiceConnection();
      Intent intent = new Intent(ctx, PclService.class);
      // BIND_AUTO_CREATE lets the bind itself create the service if it is not already running.
      bounded = ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }

  private void unbindServiceConnection() {
    if (bounded) {
      bridgeCtx.unbindService(serviceConnection);
      // Cleared here because onServiceDisconnected is not called for a deliberate unbind.
      mPclService = null;
      bounded = false;
    }
  }

  // State Receiver implementation
  private class StateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The "state" extra may be absent, giving null, which onStateChange ignores.
      onStateChange(intent.getStringExtra("state"));
    }
  }

  // register for PclService state changed broadcasts
  private void registerStateReceiver() {
    if (stateReceiver == null) {
      Log.d(moduleName, "subscribeForeStateReceiver");
      stateReceiver = new StateReceiver();
      IntentFilter filter = new IntentFilter("com.alnolix.pclservice.intent.action.STATE_CHANGED");
      // From Android 13 the flag form is used, marking the receiver as not exported so other apps
      // cannot deliver this broadcast to it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ctx.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        ctx.registerReceiver(stateReceiver, filter);
      }
    }
  }

  private void unregisterStateReceiver() {
    if (stateReceiver != null) {
      Log.d(moduleName, "unsubscribeForeStateReceiver");
      // bridgeCtx is the Context the receiver was registered on, since Start sets it before
      // registering.
      bridgeCtx.unregisterReceiver(stateReceiver);
      stateReceiver = null;
    }
  }
}
