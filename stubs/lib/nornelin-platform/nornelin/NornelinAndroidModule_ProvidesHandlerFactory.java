// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesHandler (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;
import nornelin.os.Handler;

public final class NornelinAndroidModule_ProvidesHandlerFactory implements Factory<Handler> {
    private final NornelinAndroidModule module;

    public NornelinAndroidModule_ProvidesHandlerFactory(NornelinAndroidModule module) {
        this.module = module;
    }

    @Override
    public Handler get() {
        Handler provided = module.providesHandler();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Handler> create(NornelinAndroidModule module) {
        return new NornelinAndroidModule_ProvidesHandlerFactory(module);
    }
}
