/*
 * Pairs signature data, held as a String, with a signature data format value; both fields are
 * fixed in the constructor and stored without validation.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaSignatureCaptureDataFormat;

/**
 * Signature capture response.
 *
 */
public class RuaSignatureCaptureResponse {
  private final RuaSignatureCaptureDataFormat dataFormat;
  private final String signatureData;

  public RuaSignatureCaptureResponse(RuaSignatureCaptureDataFormat dataFormat,
      String signatureData) {
    this.dataFormat = dataFormat;
    this.signatureData = signatureData;
  }

  public RuaSignatureCaptureDataFormat getDataFormat() {
    return dataFormat;
  }

  public String getSignatureData() {
    return signatureData;
  }
}
