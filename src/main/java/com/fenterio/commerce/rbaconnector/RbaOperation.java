package com.fenterio.commerce.rbaconnector;

import com.fenterio.commerce.PlatformInformation;
import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.alnolix.rba_sdk.RbaIdUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Java bridge to the native RBA connector library. Translates between the SDK enums and the
 * integer identifiers used by the native code.
 */
public class RbaOperation {
    /**
     * The first space-separated token of getVersion() must equal this value, or be "Simulator",
     * for initialize to continue.
     */
    public static final String RBA_SDK_EXPECTED_VERSION = "5.29.4";

    /**
     * Set on the first initialize that passes the version check. Later calls see it non-null and
     * do not add a second hook.
     */
    private static Thread shutdownHook = null;

    /**
     * Connect to the RBA instance using the IP connection.
     *
     * @param isServer True if this socket would wait for a connection from a client.
     * @param address Server's IP address or server's name or "" if isServer is "true".
     * @param port Port number of the server.
     * @param attributes Additional connection attributes passed to the native library.
     *
     * @return Returns an appropriate ERROR_ID after an attempt to connect.
     */
    public static ERROR_ID connectViaIp(boolean isServer, String address, int port,List<RBASdkAttribute> attributes)
    {
        // Each public wrapper converts enums to plain integers for the native call and maps the
        // integer result back through RbaIdUtil.
        return RbaIdUtil.ErrorId.fromInteger(connectViaIp_(isServer,address,port,attributes));
    }

    /**
     * Connects to the serial port string specified in setDeviceToUse().
     *
     * @param configData Platform specific data used for the serial connection.
     *
     * @return Returns an appropriate ERROR_ID after an attempt to connect.
     */
    public static ERROR_ID connectViaSerial(String configData)
    {
        return RbaIdUtil.ErrorId.fromInteger(connectViaSerial_(configData));
    }

    /**
     * Disconnects from a currently active device.
     * 
     * @return Returns an appropriate ERROR_ID.
     */
    public static ERROR_ID disconnect()
    {
        return RbaIdUtil.ErrorId.fromInteger(disconnect_());
    }

    /**
     * Gets the current connection status.
     * 
     * @return Returns connection status
     */
    public static RBA_API.ConnectionStatus getConnectionStatus()
    {
        return RbaIdUtil.ConnectionStatus.fromInteger(getConnectionStatus_());
    }

    /**
     * Use this function to inquire a specific parameter value.
     *
     * @param parameterId The id of the parameter to inquire about.
     *
     * @return Returns a string containing the value of the parameter.
     */
    public static String getStringParam(PARAMETER_ID parameterId)
    {
		// The native string is returned unchanged. Only the parameter id is converted.
		return getStringParam_(RbaIdUtil.ParameterId.toInteger(parameterId));
    }

    /**
     * Retrieves the tag values set for a message.
     *
     * @param messageId The message ID to retrieve the parameters for.
     * @param params Receives the binary data of the tag parameters.
     *
     * @return Returns the native result code.
     */
    public static int getTagParam(MESSAGE_ID messageId, ByteArrayOutputStream params)
    {
        // Native code writes the tag data into params. The raw native code is returned rather than
        // an ERROR_ID.
        return getTagParam_(RbaIdUtil.MessageId.toInteger(messageId),params);
    }

    /**
     * Resets the value of a tag that has been previously set.
     *
     * @param messageId The message ID to reset the tag for.
     * @param tagId The tag ID to reset data for.
     *
     * @return Returns the native result code.
     */
    public static int resetTagParam(MESSAGE_ID messageId, int tagId)
    {
        // Returns the raw native code, unlike most methods here, which map it to ERROR_ID.
        return resetTagParam_(RbaIdUtil.MessageId.toInteger(messageId),tagId);
    }

    /**
     * Returns false instead of throwing, so later libraries still get a chance to load. A null
     * logNotification keeps the failure silent.
     */
    private static boolean loadNativeDynamicLibrary(String name,LogNotification logNotification)
    {
        // The name is mapped to the platform file name, for example "csdkutility" becomes
        // libcsdkutility.so on Linux and Android.
        try { System.loadLibrary(name); return true; }
        catch (UnsatisfiedLinkError unsatisfiedLinkError)
        {
            if (logNotification != null)
                logNotification.log("Failed to load " + name + " native library: " + unsatisfiedLinkError);
            return false;
        }
    }

