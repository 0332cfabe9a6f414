// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesBase64 (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;
import nornelin.util.Base64;

public final class NornelinAndroidModule_ProvidesBase64Factory implements Factory<Base64> {
    private final NornelinAndroidModule module;

    public NornelinAndroidModule_ProvidesBase64Factory(NornelinAndroidModule module) {
        this.module = module;
    }

    @Override
    public Base64 get() {
        Base64 provided = module.providesBase64();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Base64> create(NornelinAndroidModule module) {
        return new NornelinAndroidModule_ProvidesBase64Factory(module);
    }
}
