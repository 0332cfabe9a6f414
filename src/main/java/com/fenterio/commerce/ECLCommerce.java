package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is static. commerceFactories must be assigned before createAccount,
 * getVersionInformation or initialize can find accounts and devices.
 */
public class ECLCommerce {
    /**
     * Commerce device factories have to be injected here
     */
    @SuppressWarnings("WeakerAccess")
    public static CommerceFactories commerceFactories;

    /**
     * CommerceLogger object used by this Commerce SDK for logging purposes.
     */
    private static final Logger slf4jLogger = LoggerFactory.getLogger(ECLCommerce.class);
    public static final CommerceLogger logger = CommerceLogger.getLogger(slf4jLogger);

    /**
     * A list of all custom tlv tags and their corresponding set values.
     */
    private static Map<String, String> customTlvList = new HashMap<>();

    /**
     * The environment in which this commerce sdk is being used.
     */
    public static ECLEnvironment environment = ECLEnvironment.WINDOWS_DESKTOP;

    /**
     * Creates an account instance with an undefined host account type.
     * If no account can be created, accountDidFailToInitialize is posted to the listener through the dispatcher.
     *
     * @param listener   An instance of ECLAccountListener
     * @param dispatcher an instance of ECLDispatch, will be used for async callback
     */
    public static void createAccount(ECLAccountListener listener, ECLDispatcher dispatcher) {
        createAccount(listener, dispatcher, ECLHostAccountType.Undefined);
    }

    /**
     * Creates an account instance. If no account can be created, accountDidFailToInitialize is posted to the listener through the dispatcher.
     *
     * @param listener        An instance of ECLAccountListener
     * @param dispatcher      an instance of ECLDispatch, will be used for async callback
     * @param hostAccountType The chosen account provider
     */
    public static void createAccount(ECLAccountListener listener, ECLDispatcher dispatcher, ECLHostAccountType hostAccountType) {
        // Creators are tried in the order getAccountCreators() iterates, and the first non-null
        // account wins.
        ECLAccountInterface account = null;

        // Ask the account creators for one that works.  Each creator may return null.

        for (AccountCreator creator : commerceFactories.getAccountCreators()) {
            account = creator.createAccount(listener, dispatcher, hostAccountType);
            if (account != null) {
                break;
            }
        }
        if (account == null) {
            // Failure is reported asynchronously through the dispatcher, with a null account.
            // Nothing is posted here on success, so the creator is left to notify the listener.
            dispatcher.postRunnable(() -> listener.accountDidFailToInitialize(null, new ECLCommerceError(ECLCommerceError.Codes.ECLInvalidAccountListener)));
        }
    }

    /**
     * Provide a list of versions so the client can log version
     *
     * @return a list of registered library versions
     */
    public static List<ECLVersionInfo> getVersionInformation() {

        // Throws if commerceFactories has not been injected. initialize() catches that and only
        // logs it.
        Set<List<ECLVersionInfo>> accountCreatorVersionInfoLists =
                commerceFactories.getVersionInfo();

        List<ECLVersionInfo> commerceVersionInfoList = new ArrayList<>();
        // The core entry is always first in the list.
        commerceVersionInfoList.add(new ECLVersionInfo("commerce-core", ECLCoreInformation.getVersion()));

        for (List<ECLVersionInfo> vil : accountCreatorVersionInfoLists) {
            commerceVersionInfoList.addAll(vil);
        }
        // Device providers may return null and are skipped. Account-creator lists are added
        // without a null check.
        for (DeviceProvider<ECLCardReaderInterface> provider : commerceFactories.getCardReaders()) {
            List<ECLVersionInfo> versionInfos = provider.getVersionInfos();
            if (versionInfos != null) {
                commerceVersionInfoList.addAll(versionInfos);
            }
        }
        for (DeviceProvider<ECLPrinterInterface> provider : commerceFactories.getConvergePrinters()) {
            List<ECLVersionInfo> versionInfos = provider.getVersionInfos();
            if (versionInfos != null) {
                commerceVersionInfoList.addAll(versionInfos);
            }
        }
        for (DeviceProvider<ECLCheckReaderInterface> provider : commerceFactories.getConvergeCheckReaders()) {
            List<ECLVersionInfo> versionInfos = provider.getVersionInfos();
            if (versionInfos != null) {
                commerceVersionInfoList.addAll(versionInfos);
            }
        }

        return commerceVersionInfoList;
    }

