/*
 * Holds a click handler that does nothing when invoked.
 */
package cn.braretra.client.adapter

import android.view.View

internal object MenuChooseAdapterOnBindViewHolder3 : (View) -> Unit {
    override fun invoke(view: View) {
        // Click does nothing.
    }
}
