// Stand-in for the Converge commerce SDK's ECLEnvironmentInfo (platform, account kind and component versions of this install).
package com.fenterio.commerce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ECLEnvironmentInfo {
    private final ECLEnvironment environment;
    private final ECLHostAccountType hostAccountType;
    private final List<ECLVersionInfo> versionInfos;

    private ECLEnvironmentInfo(ECLEnvironment environment, ECLHostAccountType hostAccountType, List<ECLVersionInfo> versionInfos) {
        this.environment = environment;
        this.hostAccountType = hostAccountType;
        this.versionInfos = Collections.unmodifiableList(versionInfos);
    }

    /** Collects the version lists every module of the factories contributes. */
    public static ECLEnvironmentInfo create(CommerceFactories factories, ECLHostAccountType hostAccountType) {
        List<ECLVersionInfo> versions = new ArrayList<>();
        if (factories != null && factories.getVersionInfo() != null) {
            for (List<ECLVersionInfo> list : factories.getVersionInfo()) {
                versions.addAll(list);
            }
        }
        return new ECLEnvironmentInfo(ECLEnvironment.ANDROID, hostAccountType, versions);
    }

    public ECLEnvironment getEnvironment() {
        return environment;
    }

    public ECLHostAccountType getHostAccountType() {
        return hostAccountType;
    }

    public List<ECLVersionInfo> getVersionInfos() {
        return versionInfos;
    }
}
