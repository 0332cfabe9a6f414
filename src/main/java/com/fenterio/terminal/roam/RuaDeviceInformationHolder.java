package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;

/**
 * 
 * Singleton that holds the device information last read from the Roam hardware
 */
public class RuaDeviceInformationHolder {

  // holds no device information until it is set
  private static RuaDeviceInformationHolder instance = new RuaDeviceInformationHolder();
  /**
   * Null until setDeviceInformation is called. Until then getDeviceInformation returns null.
   */
  private RuaDeviceInformation deviceInformation = null;

  /**
   * We will not allow client to instantiate anything
   */
  private RuaDeviceInformationHolder() {
  }

  /**
   * Get instance
   */
  public static RuaDeviceInformationHolder getInstance() {
    // instance is created when the class loads, so this returns that same object on every call.
    if(instance == null) {
      instance = new RuaDeviceInformationHolder();
    }
    return instance;
  }

  /**
   * Get RuaDeviceInformation instance
   */
  public RuaDeviceInformation getDeviceInformation() {
    return this.deviceInformation;
  }

  /**
   * Set RuaDeviceInformation
   */
  public void setDeviceInformation(RuaDeviceInformation deviceInformation) {
    // Replaces any stored value. Passing null clears it.
    this.deviceInformation = deviceInformation;
  }

}
