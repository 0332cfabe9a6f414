/*
 * Relays device update events from the card-reader wrapper to registered RuaUpdateListener
 * objects. It uses the same snapshot pattern as the transaction proxy: the list is copied while
 * holding listenersLock, and listeners are called outside the lock so they can register or remove
 * listeners during a callback. The update type is mapped to ECLCommerceCardReaderUpdateType and
 * wrapper errors to ECLCommerceError before delivery. Nothing in this class clears the registry.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.RuaWrapperUpdateListener;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.models.UpdateType;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RuaProxyUpdateListener implements RuaWrapperUpdateListener {

	private static final Logger slf4jlogger = LoggerFactory.getLogger(RuaProxyUpdateListener.class);
	private static final CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);
	
	/**
	 * Guards every access to updateListeners; it is held only while adding, removing or copying.
	 */
	private final Object listenersLock = new Object();
	private List<RuaUpdateListener> updateListeners = new ArrayList<RuaUpdateListener>();
	
	void addUpdateListener(RuaUpdateListener listener)
	{
		logger.debug("RuaProxyUpdateListener::addUpdateListener - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::addUpdateListener - lock acquired");
			// No null or duplicate check, so a listener added twice gets each event twice.
			updateListeners.add(listener);
		}
	}
	
	void removeUpdateListener(RuaUpdateListener listener)
	{
		logger.debug("RuaProxyUpdateListener::removeUpdateListener - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::removeUpdateListener - lock acquired");
			// Removes only the first equal entry. A dispatch already iterating its snapshot still
			// calls the removed listener.
			updateListeners.remove(listener);
		}
	}
	
	@Override
	public void onDeviceUpdateStarting(UpdateType type) {
		logger.info("RuaProxyUpdateListener: onDeviceUpdateStarting");
		// Only BOTH, FENTERIO and FIRMWARE are mapped. Any other value, including null, reaches
		// listeners as a null update type.
		ECLCommerceCardReaderUpdateType convertedType = null;
		if (type == UpdateType.BOTH) {
			convertedType = ECLCommerceCardReaderUpdateType.BOTH;
		} else if (type == UpdateType.FENTERIO) {
			convertedType = ECLCommerceCardReaderUpdateType.FENTERIO;
		} else if (type == UpdateType.FIRMWARE) {
			convertedType = ECLCommerceCardReaderUpdateType.FIRMWARE;
		}
		
		List<RuaUpdateListener> updateListenersCopy = null;
		logger.debug("RuaProxyUpdateListener::onDeviceUpdateStarting - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::onDeviceUpdateStarting - lock acquired");
			// The mapping above runs before the lock is taken, so the lock is held only for the
			// copy.
			updateListenersCopy = new ArrayList<RuaUpdateListener>(updateListeners);
		}
		for (RuaUpdateListener updateListener : updateListenersCopy) {
			// Every listener receives the same converted value, which may be null.
			updateListener.onDeviceUpdateStarting(convertedType);
		}
	}
	
	@Override
	public void onDeviceUpdateRequiresManualReboot() {
		logger.info("RuaProxyUpdateListener: onDeviceUpdateRequiresManualReboot");
		List<RuaUpdateListener> updateListenersCopy = null;
		logger.debug("RuaProxyUpdateListener::onDeviceUpdateRequiresManualReboot - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::onDeviceUpdateRequiresManualReboot - lock acquired");
			updateListenersCopy = new ArrayList<RuaUpdateListener>(updateListeners);
		}
		for (RuaUpdateListener updateListener : updateListenersCopy) {
			updateListener.onDeviceUpdateRequiresManualReboot();
		}
	}

	@Override
	public void onDeviceUpdateFailure(RuaWrapperError error) {
		logger.info("RuaProxyUpdateListener: onDeviceUpdateFailure - error = {}", error.getCode());
		List<RuaUpdateListener> updateListenersCopy = null;
		logger.debug("RuaProxyUpdateListener::onDeviceUpdateFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::onDeviceUpdateFailure - lock acquired");
			updateListenersCopy = new ArrayList<RuaUpdateListener>(updateListeners);
		}
		for (RuaUpdateListener updateListener : updateListenersCopy) {
			// The conversion runs once per listener inside the loop. With no listeners registered,
			// convert is never called.
			ECLCommerceError updateError = RuaWrapperErrorToCommerceError.convert(error);
			updateListener.onDeviceUpdateFailure(updateError);
		}
	}

	@Override
	public void onDeviceUpdateSuccess() {
		logger.info("RuaProxyUpdateListener: onDeviceUpdateSuccess");
		List<RuaUpdateListener> updateListenersCopy = null;
		logger.debug("RuaProxyUpdateListener::onDeviceUpdateSuccess - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyUpdateListener::onDeviceUpdateSuccess - lock acquired");
			updateListenersCopy = new ArrayList<RuaUpdateListener>(updateListeners);
		}
		for (RuaUpdateListener updateListener : updateListenersCopy) {
			updateListener.onDeviceUpdateSuccess();
		}
	}
}
