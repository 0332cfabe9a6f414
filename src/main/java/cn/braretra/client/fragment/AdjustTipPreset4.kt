/*
 * Click handler for a tip preset TextView that moves the selected highlight from the previously
 * chosen view to the clicked one, then opens the add-amount tip dialog with preset "4".
 */
package cn.braretra.client.fragment

internal class AdjustTipPreset4(
    private val curEt: kotlin.jvm.internal.Ref.ObjectRef<android.widget.TextView?>,
    private val et: android.widget.TextView,
    private val inputAmount: kotlin.jvm.internal.Ref.ObjectRef<String?>
) : kotlin.jvm.functions.Function1<android.widget.TextView?, kotlin.Unit> {
    override fun invoke(p1: android.widget.TextView?) {
        curEt.element?.isSelected = false
        // The shared ref holds the current choice, so only the latest clicked view stays selected.
        curEt.element = p1
        p1!!.isSelected = true
        AfterPayFragment.showAdjustTipDialogAddAmount(inputAmount, "4", et)
    }

}
