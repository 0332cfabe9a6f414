/*
 * Dagger module contributing version entries to a Set<List<ECLVersionInfo>> binding: one list for
 * the Converge commerce library and one for the Android layer.
 */
package com.fenterio.commerce;

import dagger.Provides;

import java.util.Collections;
import java.util.List;

@dagger.Module
public class ConvergeVersionInfoModule {
    /**
     * Each SET provider adds its returned list as one element of that set.
     */
    @Provides(type = Provides.Type.SET)
    List<ECLVersionInfo> providesConvergeCommerceVersionInfo() {

        return Collections.singletonList(new ECLVersionInfo("commerce-converge", ECLConvergeInformation.getVersion()));
    }

    @Provides(type = Provides.Type.SET)
    List<ECLVersionInfo> providesAndroidConvergeCommerceVersionInfo() {

        return Collections.singletonList(new ECLVersionInfo("commerce-android-converge", ECLAndroidInformation.getVersion()));
    }

}
