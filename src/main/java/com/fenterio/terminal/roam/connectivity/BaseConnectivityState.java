/*
 * Gives states empty defaults for seven callbacks, so concrete states override only the events
 * they react to and implement the remaining interface methods themselves.
 */
package com.fenterio.terminal.roam.connectivity;

import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.EnumSet;

public abstract class BaseConnectivityState implements ConnectivityState
{
	/**
	 * Entering and leaving, connect events, errors, finds, information requests, pairing
	 * completion and find cancellation all do nothing unless a subclass overrides them.
	 */
	@Override
	public void onExit(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void onConnect(final RuaConnectivityHelper helper, final ConnectivitySettings.ConnectivityType type)
	{
	
	}
	
	
	@Override
	public void onError(final RuaConnectivityHelper helper, final RuaWrapperError error, final ConnectivitySettings.ConnectivityType type)
	{
	
	}
	
	
	@Override
	public void findDevices(final RuaConnectivityHelper helper, final RuaDeviceFindListener listener, final EnumSet<ConnectivitySettings.ConnectivityType> connectivityTypes)
	{
	
	}
	
	
	@Override
	public void getDeviceInformation(final RuaConnectivityHelper helper)
	{
	
	}
	
	
	@Override
	public void pairingFinished(final RuaConnectivityHelper helper)
	{
	
	}
	
	@Override
	public void cancelFind(final RuaConnectivityHelper helper)
	{
	
	}
}
