package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.common.ECLServerType;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.provider.Settings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Concrete implementation of an account for performing transactions through an account on a Converge server.
 * It retrieves the account information from the server and sets up the transaction processor, the transaction
 * historian and the receipt processor used for the account.
 */
class ConvergeAccount extends Account implements ECLAccountInformationRetrievalListener {
	protected static final String merchantIdKey = "merchantID";
	protected static final String userIdKey = "userID";
	protected static final String pinKey = "PIN";

	protected static final String vendorIdKey = "vendorID";
	protected static final String vendorAppNameKey = "vendorAppName";
	protected static final String vendorAppVersionKey = "vendorAppVersion";

	protected static final String serverTypeKey = "serverType";

	protected static final List<String> supportedCredentialAttributes;
	static {
		// Built once. Every caller of getSupportedCredentialAttributes receives this same list
		// instance.
		supportedCredentialAttributes = new ArrayList<String>() {
			{
				add(merchantIdKey);
				add(userIdKey);
				add(pinKey);
				add(vendorIdKey);
				add(vendorAppNameKey);
				add(vendorAppVersionKey);
				add(serverTypeKey);
			}
		};
	}

	private static final Logger logger = LoggerFactory.getLogger(ConvergeAccount.class);
	private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

	protected ECLAccountValidationListener validationListener;

	// listener and code for asynchronous account retrieval
	private ECLAccountInformationRetrievalListener retrievalListener;
	private final Object retrievalLock = new Object();
	private ECLAccountInformation accountInformation;
	// error of the last failed account information retrieval
	private ECCError retrievalError;

	/**
	 * Transports for server communication.
	 */
	protected final ProxyAwareTransport primaryTransport;
	protected final ProxyAwareTransport secondaryTransport;

	/**
	 * Creates a new instance of ConvergeAccount.
	 * 
	 * @param eclcvgLstnr
	 *            - the ECLConvergeAccountListener to configure account properties and receive events
	 * @param cbiQueu
	 *            - ECLDispatcher to abstract access to a host-provided message queue for returning
	 *            messages to the User Interface thread
	 */
	public ConvergeAccount(ECLConvergeAccountListener eclcvgLstnr, ECLDispatcher cbiQueu) {
		this(eclcvgLstnr, cbiQueu, true);
	}

	/**
	 * Use the following constructor with isFullSetup set to false to create a lightweight Converge account
	 * 
	 * @param eclcvgLstnr
	 * @param cbiQueu
	 * @param isFullSetup
	 */
	public ConvergeAccount(ECLConvergeAccountListener eclcvgLstnr, ECLDispatcher cbiQueu, boolean isFullSetup) {
		super(eclcvgLstnr, cbiQueu);

		final ECCTransportServerInfo primaryServerInfo = new ECCTransportServerInfo() {

			@Override
			public URL getUrl() throws MalformedURLException {
				return ServerUrls.getAccountUrl(getServerType2());
			}

			@Override
			public boolean isExternal() {
				return ServerUrls.isExternalServer(getServerType2());
			}

			@Override
			public ECLProxyInfo getProxyInfo() {
				return getConvergeListener().getProxyInfo();
			}

			@Override
            public ECCSensitiveData getPassword(){
			    return null;
			}

            @Override
            public ECCSensitiveData getUsername(){
                return null;
            }
		};

		// add the card readers first
		addCardReaders();

		addPrinters();

		pushTerminalConfiguration();

		// getUrl reads the listener's server type on every call, so a change of server type needs
		// no new transport. The primary transport uses the account URL and serves account
		// information retrieval. The secondary uses the process URL and serves transactions,
		// history, receipts, key updates and session keys.
		primaryTransport = new ProxyAwareTransport(primaryServerInfo, ECLCommerce.commerceFactories.getBase64());

		if (isFullSetup) {
			final ECCTransportServerInfo secondaryServerInfo = new ECCTransportServerInfo() {

				@Override
				public URL getUrl() throws MalformedURLException {
					return ServerUrls.getProcessUrl(getServerType2());
				}

				@Override
				public boolean isExternal() {
					return ServerUrls.isExternalServer(getServerType2());
				}

				@Override
				public ECLProxyInfo getProxyInfo() {
					return getConvergeListener().getProxyInfo();
				}

				@Override
                public ECCSensitiveData getPassword(){
                    return null;
                }

                @Override
                public ECCSensitiveData getUsername(){
                    return null;
                }
			};
			secondaryTransport = new ProxyAwareTransport(secondaryServerInfo, ECLCommerce.commerceFactories.getBase64());

			TransactionRequestBuilder transactionRequestBuilder = newKeyRequestBuilder();
			transactionProcessor = createTransactionProcessor(this, callbackQueue, secondaryTransport, cardReaders, transactionRequestBuilder);

			// Must follow createTransactionProcessor, because it casts transactionProcessor to
			// ConvergeTransactionProcessor.
			configureForServerType();

			// Create a transaction historian to handle retrieving user transactions from the server
			historian = new TransactionSearchRunner(secondaryTransport, this);

			// Create a e-mail sender to handle sending receipts via the server
			receiptProcessor = new EmailReceiptProcessor(callbackQueue, this, secondaryTransport);

			// Posted so the initialized event and the first retrieval run on the callback queue
			// after construction finishes. Passing this account as listener routes the result
			// through the callbacks below.
			callbackQueue.postRunnable(new Runnable() {
				public void run() {
					notifyAccountInitialized();

					prvRetrieveAccountInformation(ConvergeAccount.this, false);
				}
			});
		} else {
			// A lightweight account gets no processing transport, and no transaction processor,
			// historian or receipt processor are created here.
			secondaryTransport = null;
		}
	}

