package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.RuaWrapperConnectionListener;
import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This implementation of RUA Wrapper connection listener is created to
 * forward the Wrapper's callback to ECL clients. 
 * It receives the events from the wrapper and
 * forwards them to whatever ECL listeners are currently registered.
 */
class RuaProxyConnectionListener implements RuaWrapperConnectionListener
{
	private final static Logger slf4jlogger = LoggerFactory.getLogger(RuaProxyConnectionListener.class);
	private final static CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);

	private final Object listenersLock = new Object();
	/**
	 * Guarded by listenersLock. Duplicates are allowed, so a listener added twice gets every event
	 * twice.
	 */
	private List<RuaConnectionListener> connectionListeners = new ArrayList<>();

	/**
	 * Registers a RUA connection listener.
	 * @param listener The listener to register.
	 */
		
	void addConnectionListener(RuaConnectionListener listener)
	{
		logger.debug("RuaProxyConnectionListener::addConnectionListener - require lock");
		synchronized (listenersLock)
		{
			logger.debug("RuaProxyConnectionListener::addConnectionListener - lock acquired");
			connectionListeners.add(listener);
		}
	}
	
	/**
	 * Deregisters a RUA connection listener. If the Listener is not currently 
	 * registered, then the action is a no-op.
	 * @param listener The listener to deregister.
	 */
	void removeConnectionListener(RuaConnectionListener listener)
	{
		logger.debug("RuaProxyConnectionListener::removeConnectionListener - require lock");
		synchronized (listenersLock)
		{
			logger.debug("RuaProxyConnectionListener::removeConnectionListener - lock acquired");
			// Removes only the first matching registration.
			connectionListeners.remove(listener);
		}		
	}
	
	/**
	 * Indicates that a connection to a device has been established.
	 * 
	 * @param device The device
	 */
	@Override
	public void onDeviceConnect(RuaDeviceInformation device)
	{
		logger.info("RuaProxyConnectionListener: onDeviceConnect");
		// Converted before the snapshot. A null device reaches every listener as null attributes.
		ECLCardReaderAttributes ruaCddrAtr = RuaDeviceInformationToCardReaderAttributes.convert(device);
		List<RuaConnectionListener> connectionListenersCopy = null;
		logger.debug("RuaProxyConnectionListener::onDeviceConnect - require lock");
		synchronized(listenersLock)
		{
			logger.debug("RuaProxyConnectionListener::onDeviceConnect - lock acquired");
			// The snapshot is taken under the lock and callbacks run outside it. Listeners can add
			// or remove themselves during a callback, and one removed after the copy still gets
			// this event.
			connectionListenersCopy = new ArrayList<>(connectionListeners);
		}
		for(RuaConnectionListener l : connectionListenersCopy)
		{
			l.onDeviceConnect(ruaCddrAtr);
		}
	}

	/**
	 * Indicates that a connection to a device cannot be established.
	 * 
	 * @param error the connection error
	 */
	@Override
	public void onDeviceConnectFailure(RuaWrapperError error)
	{
		// error must not be null, since its code is read for logging before anything else.
		logger.info("RuaProxyConnectionListener: onDeviceConnectFailure - error = {}", error.getCode());
        List<RuaConnectionListener> connectionListenersCopy = null;
		logger.debug("RuaProxyConnectionListener::onDeviceConnectFailure - require lock");
		synchronized(listenersLock)
		{
			logger.debug("RuaProxyConnectionListener::onDeviceConnectFailure - lock acquired");
			connectionListenersCopy = new ArrayList<>(connectionListeners);
		}
		for(RuaConnectionListener l : connectionListenersCopy)
		{
            // Converted inside the loop, so each listener gets its own conversion result.
            l.onDeviceConnectFailure(RuaWrapperErrorToCommerceError.convert(error));
		}
	}

	/**
	 * Indicates that a device in an established connection state has 
	 * disconnected.
	 */
	@Override
	public void onDeviceDisconnect()
	{
		logger.info("RuaProxyConnectionListener: onDeviceDisconnect");
        List<RuaConnectionListener> connectionListenersCopy = null;
		logger.debug("RuaProxyConnectionListener::onDeviceDisconnect - require lock");
		synchronized(listenersLock)
		{
			logger.debug("RuaProxyConnectionListener::onDeviceDisconnect - lock acquired");
			connectionListenersCopy = new ArrayList<>(connectionListeners);
		}
		for(RuaConnectionListener l : connectionListenersCopy)
		{
			// A wrapper disconnect is forwarded as onDisconnect.
			l.onDisconnect();
		}
	}
}