    /**
     * Load failures are only logged here. If no loaded library provides the native methods, the
     * first native call, getVersion in the version check, throws UnsatisfiedLinkError.
     */
    private static void loadNativeDynamicLibraries(LogNotification logNotification,PlatformInformation platformInformation)
    {
        // The c++_shared library is loaded only when the platform is known to be Android. A null
        // platformInformation skips it.
        if (platformInformation != null && platformInformation.getPlatform() == PlatformInformation.Platform.ANDROID)
            loadNativeDynamicLibrary("c++_shared",logNotification);
        loadNativeDynamicLibrary("csdkutility", logNotification);

        // Fall back to loading RBA_SDK first when rbaconnector cannot be loaded on its own
        if (!loadNativeDynamicLibrary("rbaconnector", null))
        {
            // The first rbaconnector attempt passes no logger, so its failure is not reported.
            // After RBA_SDK loads, the retry logs any failure.
            loadNativeDynamicLibrary("RBA_SDK", logNotification);
            loadNativeDynamicLibrary("rbaconnector", logNotification);
        }
    }

    private static void registerShutdownHookIfNeeded()
    {
        // Only one hook is ever added. At JVM exit it calls shutdown(), which finalizes the native
        // SDK.
        if (shutdownHook == null) {
            shutdownHook = new Thread() {
                @Override
                public void run() {
                    shutdown();
                }
            };
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }
    }

    private static boolean validateRbaSdkVersion(LogNotification logNotification)
    {
        // Only the first token is compared. For example, "5.29.4 build" yields "5.29.4".
        String version = getVersion().split(" ")[0];

        // "Simulator" is accepted in place of a matching version number.
        if (!version.equals(RBA_SDK_EXPECTED_VERSION) && !version.equals("Simulator"))
        {
            if (logNotification != null)
                logNotification.log("ERROR rba-connector-java - Version inconsistency: RBA_SDK.jar version is "
                        + RBA_SDK_EXPECTED_VERSION + ", RBA_SDK native library's version is " + version);

            return false;
        }

        return true;
    }

    /**
     * This method loads the native libraries, checks their version, initializes the SDK for use
     * and registers the notification handlers.
     *
     * @param logNotification An interface used to receive log notifications from NDK.
     * @param connectionNotification An interface used to receive connection notifications from NDK.
     * @param messageNotification An interface used to receive message notifications from NDK.
     * @param platformInformation Information on the platform the SDK runs on.
     *
     * @return RESULT_ERROR_NOT_AVAILABLE if the native library version does not match, otherwise
     * the result of the native initialization.
     */
    public static ERROR_ID initialize(
            LogNotification logNotification,
            ConnectionNotification connectionNotification,
            MessageNotification messageNotification,
            PlatformInformation platformInformation)
    {
        // Libraries must be loaded before the version check, because getVersion is itself native.
        loadNativeDynamicLibraries(logNotification,platformInformation);

        // On a mismatch, initialize_ is never called and no shutdown hook is registered.
        if (!validateRbaSdkVersion(logNotification))
            return ERROR_ID.RESULT_ERROR_NOT_AVAILABLE;

        registerShutdownHookIfNeeded();
        // The message callback is wrapped because native code reports integer message ids. The
        // wrapper converts them to MESSAGE_ID.
        return RbaIdUtil.ErrorId.fromInteger(initialize_(logNotification,connectionNotification,new MessageNotificationWrapper(messageNotification)));
    }

    /**
     * Finalizes the SDK.
     * 
     * @return an ERROR_ID with the result of the call.
     */
    public static ERROR_ID shutdown()
    {
        // Also runs from the shutdown hook at JVM exit, so it can follow an explicit call made
        // earlier.
        return RbaIdUtil.ErrorId.fromInteger(shutdown_());
    }