    /**
     * Returns Account API supported AccountType.
     *
     * @return the supported HostAccountType enums.
     */
    public static EnumSet<ECLHostAccountType> getSupportedHostAccountType() {
        // Falls back to Undefined both when nothing is injected and when the creator list is
        // empty.
        if(commerceFactories != null && commerceFactories.getAccountCreators() != null) {
            for (AccountCreator creator : commerceFactories.getAccountCreators()) {
                // Only the first creator's types are returned; later creators are not merged in.
                return creator.getSupportedHostAccountTypes();
            }
            return EnumSet.of(ECLHostAccountType.Undefined); //we have Account Creator injected but no value.
        }
        return EnumSet.of(ECLHostAccountType.Undefined); //there's no Account Creator injected so this will returns Undefined.
    }

    public static ECCError initialize() {
        return initialize(ECLEnvironment.WINDOWS_DESKTOP);
    }

    public static ECCError initialize(ECLEnvironment env) {
        logger.info("--------------------Commerce SDK--------------------");
        // Set before logging, so the environment line below shows the new value.
        environment = env;
        try {
            // Version and property logging failures are swallowed so they can never stop
            // initialization.
            for (ECLVersionInfo line : getVersionInformation()) {
                logger.info(line.toString());
            }
        } catch (Exception ignored) {
            logger.info("failed retrieving versions");
        }
        try {
            logger.info("Java Version: {}", System.getProperty("java.version"));
            logger.info("Java Vendor: {}", System.getProperty("java.specification.vendor"));
            logger.info("OS: {}", System.getProperty("os.name"));
            logger.info("OS Arch: {}", System.getProperty("os.arch"));
            logger.info("OS Version: {}", System.getProperty("os.version"));
            logger.info("User Language: {}", System.getProperty("user.language"));
            logger.info("User Region: {}", System.getProperty("user.region"));
            logger.info("Http UserAgent: {}", System.getProperty("http.agent"));
            logger.info("CSDK Environment : {}", environment);
        } catch (Exception ignored) {
            logger.info("Exception when logging system properties");
        }

        // First, initialize tlv
        try {
            // TLV must load before the string tables. UnsatisfiedLinkError is an Error, not an
            // Exception, so it needs its own catch; on failure the string tables are not loaded.
            TlvDictionaryTranslator.initialize();
        } catch (UnsatisfiedLinkError e) {
            return new ECLCommerceError(ECLCommerceError.Codes.ECLTlvLibraryNotFound);
        }

        return LocalizedStrings.loadStringTables();
    }

    /**
     * Replaces the custom tag list with a new one and initializes Commerce SDK
     *
     * @param tagList list of custom tags and their values.
     * @return ECCError result of initialization, or the error from replacing the custom tag list if a tag is invalid.
     */
    public static ECCError initialize(Map<String, String> tagList) {
        // The tag list is replaced before initializing. If a tag is rejected, initialize() is not
        // called and the previous list stays in place.
        ECCError replaceCustomTlvResponse = replaceCustomTlvList(tagList);

        if (replaceCustomTlvResponse != null) {
            // Custom List failed to load, don't initialize the Sdk
            return replaceCustomTlvResponse;
        }
        return initialize();
    }

    public static ECCError replaceCustomTlvList(Map<String, String> tagList) {
        // Built aside and swapped in at the end, so a rejected tag leaves the current list
        // untouched.
        Map<String, String> newValues = new HashMap<>();

        // Check tag list to ensure it is valid
        if (tagList == null || tagList.isEmpty()) {
            // A null or empty map clears the current list in place rather than reporting an error.
            logger.debug("tagList param was empty, clearing custom tag list");
            customTlvList.clear();
            return null;
        }
        for (String tag : tagList.keySet()) {
            // Every tag and value must be non-null and non-empty; one bad entry rejects the whole
            // map.
            if (tag == null || tag.isEmpty() || tagList.get(tag) == null || tagList.get(tag).isEmpty()) {
                logger.error("tagList missing values");
                return new ECLCommerceError(ECLCommerceError.Codes.ECLUnableToInitialize);
            }

            // Check if tag is valid, and not already accounted for
            if (EmvTags.SENTINEL_VALUES.contains(tag) && !newValues.containsKey(tag)) {
                // Tag is supported and set for SDK to use set tag value
                String tagFileName = tagList.get(tag);
                // Only tags in EmvTags.SENTINEL_VALUES may be customised.
                newValues.put(tag, tagFileName);
                logger.debug("adding tag to customTagList: {}", tag);
            } else {
                logger.error("tag: {} not customizable", tag);
                return new ECLCommerceError(ECLCommerceError.Codes.ECLUnableToInitialize);
            }
        }
        // All-or-nothing: the new map replaces the old one only after every tag passed.
        customTlvList = newValues;
        return null;
    }

    public static Map<String, String> getCustomTlvList() {
        // Read-only view of the current map. A later replaceCustomTlvList call swaps in a new map,
        // so a view taken earlier does not see it, though it does see a clear().
        return Collections.unmodifiableMap(customTlvList);
    }

}
