/*
 * Carries connection settings for a Bluetooth device, always typed BLUETOOTH, built either from a
 * device name with an auto-detect flag or from a Context with auto-detect off.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

import nornelin.content.Context;

/**
 * The Bluetooth specific properties for connecting to a Bluetooth device.
 */
public class BluetoothConnectivitySettings extends ConnectivitySettings
{
	private Context context;
	private String  deviceName;
	
	public Context getContext()
	{
		return context;
	}
	
	public String getDeviceName()
	{
		return deviceName;
	}
	
	public void setDeviceName(final String deviceName)
	{
		this.deviceName = deviceName;
	}
	
	/**
	 * Leaves context null; only the Context constructor sets it.
	 */
	public BluetoothConnectivitySettings(boolean isAutoDetect, String deviceName)
	{
		super(isAutoDetect, ConnectivityType.BLUETOOTH);
		this.deviceName = deviceName;
	}
	
	/**
	 * Auto-detect is forced off, and deviceName stays null until setDeviceName is called.
	 */
	public BluetoothConnectivitySettings(final Context context)
	{
		super(false, ConnectivityType.BLUETOOTH);
		this.context = context;
	}
}
