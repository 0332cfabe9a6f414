// Stand-in for the ROAM reader wrapper's PublicKeyListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.listener;

public interface PublicKeyListener {
    void onPublicKeySubmitted();
}
