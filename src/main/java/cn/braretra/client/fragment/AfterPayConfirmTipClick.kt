/*
 * Confirm action of the adjust-tip dialog: it closes the dialog, parses et as the chosen tip and
 * posts an AddTipEvent on the default EventBus with the fragment's extraTip.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.widget.TextView

import cn.braretra.client.model.AddTipEvent
import cn.braretra.util.StringUtils

import org.greenrobot.eventbus.EventBus

internal class AfterPayConfirmTipClick(
  private val dialog: AlertDialog,
  private val et: TextView,
  private val fragment: AfterPayFragment
) : Function1<TextView, Unit> {
  override fun invoke(it: TextView) {
    dialog.dismiss()
    val selectTip = StringUtils.txtToNum(et.text.toString())
    val event = AddTipEvent().apply {
      tip = selectTip.toString()
      extraTip = fragment.extraTip.toString()
      // A parsed tip of zero or below marks the event as no tip.
      isNotip = selectTip <= 0.0
      isAdjustTip = true
    }
    EventBus.getDefault().post(event)
  }
}
