package com.norvetra.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.WeakHashMap

// View helpers of the saf_ext module: clicks that ignore quick repeats, short click and long
// click blocks, the soft keyboard, and dp to px.

private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Click that runs [block] only when at least [time] ms passed since the last run for this view,
 * so a double tap does not run it twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        val last = lastClickTimes[this] ?: 0L
        if (now - last >= time) {
            lastClickTimes[this] = now
            block(it as T)
        }
    }
}

/** Same as clickWithTrigger(600, block). */
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = clickWithTrigger(600, block)

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/** Long click; the press is consumed unless [block] returns false. */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.longClick(block: (T) -> Any?) = setOnLongClickListener { block(it as T) != false }

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
