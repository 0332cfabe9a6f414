package com.fenterio.terminal.roam.dto;

/**
 * Gratuity confirmation response.
 *
 */
public class RuaGratuityCancellationConfirmationResponse {
  /**
   * Immutable. The flag is fixed at construction and didCancelGratuity returns it unchanged.
   */
  private final boolean cancelGratuity;

  public RuaGratuityCancellationConfirmationResponse(boolean cancelGratuity) {
    this.cancelGratuity = cancelGratuity;
  }

  /**
   * Is cancel gratuity.
   *
   * @return Cancel gratuity
   */
  public boolean didCancelGratuity() {
    return cancelGratuity;
  }
}
