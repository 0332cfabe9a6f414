/*
 * Applies a mode picked from a MaterialDialog list to SelectTableVerticalFragment and makes the
 * fragment refresh at once.
 */
package cn.braretra.client.fragment

import com.afollestad.materialdialogs.MaterialDialog

internal class TableModeChoiceListener(
    private val fragment: SelectTableVerticalFragment
) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(dialog: MaterialDialog, index: Int, sequence: CharSequence) {
        // The list index becomes curMode directly, so item order must match the mode numbers;
        // removing a queued mRefreshRunnable before posting leaves a single refresh queued.
        fragment.curMode = index
        fragment.mNoTouchTime = 0
        fragment.mRefreshHandler.removeCallbacks(fragment.mRefreshRunnable)
        fragment.mRefreshHandler.post(fragment.mRefreshRunnable)
    }
}
