/*
 * Locates the USB peer device through the PaxGLComm USB host, picks an interface and its bulk
 * endpoints, and handles runtime USB permission. requestUSBPermissionIfNeed checks hasPermission,
 * registers a one-shot receiver for the com.pax.poslink.USB_PERMISSION action, and then asks
 * UsbManager for permission with a PendingIntent carrying that same action. The receiver is
 * registered before the request goes out, so the reply broadcast cannot arrive before anything is
 * listening. registerAttachDeviceBroadcast separately watches detach broadcasts for a matching
 * device.
 */
package cn.braretra.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.pax.gl.commhelper.ICommUsbHost;
import com.pax.gl.commhelper.impl.PaxGLComm;
import com.pax.poslink.usb.UsbUtil;
import com.pax.poslink.util.LogStaticWrapper;

import java.util.ArrayList;
import java.util.List;

public class UsbUtil2 {
	/**
	 * Returns false when no matching peer device is found or the USB service is unavailable; every
	 * call enumerates the peers again through getDevice.
	 */
	public static boolean hasPermission(Context context) {
		UsbManager usbManager = null;
		UsbDevice device = getDevice(context);
		if(device == null){
			return false;
		}
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		boolean result = false;
		if(usbManager!= null){
			result = usbManager.hasPermission(device);
		}
			
		return result;
	}

	/**
	 * Returns the first bulk endpoint whose direction matches, for example UsbConstants.USB_DIR_IN
	 * for reads; interrupt and control endpoints are skipped, and null means none matched.
	 */
	public static UsbEndpoint getEndPoint(UsbInterface intf, int direction){
		for (int i = 0; i < intf.getEndpointCount(); i++) {
			UsbEndpoint tmpEndpoint = intf.getEndpoint(i);
			if (tmpEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
					&& tmpEndpoint.getDirection() == direction)
				return tmpEndpoint;
		}
		return null;
	}

