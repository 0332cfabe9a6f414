/*
 * Receives device-search events and passes them on through a dispatcher. When a find-devices
 * delegate is present, each event goes to it unchanged. Otherwise each event is converted to the
 * searching-listener types and sent to that listener. Every callback is posted through the
 * dispatcher, so listeners run on the dispatcher's thread and not the caller's.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionMethod;
import com.fenterio.commerce.datatype.ECLConnectionType;

import nornelin.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class FindDevicesListenerAdapter implements ECLFindDevicesListener {
  
  private ECLDevicesSearchingListener searchingListener;
  private ECLFindDevicesListener delegate;
  private ECLDispatcher dispatcher;
  
  FindDevicesListenerAdapter (ECLDevicesSearchingListener listener, ECLFindDevicesListener delegate, ECLDispatcher dispatcher) {
    searchingListener = listener;
    this.delegate = delegate;
    this.dispatcher = dispatcher;
  }
  
  @Override
  public Context getApplicationContext() {
    // With no delegate there is no context to supply, so null is returned.
    return delegate != null ? delegate.getApplicationContext() : null;
  }
  
  @Override
  public void uponSearchingDevices(final EnumSet<ECLConnectionType> connectionTypes) {
    if (delegate != null) {
      dispatcher.postRunnable(() -> {
        delegate.uponSearchingDevices(connectionTypes);
      });
    } else {
      dispatcher.postRunnable(() -> {
            // The searching listener takes a single connection method, so a set with IP gives INET
            // and any other set gives UNKNOWN.
            searchingListener.uponSearchingDevice(connectionTypes.contains(ECLConnectionType.IP) ? ECLConnectionMethod.INET : ECLConnectionMethod.UNKNOWN);
      });
    }
  }
  
  @Override
  public void devicesSearchFound(final String deviceName, final ECLConnectionType connectionType) {
    if (delegate != null) {
      dispatcher.postRunnable(() -> {
        delegate.devicesSearchFound(deviceName, connectionType);
      });
   } else {
      // The connection type is converted on the caller's thread before posting, so the posted task
      // only delivers the result.
      final ECLDeviceConnectionType devConType = toDeviceConnectionType(connectionType);
      dispatcher.postRunnable(() -> {
        searchingListener.devicesSearchFound(deviceName, devConType);
      });
    }
  }
  
  @Override
  public void devicesSearchDone(List<ECLFindDevicesSearchResult> searchResults) {
    if (delegate != null) {
      dispatcher.postRunnable(() -> {
        delegate.devicesSearchDone(searchResults);
      });
    } else {
      // The whole result list is converted before posting, which means the posted task does not
      // read the caller's list later.
      final List<ECLDeviceSearchResult> devicesSearchResult = new ArrayList<ECLDeviceSearchResult>();
      for (ECLFindDevicesSearchResult searchResult : searchResults) {
        devicesSearchResult.add(toDeviceSearchResult(searchResult));
      }
      dispatcher.postRunnable(() -> {
        searchingListener.devicesSearchDone(devicesSearchResult);
      });
    }
  }

  private ECLDeviceConnectionType toDeviceConnectionType(ECLConnectionType connType) {
    // Only BT maps to WIRELESS; IP and every other connection type map to WIRED.
    switch (connType) {
      case BT:
        return ECLDeviceConnectionType.WIRELESS;
      default:
        return ECLDeviceConnectionType.WIRED;
    }
  }
  
  private ECLDeviceSearchResult toDeviceSearchResult(ECLFindDevicesSearchResult searchResult) {
    // The result keeps the device name and adds one converted type for each connection type, so a
    // device found over BT and IP gets WIRELESS and WIRED.
    ECLDeviceSearchResult devicesSearchResult = new ECLDeviceSearchResult(searchResult.getName());
    for (ECLConnectionType connType : searchResult.getConnectionTypes()) {
      devicesSearchResult.addConnectionType(toDeviceConnectionType(connType));
    }
    return devicesSearchResult;
  }

}
