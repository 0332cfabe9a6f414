/*
 * Reads the video result from a static slot on creation and finishes at once when none was set.
 * Each detail row is filled by the show helper, and playback loops once the player is prepared.
 */
package cn.braretra.client.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.braretra.client.waitab10anvs.databinding.ActivityVideoPreviewBinding
import cn.braretra.view.MessageView
import com.otaliastudios.cameraview.VideoResult

/**
 * Plays the video CameraActivity just recorded and lists its details. The result is handed over
 * through setVideoResult before the activity starts.
 */
@SuppressLint("SetTextI18n")
class VideoPreviewActivity : AppCompatActivity() {

    companion object {
        /**
         * Static, so it outlives any one activity. Reading it does not clear it, so a later start
         * without a new set shows the previous video again.
         */
        private var videoResult: VideoResult? = null

        @JvmStatic
        fun setVideoResult(result: VideoResult?) {
            videoResult = result
        }
    }

    private lateinit var binding: ActivityVideoPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = videoResult
        if (result == null) {
            finish()
            return
        }
        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.isSnapshot.show("Snapshot", result.isSnapshot.toString())
        binding.rotation.show("Rotation", result.rotation.toString())
        binding.audio.show("Audio", result.audio.name)
        binding.audioBitRate.show("Audio bit rate", "${result.audioBitRate} bits per sec.")
        binding.audioCodec.show("Audio codec", result.audioCodec.name)
        binding.videoBitRate.show("Video bit rate", "${result.videoBitRate} bits per sec.")
        binding.videoCodec.show("Video codec", result.videoCodec.name)
        binding.videoFrameRate.show("Video frame rate", "${result.videoFrameRate} fps")
        binding.video.setMediaController(MediaController(this))
        // Width and height are known only after the player has prepared the file, so the
        // resolution row is filled here and playback starts only then.
        binding.video.setOnPreparedListener { player ->
            binding.actualResolution.show("Actual resolution", "${player.videoWidth} x ${player.videoHeight}")
            player.isLooping = true
            binding.video.start()
        }
        binding.video.setVideoURI(Uri.fromFile(result.file))
    }

    private fun MessageView.show(title: String, message: String) {
        // Clears the row first, so calling show again replaces the title and value instead of
        // adding more rows.
        removeAllViews()
        addView(TextView(context).apply { text = title })
        addView(TextView(context).apply { text = message })
    }
}
