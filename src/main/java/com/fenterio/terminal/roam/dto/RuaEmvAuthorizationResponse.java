/*
 * Holds an authorization result fixed at construction and a map of EMV tag values whose keys are
 * stored upper-cased, so lookups by tag ignore case.
 */
package com.fenterio.terminal.roam.dto;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * EMV authorization response holding EMV tag/value pairs.
 *
 */
public class RuaEmvAuthorizationResponse {
  private final Map<String, String> emvTagValues = new HashMap<>();
  private final boolean authorized;

  public RuaEmvAuthorizationResponse(boolean authorized) {
    this.authorized = authorized;
  }

  public String getEmvTagValue(String tag) {
    return emvTagValues.get(tag.toUpperCase());
  }

  public Set<String> getEmvTags() {
    return emvTagValues.keySet();
  }

  public boolean hasEmvTag(String tag) {
    return emvTagValues.containsKey(tag.toUpperCase());
  }

  public boolean isAuthorized() {
    return this.authorized;
  }

  public void putEmvTagValue(String tag, String value) {
    if (value == null || value.isEmpty()) {
      // A null or empty value removes the tag instead of storing it, so a tag is never kept with
      // empty content.
      emvTagValues.remove(tag == null ? null : tag.toUpperCase());
    } else {
      emvTagValues.put(tag.toUpperCase(), value);
    }
  }
}
