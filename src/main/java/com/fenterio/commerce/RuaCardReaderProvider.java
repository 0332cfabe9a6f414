/*
 * Supplies card readers, reached through a RoamRuaWrapper, to the device discovery framework.
 * findDevice lets only one normal search run at a time by holding an AsynchronousLimiter. Once the
 * limiter is acquired, RuaCardReaderFindListener maps the requested connection types onto wrapper
 * connectivity types, posts the search to the dispatcher and records each reported address in
 * devicesFound. findPairableDevice runs a separate wired audio search that fills
 * pairingDevicesFound instead. provide builds a CardReader only for an address held in one of
 * those two lists, and the LED pairing listener registered at construction forwards pairing events
 * to the CardReader that provide built most recently.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLConnectionCriteria;
import com.fenterio.commerce.datatype.ECLConnectionType;
import com.fenterio.commerce.datatype.ECLDeviceProviderType;
import com.fenterio.commerce.datatype.ECLDeviceType;
import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.roam.ConnectivitySettings;
import com.fenterio.terminal.roam.RoamRuaWrapper;
import com.fenterio.terminal.roam.RuaPersistentSettingsInterface;
import com.fenterio.terminal.roam.connectivity.RuaDeviceFindListener;
import com.fenterio.terminal.roam.connectivity.RuaDeviceLedPairingListener;
import com.fenterio.terminal.roam.connectivity.RuaLedPairingConfirmation;
import com.fenterio.terminal.roam.error.RuaWrapperError;

import nornelin.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RuaCardReaderProvider implements DeviceProvider<ECLCardReaderInterface>
{
	/**
	 * Converge is the only host account type reported, and Collections.singletonList makes the
	 * list immutable.
	 */
	private final static List<ECLHostAccountType> supportedHostAccountTypes = Collections.singletonList(ECLHostAccountType.Converge);

	private final static Logger slf4jlogger = LoggerFactory.getLogger(RuaCardReaderProvider.class);
	private final static CommerceLogger logger = CommerceLogger.getLogger(slf4jlogger);

	private RoamRuaWrapper rua;
	private ECLDispatcher dispatcher;
	/**
	 * Non-null while a normal search holds the limiter, and guarded by this provider's monitor. It
	 * is cleared by stopFindingDevice, by notAcquired, or by ruaDeviceSearchDone when that search
	 * ends.
	 */
	private AsynchronousLimiter searchLimiter;
	/**
	 * Replaced on each successful provide call, and read by the pairing callbacks at the moment
	 * each event arrives.
	 */
	private CardReader cardReader;
	private boolean isAndroid;
	/**
	 * Addresses from normal searches. Nothing in this class clears it, so entries build up across
	 * searches. Vector synchronizes each add and contains call on its own.
	 */
	private Vector<String> devicesFound = new Vector<>();
	/**
	 * Addresses from the latest pairable-device search. It is emptied at the start of every
	 * findPairableDevice call.
	 */
	private Vector<String> pairingDevicesFound = new Vector<>();

	/*package*/ RuaCardReaderProvider(ECLDispatcher dispatcher, Context context, boolean isAndroid)
	{
		this.isAndroid = isAndroid;
		this.rua = new RoamRuaWrapper(ECLCommerce.commerceFactories.getConnections(), context, isAndroid);
		this.dispatcher = dispatcher;
		// Registered once, here. The callbacks look up cardReader when each event arrives, not at
		// registration.
		setLedPairingListener();
	}

	@Override
	public void setPersistentSettings(ECLPersistentSettingsInterface persistentSettingsInterface)
	{
		// If either the wrapper or the interface is null, the call does nothing.
		if(rua != null && persistentSettingsInterface != null)
		{
			// The adapter passes each of the three settings operations straight through to the
			// caller's interface.
			rua.setRuaPersistentSettings(new RuaPersistentSettingsInterface()
			{
				@Override
				public void saveSetting(String key, String value)
				{
					persistentSettingsInterface.saveSetting(key, value);
				}

				@Override
				public String retrieveSettingForKey(String key)
				{
					return persistentSettingsInterface.retrieveSettingForKey(key);
				}

				@Override
				public void clearSettingForKey(String key)
				{
					persistentSettingsInterface.clearSettingForKey(key);
				}
			});
		}
	}

	@Override
	public List<ECLHostAccountType> getSupportedHostAccountType()
	{
		return supportedHostAccountTypes;
	}

	@Override
	public synchronized void findDevice(DeviceProviderSearchingListener searchingListener, EnumSet<ECLDeviceConnectionType> deprecatedConnectionTypes, ECLConnectionCriteria connectionCriteria, boolean isOneShotOnly, int searchDurationRequested)
	{
		// A search already holds the limiter, so this caller gets an immediate done callback and
		// no second search starts. The running search's listener is left untouched.
		if(searchLimiter != null)
		{
			searchingListener.deviceProviderSearchDone(RuaCardReaderProvider.this);
		}
		else
		{
			RuaCardReaderFindListener findListener = new RuaCardReaderFindListener(searchingListener, deprecatedConnectionTypes, connectionCriteria.getEnabledConnectionTypes(), devicesFound);
			searchLimiter = new AsynchronousLimiter(true, true);
			// findListener also implements the limiter's Listener. acquired() starts the wrapper
			// search, and notAcquired() clears the limiter and reports done.
			searchLimiter.acquire("Roam", findListener, searchDurationRequested);
		}
	}

	@Override
	public void findPairableDevice(DeviceProviderSearchingListener deviceProviderSearchingListener, int timeoutMillis)
	{
		// Cleared before the search is posted, so provide rejects addresses from an earlier
		// pairing search unless they are also in devicesFound.
		pairingDevicesFound.clear();
		dispatcher.postRunnable(() ->
		{
			// This search bypasses the limiter. Because its listener writes into
			// pairingDevicesFound, ruaDeviceSearchDone leaves searchLimiter alone when it
			// finishes.
			rua.findPairableDevices(new RuaCardReaderFindListener(deviceProviderSearchingListener, EnumSet.of(ECLDeviceConnectionType.WIRED),
					EnumSet.of(ECLConnectionType.AUDIO), pairingDevicesFound));
		});
	}

	@Override
	public void stopFindingDevice()
	{
		synchronized(this)
		{
			if(searchLimiter != null)
			{
				// The limiter is detached under the lock before abandon runs. A concurrent
				// ruaDeviceSearchDone then sees null and does not release it again.
				AsynchronousLimiter myLimiter = searchLimiter;
				searchLimiter = null;
				myLimiter.abandon();
			}
		}
		// Posted whether or not a limiter was held.
		dispatcher.postRunnable(() -> rua.stopFindingDevices());
	}

	@Override
	public ECLCardReaderInterface getDefaultDevice()
	{
		return null;
	}

	@Override
	public ECLCardReaderInterface provide(String deviceId, EnumSet<ECLConnectionType> connectionTypes)
	{
		// Example: provide("X", {AUDIO}) with X in pairingDevicesFound returns a new CardReader.
		// With X in neither list, or with only other connection types requested, it returns null.
		if(devicesFound.contains(deviceId) || pairingDevicesFound.contains(deviceId))
		{
			if(connectionTypes.contains(ECLConnectionType.AUDIO) || connectionTypes.contains(ECLConnectionType.USB) || connectionTypes.contains(ECLConnectionType.BT))
			{
				// Each call builds a fresh pair of objects and overwrites cardReader, so pairing
				// events go to the newest reader.
				RuaCardReader ruaCardReader = new RuaCardReader(dispatcher, rua, deviceId);
				cardReader = new CardReader(dispatcher, ruaCardReader);
				return cardReader;
			}
			else
			{
				return null;
			}
		}
		return null;
	}

	@Override
	public List<ECLVersionInfo> getVersionInfos()
	{
		ArrayList<ECLVersionInfo> versionInfos = new ArrayList<>();
		// Three entries: two versions from RuaVersionInfo and the RUA version reported by the
		// wrapper itself.
		versionInfos.add(new ECLVersionInfo("roam-rua", RuaVersionInfo.getRuaVersion()));
		versionInfos.add(new ECLVersionInfo("roam-rua-wrapper", RuaVersionInfo.getRuaWrapperVersion()));
		versionInfos.add(new ECLVersionInfo("RUA", RoamRuaWrapper.getRuaVersion()));
		return versionInfos;
	}

	@Override
	public EnumSet<ECLDeviceProviderType> getDeviceProviderTypes()
	{
		return(EnumSet.of(ECLDeviceProviderType.ROAM_RUA));
	}

	/**
	 * Convert from the connectivty type as defined in the ROAM RUA SDK to the connection type as
	 * defined by ECL.
	 *
	 * @param ruaConnectivityType RUA connectivity type
	 *
	 * @return ECL connection type
	 */
	private ECLConnectionType convertRuaConnectivityType(ConnectivitySettings.ConnectivityType ruaConnectivityType)
	{
		// Any type other than AUDIO or USB, BLUETOOTH included, maps to BT.
		switch(ruaConnectivityType)
		{
			case AUDIO:
				return ECLConnectionType.AUDIO;
			case USB:
				return ECLConnectionType.USB;
			case BLUETOOTH:
			default:
				return ECLConnectionType.BT;
		}
	}

	@Override
	public void setCardReaderDailyRebootNotificationListener(ECLCardReaderDailyRebootNotificationListener cardReaderDailyRebootNotificationListener)
	{
	}

	/**
	 * One instance per search, serving both the limiter callbacks and the wrapper's find
	 * callbacks. Its foundDevices list decides which address list it fills and whether it owns
	 * searchLimiter.
	 */
	private class RuaCardReaderFindListener implements RuaDeviceFindListener, AsynchronousLimiter.Listener
	{
		private final RuaCardReaderProvider parentThis = RuaCardReaderProvider.this;
		private EnumSet<ECLDeviceConnectionType> deprecatedConnectionTypes;
		private EnumSet<ECLConnectionType> connectionTypes;
		/**
		 * Set to null when the search finishes, so later callbacks are not forwarded and done
		 * reaches the caller at most once. Guarded by this listener's monitor.
		 */
		private DeviceProviderSearchingListener searchingListener;
		private Vector<String> foundDevices;

		public RuaCardReaderFindListener(DeviceProviderSearchingListener searchingListener, EnumSet<ECLDeviceConnectionType> deprecatedConnectionTypes,
				EnumSet<ECLConnectionType> connectionTypes, Vector<String> foundDevices)
		{
			this.deprecatedConnectionTypes = deprecatedConnectionTypes;
			this.connectionTypes = connectionTypes;
			this.searchingListener = searchingListener;
			this.foundDevices = foundDevices;
		}

		@Override
		public void acquired()
		{
			//This represents the 'CONNECTIVITY TYPES' that will be passed down to the Roam Wrapper.
			EnumSet<ConnectivitySettings.ConnectivityType> ruaConnectivityTypes = EnumSet.noneOf(ConnectivitySettings.ConnectivityType.class);

			// When not on Android, or when there is no wrapper, the set stays empty and the search
			// ends at once.
			if(isAndroid && RuaCardReaderProvider.this.rua != null)
			{
				// Both the deprecated category and the specific type must be requested. For
				// example, deprecated {WIRED} with types {AUDIO, BT} yields only AUDIO.
				if(deprecatedConnectionTypes.contains(ECLDeviceConnectionType.WIRED))
				{
					if(connectionTypes.contains(ECLConnectionType.AUDIO))
					{
						ruaConnectivityTypes.add(ConnectivitySettings.ConnectivityType.AUDIO);
					}

					if(connectionTypes.contains(ECLConnectionType.USB))
					{
						ruaConnectivityTypes.add(ConnectivitySettings.ConnectivityType.USB);
					}
				}

				if(deprecatedConnectionTypes.contains(ECLDeviceConnectionType.WIRELESS))
				{
					if(connectionTypes.contains(ECLConnectionType.BT))
					{
						ruaConnectivityTypes.add(ConnectivitySettings.ConnectivityType.BLUETOOTH);
					}
				}
			}

			if(!ruaConnectivityTypes.isEmpty())
			{
				dispatcher.postRunnable(() ->
				{
					rua.findDevices(RuaCardReaderFindListener.this, ruaConnectivityTypes);
				});
			}
			else
			{
				// With nothing to search, the search finishes here. For a normal search this also
				// releases and clears the limiter.
				ruaDeviceSearchDone();
			}
		}

		@Override
		public void notAcquired()
		{
			synchronized(RuaCardReaderProvider.this)
			{
				// The limiter was never acquired, so it is dropped without release before done is
				// reported.
				RuaCardReaderProvider.this.searchLimiter = null;
			}
			ruaDeviceSearchDone();
		}

		@Override
		public void ruaDeviceFound(String address, ConnectivitySettings.ConnectivityType connectivityType)
		{
			DeviceProviderSearchingListener currentListener = null;
			synchronized(this)
			{
				currentListener = searchingListener;
			}
			// The address is recorded even after the caller's listener has been cleared, so
			// provide can still accept it.
			foundDevices.add(address);

			if(currentListener != null)
			{
				currentListener.deviceProviderSearchFound(parentThis, address, convertRuaConnectivityType(connectivityType), ECLDeviceType.CARD_READER);
			}
		}

		@Override
		public void ruaDeviceSearchDone()
		{
			DeviceProviderSearchingListener myListener = null;
			synchronized(this)
			{
				myListener = searchingListener;
				// Swapped out under the lock, so a repeated done call finds null and the caller is
				// not notified twice.
				searchingListener = null;
			}
			// This listener's lock is released before the provider's lock is taken, so the two are
			// never held together here.
			synchronized(RuaCardReaderProvider.this)
			{
				// A normal search releases the limiter the provider currently holds and clears it,
				// so findDevice can start a new search.
				if(foundDevices == devicesFound && RuaCardReaderProvider.this.searchLimiter != null)
				{
					RuaCardReaderProvider.this.searchLimiter.release();
					RuaCardReaderProvider.this.searchLimiter = null;
				}
			}
			if(myListener != null)
			{
				// Notified outside both locks.
				myListener.deviceProviderSearchDone(parentThis);
			}
		}
	}

	/**
	 * Forwards the wrapper's pairing events to the pairing listener of the current cardReader.
	 * Wrapper errors are converted through RuaWrapperErrorToCommerceError.
	 */
	private void setLedPairingListener()
	{
		this.rua.setLedPairingListener(new RuaDeviceLedPairingListener()
		{
			@Override
			public void deviceLedPairingSequence(final List pattern, final RuaLedPairingConfirmation ledPairingConfirmationInterface)
			{
				ECLDevicePairingListener pairingListener = cardReader.getPairingListener();
				// Only an ECLDeviceLedPairingListener receives the LED pattern. Any other
				// listener, or none, makes the wrapper's confirmation get cancelled at once.
				if(pairingListener instanceof ECLDeviceLedPairingListener)
				{
					((ECLDeviceLedPairingListener)pairingListener).deviceLedPairingSequence(cardReader, pattern,
							new ECLLedDevicePairingConfirmationInterface()
							{
								@Override
								public void restartLedPairingSequence()
								{
									ledPairingConfirmationInterface.restartLedPairingSequence();
								}

								@Override
								public void confirm()
								{
									ledPairingConfirmationInterface.confirm();
								}

								@Override
								public void cancel()
								{
									ledPairingConfirmationInterface.cancel();
								}
							});
				}
				else
				{
					logger.error("LED pairing needed but unable");
					ledPairingConfirmationInterface.cancel();
				}
			}

			@Override
			public void devicePairingStarted()
			{
				// Each event reads the pairing listener again and skips forwarding when it is
				// null.
				if(cardReader.getPairingListener() != null)
				{
					cardReader.getPairingListener().devicePairingProgress(cardReader, ECLTransactionProgress.DEVICE_PAIRING_STARTED);
				}
			}

			@Override
			public void devicePairingSucceeded()
			{
				if(cardReader.getPairingListener() != null)
				{
					cardReader.getPairingListener().devicePairingSucceeded(cardReader);
				}
			}

			@Override
			public void devicePairingFailed(RuaWrapperError ruaWrapperError)
			{
				if(cardReader.getPairingListener() != null)
				{
					cardReader.getPairingListener().devicePairingFailed(cardReader, RuaWrapperErrorToCommerceError.convert(ruaWrapperError));
				}
			}
		});
	}

	/**
	 * Moving to the background, moving to the foreground and a new terminal configuration are all
	 * ignored by this provider.
	 */
	@Override
	public void applicationMovingToBackground()
	{
	}

	@Override
	public void applicationMovingToForeground()
	{
	}

	@Override
	public void setTerminalConfiguration(ECLTerminalConfiguration terminalConfiguration)
	{
	}
}
