/*
 * Immutable response wrapping one quick-value gratuity selection, set in the constructor and read
 * back through its getter; no null check is made, so the getter can return null.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.gratuity.RuaGratuityQuickValueSelection;

/**
 * Gratuity quick selection response.
 *
 */
public class RuaGratuityQuickValueSelectionResponse {
  private final RuaGratuityQuickValueSelection gratuityQuickValueSelection;

  public RuaGratuityQuickValueSelectionResponse(
      RuaGratuityQuickValueSelection gratuityQuickValueSelection) {
    this.gratuityQuickValueSelection = gratuityQuickValueSelection;
  }

  public RuaGratuityQuickValueSelection getGratuityQuickValueSelection() {
    return gratuityQuickValueSelection;
  }
}
