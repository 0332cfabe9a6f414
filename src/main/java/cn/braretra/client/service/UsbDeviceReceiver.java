/*
 * Filters USB broadcasts down to one device model, matched by vendor and product id, and passes
 * permission grants, attachments and detachments to the CallBack given at construction. Broadcasts
 * for other devices, or with no device extra, are ignored. A denied permission triggers no
 * callback.
 */
package cn.braretra.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class UsbDeviceReceiver extends BroadcastReceiver {
	public static final String ACTION_USB_PERMISSION = "com.hang.usb.action.USB_PERMISSION";// 自定义的权限
	private final String TAG = this.getClass().getSimpleName();

	private final int VENDOR_ID = 0x067B;

	private final int PRODUCT_ID = 0x2305;

	public interface CallBack {
		 void onPermissionGranted(UsbDevice device);

		 void onDeviceAttached(UsbDevice device);

		 void onDeviceDetached(UsbDevice device);
	}

	private CallBack mCallBack; 	// 定义一个回调，获取USB设备的热插拔及权限动态

	/**
	 * Being private, this constructor keeps code outside the class from creating a receiver
	 * without a callback, and onReceive calls the callback without a null check.
	 */
	private UsbDeviceReceiver() {
	}

	public UsbDeviceReceiver(CallBack callBack) {

		mCallBack = callBack;
	}

	// 接收系统的动态处理

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

		// The device check runs before the action check, so even a permission result for another
		// device is dropped.
		if (null != usbDevice && usbDevice.getVendorId() == VENDOR_ID && usbDevice.getProductId() == PRODUCT_ID) {
			if (ACTION_USB_PERMISSION.equals(action)) {
				synchronized (this) {
					boolean hasPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);

					if (hasPermission)
						mCallBack.onPermissionGranted(usbDevice);

				}
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				mCallBack.onDeviceAttached(usbDevice);
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				mCallBack.onDeviceDetached(usbDevice);
			}
		}
	}
}
