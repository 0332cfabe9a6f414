/*
 * A click listener that captures a pay activity, a handler, a runnable, a tag string and an
 * AlertDialog, and on each click passes them with the clicked view to one BasePayActivity method.
 * All captured values are fixed at construction and exposed as final fields.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

public final class ShowNextCardClickListener implements View.OnClickListener {
    public final BasePayActivity activity;
    public final Handler handler;
    public final Runnable runnable;
    public final String tag;
    public final AlertDialog dialog;

    public ShowNextCardClickListener(BasePayActivity basePayActivity, Handler handler, Runnable runnable, String str, AlertDialog alertDialog) {
        this.activity = basePayActivity;
        this.handler = handler;
        this.runnable = runnable;
        this.tag = str;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$showNextCard$25$cn_braretra_client_activity_BasePayActivity(this.handler, this.runnable, this.tag, this.dialog, view);
    }
}