    /**
     * Connects to the device using the given settings.
     * 
     * @param connectionSettings is an object containing data that identifies the connection type
     * and setting parameters according to that identification.
     * 
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID connect(Comm_Settings connectionSettings)
    {
        return RbaIdUtil.ErrorId.fromInteger(connect_(connectionSettings));
    }

    /**
     * Requests the SDK to process the message given by "messageId" by using the given parameters.
     * 
     * @param messageId Identifier of the message to process.
     * @param paramList Data contained within the parameters defined by PARAMETER_ID.
     * @param tagParamList Data contained within the tag parameters.
     * 
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID processMessageWithParameters(MESSAGE_ID messageId,List<ParamData> paramList,List<TagParamData> tagParamList)
    {
        // Both lists are handed to native code as they are, without conversion or copying.
        return RbaIdUtil.ErrorId.fromInteger(processMessageWithParameters_(RbaIdUtil.MessageId.toInteger(messageId),paramList,tagParamList));
    }

    /**
     * Encapsulates a string as payload and attempts to send it to the currently connected device.
     * 
     * @param message The contents of the message to encapsulate.
     * @param ignoreHashValue If 'true' the RBA hash value is not calculated, if 'false' hash is added on behalf of the message.
     * 
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID sendCustomMessage(String message,boolean ignoreHashValue)
    {
        return RbaIdUtil.ErrorId.fromInteger(sendCustomMessage_(message,ignoreHashValue));
    }

    /**
     * Sets the default log level.
     * 
     * @param logLevel The desired log level to write entries in context.
     */
    public static void setDefaultLogLevel(RBA_API.LOG_LEVEL logLevel)
    {
        setDefaultLogLevel_(RbaIdUtil.LogLevel.toInteger(logLevel));
    }

    /**
     * Allows the integrator to specify which device it wants to pair with.
     *
     * @param deviceName A platform specific string that identifies the device to use.
     * @return True if the specified device name should be used (and was valid).
     */
    public static boolean setDeviceToUse(String deviceName)
    {
        // The native result is returned directly. False means the name was not accepted.
        return setDeviceToUse_(deviceName);
    }

    /**
     * Overrides the default timeouts for this SDK instance.
     *
     * @param idleTimeout Communications idle timeout in seconds.
     * @param messageStartTimeout Send message and waiting for start acknowledge timeout in seconds.
     * @param messageEndTimeout Send and response timeout.
     * @return ERROR_ID with the result of the call.
     */
    public static ERROR_ID setTimeouts(int idleTimeout, int messageStartTimeout, int messageEndTimeout)
    {
        // All three values are passed unchanged. The documented unit is seconds.
        return RbaIdUtil.ErrorId.fromInteger(setTimeouts_(idleTimeout,messageStartTimeout,messageEndTimeout));
    }

    /**
     * Restores the default timeouts for this SDK instance.
     * 
     * @return ERROR_ID with the result of the call.
     */
    public static ERROR_ID restoreTimeouts()
    {
        return RbaIdUtil.ErrorId.fromInteger(restoreTimeouts_());
    }

    /**
     * Sets the SDK to process messages synchronously.
     * 
     * @return ERROR_ID with the result of the invocation.
     */
    public static ERROR_ID setProcessMessageSyncMode()
    {
        return RbaIdUtil.ErrorId.fromInteger(setProcessMessageSyncMode_());
    }

    /**
     * Downloads a file from the device. Requires a device connected.
     * 
     * @param sourceFilePath The device internal path of the file to download.
     * @param destinationFilePath The specific filename to give to the downloaded file.
     * @param isResumable Determines if in case of error, the file copy can resume from the last written position.
     * @param useReliableMode Determines if the file copy uses a reliable mode.
     * @param shouldVerify Determines if the downloaded file should be verified.
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID downloadFile(String sourceFilePath, String destinationFilePath, boolean isResumable, boolean useReliableMode, boolean shouldVerify)
    {
        return RbaIdUtil.ErrorId.fromInteger(downloadFile_(sourceFilePath,destinationFilePath,isResumable,useReliableMode,shouldVerify));
    }

    /**
     * Starts a sequence to upload a file to the device. Call activateFile() to complete the process
     * when the device supports it.
     *
     * @param fullSourcePath The location of the local file.
     * @param targetFileName The file name on the device.
     * @param isResumable Determines if in case of error, the upload can resume.
     * @param useReliableMode Sets whether the SDK will carry out a reliable file upload to device.
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID createNewFileOnDevice(String fullSourcePath, String targetFileName, boolean isResumable, boolean useReliableMode)
    {
        return RbaIdUtil.ErrorId.fromInteger(createNewFileOnDevice_(fullSourcePath,targetFileName,isResumable,useReliableMode));
    }

    /**
     * Sends activate file message to a device that supports this feature.
     * 
     * @param fullPath The path of the file to activate.
     * @return Returns an ERROR_ID with the result of the call.
     */
    public static ERROR_ID activateFile(String fullPath)
    {
        return RbaIdUtil.ErrorId.fromInteger(activateFile_(fullPath));
    }

    /**
     * @return Returns SDK version
     */
    public static native String getVersion();

