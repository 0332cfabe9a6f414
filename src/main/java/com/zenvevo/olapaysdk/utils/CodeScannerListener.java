/*
 * Receives CodeScanner's outcome: either a decoded result or an error message.
 */
package com.zenvevo.olapaysdk.utils;

public interface CodeScannerListener  {
     void onCodeScanned(CodeScanner.CodeScannerResult codeScannerResult);
     void onErrorDetected(String error);
}