	protected void pushTerminalConfiguration() {
		Set<DeviceProvider<ECLCheckReaderInterface>> checkReaderProviders = ECLCommerce.commerceFactories.getConvergeCheckReaders();

		if (checkReaderProviders != null) {
			for (DeviceProvider<ECLCheckReaderInterface> provider : checkReaderProviders) {
				checkReaders.addProvider(provider);
			}
		}
	}

	/**
	 * This method adds card reader objects available for Converge transactions to the Converge account.
	 */
	protected void addCardReaders() {
		Set<DeviceProvider<ECLCardReaderInterface>> incomingProviders = ECLCommerce.commerceFactories.getCardReaders();
		if (incomingProviders != null) {
			ECLTerminalConfiguration terminalConfiguration = getTerminalConfiguration();
			ECLPersistentSettingsInterface persistentSettings = getConvergeListener().getPersistentSettings();

			for (DeviceProvider<ECLCardReaderInterface> provider : incomingProviders) {
				// Only providers that list Converge are taken. Each gets the terminal
				// configuration and persistent settings before registration.
				if (provider.getSupportedHostAccountType().contains(ECLHostAccountType.Converge)) {
					provider.setTerminalConfiguration(terminalConfiguration);
					provider.setPersistentSettings(persistentSettings);
					cardReaders.addProvider(provider);
				}
			}
		}
	}

	protected void addPrinters() {
		Set<DeviceProvider<ECLPrinterInterface>> incomingProviders = ECLCommerce.commerceFactories.getConvergePrinters();
		if (incomingProviders != null) {
			for (DeviceProvider<ECLPrinterInterface> provider : incomingProviders) {
				printers.addProvider(provider);
			}
		}
	}

	/**
	 * Configures the Converge account object to use the production or certification server. This method is also
	 * called from propertiesDidChange().
	 */
	private void configureForServerType() {
		// Enable or disable use of the actual card reader depending on whether this is the production server or not.
		if (transactionProcessor instanceof ConvergeTransactionProcessor) {
			((ConvergeTransactionProcessor) transactionProcessor).setCardReaderEnabled(this.isProductionServer());
		}

		// The disconnect option is true only for the PROD server.
		cardReaders.setDisconnectOption(this.isProductionServer());
	}

	private boolean isProductionServer() {
		return getConvergeListener().getServerType() == ECLServerType.PROD;
	}

