package cn.braretra.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import cn.braretra.client.model.Menux;

/**
 * Loads dish pictures from the picture folder on one background thread and sets them on their
 * ImageViews on the UI thread. Decoded pictures are cached (softly) by file path; a view that
 * was recycled for another dish meanwhile is left alone.
 */
public class ImageLoader {

    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<>();
    private final Map<ImageView, String> wanted = new HashMap<>();
    private final Stack<Job> queue = new Stack<>();
    private Thread worker;
    /** Longest side the pictures are decoded to. */
    protected int maxSide = 1024;

    private static class Job {
        final String path;
        final ImageView view;
        final Activity activity;

        Job(String path, ImageView view, Activity activity) {
            this.path = path;
            this.view = view;
            this.activity = activity;
        }
    }

    public ImageLoader(Context context) {
    }

    /** Shows the dish's picture in the view; a dish without one leaves the view as it is. */
    public void DisplayImage(Menux menux, Activity activity, ImageView imageView) {
        String path = BitMapUtils2.getMenuPicUrl(menux);
        if (StringUtils.isEmpty(path) || imageView == null) return;
        synchronized (this) {
            wanted.put(imageView, path);
            SoftReference<Bitmap> ref = cache.get(path);
            Bitmap cached = ref == null ? null : ref.get();
            if (cached != null) {
                imageView.setImageBitmap(cached);
                return;
            }
            queue.push(new Job(path, imageView, activity));
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(this::runQueue, "ImageLoader");
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    private void runQueue() {
        while (!Thread.currentThread().isInterrupted()) {
            final Job job;
            synchronized (this) {
                if (queue.isEmpty()) {
                    worker = null;
                    return;
                }
                job = queue.pop();
                if (!job.path.equals(wanted.get(job.view))) continue;
            }
            final Bitmap bitmap = decode(job.path);
            if (bitmap == null) continue;
            synchronized (this) {
                cache.put(job.path, new SoftReference<>(bitmap));
            }
            Runnable show = () -> {
                synchronized (ImageLoader.this) {
                    if (!job.path.equals(wanted.get(job.view))) return;
                }
                job.view.setImageBitmap(bitmap);
            };
            if (job.activity != null) job.activity.runOnUiThread(show); else job.view.post(show);
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /** Stops loading; pictures still queued are not loaded. */
    public synchronized void stopThread() {
        queue.clear();
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }
}
