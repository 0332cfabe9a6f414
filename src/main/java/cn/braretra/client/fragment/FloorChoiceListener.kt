package cn.braretra.client.fragment

import cn.braretra.client.service.DiSettings
import com.afollestad.materialdialogs.MaterialDialog

internal class FloorChoiceListener(
    private val fragment: SelectTableVerticalFragment
) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(dialog: MaterialDialog, index: Int, sequence: CharSequence) {
        fragment.mNoTouchTime = 0
        // Picking the current floor only resets idle time. Any other choice is saved, the view is
        // rebuilt, and a table refresh runs now instead of up to 5 seconds later.
        if (index == DiSettings.set_floor_number.toInt()) {
            return
        }
        DiSettings.set_floor_number = index.toString()
        DiSettings.putString("set_floor_number", DiSettings.set_floor_number)
        fragment.initMainView()
        fragment.mRefreshTableHandler.removeCallbacks(fragment.mRefreshTableRunnable)
        fragment.mRefreshTableHandler.post(fragment.mRefreshTableRunnable)
    }

}
