// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesBitmapFactory (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;

import javax.inject.Provider;

import nornelin.graphics.Bitmap;
import nornelin.graphics.BitmapFactory;

public final class NornelinAndroidModule_ProvidesBitmapFactoryFactory implements Factory<BitmapFactory> {
    private final NornelinAndroidModule module;
    private final Provider<Bitmap> bitmapProvider;

    public NornelinAndroidModule_ProvidesBitmapFactoryFactory(NornelinAndroidModule module, Provider<Bitmap> bitmapProvider) {
        this.module = module;
        this.bitmapProvider = bitmapProvider;
    }

    @Override
    public BitmapFactory get() {
        BitmapFactory provided = module.providesBitmapFactory(bitmapProvider);
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<BitmapFactory> create(NornelinAndroidModule module, Provider<Bitmap> bitmapProvider) {
        return new NornelinAndroidModule_ProvidesBitmapFactoryFactory(module, bitmapProvider);
    }
}
