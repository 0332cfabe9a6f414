package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import nornelin.content.Context;

import java.util.EnumSet;

/**
 * The DeviceProviderSearchingListenerFilter passes search results on to its delegate only while the given
 * search id is still the current search id of the Devices.
 */
public class DeviceProviderSearchingListenerFilter<DeviceType extends ECLDeviceInterface> implements DeviceProviderSearchingListener<DeviceProvider<DeviceType>> {
  private DeviceProviderSearchingListener<DeviceProvider<DeviceType>> delegate;
  private Devices<DeviceType> devices;
  /**
   * Search id captured at creation and compared with devices.getSearchId() on every found and done
   * callback.
   */
  private int sessionId;

  /**
   * Used to instantiate the filter onto the listeners and devices correctly.
   *
   * @param newSessionId The search id whose results are passed on.
   * @param newDevices The devices whose current search id is checked.
   * @param newDelegate The delegate to which all filtered results will be passed.
   */
  DeviceProviderSearchingListenerFilter(int newSessionId, Devices<DeviceType> newDevices, DeviceProviderSearchingListener<DeviceProvider<DeviceType>> newDelegate) {
    sessionId = newSessionId;
    devices = newDevices;
    delegate = newDelegate;
  }

  @Override
  public Context getApplicationContext() {
    return delegate.getApplicationContext();
  }

  /**
   * Start notifications and getApplicationContext pass through unfiltered, even when the search is
   * out of date.
   */
  @Override
  public void uponSearchingDevices(EnumSet<ECLConnectionType> connectionTypes) {
    delegate.uponSearchingDevices(connectionTypes);
  }

  /**
   * Results from a search that has been replaced are dropped silently. For example, a filter made
   * with id 3 discards results once devices report id 4.
   */
  @Override
  public void deviceProviderSearchFound(DeviceProvider<DeviceType> newDeviceProvider, String identifier, ECLConnectionType connectionType, ECLDeviceType foundDeviceType) {
    if (devices.getSearchId() != sessionId) return;

    delegate.deviceProviderSearchFound(newDeviceProvider, identifier, connectionType, foundDeviceType);
  }

  @Override
  public void deviceProviderSearchDone(DeviceProvider<DeviceType> oldDeviceProvider) {
    // A stale search's completion is dropped too, so the delegate never sees a done call for it.
    if (devices.getSearchId() != sessionId) return;

    delegate.deviceProviderSearchDone(oldDeviceProvider);
  }
}
