/*
 * Base type for receivers of card-reader transaction events. Every callback except onError has an
 * empty default body, so a subclass overrides only the events it handles. onError must be
 * implemented; RuaProxyOperationsListener calls it on disconnect after dropping the listener from
 * its registry.
 */
package com.fenterio.commerce;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaCardData;

import java.util.Map;

abstract class RuaTransactionListener 
{
	public void onCardReadDataAvailable(RuaCardData cardData) {}
	
	public void onCardReadFailure(ECLCommerceError e) {}

	/**
	 * The only abstract callback. When it arrives on disconnect, this listener has already been
	 * removed and must be added again to receive further events.
	 */
	public abstract void onError(ECLCommerceError e);
	
	/**
	 * Fed from the authorization request's device serial number, POS transaction number and card
	 * data.
	 */
	public void onAuthorizationRequest(String deviceId, String generatedTransactionId, RuaCardData cardData) {}
	
	public void onEmvAuthorizationRequest(Map<String, String> emvTagMap) {}
	
	public void onFormShown(ECLCardReaderInterface.Form requestedForm) {}
	
	public void onShowFormError(ECLCardReaderInterface.Form requestedForm, ECLCommerceError lastError) {}

	public void onPinEntryDataAvailable(ECLCardReaderPin readerPin) {}
	
	public void onPinEntryFailure(ECLCommerceError error) {}

	/**
	 * Receives the device's accept flag unchanged.
	 */
	public void onConfirmAmount(boolean toConfirm) {}
	
	public void onConfirmAmountFailure(ECLCommerceError exception) {}

	public void onSignatureCaptureDataAvailable(ECLSignatureData signatureData) {}
	
	public void onSignatureCaptureFailure(ECLCommerceError e) {}

	public void onEmvCapkUpdateCompleted(ECLCardReaderKeysResult rbaECLCardReaderKeysResult) {}
	
	public void onEmvCapkUpdateFailure(ECLCommerceError exception) {}
	
	public void onCancelCardReadCompleted() {}

	public void onCancelCardReadFailed(ECLCommerceError exception) {}
	
	public void onRebootDeviceStarting() {}
	
	public void onRebootDeviceFailure(ECLCommerceError e) {}
	
	public void onResetDeviceStateSuccess() {}
	
	public void onResetDeviceStateFailure(ECLCommerceError e) {}

	public void onStatusUpdate(RuaWrapperStatus e) {}

	/**
	 * Read Card Status Listener Callback
	 */
	public void onDeviceStatusCompleted(CardReaderDeviceStatus cardReaderStatus) {}
	
	/**
	 * Read Card Status Failure Callback
	 */
	public void onDeviceStatusFailure(ECLCommerceError exception) {}
}
