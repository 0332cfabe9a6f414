/*
 * Backspace key of the tip keypad: it removes the last character of the shared digit string in
 * inputAmount and redisplays the rest in et, treating the last two digits as cents.
 */
package cn.braretra.client.fragment

import android.widget.ImageView
import android.widget.TextView

import cn.braretra.util.StringUtils

import kotlin.jvm.internal.Ref

internal class AfterPayBackspaceClick(
  private val et: TextView,
  private val inputAmount: Ref.ObjectRef<String?>
) : Function1<ImageView, Unit> {
  override fun invoke(it: ImageView) {
    // Nothing happens while et is empty; prepending "" turns its CharSequence into a String for
    // the check.
    if (StringUtils.isNotEmpty("" + et.text)) {
      if (inputAmount.element!!.isEmpty()) {
        et.text = "0.00"
      } else if (inputAmount.element!!.length == 1) {
        et.text = "0.00"
        inputAmount.element = ""
      } else if (inputAmount.element!!.length == 2) {
        inputAmount.element = inputAmount.element!!.substring(0, inputAmount.element!!.length - 1)
        et.text = "0.0" + inputAmount.element
      } else if (inputAmount.element!!.length == 3) {
        inputAmount.element = inputAmount.element!!.substring(0, inputAmount.element!!.length - 1)
        et.text = "0." + inputAmount.element
      } else {
        // Example: "1234" becomes "123" and et shows "1.23".
        inputAmount.element = inputAmount.element!!.substring(0, inputAmount.element!!.length - 1)
        et.text = inputAmount.element!!.substring(0, inputAmount.element!!.length - 2) +
          "." + inputAmount.element!!.substring(inputAmount.element!!.length - 2)
      }
    }
  }
}
