// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesContext (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;
import nornelin.content.Context;

public final class NornelinAndroidModule_ProvidesContextFactory implements Factory<Context> {
    private final NornelinAndroidModule module;

    public NornelinAndroidModule_ProvidesContextFactory(NornelinAndroidModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        Context provided = module.providesContext();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Context> create(NornelinAndroidModule module) {
        return new NornelinAndroidModule_ProvidesContextFactory(module);
    }
}
