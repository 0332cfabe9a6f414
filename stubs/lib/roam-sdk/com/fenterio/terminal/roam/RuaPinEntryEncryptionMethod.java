// Stand-in for the ROAM reader wrapper's RuaPinEntryEncryptionMethod (outside SDK code; written from its callers).
package com.fenterio.terminal.roam;

public enum RuaPinEntryEncryptionMethod {
    DUKPT;
}
