package cn.braretra.client.callback

import android.view.ViewGroup
import com.otaliastudios.cameraview.CameraView

/** A setting of the camera screen that can be applied to the CameraView. */
abstract class Option<T>(val name: String) {

    abstract fun set(view: CameraView, value: T)

    /** Width of the camera view in px, or a LayoutParams constant such as WRAP_CONTENT. */
    class Width : Option<Int>("Width") {
        override fun set(view: CameraView, value: Int) {
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.width = value
            view.layoutParams = params
        }
    }

    /** Height of the camera view in px, or a LayoutParams constant such as WRAP_CONTENT. */
    class Height : Option<Int>("Height") {
        override fun set(view: CameraView, value: Int) {
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.height = value
            view.layoutParams = params
        }
    }
}
