/*
 * Ends a failed or cancelled EMV transaction. configure stores the listener, the error and the
 * cancelled flag, and builds the operation object from the inherited handler, configuration and
 * connectivity helper. execute then may send a stop request to the reader and reports a failure or
 * a cancellation to the listener. configure must run before execute, because execute reads the
 * fields it sets. Device responses received in this state are only logged.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.dto.RuaCardReaderTransactionStopRequest;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.operation.RuaOperation;
import com.fenterio.terminal.roam.transaction.listener.EmvTransactionFailedListener;

public class EmvTransactionFailedFlow extends TransactionState {

	private EmvTransactionFailedListener listener;
	private RuaWrapperError error;
	private boolean cancelled;


	private RuaOperation controller = null;

	public EmvTransactionFailedFlow() {

	}


	private void stopAndReportFailure() {
		// No stop request is sent when the device is not connected or the operation timed out
		if (error.getCode() != RuaWrapperError.Code.DeviceNotConnected && error.getCode() != RuaWrapperError.Code.Timeout) {
			RuaCardReaderTransactionStopRequest request = new RuaCardReaderTransactionStopRequest();
			controller.stopCardReaderTransaction(request);
		}

		// The cancelled flag picks the callback: true calls onEmvTransactionCancelled with no
		// error, false passes the stored error to onEmvTransactionFailed. The error code still
		// decides the stop request in both cases.
		if (!cancelled) {
			listener.onEmvTransactionFailed(error);

		} else {
			listener.onEmvTransactionCancelled();
		}
	}


	public void configure(EmvTransactionFailedListener listener, RuaWrapperError error, boolean cancelled) {
		this.listener = listener;
		this.error = error;
		this.cancelled = cancelled;

		// The controller is created here so that it exists before any response is handled
		controller = new RuaOperation(getDeviceResponseHandler(), getConfiguration(), getConnectivityHelper());
	}

	@Override
	public TransactionFlowState getState() {
		return TransactionFlowState.EMV_TXN_FAILED;
	}

	@Override
	public boolean isCancellable() { return false; }

	@Override
	public void execute() {
		stopAndReportFailure();
	}

	@Override
	public void handleResponse(BaseResponse response) {
		logUnhandledResponse(response);
	}
}
