package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;

import java.util.EnumSet;
import java.util.List;

/**
 * The DeviceProvider is an interface which acts as a provider of all devices of a type and all supported connection
 * types. It provides a generic interface for searching and provisioning of devices.
 */
public interface DeviceProvider<DeviceType extends ECLDeviceInterface> {

  /**
   * Used to request this device provider to find a new device (or search for an updated set of devices), using the given set of connection types with the given connection criteria.
   *
   * @param deviceProviderSearchingListener The listener which will interact with a given search action.
   * @param connectionTypes Which (subset of) connection types should this device provider search.
   * @param connectionCriteria Further criteria which should be applied when searching for devices.
   * @param allDevices Whether all matching devices should be returned.
   * @param searchIntervalSeconds The maximum number of seconds this search should last.
   */
  void findDevice(DeviceProviderSearchingListener deviceProviderSearchingListener, EnumSet<ECLDeviceConnectionType> connectionTypes, ECLConnectionCriteria connectionCriteria, boolean allDevices, int searchIntervalSeconds);

  /**
   * Used to request this device provider to find a device which can be paired.
   *
   * @param deviceProviderSearchingListener The listener which will interact with a given search action.
   * @param searchIntervalSeconds The maximum number of seconds this search should last.
   */
  void findPairableDevice(DeviceProviderSearchingListener deviceProviderSearchingListener, int searchIntervalSeconds);

  /**
   * Used to request this device provider to stop any searches (or search requests).
   */
  void stopFindingDevice();

  /**
   * Used to get the default device of this provider.
   *
   * @return Returns the default device of this provider.
   */
  DeviceType getDefaultDevice();

  /**
   * Used to retrieve the types of the providers behind this one.
   *
   * @return Returns a set of types representing the providers of this device provider.
   */
  EnumSet<ECLDeviceProviderType> getDeviceProviderTypes();

  /**
   * Used to retrieve the list of supported account types for this device type.
   *
   * @return Returns a list of supported host account types.
   */
  List<ECLHostAccountType> getSupportedHostAccountType();

  /**
   * Used to retrieve the version information for the components of this provider.
   *
   * @return Returns a list of version information for the components of this provider.
   */
  List<ECLVersionInfo> getVersionInfos();

  /**
   * Used to retrieve a specific device with the given identifier.
   *
   * @param identifier The identifier of a device that was returned by a device search.
   * @param connectionTypes The connection types which should be connected to the device.
   * @return Returns the matching device interface.
   */
  DeviceType provide(String identifier, EnumSet<ECLConnectionType> connectionTypes);

  /**
   * Used to set configuration properties for this device provider.
   *
   * @param newTerminalConfig The terminal configuration which should be sent to this object.
   */
  void setTerminalConfiguration(ECLTerminalConfiguration newTerminalConfig);

  /**
   * Used to set the persistent settings tools for all devices from this provider.
   *
   * @param persistentSettingsInterface The current persistent settings tool instance.
   */
  void setPersistentSettings(ECLPersistentSettingsInterface persistentSettingsInterface);

  /**
   * Used to set the listener which should be triggered whenever a card reader daily reboot notification is received.
   *
   * @param cardReaderDailyRebootNotificationListener The listener which should be triggered whenever a card reader daily reboot notification is received.
   */
  void setCardReaderDailyRebootNotificationListener(ECLCardReaderDailyRebootNotificationListener cardReaderDailyRebootNotificationListener);

  /**
   * Used to notify this provider that the app goes into the background.
   */
  void applicationMovingToBackground();

  /**
   * Used to notify this provider that the app returns to the foreground.
   */
  void applicationMovingToForeground();

}
