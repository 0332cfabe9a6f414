// Stand-in for the Converge commerce SDK's ECLTerminalDeviceConfiguration (what kind of terminal this is, sent with each request).
package com.fenterio.commerce.datatype;

public class ECLTerminalDeviceConfiguration {
    private final ECLTerminalDeviceType deviceType;
    private final ECLCatLevelIndicator catLevelIndicator;

    public ECLTerminalDeviceConfiguration(ECLTerminalDeviceType deviceType, ECLCatLevelIndicator catLevelIndicator) {
        this.deviceType = deviceType;
        this.catLevelIndicator = catLevelIndicator;
    }

    public ECLTerminalDeviceType getDeviceType() {
        return deviceType;
    }

    public ECLCatLevelIndicator getCatLevelIndicator() {
        return catLevelIndicator;
    }
}
