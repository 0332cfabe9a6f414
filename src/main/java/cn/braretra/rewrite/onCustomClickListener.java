/*
 * Single-method callback interface that hands a View to its implementer.
 */
package cn.braretra.rewrite;

import android.view.View;

public interface onCustomClickListener {
    public void onCustomclickListener(View v);
}
