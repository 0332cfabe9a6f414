/*
 * Holds a key date string and a list of key entries for a key update; both start null, and the
 * list is kept by reference rather than copied.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaCapkData;

import java.util.List;

/**
 * Request to update EMV Certificate Authority Public Keys.
 *
 */
public class RuaEmvCapkUpdateRequest {
  private String emvCapkDate;
  private List<RuaCapkData> keys;

  public String getEmvCapkDate() {
    return emvCapkDate;
  }

  public List<RuaCapkData> getKeys() {
    return keys;
  }

  public void setEmvCapkDate(String emvCapkDate) {
    this.emvCapkDate = emvCapkDate;
  }

  public void setKeys(List<RuaCapkData> keys) {
    this.keys = keys;
  }
}
