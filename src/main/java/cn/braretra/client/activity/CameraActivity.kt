/*
 * Full-screen camera screen that takes one still picture, saves it to app storage and uploads it.
 * onCreate reads the launch extras, ties the camera to this activity and wires the shutter button
 * to capturePicture. The registered Listener then gets the picture and writes it to a file named
 * after userName. It starts a background thread that uploads the file through MenuxDao and, for
 * reviews, calls OrderDao.updateReviewPic. The activity closes only after a successful upload.
 * Video results go to VideoPreviewActivity.
 */
package cn.braretra.client.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.braretra.client.callback.Option
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.view.OptionView
import cn.braretra.client.waitab10anvs.databinding.ActivityCameraBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.Preview
import com.norvetra.ext.clickWithTrigger
import java.io.File
import java.io.IOException

@SuppressLint("SetTextI18n")
class CameraActivity : AppCompatActivity(), OptionView.Callback {

    private lateinit var binding: ActivityCameraBinding
    /**
     * Set when the shutter is pressed and reset to 0 after each picture is handled; if still 0
     * when a picture arrives, it is back-filled to 300 ms earlier.
     */
    private var captureTime: Long = 0L
    /**
     * Name passed to both the upload and the review update; empty when the extra is absent.
     */
    private lateinit var fileName: String
    /**
     * When true, a successful upload is followed by OrderDao.updateReviewPic(fileName, autoId).
     */
    private var isReview: Boolean = false
    private var autoId: String = ""
    /**
     * Picks the local file name; empty falls back to "picture.<ext>".
     */
    private var userName="";

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fileName = intent.getStringExtra("fileName") ?: ""
        isReview = intent.getBooleanExtra("isReview", false)
        autoId = intent.getStringExtra("autoId") ?: ""
        val front = intent.getBooleanExtra("front", false)
        userName= intent.getStringExtra("userName") ?: ""
        binding.back.clickWithTrigger {
            finish()
        }
        // Lets the camera view open and close with this activity's lifecycle instead of being
        // opened by hand.
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(Listener())
        // Without the front extra, facing is left as the view already has it.
        if (front){
            binding.camera.facing=Facing.FRONT
        }
        binding.capturePicture.clickWithTrigger {
            capturePicture()
        }
        hideBottomUIMenu()
    }


    @Suppress("DEPRECATION")
    private fun hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        val v: View = window.decorView
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }


    private fun capturePicture() {
        // Stills are taken only in picture mode, and a tap during a capture is ignored, so one
        // capture runs at a time.
        if (binding.camera.mode == Mode.VIDEO) {
            return
        }
        if (binding.camera.isTakingPicture) return
        // Timestamp that onPictureTaken checks to tell whether a shutter press started the
        // picture.
        captureTime = System.currentTimeMillis()
        binding.camera.takePicture()
    }


    override fun <T> onValueChanged(option: Option<T>, value: T, name: String): Boolean {
        // With a SurfaceView preview, width and height may only be set to wrap_content.
        if (option is Option.Width || option is Option.Height) {
            val preview = binding.camera.preview
            // Width and Height values are cast to Int. With a SurfaceView preview, a width of 300
            // is rejected by returning false, while WRAP_CONTENT passes through.
            val wrap = value as Int == ViewGroup.LayoutParams.WRAP_CONTENT
            if (preview == Preview.SURFACE && !wrap) return false
        }

        // Returning true tells the caller the camera now has the new value.
        option.set(binding.camera, value)
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Open the camera only once every requested permission is granted.
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED){
                return
            }
        }
        // The isOpened check keeps open from running again when the camera is already open.
        if (!binding.camera.isOpened){
            binding.camera.open()
        }
    }

    private inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {

        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)

        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)

        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Pictures that arrive while a video is recording are dropped.
            if (binding.camera.isTakingVideo){
                return
            }
            val currentTime = System.currentTimeMillis()
            if (captureTime == 0L) {
                // For example, a picture arriving at 10,000 ms with no recorded press gets
                // captureTime 9,700.
                captureTime = currentTime - 300
            }
            // Only JPEG and DNG are handled; any other format throws inside this callback.
            val extension = when (result.format) {
                PictureFormat.JPEG -> "jpg"
                PictureFormat.DNG -> "dng"
                else -> throw RuntimeException("Unknown format.")
            }
            // The same name is reused, so each capture overwrites the last; userName "u1" with
            // JPEG gives "u1.jpg" in filesDir.
            var file=File(filesDir, "picture.$extension")
            if (userName.isNotEmpty()){
                file=File(filesDir, "$userName.$extension")
            }
            // The callback gets the written file, or null when writing failed.
            CameraUtils.writeToFile(result.data, file) {
                if (it != null) {
                    // The upload runs off the UI thread, and the activity finishes only if it did
                    // not throw IOException.
                    Thread {
                        // The review update runs only after the upload returned without throwing;
                        // only IOException is caught here.
                        try {
                            MenuxDao.uploadMenuPic(this@CameraActivity, it, fileName)
                            if (isReview){
                                OrderDao.updateReviewPic(fileName,autoId)
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            runOnUiThread {
                                Toast.makeText(this@CameraActivity, "Error while uploading picture.", Toast.LENGTH_SHORT).show()
                            }
                            // Returning skips finish, so the screen stays open for another try.
                            return@Thread
                        }

                        runOnUiThread {
                            finish()
                        }

                    }.start()
                } else {
                    Toast.makeText(this@CameraActivity, "Error while writing file.", Toast.LENGTH_SHORT).show()
                }
            }
            // Reset right after the write is started, not after it or the upload completes.
            captureTime = 0L
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            // The result is handed over through a static setter before the preview screen starts.
            VideoPreviewActivity.setVideoResult(result)
            val intent = Intent(this@CameraActivity, VideoPreviewActivity::class.java)
            startActivity(intent)

        }

    }


}
