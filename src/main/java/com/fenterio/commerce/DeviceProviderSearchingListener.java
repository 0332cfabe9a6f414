package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import nornelin.content.Context;

import java.util.EnumSet;

/**
 * The DeviceProviderSearchingListener is an interface which gets triggered whenever a device provider is requested to search for its devices.
 */
public interface DeviceProviderSearchingListener<ProviderType> {

  /**
   * Used to notify the listener that a new search has started over all connection types specified.
   *
   * @param connectionTypes The connection types which will be searched.
   */
  void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes);

  /**
   * Used to notify the listener that a device has been found from the given provider.
   *
   * @param newDeviceProvider The device provider which has found the device.
   * @param identifier The identifier of the found device.
   * @param connectionType The connection type that was used to find the device.
   * @param foundDeviceType The type of the found device.
   */
  void deviceProviderSearchFound(ProviderType newDeviceProvider, String identifier, ECLConnectionType connectionType, ECLDeviceType foundDeviceType);

  /**
   * Used to notify the listener that searching has completed.
   *
   * @param oldDeviceProvider The device provider which has just finished its current search.
   */
  void deviceProviderSearchDone(ProviderType oldDeviceProvider);

  /**
   * Used to get the application context.
   *
   * @return Returns the application context.
   */
  Context getApplicationContext();

}
