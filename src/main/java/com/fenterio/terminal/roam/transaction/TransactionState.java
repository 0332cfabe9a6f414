package com.fenterio.terminal.roam.transaction;

import com.fenterio.terminal.roam.BaseResponse;
import com.fenterio.terminal.roam.configuration.RoamConfiguration;
import com.fenterio.terminal.roam.connectivity.RuaConnectivityHelper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.fenterio.terminal.roam.RuaDeviceManager;
import com.fenterio.terminal.roam.util.RoamUtil;
import com.roam.roamreaderunifiedapi.DeviceManager;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.DeviceType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for one step of the transaction flow. Subclasses supply execute() and getState(); the other
 * hooks default to logging responses, no change on entry, errors not handled, cancellable, not
 * stoppable, interruptible, not pending and not final.
 */
public abstract class TransactionState {
  protected final Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Injected through the setters and null until then; states that build a RuaOperation or detect
   * the device type need them set first.
   */
  protected DeviceResponseHandler deviceResponseHandler = null;
  protected RoamConfiguration configuration = null;
  protected RuaConnectivityHelper connectivityHelper = null;

  /**
   * This methode is called to start the state execution.
   */
  public abstract void execute();

  /**
   * This methode returns the state identifier of the current state. This is
   * enumerated in com.fenterio.terminal.roam.transaction.TransactionFlowState.
   * 
   * @return the transaction state.
   */
  public abstract TransactionFlowState getState();

  /**
   * This method returns the device type
   *
   * @return the RP457cDeviceType
   *
   */
  private RoamUtil.RP457cDeviceType getDeviceType()
  {
    // Needs configuration to be set; a null configuration throws NullPointerException here.
    return RoamUtil.detectDeviceType(configuration.getProductSerialNumber());
  }

  public void handleResponse(BaseResponse baseResponse) {
    logUnhandledResponse(baseResponse);
  }

  protected void logUnhandledResponse(BaseResponse baseResponse) {
    logger.debug("Response not handled by state ({})", baseResponse);
  }

  /**
   * Uses the shared instance from RuaDeviceManager rather than a per-state device manager.
   */
  protected DeviceManager getDeviceManager() {
    return RuaDeviceManager
            .getInstance()
            .getDeviceManager();
  }

  protected DeviceResponseHandler getDeviceResponseHandler() { return deviceResponseHandler; }

  public RoamConfiguration getConfiguration() {
    return configuration;
  }

  protected RuaConnectivityHelper getConnectivityHelper() { return connectivityHelper; }
  
  protected boolean isMoby5500OrCl2()
  {
    // The device manager type is checked first; serial-number detection runs only if it does not
    // match.
    return (getDeviceManager().getType() == DeviceType.MOBY5500) || 
            getDeviceType() == RoamUtil.RP457cDeviceType.CL2;
  }

  protected boolean isMoby5500OrCl2Alt(){ 
    return (getDeviceManager().getType() == DeviceType.MOBY5500) || 
            getDeviceType() == RoamUtil.RP457cDeviceType.CL2; 
  }

  protected void setEventCallbackHandler(DeviceResponseHandler deviceResponseHandler) { this.deviceResponseHandler = deviceResponseHandler; }

  public void setConfiguration(RoamConfiguration configuration) { this.configuration = configuration; }

  public void setConnectivityHelper(RuaConnectivityHelper connectivityHelper) { this.connectivityHelper = connectivityHelper; }

  public boolean isPending()
  {
      return false;
  }

  /**
   * Called with the flow when the state is entered, so the state can change
   * the flow's state.
   * 
   * @param flow the transaction flow.
   * @return the default implementation returns false.
   */
  public boolean onEnter(DefaultTransactionFlow flow) {
    // Returning false means entering this state leaves the flow's state unchanged.
    return false;
  }

  public boolean handleError(RuaWrapperError error) {
    // False means this state did not handle the error.
    return false;
  }

  public boolean isCancellable() {
    return true;
  }

  /**
   * Returns whether the current command can be stopped or not.
   * 
   * The provided default implementation of this method returns false. Please override to provide different logic.
   * 
   * @return if the current state can be stopped.
   */
    public boolean isStoppable() {
        return false;
    }

  public boolean isInterruptible() {
    return true;
  }

  public boolean isFinal()
  {
      return false;
  }
}