	/**
	 * Triggers the Converge account object's listener event for account initialization.
	 */
	protected void notifyAccountInitialized() {
		commerceLogger.info("accountDidInitialize");
		accountListener.accountDidInitialize(this);
	}

	/**
	 * Returns the current application's ECLConvergeAccountListener for account configuration and property values
	 * and events.
	 * 
	 * @return the ECLConvergeAccountListener of the existing account
	 */
	public ECLConvergeAccountListener getConvergeListener() {
		return (ECLConvergeAccountListener) accountListener;
	}

	/**
	 * Returns the type of server that the account's listener is configured for.
	 */
	public ECLServerType getServerType2() {
		return getConvergeListener().getServerType();
	}

	/**
	 * Notifies the Converge Account object that the app has become the active app and processing can resume.
	 */
	@Override
	public void appDidBecomeActive() {
		super.appDidBecomeActive();
		cardReaders.applicationMovingToForeground();
	}

	/**
	 * Notifies the Converge Account object that the app is no longer the active app and processing should cease.
	 */
	@Override
	public void appWillResignActive() {
		super.appWillResignActive();
		cardReaders.applicationMovingToBackground();
	}

	/**
	 * @return the merchant account's ECLCurrencyCode, or null if the account information is not available
	 */
	ECLCurrencyCode getCurrencyCode() {
		// Reads the field once so the null check and the use see the same object.
		ECLAccountInformation information = accountInformation;
		if (information != null) {
			return information.getCurrencyCode();
		}
		return null;
	}

	/**
	 * We return a static reference - it is defined as a non-null static list.
	 * 
	 * @see com.fenterio.commerce.Account#getSupportedCredentialAttributes()
	 */
	@Override
	public List<String> getSupportedCredentialAttributes() {
		return supportedCredentialAttributes;
	}

	/**
	 * Called when the merchant validation credential properties of the current ConvergeAccount have changed.
	 * Reconfigures the account for the server type and validates the account again.
	 * 
	 * @param eclcvgAccLstr - account validation listener class reference
	 */
	@Override
	public void propertiesDidChange(ECLAccountValidationListener eclcvgAccLstr) {
		commerceLogger.trace("propertiesDidChange");

		// Reapplies the reader settings for the new server type before validation starts.
		configureForServerType();
		startValidation(eclcvgAccLstr);
	}

	/**
	 * Credentials come only from the listener's getters, so setting them here always fails with
	 * ECLOperationNotSupported.
	 */
	@Override
	public void setCredential(ECLAccountCredential credential, ECLSetCredentialListener listener) {
		listener.credentialDidFailToSet(this, new ECLCommerceError(ECLCommerceError.Codes.ECLOperationNotSupported));
	}

	@Override
	public ECLAccountCredential getCredential() {
		return null;
	}

	/**
	 * Validates the current profile of information that the ConvergeAccount is configured to submit to the server.
	 * 
	 * @param eclcvgAccLstr - account validation listener class reference
	 */
	@Override
	public void startValidation(ECLAccountValidationListener eclcvgAccLstr) {
		commerceLogger.trace("prvValidateAccount");
		// Each call replaces the listener; only the latest one receives the result.
		this.validationListener = eclcvgAccLstr;
		prvRetrieveAccountInformation(this, false);
	}

