package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.EmvTransactionStop;
import com.fenterio.terminal.roam.ProgressEvent;
import com.fenterio.terminal.roam.RuaCardReadSource;
import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.transaction.listener.EmvTransactionCompletedListener;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;

/**
 * Final state of a successful EMV transaction. execute asks the reader to stop, and the listener
 * hears of completion only when an EmvTransactionStop arrives. This state cannot be cancelled.
 */
public class EmvTransactionCompleteFlow extends TransactionState {

	private EmvTransactionCompletedListener listener;

	private RuaOperation controller = null;
	private RuaCardReadSource cardReadSource = null;
	private boolean cardRemovePrompted = false;


	public EmvTransactionCompleteFlow() {

	}


	private void stopCardReader() {
		RuaCardReaderTransactionStopRequest request = new RuaCardReaderTransactionStopRequest();
		controller.stopCardReaderTransaction(request);
	}


	public void setListener(EmvTransactionCompletedListener listener) {
		this.listener = listener;

		// The controller is created here so that it exists before any response is handled
		controller = new RuaOperation(getDeviceResponseHandler(), getConfiguration(), getConnectivityHelper());
	}


	@Override
	public TransactionFlowState getState() {
		return TransactionFlowState.EMV_TXN_COMPLETE;
	}

	@Override
	public boolean isCancellable() { return false; }

	/**
	 * setListener must run first, since it creates the controller that stopCardReader uses.
	 */
	@Override
	public void execute() {
		stopCardReader();
	}

	@Override
	public void handleResponse(BaseResponse response) {
		if (response instanceof EmvTransactionStop) {
			listener.onEmvTransactionCompleted();

		} else if (listener != null && !cardRemovePrompted
				&& response instanceof ProgressEvent
				&& ((ProgressEvent) response).getProgressMessage() == ProgressMessage.PleaseRemoveCard
				&& cardReadSource == RuaCardReadSource.EMV_CONTACT) {

			// The card removal prompt is only sent for EMV contact reads
			cardRemovePrompted = true;

			// The flag lets the removal prompt reach the listener at most once, even if the reader
			// repeats the progress message.
			listener.onStatusUpdate(RuaWrapperStatus.CARD_REMOVE_PROMPTED);

		} else {
			logUnhandledResponse(response);
		}
	}

	/**
	 * Set the reader source that is useful to know if we are dealing with EMV contact or contactless.
	 * <p>
	 * For certain source types, like, Swipe (magstripe), we should not be prompting for card removal.
	 */
	public void setCardReadSource(RuaCardReadSource cardReadSource) {
		// While this is null or not EMV_CONTACT, no removal prompt is sent.
		this.cardReadSource = cardReadSource;
	}

	/**
	 * Set the internal flag to determine if the card remove prompt has been sent to the listener.
	 */
	void setCardRemovePrompted(boolean cardRemovePrompted) {
		// True suppresses any further removal prompt in handleResponse; false allows one more.
		this.cardRemovePrompted = cardRemovePrompted;
	}
}
