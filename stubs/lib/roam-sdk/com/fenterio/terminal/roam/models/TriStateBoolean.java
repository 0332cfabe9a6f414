// Stand-in for the ROAM reader wrapper's TriStateBoolean (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.models;

public enum TriStateBoolean {
    FALSE, TRUE, UNKNOWN;
}
