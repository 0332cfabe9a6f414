/*
 * Simulates a check-reader device provider whose only behaviour is in device search. findDevice
 * posts a task to the dispatcher. That task reports one wired USB check reader named
 * "SimulatedCheckReader" when the request allows it, then reports the search as done.
 * findPairableDevice posts a task that reports done without finding anything. The lifecycle,
 * settings and stop hooks do nothing, and the device, provider-type and version accessors return
 * fixed values or null.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;
import com.fenterio.commerce.datatype.ECLDeviceType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class SimulatedCheckReaderProvider implements DeviceProvider<ECLCheckReaderInterface> {
	private ECLDispatcher dispatcher;
	/**
	 * Shared by every instance; Collections.singletonList makes it an immutable list holding only
	 * Undefined.
	 */
	private static final List<ECLHostAccountType> supportedHostAccountTypes = Collections.singletonList(ECLHostAccountType.Undefined);
	
	public SimulatedCheckReaderProvider(ECLDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	
	@Override
	public void applicationMovingToBackground() {

	}
	
	@Override
	public void applicationMovingToForeground() {

	}
	
	@Override
	public void findDevice(final DeviceProviderSearchingListener listener, final EnumSet<ECLDeviceConnectionType> deviceTypes, final ECLConnectionCriteria connectionCriteria, final boolean isPairedDeviceRequired, final int timeout) {
		// Inside the anonymous Runnable, this would mean the Runnable, so the provider is captured
		// here to pass to the listener callbacks.
		final SimulatedCheckReaderProvider self = this;
		
		// The listener is called from the posted task rather than from within findDevice itself.
		dispatcher.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Both conditions must hold: a request for WIRED devices whose criteria do not
				// enable USB reports nothing found, only done.
				if (deviceTypes.contains(ECLDeviceConnectionType.WIRED) && connectionCriteria.getEnabledConnectionTypes().contains(ECLConnectionType.USB)) {
					listener.deviceProviderSearchFound(self, "SimulatedCheckReader", ECLConnectionType.USB, ECLDeviceType.CHECK_READER);
				}
				
				// Reported whether or not a device was found, so the listener always sees the
				// search end.
				listener.deviceProviderSearchDone(self);
			}
		});
	}
	
	@Override
	public void findPairableDevice(final DeviceProviderSearchingListener listener, final int timeout) {
		final SimulatedCheckReaderProvider self = this;
		
		dispatcher.postRunnable(new Runnable() {

			@Override
			public void run() {
				listener.deviceProviderSearchDone(self);
			}
			
		});
	}
	
	@Override
	public void stopFindingDevice() {
	
	}
	
	@Override
	public ECLCheckReaderInterface getDefaultDevice() {
		return null;
	}
	
	@Override
	public ECLCheckReaderInterface provide(String deviceName, EnumSet<ECLConnectionType> connectionTypes) {
		return null;
	}
	
	@Override
	public List<ECLVersionInfo> getVersionInfos() {
		return Collections.singletonList(new ECLVersionInfo("Simulated Check Reader", "1.0"));
	}
	
	@Override
	public List<ECLHostAccountType> getSupportedHostAccountType() {
		return supportedHostAccountTypes;
	}
	
	@Override
	public EnumSet<ECLDeviceProviderType> getDeviceProviderTypes() {
		return null;
	}
	
	@Override
	public void setCardReaderDailyRebootNotificationListener(ECLCardReaderDailyRebootNotificationListener listener) {
	
	}
	
	@Override
	public void setPersistentSettings(ECLPersistentSettingsInterface persistentSettings) {

	}
	
	@Override
	public void setTerminalConfiguration(ECLTerminalConfiguration terminalConfiguration) {
	
	}
	
}
