// Stand-in for the Converge commerce SDK's ISecIFHelper (what the security library asks of the platform: device id, stored properties, logging).
package com.fenterio.commerce;

interface ISecIFHelper {
    String getUniqueDeviceID();

    int getIntProp(String key);

    void setIntProp(String key, int value);

    String getStringProp(String key);

    void setStringProp(String key, String value);

    void logDebug(String message);

    void logInfo(String message);

    void logError(String message);
}
