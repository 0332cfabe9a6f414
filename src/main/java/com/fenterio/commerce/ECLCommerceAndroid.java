package com.fenterio.commerce;

import android.app.Application;
import android.os.Environment;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.NornelinAndroidModule;
import nornelin.security.android.AndroidRootDetection;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Android entry points run the security, factory and root checks, then delegate to
 * ECLCommerce.initialize.
 */
@SuppressWarnings("unused")
public class ECLCommerceAndroid extends ECLCommerce {

    private static final String securityLibraryName = "commercesecurity";
    private static AndroidSecIFHelper securityHelper;
    private static AndroidRootDetection rootDetection;

    private static final String classNameToProbe = "com.fenterio.commerce.z";
    private static final String debugMarkerName = "ConvergeAccount";

    /**
     * CommerceLogger object used by this Commerce SDK for logging purposes.
     */
    private static final Logger slf4jLogger = LoggerFactory.getLogger(ECLCommerceAndroid.class);
    private static final CommerceLogger logger = CommerceLogger.getLogger(slf4jLogger);

    /**
     * Mandatory initialization of Commerce SDK
     * This function checks for secure code library and ensures it is loaded
     *
     * @param application application wrapping the Activity for which Commerce SDK will be used
     * @return ECCError null if Commerce sdk was successfully loaded, error otherwise
     */
    public static ECCError initialize(Application application) {
        // Commerce library depends on the secure layer, so initalize it first.
        securityHelper = new AndroidSecIFHelper(application);
        // The security library must load before anything else. On failure no factories are
        // injected and the SDK is left uninitialised.
        if (!SecurityHelper.init(securityHelper, securityLibraryName)) {
            // Dropped so a helper whose library failed to load is not kept around.
            securityHelper = null;
            return new ECLCommerceError(ECLCommerceError.Codes.ECLSecurityLibraryNotFound);
        }
        NornelinAndroidModule nornelin = new NornelinAndroidModule(application);
        // Must precede root detection, which takes its context from commerceFactories.
        ECLCommerce.commerceFactories = DaggerCommerceFactoriesAndroid.builder().nornelinAndroidModule(nornelin).build();
        boolean foundObfusactionFile = false;
        // The root check is skipped only when this probe class loads and its name contains the
        // debug marker. A missing class counts as a release build.
        try {
            Class classToLookFor = Class.forName(classNameToProbe);
            if(classToLookFor != null) {
                String name = classToLookFor.getName();
                logger.info(name);
                if(name.contains(debugMarkerName)) {
                    logger.info("running debug version");
                } else {
                    foundObfusactionFile = true;
                    logger.info("running obfuscated version");
                }
            } else {
                foundObfusactionFile = true;
                logger.info("running obfuscated version");
            }
        } catch(ClassNotFoundException notFound) {
            foundObfusactionFile = true; //release
            logger.info("running obfuscated version");
        }

        if(foundObfusactionFile) {
            //fail initialization if the device is rooted
            rootDetection = new AndroidRootDetection(commerceFactories.getContext());
            if(rootDetection.isRooted()) {
                // On a rooted device, init stops here; factories stay injected but
                // ECLCommerce.initialize is not called.
                rootDetection = null;
                return new ECLCommerceError(ECLCommerceError.Codes.ECLDeviceRooted);
            }
        }
        return ECLCommerce.initialize(ECLEnvironment.ANDROID);
    }

    /**
     * Mandatory initialization of Commerce SDK
     * This function checks for secure code library and ensures it is loaded
     * It also allows customizing the custom tags that need standard TLV parsing.
     *
     * @param tagList A map of the tags and respective values that need standard TLV parsing.
     * @param application application wrapping the Activity for which Commerce SDK will be used
     * @return ECCError null if Commerce sdk was successfully loaded, error otherwise
     */
    public static ECCError initialize(Application application, Map<String, String> tagList) {
        // Tags are validated first; an invalid tag means the security and root checks never run.
        // If tags pass but initialize fails, the new tag list stays in place.
        ECCError commerceError = replaceCustomTlvList(tagList);
        if (commerceError == null) {
            commerceError = initialize(application);
        }
        return commerceError;
    }

    /**
     * Initialization of Commerce SDK loading the simulator devices
     * @param application application wrapping the Activity for which Commerce SDK will be used
     * @return ECCError null if Commerce sdk was successfully loaded, error otherwise
     */
    public static ECCError initializeSimulator(Application application) {
        // Commerce library depends on the secure layer, so initalize it first.
        securityHelper = new AndroidSecIFHelper(application);
        if (!SecurityHelper.init(securityHelper, securityLibraryName)) {
            securityHelper = null;
            return new ECLCommerceError(ECLCommerceError.Codes.ECLSecurityLibraryNotFound);
        }
        NornelinAndroidModule nornelin = new NornelinAndroidModule(application);
        ECLCommerce.commerceFactories = DaggerCommerceFactoriesAndroidSimulator.builder().nornelinAndroidModule(nornelin).build();

        // Unlike initialize(), the simulator path always checks for root, with no debug exemption.
        rootDetection = new AndroidRootDetection(commerceFactories.getContext());
        if(rootDetection.isRooted()) {
            rootDetection = null;
            return new ECLCommerceError(ECLCommerceError.Codes.ECLDeviceRooted);
        }

        // Save outgoing blobs to external storage
        BlobSaver.setSaveDirectory(Environment.getExternalStorageDirectory() + "/");

        return ECLCommerce.initialize();
    }
}
