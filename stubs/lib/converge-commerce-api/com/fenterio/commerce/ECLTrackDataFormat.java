// Stand-in for the Converge commerce SDK's ECLTrackDataFormat (layout of the encrypted track data a reader sends).
package com.fenterio.commerce;

public enum ECLTrackDataFormat {
    UNSPECIFIED,
    ROAM_MSD,
    ROAM_MSD_CONTACTLESS,
    ROAM_EMV,
    INGENICO_RBA_TRACK_GENERIC
}
