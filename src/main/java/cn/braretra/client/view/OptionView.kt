package cn.braretra.client.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.braretra.client.callback.Option

/** Row that edits one camera [Option]; the change goes to a [Callback], which may refuse it. */
class OptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface Callback {
        /** Returns false to refuse the new value. */
        fun <T> onValueChanged(option: Option<T>, value: T, name: String): Boolean
    }
}
