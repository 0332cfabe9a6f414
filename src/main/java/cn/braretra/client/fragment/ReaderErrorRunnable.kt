/*
 * Shows a modal card-reader error dialog from the given fragment when run, first dismissing the
 * fragment's lcokLoadDialog if it is present. The dialog inflates cardread_off_dialog2, centers
 * itself in its window and offers two buttons. One button only dismisses the dialog. The other
 * posts a CardReaderEvent on the default EventBus before dismissing, so subscribers elsewhere can
 * continue the ordering flow.
 */
package cn.braretra.client.fragment

import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.braretra.client.model.CardReaderEvent
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DialogUtils
import com.norvetra.ext.clickWithTrigger
import org.greenrobot.eventbus.EventBus

class ReaderErrorRunnable(val fragment: SelectTableVerticalFragment) : Runnable{
    override fun run() {
        fragment.lcokLoadDialog?.dismiss()
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(fragment.requireContext(), R.style.Theme_Transparent)
        val inflater: LayoutInflater = fragment.layoutInflater
        val layout: View = inflater.inflate(R.layout.cardread_off_dialog2, null)
        builder.setView(layout)
        val alertDialog = builder.create()
        // Neither the back key nor a tap outside closes it, so the dialog ends only through the
        // two buttons.
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        DialogUtils.show(alertDialog)
        val window = alertDialog.window
        val lp = window?.attributes

        lp?.let {
            it.gravity = Gravity.CENTER
        }
        // The attributes are written back so the centred gravity takes effect; with no window,
        // both steps are skipped.
        window?.attributes = lp
        val remind0 = layout.findViewById<TextView>(R.id.remind0)
        remind0.text = "Turn off iPad and card reader"
        val btn_reconnect = layout.findViewById<Button>(R.id.btn_reconnect)
        val btn_cancel = layout.findViewById<Button>(R.id.btn_cancel)
        btn_reconnect.clickWithTrigger {
            alertDialog.dismiss()
        }

        btn_reconnect.text = "Restart"
        btn_cancel.text = "Later and continue ordering"

        btn_cancel.clickWithTrigger {
            EventBus.getDefault().post(CardReaderEvent())
            alertDialog.dismiss()
        }
    }

}
