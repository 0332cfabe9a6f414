/*
 * Pairing listener that also receives an LED sequence plus a confirmation handle.
 */
package com.fenterio.terminal.roam.connectivity;

import java.util.List;

public interface RuaDeviceLedPairingListener extends RuaDevicePairingListener {
    void deviceLedPairingSequence(List ledSequence, RuaLedPairingConfirmation confirmation);
}
