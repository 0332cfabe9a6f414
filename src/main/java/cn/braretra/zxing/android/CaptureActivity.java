/*
 * Opens camera 0 while the activity is resumed, shows its preview on the layout's SurfaceView, and
 * hands single preview frames to a ZXing MultiFormatReader until one decodes. The preview needs
 * two things: the camera, opened in onResume, and the surface, signalled through surfaceCreated.
 * Whichever of the two comes second calls startPreview, and hasSurface records the surface side.
 * Each frame that fails to decode re-arms a one-shot callback, so only one frame is asked for at a
 * time. onPause releases the camera.
 */
package cn.braretra.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.braretra.client.waitab10anvs.databinding.CaptureBinding;
import cn.braretra.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a barcode or QR code with the camera and returns its text to the caller in the extra
 * "codedContent" (RESULT_OK). Back, or a device without a camera, returns RESULT_CANCELED and no
 * data.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureActivity";

    private CaptureBinding binding;
    private Camera camera;
    private boolean hasSurface = false;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        binding = CaptureBinding.inflate(getLayoutInflater(), root);
        binding.captureImageviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER lets ZXing spend more time on each frame; decodeWithState below uses these
        // stored hints without being passed them again.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        binding.previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Camera.getNumberOfCameras() == 0) {
            Log.i(TAG, "no camera");
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera cannot be connected, for
            // instance when it is in use; the activity then stays open with no preview.
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the device lists it among its supported modes;
        // otherwise the camera keeps its default mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // the sensor is landscape; in portrait the preview is turned upright
        camera.setDisplayOrientation(isPortrait() ? 90 : 0);
        // If surfaceCreated has already run, for instance when coming back from onPause, the
        // preview has to be started here.
        if (hasSurface) {
            startPreview(binding.previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a camera being released; the null lets startPreview and onPreviewFrame see that
            // there is no camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
            return;
        }
        camera.startPreview();
        // One-shot: the camera hands a single frame to onPreviewFrame and does not call back again
        // until it is armed again.
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * One frame at a time: the next one is asked for only when this one held no code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame from a camera object other than the current one, such as one released in
        // onPause, is dropped and does not re-arm the callback.
        if (data == null || camera != this.camera) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        if (isPortrait()) {
            // turn the luminance plane (the first width*height bytes of NV21) upright, so that a
            // barcode held level is read along its bars
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise: source pixel (x, y) lands in row x, column
                    // height-1-y of an image that is height pixels wide. For a 640x480 preview,
                    // pixel (0, 0) goes to index 479, the top-right corner of the 480-wide result.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = rotated;
            width = size.height;
            height = size.width;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset runs whether or not the frame decoded, clearing the reader's per-decode state
            // before the next frame.
            reader.reset();
        }
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        Log.i(TAG, "codedContent:" + result.getText());
        Intent intent = new Intent();
        intent.putExtra("codedContent", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
