// Stand-in for the ROAM reader wrapper's ConfigurationListener (outside SDK code; written from its callers).
package com.fenterio.terminal.roam.operation.listener;

public interface ConfigurationListener {
    void onConfigurationCleared();
}