	@Override
	protected void prvRetrieveAccountInformation(final ECLAccountInformationRetrievalListener eclacirl, final boolean modifyAccountWithResults) {
		commerceLogger.trace("prvRetrieveAccountInformation");

		// Credentials are read from the listener on the calling thread. They are checked and sent
		// on the worker thread.
		final MerchantCredentials credentials = buildCredentials();
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (credentials != null) {
					// normalizeCredential has already turned null or empty values into null, so an
					// empty PIN counts as missing here.
					if (credentials.getMerchantId() == null || credentials.getUserId() == null || credentials.getPin() == null) {
						eclacirl.accountInformationRetrievalDidFail(ConvergeAccount.this, new ECLCommerceError(ECLCommerceError.Codes.ECLAccountInvalidCredentials));
						return;
					}
					if (credentials.getVendorId() == null || credentials.getVendorAppName() == null || credentials.getVendorAppVersion() == null) {
						eclacirl.accountInformationRetrievalDidFail(ConvergeAccount.this, new ECLCommerceError(ECLCommerceError.Codes.ECLAccountInvalidVendorInfo));
						return;
					}

					// A non-null retrievalListener marks a retrieval in progress, and a second
					// request fails with ECLAccountRetrievalInProgress. It is cleared only by
					// takeRetrievalListener in the posted success or failure callbacks. The checks
					// above fail before it is set, so they never block later requests.
					final boolean inProgress;
					synchronized (retrievalLock) {
						inProgress = retrievalListener != null;
						if (!inProgress) {
							retrievalListener = eclacirl;
						}
					}
					if (inProgress) {
						final ECCError inProgressError = new ECLCommerceError(ECLCommerceError.Codes.ECLAccountRetrievalInProgress);
						if (eclacirl == ConvergeAccount.this) {
							callbackQueue.postRunnable(() -> {
								ECLAccountValidationListener listener = takeValidationListener();
								if (listener != null) {
									listener.accountDidFailToValidate(ConvergeAccount.this, inProgressError);
								}
							});
						} else {
							eclacirl.accountInformationRetrievalDidFail(ConvergeAccount.this, inProgressError);
						}
						return;
					}

					// Create the request and configurator

					AccountInformationRequest pairRequest = new AccountInformationRequest(getTerminalConfiguration(), credentials);
					AccountInformationReceiver pairConfigurator = new AccountInformationReceiver(pairRequest, ConvergeAccount.this);

					// Start the configuration process
					pairConfigurator.start(ConvergeAccount.this, primaryTransport);
				} else {
					eclacirl.accountInformationRetrievalDidFail(ConvergeAccount.this, new ECLCommerceError(ECLCommerceError.Codes.ECLAccountInvalidCredentials));
				}
			}
		}).start();
	}

	/**
	 * Returns null for a null or empty value. Otherwise it trims, and uppercases when toUpper is
	 * set. If nothing changed, the same instance comes back; otherwise a new ECCSensitiveData
	 * does. Example: " myApp " with toUpper gives "MYAPP", while "MYAPP" returns the original
	 * object.
	 */
	protected ECCSensitiveData normalizeCredential(ECCSensitiveData originalValue, boolean toUpper) {
		if (originalValue == null) {
			return null;
		}

		String original = originalValue.getData();

		// We do not want to return the null values back
		if (ECLStringUtil.isNullOrEmpty(original, true)) {
			return null;
		}

		String normalized = null;
		if (toUpper) {
			normalized = original.trim().toUpperCase();
		} else {
			normalized = original.trim();
		}
		if (normalized.equals(original)) {
			return originalValue;
		} else {
			return new ECCSensitiveData(normalized);
		}

	}

	protected MerchantCredentials buildCredentials() {
		ECLConvergeAccountListener accountListener = getConvergeListener();

		ECCSensitiveData merchantId = normalizeCredential(accountListener.getMerchantId(this), false);
		ECCSensitiveData userId = normalizeCredential(accountListener.getUserId(this), false);
		ECCSensitiveData pin = normalizeCredential(accountListener.getPin(this), false);
		// Vendor fields are uppercased. Merchant ID, user ID and PIN are only trimmed and keep
		// their case.
		ECCSensitiveData vendorId = normalizeCredential(accountListener.getVendorId(this), true);
		ECCSensitiveData vendorAppName = normalizeCredential(accountListener.getVendorAppName(this), true);
		ECCSensitiveData vendorAppVersion =  normalizeCredential(accountListener.getVendorAppVersion(this), true);

		MerchantCredentials credentials = new MerchantCredentials(merchantId, userId, pin, vendorId, vendorAppName, vendorAppVersion);
		// Reads platform values through the listener's application context, which must be
		// available here.
		credentials.setPlatform(Settings.Secure.getPlatform(accountListener.getApplicationContext().getContentResolver()));
		credentials.setPlatformVersion(Settings.Secure.getPlatformVersion(accountListener.getApplicationContext().getContentResolver()));

		credentials.setMobileId(DeviceIdentifier.getDeviceId(accountListener.getApplicationContext()));

		return credentials;
	}

	/* *************** START ECLAccountInformationRetrievalListener implementation ***************** */

	@Override
	public void accountInformationRetrievalDidSucceed(ECLAccountInterface eclai, ECLAccountInformation eclai1) {
		// A success clears the last error. A failure leaves earlier account information in place,
		// so getAccountInformation can return the result of an older success.
		retrievalError = null;
		accountInformation = eclai1;

		// The default currency change is only reported when the account information carries a
		// currency code; an IllegalArgumentException clears the currency code.
			try {
				// decouple user callback from app thread
				callbackQueue.postRunnable(() -> {
					// inform ECLCommerce first
					if (accountInformation.getCurrencyCode() != null) {
						listener().accountDefaultCurrencyDidChange(ConvergeAccount.this, accountInformation.getCurrencyCode());
					}

					ECLAccountInformationRetrievalListener accountRetrievalListener = null;
					if (accountListener instanceof ECLAccountInformationRetrievalListener) {
						accountRetrievalListener = (ECLAccountInformationRetrievalListener) accountListener;

						new AccountInformationRetrievalListenerDispatcher(accountRetrievalListener, callbackQueue).accountInformationRetrievalDidSucceed(this, accountInformation);
					}

					// inform first the account listener and then the retrievalListener
					// this is because the retrievalListener can be the accountListener, so we shouldn't
					// call both, but only one or the other.
					if (retrievalListener != null) {
						// Skipped when the pending listener is the account listener, already told
						// through the dispatcher above, or this account itself, which would
						// re-enter this method and post again. Both branches take the listener, so
						// a new retrieval can start afterwards.
						if (!isCurrentRetrievalListener(accountRetrievalListener) && !isCurrentRetrievalListener(ConvergeAccount.this)) {
							takeRetrievalListener().accountInformationRetrievalDidSucceed(ConvergeAccount.this, accountInformation);
						} else {
							takeRetrievalListener();
						}
					}

					if (validationListener != null) {
						// Taken before the call, so each validation listener is told at most once.
						ECLAccountValidationListener listener = takeValidationListener();

						listener.accountDidValidate(this);
					}
				});
			} catch (IllegalArgumentException e) {
				eclai1.setCurrencyCode(null);
			}

		// Make sure that we disconnect anything that may have been picked up as a side effect of getting account information.
		if ((this.transactionProcessor instanceof ConvergeTransactionProcessor) && ((ConvergeTransactionProcessor) this.transactionProcessor).getSelectedCardReader() != null) {
			((ConvergeTransactionProcessor) transactionProcessor).getSelectedCardReader().disconnect();
		}
	}

	@Override
	public void accountInformationRetrievalDidFail(final ECLAccountInterface eclai, final ECCError ece) {
		retrievalError = ece;

		// decouple user callback from app thread
		callbackQueue.postRunnable(() -> {
			ECLAccountInformationRetrievalListener accountRetrievalListener = null;
			if (accountListener instanceof ECLAccountInformationRetrievalListener) {
				accountRetrievalListener = (ECLAccountInformationRetrievalListener) accountListener;
				new AccountInformationRetrievalListenerDispatcher(accountRetrievalListener, callbackQueue).accountInformationRetrievalDidFail(eclai, ece);
			}

			// inform first the account listener and then the retrievalListener
			// this is because the retrievalListener can be the accountListener, so we shouldn't
			// call both, but only one or the other.
			if (retrievalListener != null) {
				// Same rule as on success: the account listener or this account is not called
				// twice. The listener is cleared either way.
				if (!isCurrentRetrievalListener(accountRetrievalListener) && !isCurrentRetrievalListener(ConvergeAccount.this)) {
					takeRetrievalListener().accountInformationRetrievalDidFail(eclai, ece);
				} else {
					takeRetrievalListener();
				}
			}

			if (validationListener != null) {
				ECLAccountValidationListener listener = takeValidationListener();

				listener.accountDidFailToValidate(eclai, ece);
			} else {
				// Without a validation listener, a failure is only logged.
				commerceLogger.error("Account validation error: {}", ece);
			}
		});
	}

	/* *************** END ECLAccountInformationRetrievalListener implementation ***************** */
	private ECLAccountValidationListener takeValidationListener() {
		ECLAccountValidationListener listener = validationListener;
		validationListener = null;
		return listener;
	}

	private ECLAccountInformationRetrievalListener takeRetrievalListener() {
		synchronized (retrievalLock) {
			ECLAccountInformationRetrievalListener listener = retrievalListener;
			retrievalListener = null;
			return listener;
		}
	}

	// Accessors
	@Override
	public ECLAccountInformation getAccountInformation() {
		return accountInformation;
	}

	public ECCError getRetrievalError() {
		return retrievalError;
	}

	/*
	 * Sends a key update request for the given card reader to the server. If the request cannot be issued,
	 * the update keys listener is informed of the failure.
	 */
	@Override
	public void updateKeys(ECLCardReaderInterface cardReaderInterface) {
		AbstractConvergeRequest request = new TransactionRequestBuilder(this).createDefaultOutcome();
		KeysUpdateReceiver updateKeysConfigurator = new KeysUpdateReceiver(updateKeysListener, cardReaderInterface);
		boolean didSucceed = secondaryTransport.issueRequest(request, updateKeysConfigurator);

		// A request that cannot be issued is reported as ECLTransactionRequestBad, and only when
		// an update keys listener is set.
		if (!didSucceed && updateKeysListener != null) {
			ECLCommerceError commerceError = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionRequestBad);
			updateKeysListener.updateKeysFailed(commerceError);
		}
	}

	@Override
	public void retrieveAccountSessionKeys(EnumSet<ECLSessionKeyType> sessionKeyTypes, ECLAccountRetrieveSessionKeysListener listener) {
		// Credentials are rebuilt from the listener at call time.
		final SessionKeysRequest sessionKeysRequest = new SessionKeysRequest(getTerminalConfiguration(), buildCredentials());

		final SessionKeysReceiver sessionKeysConfigurator = new SessionKeysReceiver(sessionKeysRequest, listener);
		sessionKeysConfigurator.start(this, secondaryTransport);
		
	}

	protected TransactionRequestBuilder newKeyRequestBuilder() {
		return new TransactionRequestBuilder(this);
	}

	protected ConvergeTransactionProcessor createTransactionProcessor
					(final Account eclcvgi, final ECLDispatcher cqueu, final ProxyAwareTransport transport, 
					final Devices<ECLCardReaderInterface > cardReaders, final TransactionRequestBuilder transactionRequestBuilder) {
		return new ConvergeTransactionProcessor(eclcvgi, cqueu, transport, cardReaders, transactionRequestBuilder);
	}

	@Override
	protected ECLHostAccountType getAccountType() {
		return ECLHostAccountType.Converge;
	}

	protected boolean isLevel3Enabled() {
		ECLTerminalConfiguration terminalConfig = getTerminalConfiguration();

		// False when there is no terminal configuration.
		return terminalConfig != null ? terminalConfig.isLevel3Support() : false;
	}

	/**
	 * Null is never current. A match is the same object, or a dispatcher that wraps that listener.
	 */
	private boolean isCurrentRetrievalListener(final ECLAccountInformationRetrievalListener listener) {
		if (listener != null) {
			ECLAccountInformationRetrievalListener current = retrievalListener;
			if (listener == current) {
				return true;
			}

			if (current instanceof AccountInformationRetrievalListenerDispatcher) {
				return ((AccountInformationRetrievalListenerDispatcher) current).hasSameListener(listener);
			}
		}
		return false;
	}

}
