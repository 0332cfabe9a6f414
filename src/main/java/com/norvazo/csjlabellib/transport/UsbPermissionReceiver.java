/*
 * Reacts only to the library's USB permission broadcast, then unregisters the owner's
 * permissionReceiver, which is this instance. UsbTransport.ensurePermission catches the
 * IllegalArgumentException that its own later unregister throws once this has run.
 */
package com.norvazo.csjlabellib.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

/**
 * Handles Android USB permission-result broadcast.
 */
class UsbPermissionReceiver extends BroadcastReceiver {
    final UsbTransport owner;

    UsbPermissionReceiver(UsbTransport owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.norvazo.port.android.USB_PERMISSION".equals(intent.getAction())) {
            UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
            intent.getBooleanExtra("permission", false);
            owner.context.unregisterReceiver(owner.permissionReceiver);
        }
    }
}
