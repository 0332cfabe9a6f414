// Stand-in for the Dagger-generated factory of NornelinAndroidModule.providesBitmap (the SDK's copy lacks it).
package nornelin;

import dagger.internal.Factory;
import nornelin.graphics.Bitmap;

public final class NornelinAndroidModule_ProvidesBitmapFactory implements Factory<Bitmap> {
    private final NornelinAndroidModule module;

    public NornelinAndroidModule_ProvidesBitmapFactory(NornelinAndroidModule module) {
        this.module = module;
    }

    @Override
    public Bitmap get() {
        Bitmap provided = module.providesBitmap();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Bitmap> create(NornelinAndroidModule module) {
        return new NornelinAndroidModule_ProvidesBitmapFactory(module);
    }
}
