package cn.braretra.client.activity

import cn.braretra.client.service.DiSettings

/**
 * The "90 degrees" box of the table size dialog: stores tableRotate and redraws the tables, rotated
 * by 3 when checked, as onCreate does.
 */
internal class RotateToggleCallback(private val _this: SelectTableVerticalActivity) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        _this.mNoTouchTime = 0
        DiSettings.putBoolean("tableRotate", checked)
        _this.rotate = if (checked) 3 else 0
        _this.initMainView()
    }
}
