// Stand-in for the ROAM reader wrapper's RuaTrackDataFormat (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.transaction;

public enum RuaTrackDataFormat {
    EMV, MSD, MSD_CONTACTLESS;
}
