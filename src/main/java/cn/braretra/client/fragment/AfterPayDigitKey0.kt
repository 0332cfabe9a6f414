/*
 * Digit key "0": it highlights the pressed key and passes "0" to
 * AfterPayFragment.showAdjustTipDialogAddAmount with the shared inputAmount and et.
 */
package cn.braretra.client.fragment

import android.widget.TextView

import kotlin.jvm.internal.Ref

internal class AfterPayDigitKey0(
  private val curEt: Ref.ObjectRef<TextView?>,
  private val et: TextView,
  private val inputAmount: Ref.ObjectRef<String?>
) : Function1<TextView, Unit> {
  override fun invoke(it: TextView) {
    // curEt is shared by the keypad keys, so the previous key is cleared first and only one key
    // stays selected.
    curEt.element?.isSelected = false
    curEt.element = it
    it.isSelected = true
    AfterPayFragment.showAdjustTipDialogAddAmount(inputAmount, "0", et)
  }
}
