// Stand-in for the Converge commerce SDK's ECLVersionInfo (name and version of one SDK component).
package com.fenterio.commerce;

public class ECLVersionInfo {
    private final String name;
    private final String version;

    public ECLVersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return name + " " + version;
    }
}
