// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesConnections (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;
import nornelin.hardware.Connections;

public final class NornelinAndroidModule_ProvidesConnectionsFactory implements Factory<Connections> {
    private final NornelinAndroidModule module;

    public NornelinAndroidModule_ProvidesConnectionsFactory(NornelinAndroidModule module) {
        this.module = module;
    }

    @Override
    public Connections get() {
        Connections provided = module.providesConnections();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Connections> create(NornelinAndroidModule module) {
        return new NornelinAndroidModule_ProvidesConnectionsFactory(module);
    }
}
