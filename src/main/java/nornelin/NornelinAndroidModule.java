/*
 * Binds the library's platform-neutral interfaces (handler, context, bitmap, bitmap factory,
 * Base64, connections, network manager) to their Android implementations for Dagger, keeping the
 * Application passed at construction as the Android context. No provider method is scoped, so each
 * request builds a new object. The bitmap factory receives a Provider<Bitmap> rather than one
 * Bitmap, so it can pull a fresh instance for every image it creates.
 */
package nornelin;

import android.app.Application;

import dagger.Provides;

import nornelin.android.os.AndroidHandler;
import nornelin.content.Context;
import nornelin.content.android.AndroidContext;
import nornelin.graphics.Bitmap;
import nornelin.graphics.BitmapFactory;
import nornelin.graphics.android.AndroidBitmap;
import nornelin.graphics.android.AndroidBitmapFactory;
import nornelin.hardware.Connections;
import nornelin.hardware.android.AndroidConnections;
import nornelin.network.NetworkManager;
import nornelin.network.android.AndroidNetworkManager;
import nornelin.os.Handler;
import nornelin.util.Base64;
import nornelin.util.android.AndroidBase64;

import javax.inject.Provider;

@dagger.Module
public class NornelinAndroidModule {
  private final Application application;

  public NornelinAndroidModule(Application application) {
    this.application = application;
  }

  @Provides
  Handler providesHandler() {
    // Uses the no-argument constructor, so each provided handler starts its own background thread.
    return new AndroidHandler();
  }

  @Provides
    public Context providesContext() {
      return new AndroidContext(application);
    }


  @Provides
    public Bitmap providesBitmap() {
      return new AndroidBitmap();
    }

  @Provides
    public BitmapFactory providesBitmapFactory(Provider<Bitmap> bitmapProvider) {
      return new AndroidBitmapFactory(bitmapProvider);
    }

  @Provides
    public Base64 providesBase64() {
      return new AndroidBase64();
    }

  @Provides
    public Connections providesConnections() {
      return new AndroidConnections();
    }

  @Provides
    public NetworkManager providesNetworkManager() {
      // Calls providesContext directly instead of taking a Context parameter, so the manager gets
      // its own AndroidContext over the same application rather than one from the graph.
      return new AndroidNetworkManager(providesContext());
    }
}
