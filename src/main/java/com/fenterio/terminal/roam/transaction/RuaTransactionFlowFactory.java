/*
 * Creates transaction flows from an event callback handler, a Roam configuration and a
 * connectivity helper, all fixed at construction. Each getDefaultTransactionFlow call returns a
 * new DefaultTransactionFlow built from those same three objects.
 */
package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.EventCallbackHandler;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;

public class RuaTransactionFlowFactory {
  private final EventCallbackHandler eventCallbackHandler;
  private final RoamConfiguration roamConfiguration;
  private final RuaConnectivityHelper connectivityHelper;

  public RuaTransactionFlowFactory(EventCallbackHandler eventCallbackHandler, RoamConfiguration configuration, RuaConnectivityHelper connectivityHelper) {
    this.eventCallbackHandler = eventCallbackHandler;
    this.roamConfiguration = configuration;
    this.connectivityHelper = connectivityHelper;
  }

  public DefaultTransactionFlow getDefaultTransactionFlow() {
    return new DefaultTransactionFlow(eventCallbackHandler, roamConfiguration, connectivityHelper);
  }
}
