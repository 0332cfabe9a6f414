/*
 * Handles the fragment's edit callbacks. Each callback sets mNoTouchTime to 0 and restarts the
 * fragment's timerRunnable. An order change also refreshes the menu data, either through the cache
 * or through a background task.
 */
package cn.braretra.client.fragment

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.callback.DoneInterface
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiSettings
import cn.braretra.util.ThreadUtil

class EditCountDoneListener(private val fragment: ShoppingCartPayFragment) : DoneInterface {
    override fun done(order: Order) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0

        // Removing the runnable before posting it keeps repeated callbacks from stacking extra
        // runs. 30 * 1000 gives a 30000 ms delay.
        fragment.timerHanlder.removeCallbacks(fragment.timerRunnable)
        fragment.timerHanlder.postDelayed(fragment.timerRunnable, 30 * 1000.toLong())

        // With the cache flag set, the fragment updates its cache directly. Otherwise
        // UpdateMenuTask runs on the shared thread pool with this order.
        if (DiSettings.enable_order_cache) {
            fragment.updateMenuCache(order)
        } else {
            fragment.UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order)
        }

    }

    override fun done(menuid: String) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0

        fragment.timerHanlder.removeCallbacks(fragment.timerRunnable)
        fragment.timerHanlder.postDelayed(fragment.timerRunnable, 30 * 1000.toLong())
    }

    override fun clickNum() {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0

        fragment.timerHanlder.removeCallbacks(fragment.timerRunnable)
        fragment.timerHanlder.postDelayed(fragment.timerRunnable, 30 * 1000.toLong())
    }
}
