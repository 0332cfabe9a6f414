package cn.braretra.client.fragment

import android.os.AsyncTask
import cn.braretra.util.ThreadUtil

internal class RefreshTableRunnable(
    private val fragment: SelectTableVerticalFragment
) : Runnable {

    /**
     * A new status task starts only when none exists or the last one finished, so refreshes never
     * overlap. The 5-second repost happens either way.
     */
    override fun run() {
        if (fragment.statusTask == null || fragment.statusTask!!.status == null || fragment.statusTask!!.status == AsyncTask.Status.FINISHED) {
            fragment.statusTask = fragment.RefreshTableStatusTask2()
                .executeOnExecutor(ThreadUtil.getThreadPoolExecutor())
        }
        fragment.mRefreshTableHandler.removeCallbacks(this)
        fragment.mRefreshTableHandler.postDelayed(this, 5 * 1000L)
    }
}
