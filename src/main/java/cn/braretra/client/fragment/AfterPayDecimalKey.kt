/*
 * Decimal-point key: it moves the highlight to this key, then appends a single "." to non-empty et
 * text that has none, so "12" becomes "12.".
 */
package cn.braretra.client.fragment

import android.widget.TextView

import kotlin.jvm.internal.Ref

internal class AfterPayDecimalKey(
  private val curEt: Ref.ObjectRef<TextView?>,
  private val et: TextView
) : Function1<TextView, Unit> {
  override fun invoke(it: TextView) {
    curEt.element?.isSelected = false
    curEt.element = it
    it.isSelected = true
    val n = et.text.toString()
    if (n != "" && !n.contains(".")) et.text = "$n."
  }
}
