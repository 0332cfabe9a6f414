/*
 * Relays callbacks from the card-reader wrapper to every registered RuaTransactionListener,
 * translating wrapper types into commerce types on the way. Each callback logs, copies the
 * listener list while holding listenersLock, and then calls the matching listener method outside
 * the lock. Wrapper errors go through RuaWrapperErrorToCommerceError, CAPK results become
 * ECLCardReaderKeysResult, and device status becomes CardReaderDeviceStatus through
 * convertCardReaderConnectionStatus. Registration, removal, dispatch and disconnected all share
 * that one lock. disconnected empties the whole registry, so a listener gets no later events until
 * it is added again.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.RoamRuaWrapperOperationListener;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaAmountVerificationResponse;
import com.fenterio.terminal.roam.dto.RuaAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaCardReadResponse;
import com.fenterio.terminal.roam.dto.RuaDeviceStatusResponse;
import com.fenterio.terminal.roam.dto.RuaEmvAuthorizationRequest;
import com.fenterio.terminal.roam.dto.RuaEmvCapkUpdateResponse;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RuaProxyOperationsListener implements RoamRuaWrapperOperationListener {

	private static final Logger slf4jlogger = LoggerFactory.getLogger(RuaProxyOperationsListener.class);
	/**
	 * Wraps the SLF4J logger; every log call in this class goes through this wrapper.
	 */
	private static final CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);
	
	/**
	 * Guards every read and write of transactionListeners. Callbacks hold it only long enough to
	 * copy the list, never while listener code runs.
	 */
	private final Object listenersLock = new Object();
	/**
	 * Listeners are notified in the order they were added. Duplicates are allowed, so a listener
	 * added twice is called twice for each event.
	 */
	private List<RuaTransactionListener> transactionListeners = new ArrayList<RuaTransactionListener>();
	
	/**
	 * There is no null or duplicate check. ArrayList accepts null, so a null entry would throw
	 * NullPointerException on the next event that reaches it in a dispatch loop.
	 */
	void addTransactionListener(RuaTransactionListener listener)
	{
		logger.debug("RuaProxyOperationsListener::addTransactionListener - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::addTransactionListener - lock acquired");
			transactionListeners.add(listener);
		}
	}
	
	/**
	 * ArrayList.remove(Object) drops only the first equal entry, so a listener added twice stays
	 * registered once. Removing a listener that was never added does nothing. A dispatch that
	 * already took its snapshot still calls the removed listener.
	 */
	void removeTransactionListener(RuaTransactionListener listener)
	{
		logger.debug("RuaProxyOperationsListener::removeTransactionListener - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::removeTransactionListener - lock acquired");
			transactionListeners.remove(listener);
		}
	}

	/**
	 * Not part of the wrapper interface. It detaches all listeners and hands each of them the
	 * given error through onError, the one callback every listener must implement.
	 */
	void disconnected(ECLCommerceError exception) {
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::disconnected - require lock");
		synchronized(listenersLock) {
			logger.debug("RuaProxyOperationsListener::disconnected - lock acquired");
			// Copying and clearing happen under a single lock hold, so no concurrent event sees a
			// list that is half emptied. A listener added after this point stays registered and is
			// not told about this error.
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
			transactionListeners.clear();
		}
		// Runs outside the lock. A listener that calls addTransactionListener from onError goes
		// into the now empty live list and does not receive any further event from this loop.
		for(RuaTransactionListener transactionListener : transactionListenersCopy)
		{
			transactionListener.onError(exception);
		}
	}
	
	/**
	 * Notifies the listener when transaction has started
	 */
	@Override
	public void onAuthorizationRequest(RuaAuthorizationRequest request) {
		logger.info("RuaProxyOperationsListener: onAuthorizationRequest");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onAuthorizationRequest - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onAuthorizationRequest - lock acquired");
			// Working from a snapshot lets a listener add or remove listeners from inside its
			// callback without a ConcurrentModificationException. It also means no other thread
			// waits on the lock while listener code runs.
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			// Splits the request into three arguments: the device serial number becomes deviceId
			// and the POS transaction number becomes generatedTransactionId.
			transactionListener.onAuthorizationRequest(request.getDeviceSerialNumber(), request.getPosTransactionNumber(), request.getCardData());
			iterator.remove();
		}
	}
	
	/**
	 * Only logs the emv authorization request; listeners are not notified
	 */
	@Override
	public void onEmvAuthorizationRequest(RuaEmvAuthorizationRequest request) {
		logger.info("RuaProxyOperationsListener: onEmvAuthorizationRequest");
		
	}

	/**
	 * Notifies the listener when card data is available
	 */
	@Override
	public void onCardReadDataAvailable(RuaCardReadResponse response) {
		logger.info("RuaProxyOperationsListener: onCardReadDataAvailable");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onCardReadDataAvailable - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onCardReadDataAvailable - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			// Only the card data is taken from the response. Every listener receives the same
			// object.
			transactionListener.onCardReadDataAvailable(response.getCardData());
		}
	}

	/**
	 * Notifies the listener when error occurred during card reading
	 */
	@Override
	public void onCardReadFailure(RuaWrapperError error) {
		// error.getCode() is evaluated first, so a null error throws NullPointerException here
		// before any listener is notified. The same holds for every failure callback below.
		logger.info("RuaProxyOperationsListener: onCardReadFailure, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onCardReadFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onCardReadFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// The error is converted once, outside the lock, and that one ECLCommerceError is passed
		// to every listener.
		ECLCommerceError cardReadError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onCardReadFailure(cardReadError);
		}
	}
	@Override
	public void onEmvCapkUpdateCompleted(RuaEmvCapkUpdateResponse response) {
		logger.info("RuaProxyOperationsListener: onEmvCapkUpdateCompleted");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onEmvCapkUpdateCompleted - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onEmvCapkUpdateCompleted - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// A single keys result, built from the response's update date, is shared by all listeners.
		ECLCardReaderKeysResult keysResult = new ECLCardReaderKeysResult(response.getUpdatedDate());
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onEmvCapkUpdateCompleted(keysResult);
		}
	}

	@Override
	public void onCancelCardReadCompleted() {
		logger.info("RuaProxyOperationsListener: onCancelCardReadCompleted");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onCancelCardReadCompleted - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onCancelCardReadCompleted - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			transactionListener.onCancelCardReadCompleted();
		}
	}
	
	@Override
	public void onCancelCardReadFailed(RuaWrapperError error) {
		logger.info("RuaProxyOperationsListener: onCancelCardReadFailed, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onCancelCardReadFailed - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onCancelCardReadFailed - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// The error is converted the same way as in the card-read failure path.
		ECLCommerceError cardReadError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onCardReadFailure(cardReadError);
		}
	}

	@Override
	public void onEmvCapkUpdateFailure(RuaWrapperError error) {
		logger.info("RuaProxyOperationsListener: onEmvCapkUpdateFailure, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onEmvCapkUpdateFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onEmvCapkUpdateFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		ECLCommerceError cardReadError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onEmvCapkUpdateFailure(cardReadError);
		}
	}

	@Override
	public void onAmountVerificationAvailable(RuaAmountVerificationResponse response) {
		// The accepted flag is read once for the log and once more for each listener.
		logger.info("RuaProxyOperationsListener: onAmountVerificationAvailable, response = {}", response.didAcceptAmount());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onAmountVerificationAvailable - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onAmountVerificationAvailable - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			// The boolean goes through unchanged as the toConfirm argument.
			transactionListener.onConfirmAmount(response.didAcceptAmount());
		}
	}

	@Override
	public void onAmountVerificationFailure(RuaWrapperError error) {
		logger.info("RuaProxyOperationsListener: onAmountVerificationFailure, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onAmountVerificationFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onAmountVerificationFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// Converted once and shared by all listeners, as in the other failure callbacks.
		ECLCommerceError amountVerificationError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onConfirmAmountFailure(amountVerificationError);
		}
	}

	@Override
	public void onRebootDeviceStarting() {
		logger.info("RuaProxyOperationsListener: onRebootDeviceStarting");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onRebootDeviceStarting - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onRebootDeviceStarting - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			// There is no payload: listeners only learn that a reboot is starting.
			transactionListener.onRebootDeviceStarting();
		}
	}

	@Override
	public void onRebootDeviceFailure(RuaWrapperError error) {
		logger.info("RuaProxyOperationsListener: onRebootDeviceFailure, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onRebootDeviceFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onRebootDeviceFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// Every listener receives the same converted error object.
		ECLCommerceError rebootDeviceError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onRebootDeviceFailure(rebootDeviceError);
		}
	}
	
	@Override
	public void onResetDeviceStateSuccess() {
		logger.info("RuaProxyOperationsListener: onResetDeviceStateSuccess");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onResetDeviceStateSuccess - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onResetDeviceStateSuccess - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			transactionListener.onResetDeviceStateSuccess();
		}
	}

	@Override
	public void onResetDeviceStateFailure(RuaWrapperError error) {
		logger.info("RuaProxyOperationsListener: onResetDeviceStateFailure, RUA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onResetDeviceStateFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onResetDeviceStateFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// The reset failure is converted the same way and shared across listeners.
		ECLCommerceError rebootDeviceError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onResetDeviceStateFailure(rebootDeviceError);
		}
	}

	@Override
	public void onStatusUpdate(RuaWrapperStatus status) {
		logger.info("RuaProxyOperationsListener: onStatusUpdate, RUA status - {}", status);
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onStatusUpdate - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onStatusUpdate - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		for (RuaTransactionListener transactionListener : transactionListenersCopy) 
		{
			// The wrapper status object is passed through unchanged; no commerce type is built for
			// it.
			transactionListener.onStatusUpdate(status);
		}
	}

	@Override
	public void onDeviceStatusCompleted(RuaDeviceStatusResponse response) {
		logger.info("RBAProxyOperationsListener: onDeviceStatusCompleted");
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onDeviceStatusCompleted - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onDeviceStatusCompleted - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// The conversion runs once after the snapshot is taken, and every listener receives the
		// same CardReaderDeviceStatus.
		CardReaderDeviceStatus cardReaderStatus = convertCardReaderConnectionStatus(response);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onDeviceStatusCompleted(cardReaderStatus);
		}
		
	}

	@Override
	public void onDeviceStatusFailure(RuaWrapperError error) {
		logger.info("RBAProxyOperationsListener:onDeviceStatusFailure, RBA Error Code - {}", error.getCode());
		List<RuaTransactionListener> transactionListenersCopy = null;
		logger.debug("RuaProxyOperationsListener::onDeviceStatusFailure - require lock");
		synchronized (listenersLock) {
			logger.debug("RuaProxyOperationsListener::onDeviceStatusFailure - lock acquired");
			transactionListenersCopy = new ArrayList<RuaTransactionListener>(transactionListeners);
		}
		// Converted once and shared, as in the other failure callbacks.
		ECLCommerceError deviceError = RuaWrapperErrorToCommerceError.convert(error);
		for (Iterator<RuaTransactionListener> iterator = transactionListenersCopy.iterator(); iterator.hasNext();) {
			RuaTransactionListener transactionListener = iterator.next();
			transactionListener.onDeviceStatusFailure(deviceError);
		}
	}

	/**
	 * Builds the commerce status from the response's device status information, using three
	 * independent enum switches plus the raw charge level. For example, CONNECTED, LOW and
	 * CHARGING_USB become CardReaderDeviceStatus(CONNECTED, chargeLevel, LOW, CHARGING_USB).
	 */
	private CardReaderDeviceStatus convertCardReaderConnectionStatus(RuaDeviceStatusResponse rbaDeviceStatusResponse) {
		// Stays UNSET when the wrapper value matches none of the four cases and falls to default.
		ECLDeviceConnectionState deviceConnectionStatus = ECLDeviceConnectionState.UNSET;
		// Switching on a null enum throws NullPointerException, so a missing connection status
		// aborts the whole conversion.
		switch (rbaDeviceStatusResponse.getDeviceStatusInformation().getConnectionStatus()) {
		case CONNECTED:
			deviceConnectionStatus = ECLDeviceConnectionState.CONNECTED;
			break;
		case DISCONNECTED:
			deviceConnectionStatus = ECLDeviceConnectionState.DISCONNECTED;
			break;
		case CONNECTING:
			deviceConnectionStatus = ECLDeviceConnectionState.CONNECTING;
			break;
		case UNKNOWN:
			deviceConnectionStatus = ECLDeviceConnectionState.UNKNOWN;
			break;
		default:
			break;
		}
		
		// Defaults to UNSET, which is kept for any battery level outside the five listed cases.
		ECLDeviceBatteryChargeLevelState batteryLevelState = ECLDeviceBatteryChargeLevelState.UNSET;
		switch (rbaDeviceStatusResponse.getDeviceStatusInformation().getBatteryLevel()) {
		case FULL: {
			batteryLevelState = ECLDeviceBatteryChargeLevelState.FULL;
			break;
		}
		case GOOD: {
			batteryLevelState = ECLDeviceBatteryChargeLevelState.GOOD;
			break;
		}
		case LOW: {
			batteryLevelState = ECLDeviceBatteryChargeLevelState.LOW;
			break;
		}
		case CRITICAL: {
			batteryLevelState = ECLDeviceBatteryChargeLevelState.CRITICAL;
			break;
		}
		case UNKNOWN: {
			batteryLevelState = ECLDeviceBatteryChargeLevelState.UNKNOWN;
			break;
		}
		default:
			break;
		}

		// Unlike the other two switches, this one defaults to UNKNOWN, so an unmatched charging
		// state and an explicit UNKNOWN give the same result.
		ECLDeviceBatteryChargingState batteryChargingState = ECLDeviceBatteryChargingState.UNKNOWN;
		switch (rbaDeviceStatusResponse.getDeviceStatusInformation().getBatteryChargingState()) {
		case CHARGING: {
			batteryChargingState = ECLDeviceBatteryChargingState.CHARGING;
			break;
		}
		case CHARGING_USB: {
			batteryChargingState = ECLDeviceBatteryChargingState.CHARGING_USB;
			break;
		}
		case CHARGING_AC: {
			batteryChargingState = ECLDeviceBatteryChargingState.CHARGING_AC;
			break;
		}
		case DISCHARGING: {
			batteryChargingState = ECLDeviceBatteryChargingState.DISCHARGING;
			break;
		}
		case UNKNOWN: {
			batteryChargingState = ECLDeviceBatteryChargingState.UNKNOWN;
			break;
		}
		default:
			break;
		}

		// The charge level is copied as is, with no mapping or range check.
		CardReaderDeviceStatus status = new CardReaderDeviceStatus(deviceConnectionStatus, rbaDeviceStatusResponse.getDeviceStatusInformation().getChargeLevel(),
				batteryLevelState, batteryChargingState);
		return status;
	}
}
