// Stand-in for the ROAM reader wrapper's RuaPersistentSettingsInterface: where the wrapper keeps its settings (given by the app).
package com.fenterio.terminal.roam;

public interface RuaPersistentSettingsInterface {
    void saveSetting(String key, String value);

    String retrieveSettingForKey(String key);

    void clearSettingForKey(String key);
}
