/*
 * Loads menu item images in the background and caches them by menu guid behind soft references,
 * which the garbage collector may clear. loadDrawable returns a cached image directly. Otherwise
 * it returns null, fetches the image through BitMapUtils on a new thread, caches it and passes it
 * to the ImageCallback through a Handler. loadImageFromUrl is a separate helper that decodes a
 * drawable from a URL.
 */
package cn.braretra.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.braretra.client.model.Menux;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载图片
 */
public class AsyncImageLoader {
	public AsyncImageLoader() {

	}

	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public Drawable loadDrawable(final Menux m, final ImageView imageView,
			final ImageCallback imageCallback) {
		synchronized (imageCache) {
			// A key whose reference was cleared, or whose earlier download stored null, falls
			// through and is fetched again.
			if (imageCache.containsKey(m.getMenuguid())) {
				SoftReference<Drawable> softReference = imageCache
						.get(m.getMenuguid());
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		// The Handler is created here so that it binds to the caller's Looper and the callback
		// runs on the thread that called loadDrawable. That thread must have a Looper, normally
		// the UI thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageView, m);
			}
		};
		// 新开一线程下载图片
		new Thread() {
			public void run() {
				Drawable drawable = null;
				try {
					drawable = BitMapUtils.getImages(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (imageCache) {
					imageCache.put(m.getMenuguid(), new SoftReference<Drawable>(
							drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {

		InputStream inputStream = null;
		try {
			inputStream = (InputStream) new URL(url).getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		Drawable drawable;
		try {
			drawable = Drawable.createFromStream(inputStream, " src ");
		} finally {
			// The stream is closed only if opening it succeeded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				Menux m);
	}
}
