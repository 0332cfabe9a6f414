/*
 * Backs the ISecIFHelper operations on Android. Logging goes to the commerce logger, properties go
 * through AndroidProps to a file in the app's files directory, and the device identifier comes
 * from secure settings.
 */
package com.fenterio.commerce;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidSecIFHelper implements ISecIFHelper {

    private final static Logger logger = LoggerFactory.getLogger(AndroidSecIFHelper.class);
    private final static CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);
    private final AndroidProps props;
    private Context context;
    /**
     * A relative name, resolved against the app's files directory when the helper is constructed.
     */
    private static final String propertiesFileName = "AndSecIF.properties";

    public AndroidSecIFHelper(Context context) {
        // The properties file is read once, here, when the helper is built.
        props = new AndroidProps(new File(context.getFilesDir(), propertiesFileName).getPath());
        this.context = context;
    }

    /**
     * Every setter already saves, so a save call afterwards finds nothing modified and writes
     * nothing.
     */
    public void save() {
        props.save();
    }

    @Override
    public void logError(String errorMessage) {
        commerceLogger.error(errorMessage);
    }

    @Override
    public void logInfo(String infoMessage) {
        commerceLogger.info(infoMessage);
    }

    @Override
    public void logDebug(String debugMessage) {
        commerceLogger.debug(debugMessage);
    }

    @Override
    public String getStringProp(String key) {
        return props.getString(key);
    }

    @Override
    public void setStringProp(String key, String value) {
        props.setString(key, value);
    }

    @Override
    public int getIntProp(String key) {
        return props.getInt(key);
    }

    @Override
    public void setIntProp(String key, int value) {
        props.setInt(key, value);
    }

    @Override
    public String getUniqueDeviceID() {
        try {
            // Any exception, including trim failing on a null identifier, yields "Unknown".
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).trim();
        } catch (Exception e) {
            return "Unknown";
        }
    }
}
