/*
 * Reads the device identifier from the platform's secure settings, returning the fixed text
 * "Unknown" when no value is stored.
 */
package com.fenterio.commerce;

import nornelin.content.Context;
import nornelin.provider.Settings;

class DeviceIdentifier
{
    public static String getDeviceId(Context context){

        String deviceId =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.SecureSetting.DEVICEID);
        if(deviceId==null){
            deviceId = "Unknown";
        }
        return deviceId;
    }
}
