/*
 * Carries connection settings for an audio device, always typed AUDIO, built either from a device
 * name with an auto-detect flag or from a Context with auto-detect off.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;

import nornelin.content.Context;

/**
 * The Audio specific properties for connectiong to an Audio device.
 */
public class AudioConnectivitySettings extends ConnectivitySettings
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
	public AudioConnectivitySettings(boolean isAutoDetect, String deviceName)
	{
		super(isAutoDetect, ConnectivityType.AUDIO);
		this.deviceName = deviceName;
	}
	
	/**
	 * Auto-detect is forced off, and deviceName stays null until setDeviceName is called.
	 */
	public AudioConnectivitySettings(final Context context)
	{
		super(false, ConnectivityType.AUDIO);
		this.context = context;
	}
}
