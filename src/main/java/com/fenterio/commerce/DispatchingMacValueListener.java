/*
 * Wraps a MAC-value listener so that each of its three callbacks is handed to the dispatcher as a
 * posted task instead of being invoked on the caller's stack.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

class DispatchingMacValueListener implements ECLCardReaderCalculateMacValueListener {

	ECLDispatcher dispatcher;
	ECLCardReaderCalculateMacValueListener listener;

	DispatchingMacValueListener(ECLCardReaderCalculateMacValueListener listener, ECLDispatcher dispatcher) {
		this.dispatcher = dispatcher;
		this.listener = listener;
	}

	@Override
	public void cardReaderCalculatedMacValue(final ECLCardReaderInterface reader, final ECLMacValueData data) {
		// The lambda captures reader and data, so the wrapped listener receives these exact
		// arguments whenever the dispatcher runs the task.
		dispatcher.postRunnable(() -> listener.cardReaderCalculatedMacValue(reader, data));
	}

	@Override
	public void cardReaderCalculateMacValueError(final ECLCardReaderInterface reader, final ECCError e1) {
		dispatcher.postRunnable(() -> listener.cardReaderCalculateMacValueError(reader, e1));
	}

	@Override
	public void cardReaderProgress(final ECLCardReaderInterface reader, final ECLTransactionProgress progress) {
		dispatcher.postRunnable(() -> listener.cardReaderProgress(reader, progress));
	}
}
