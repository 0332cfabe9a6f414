// Stand-in for the ROAM reader wrapper's UpdateType (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.models;

public enum UpdateType {
    BOTH, FENTERIO, FIRMWARE;
}
