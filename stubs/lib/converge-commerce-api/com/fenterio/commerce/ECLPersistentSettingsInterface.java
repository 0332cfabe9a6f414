// Stand-in for the Converge commerce SDK's ECLPersistentSettingsInterface (key/value store the app provides for SDK settings).
package com.fenterio.commerce;

public interface ECLPersistentSettingsInterface {
    void saveSetting(String key, String value);

    String retrieveSettingForKey(String key);

    void clearSettingForKey(String key);
}
