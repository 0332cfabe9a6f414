package com.fenterio.commerce;

import com.fenterio.commerce.datatype.checkreader.ECLCheckData;
import com.fenterio.commerce.datatype.checkreader.ECLCheckScanResult;

import java.util.List;

/**
 * Receives the outcome of a check scan: the scanned checks, or an error with what was scanned so far.
 */
public interface ECLCheckReaderScanCheckListener {
	void checkReaderProvidedScanData(List<ECLCheckData> checkData);

	void checkReaderScanDataError(ECLCommerceError error, List<ECLCheckScanResult> partialScanResult);
}
