/*
 * Keeps the total label in step with the tip field: after each edit it adds the fragment's
 * totalPrice, its totalTip and the typed tip, then shows the sum as a dollar amount.
 */
package cn.braretra.client.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import cn.braretra.util.NubmerUtils
import cn.braretra.util.StringUtils

class AfterPayTotalTextWatcher(private val total: TextView, private val fragment: AfterPayFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val tipData = StringUtils.txtToNum(s.toString())
        // Example: totalPrice "20", totalTip 3 and a typed "2.5" give a label of "$25.50".
        val targetTotal = NubmerUtils.add(NubmerUtils.add(StringUtils.txtToNum(fragment.totalPrice), fragment.totalTip), tipData)
        total.text = "$" + StringUtils.formatv("#0.00", targetTotal)
    }
}
