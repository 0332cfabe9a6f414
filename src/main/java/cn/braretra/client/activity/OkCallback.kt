package cn.braretra.client.activity

import com.afollestad.materialdialogs.MaterialDialog

/**
 * OK of the table size dialog: the choices are applied as they are made, so it only lets the
 * dialog close.
 */
internal object OkCallback : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {}
}
