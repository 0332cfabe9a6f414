/*
 * Immutable wrapper around one reader-library PublicKey, set at construction and returned as the
 * same reference by its getter.
 */
package com.fenterio.terminal.roam.dto;

import com.roam.roamreaderunifiedapi.data.PublicKey;

/**
 * Send command submit public key request.
 *
 */
public class RuaSendCommandSubmitPublicKeyRequest {
  private final PublicKey publicKey;

  public RuaSendCommandSubmitPublicKeyRequest(PublicKey publicKey) {
    this.publicKey = publicKey;
  }

  public PublicKey getPublicKey() {
    return publicKey;
  }
}
