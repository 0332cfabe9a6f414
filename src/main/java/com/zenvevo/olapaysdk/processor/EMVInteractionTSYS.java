/*
 * Contract with one method that takes a TSYS request string and returns a string directly.
 */
package com.zenvevo.olapaysdk.processor;

public interface EMVInteractionTSYS {
    String sendTSYSRequest(String tSYSRequest);
}
