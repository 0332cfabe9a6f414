/*
 * Reports the result of a configuration update through the owning CardReaderInitState's listener.
 * On success it sends UPDATE_COMPLETED and then confirms the amount through onConfigReady. On
 * failure it sends UPDATE_ABORTED followed by the error.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.RuaWrapperStatus;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.error.RuaWrapperError;

class ConfigUpdateCallback implements RoamConfiguration.UpdateListener {
  final CardReaderInitState owner;

  ConfigUpdateCallback(CardReaderInitState owner) {
    this.owner = owner;
  }
  @Override
  public void onSuccess() {
    owner.listener.onStatusUpdate(RuaWrapperStatus.UPDATE_COMPLETED);

    owner.onConfigReady();
  }

  @Override
  public void onFailure(RuaWrapperError error) {
    owner.listener.onStatusUpdate(RuaWrapperStatus.UPDATE_ABORTED);

    owner.listener.onConfirmationFailure(error);
  }
}
