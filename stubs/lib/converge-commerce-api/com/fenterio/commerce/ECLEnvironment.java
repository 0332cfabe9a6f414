// Stand-in for the Converge commerce SDK's ECLEnvironment (platform the SDK runs on).
package com.fenterio.commerce;

public enum ECLEnvironment {
    ANDROID,
    WINDOWS_DESKTOP
}