    /**
     * Saves the currently configured timeouts.
     */
    public static native void saveCurrentTimeouts();

    /**
     * The message callback goes in as the wrapper, which exposes message(int), not the public
     * MessageNotification.
     */
    private static native int initialize_(
            LogNotification logNotification,
            ConnectionNotification connectionNotification,
            MessageNotificationWrapper messageNotificationWrapper);

    private static native int connectViaIp_(boolean isServer, String address, int port,List<RBASdkAttribute> attributes);

    private static native int connectViaSerial_(String configData);
    
    private static native int disconnect_();
    
    private static native int getConnectionStatus_();
    
    private static native String getStringParam_(int parameterId);
    
    private static native int getTagParam_(int messageId,ByteArrayOutputStream params);
    
    private static native int resetTagParam_(int messageId,int tagId);

    private static native void setDefaultLogLevel_(int logLevel);

    private static native boolean setDeviceToUse_(String deviceName);

    private static native int setTimeouts_(int idleTimeout,int messageStartTimeout,int messageEndTimeout);

    private static native int restoreTimeouts_();

    private static native int setProcessMessageSyncMode_();

    private static native int downloadFile_(String fullRemotePath,String destinationFilePath,boolean isResumable,boolean useReliableMode,boolean shouldVerify);

    private static native int createNewFileOnDevice_(String fullSourcePath,String targetFileName,boolean isResumable,boolean useReliableMode);

    private static native int activateFile_(String fullPath);

    private static native int shutdown_();

    private static native int connect_(Comm_Settings connectionString);

    private static native int processMessageWithParameters_(int messageId,List<ParamData> paramData,List<TagParamData> tagParamData);
    
    private static native int sendCustomMessage_(String message,boolean ignoreHashValue);
    
    /// Users of this class need to implement this interface to receive log notifications from NDK.
    public interface LogNotification
    {
        /// outputs a notification from NDK
        void logRawData(byte[] b);
        /// outputs a notification from NDK
        void log(String str);
    }
    
    public static class LogNotificationDefault implements LogNotification
    {
        public void logRawData(byte[] b)
        {
           // Bytes are decoded as UTF-8. Any exception, including one from a null array, is logged
           // as a fixed message instead of propagating.
           try { log(new String(b,"UTF-8")); } catch(Exception e) { log("[INGENICO-TRACE] LOGGING:: failed to convert bytes to string"); }
        }
        public void log(String str)
        {
            // Writes to standard output with a "Java: " prefix.
            System.out.println("Java: "+str);
        }
    }
    
    /// Users of this class need to implement this interface to receive connection notifications from NDK.
    public interface ConnectionNotification
    {
        void connected();
        void disconnected();
        void deviceFound(String someInfo,int someMoreInfo);
        void deviceConnectionFailed();
    }
    
    /**
     * Prints each event to standard output together with the runtime class name.
     */
    public static class ConnectionNotificationDefault implements ConnectionNotification
    {
        public void connected() {System.out.println("Java " + this.getClass().getName() +".connected()");}
        public void disconnected()  {System.out.println("Java " + this.getClass().getName() +".disconnected()");}
        public void deviceFound(String someInfo,int someMoreInfo) {System.out.println("Java " + this.getClass().getName() +".deviceFound(" +someInfo + ", "+ someMoreInfo + ")");}
        public void deviceConnectionFailed() {System.out.println("Java " + this.getClass().getName() +".deviceConnectionFailed()");}
    }
    
    /// Users of this class need to implement this interface to receive message notifications from NDK.
    public interface MessageNotification
    {
        void message(MESSAGE_ID messageId);
    }
    
    public static class MessageNotificationDefault implements MessageNotification
    {
        public void message(MESSAGE_ID str) {System.out.println("Java " + this.getClass().getName() +".message(" +str + ")");}
    }
    
    //--------------------------------------------------------------------------
    // Wrapper to translate integer message ids to MESSAGE_ID enums
    private static class MessageNotificationWrapper
    {
        private MessageNotification callback;
        /**
         * callback is not checked for null, so a null MessageNotification passed to initialize
         * makes the first message notification throw NullPointerException.
         */
        public MessageNotificationWrapper(MessageNotification callback) { this.callback = callback; }
        /**
         * Translates the native integer id before forwarding it to the user callback.
         */
        public void message(int messageId) { callback.message(RbaIdUtil.MessageId.fromInteger(messageId)); }
    }
    //--------------------------------------------------------------------------
}
