package cn.braretra.client.activity

import cn.braretra.client.service.DiSettings
import com.afollestad.materialdialogs.MaterialDialog

internal class FloorChoiceSelected (private val _this: SelectTableVerticalActivity): Function3<MaterialDialog, Int, CharSequence, Unit>{
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        _this.mNoTouchTime = 0
        // set_floor_number must hold an integer string. Picking the current floor changes nothing,
        // so the view is not rebuilt.
        if (which == DiSettings.set_floor_number.toInt()) return
        DiSettings.set_floor_number = which.toString()
        DiSettings.putString("set_floor_number", DiSettings.set_floor_number)
        _this.initMainView()
        _this.RefreshTableStatusTask2().execute()
    }
}