	/**
	 * Prefers the first CDC data or communications class interface; if neither exists it falls
	 * back to interface 0.
	 */
	public static UsbInterface getInterface(UsbDevice device) {
		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface intf = device.getInterface(i);
			if (UsbConstants.USB_CLASS_CDC_DATA == intf.getInterfaceClass()
					|| UsbConstants.USB_CLASS_COMM == intf.getInterfaceClass())
				return intf;
		}
		return device.getInterface(0);
	}

	/**
	 * A new USB host is created on each call; the first peer flagged by isPaxDevice wins, and null
	 * is returned when the peer list is null or nothing matches.
	 */
	public static UsbDevice getDevice(Context ctx) {
		ICommUsbHost host = PaxGLComm.getInstance(ctx).createUsbHost();
		ArrayList<ICommUsbHost.IUsbDeviceInfo> devList = host.getPeerDevice();
		if (devList == null)
			return null;
		for (ICommUsbHost.IUsbDeviceInfo usbInfo : devList) {
			if(usbInfo.isPaxDevice())
				return usbInfo.getDevice();
		}
		return null;
	}
	
	/**
	 * Also requires an exact match on the device name; a null devName throws NullPointerException
	 * as soon as a flagged device is checked.
	 */
	public static UsbDevice getDevice(Context ctx,String devName) {
		ICommUsbHost host = PaxGLComm.getInstance(ctx).createUsbHost();
		ArrayList<ICommUsbHost.IUsbDeviceInfo> devList = host.getPeerDevice();
		if (devList == null)
			return null;
		for (ICommUsbHost.IUsbDeviceInfo usbInfo : devList) {
			if(usbInfo.isPaxDevice() && devName.equals(usbInfo.getDevice().getDeviceName()))
				return usbInfo.getDevice();
		}
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when the peer list is null, and an empty list when no peer
	 * is flagged, so callers must handle both.
	 */
	public static List<UsbDevice> getDevices(Context ctx){
		ICommUsbHost host = PaxGLComm.getInstance(ctx).createUsbHost();
		ArrayList<ICommUsbHost.IUsbDeviceInfo> devList = host.getPeerDevice();
		List<UsbDevice> result = new ArrayList<>();
		if (devList == null)
			return null;
		for (ICommUsbHost.IUsbDeviceInfo usbInfo : devList) {
			if(usbInfo.isPaxDevice())
				result.add(usbInfo.getDevice());
		}
		return result;
	}

	/**
	 * The Intent action must equal the string that registerPermissionGrantBroadcast filters on, or
	 * the grant reply never reaches the receiver.
	 */
	static public void requestPermission(Context context, UsbManager mUsbManager, UsbDevice device){
		String ACTION_USB_PERMISSION = "com.pax.poslink.USB_PERMISSION";
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
		mUsbManager.requestPermission(device, pi);
	}

	public interface UsbPermissionCallback{
		public void onGranted(UsbDevice device);
		public void onFail();
	}

	/**
	 * Granted with a device calls onGranted; denied calls onFail; granted without a device calls
	 * neither.
	 */
	static public void registerPermissionGrantBroadcast(final Context context, final UsbUtil.UsbPermissionCallback callback){
		String ACTION_USB_PERMISSION = "com.pax.poslink.USB_PERMISSION";
		BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if ((ACTION_USB_PERMISSION).equals(action)) {
					synchronized (this) {
						UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

						if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
							if (device != null) {
								callback.onGranted(device);
							}
						} else {
							callback.onFail();
						}
					}
				}
				// Unregistering inside onReceive makes the receiver one-shot, so each new
				// permission request needs a fresh registration.
				context.unregisterReceiver(this);
			}
		};
		IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
		context.registerReceiver(mUsbReceiver, permissionFilter);
	}

	/**
	 * Runs the callback when a USB_DEVICE_DETACHED broadcast names a device whose product and
	 * vendor ids match the device UsbUtil.getDevice reports at that moment.
	 */
	static public void registerAttachDeviceBroadcast(final Context context, final Runnable attachDeviceCallback){
		String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
		BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ((ACTION_USB_DEVICE_DETACHED).equals(action)) {
					UsbDevice currentDevice = UsbUtil.getDevice(context);
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// Matching by product and vendor ids means a different unit of the same model
					// also triggers the callback.
					if ((device != null) && (currentDevice != null && device.getProductId() == currentDevice.getProductId()) && (device.getVendorId() == currentDevice.getVendorId())) {
						attachDeviceCallback.run();
					}
				}
			}
		};
		IntentFilter usbDeviceStateFilter = new IntentFilter(ACTION_USB_DEVICE_DETACHED);
		context.registerReceiver(mUsbReceiver, usbDeviceStateFilter);
	}

	/**
	 * Does nothing when permission is already held; otherwise the reply receiver is registered
	 * before the device null check, and the request is only sent when a device exists.
	 */
	static public void requestUSBPermissionIfNeed(final Context context){
		if(!hasPermission(context)) {
			UsbDevice device = getDevice(context);
			registerPermissionGrantBroadcast(context, new UsbUtil.UsbPermissionCallback() {
				@Override
				public void onGranted(UsbDevice device) {
					LogStaticWrapper.getLog().v("USB Permission Granted");
				}
				@Override
				public void onFail() {
					Toast.makeText(context, "No permission to access the USB device", Toast.LENGTH_SHORT).show();
					LogStaticWrapper.getLog().v("USB Permission Granted Fail");
				}
			});
			// With no device plugged in, this variant only writes a log line and shows nothing to
			// the user.
			if(device == null){
				LogStaticWrapper.getLog().v("Please plug in the POS machine with USB.");
				return;
			}
			UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			requestPermission(context, usbManager, device);
		}
	}

	/**
	 * Same flow as requestUSBPermissionIfNeed, but with no device it also shows a short toast.
	 */
	static public void requestUSBPermissionIfNeed2(final Context context){
		if(!hasPermission(context)) {
			UsbDevice device = getDevice(context);
			registerPermissionGrantBroadcast(context, new UsbUtil.UsbPermissionCallback() {
				@Override
				public void onGranted(UsbDevice device) {
					LogStaticWrapper.getLog().v("USB Permission Granted");
				}
				@Override
				public void onFail() {
					Toast.makeText(context, "No permission to access the USB device", Toast.LENGTH_SHORT).show();
					LogStaticWrapper.getLog().v("USB Permission Granted Fail");
				}
			});
			if(device == null){
				Toast.makeText(context, "Please plug in the POS machine with USB.", Toast.LENGTH_SHORT).show();
				LogStaticWrapper.getLog().v("Please plug in the POS machine with USB.");
				return;
			}
			UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
			requestPermission(context, usbManager, device);
		}
	}

}
