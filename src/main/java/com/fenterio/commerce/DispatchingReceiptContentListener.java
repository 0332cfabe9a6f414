/*
 * Wraps a receipt content listener so that the contents callback is posted to the dispatcher, like
 * the inherited success and failure callbacks. The alignment-byte and line-width queries call the
 * delegate directly on the caller's thread, because their values must be returned at once.
 */
package com.fenterio.commerce;

/**
 * Dispatches receipt content listener callback.
 */
class DispatchingReceiptContentListener extends DispatchingReceiptProcessingListener implements ECLReceiptContentListener {
	
	private final ECLReceiptContentListener receiptContentListener;

	DispatchingReceiptContentListener(ECLReceiptContentListener delegate, ECLDispatcher dispatcher) {
		super(delegate, dispatcher);
		// Keeps the same delegate under its wider type, since the parent stores it only as a
		// receipt processing listener.
		this.receiptContentListener = delegate;
	}

	@Override
	public byte[] getCenterAlignmentBytes() {
		return receiptContentListener.getCenterAlignmentBytes();
	}

	@Override
	public byte[] getLeftAlignmentBytes() {
		return receiptContentListener.getLeftAlignmentBytes();
	}

	@Override
	public byte[] getRightAlignmentBytes() {
		return receiptContentListener.getRightAlignmentBytes();
	}

	@Override
	public int getNumberOfCharactersPerLine() {
		return receiptContentListener.getNumberOfCharactersPerLine();
	}
	
	@Override
	public void notifyReceiptContents(ECLReceiptInterface receipt, String contents) {
		dispatcher.postRunnable(() -> receiptContentListener.notifyReceiptContents(receipt, contents));
	}
}
