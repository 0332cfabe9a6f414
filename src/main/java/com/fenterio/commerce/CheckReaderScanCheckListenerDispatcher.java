/*
 * Wraps a check reader scan listener so that each callback is posted to the dispatcher as a
 * Runnable instead of running in the caller's thread. The Runnable passes the same arguments on to
 * the wrapped listener.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.checkreader.ECLCheckData;
import com.fenterio.commerce.datatype.checkreader.ECLCheckScanResult;

import java.util.List;

public class CheckReaderScanCheckListenerDispatcher
implements ECLCheckReaderScanCheckListener{

	ECLCheckReaderScanCheckListener listener;
	ECLDispatcher dispatcher;

	CheckReaderScanCheckListenerDispatcher(ECLCheckReaderScanCheckListener listener,ECLDispatcher dispatcher){
		this.listener = listener;
		this.dispatcher = dispatcher;
	}

	@Override
	public void checkReaderProvidedScanData(final List<ECLCheckData> checkData) {
		// The parameters are final so the anonymous Runnable can capture them for the later call.
		dispatcher.postRunnable(new Runnable(){
			@Override
			public void run() {
				listener.checkReaderProvidedScanData(checkData);
			}
		});
	}

	@Override
	public void checkReaderScanDataError(final ECLCommerceError error, final List<ECLCheckScanResult> partialScanResult) {
		dispatcher.postRunnable(new Runnable(){
			@Override
			public void run() {
				listener.checkReaderScanDataError(error, partialScanResult);
			}
		});
	}
}
