/*
 * Base class for the app's dialog fragments that lets them be shown and dismissed even after the
 * host's state has been saved. show resets two private androidx flags by reflection and commits
 * with state loss allowed, dismiss goes through dismissAllowingStateLoss, and once the activity is
 * created the dialog window re-hides the system bars whenever they reappear.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class DialogFragment2 extends DialogFragment {
    /** The activity that hosts this dialog, or null while it is detached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void show(android.app.FragmentManager manager, String tag) {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Resetting mDismissed and mShownByMe puts the fragment in the state a fresh show
            // expects; getDeclaredField searches only DialogFragment itself, and if either field
            // is absent the exception is printed and showing still goes ahead.
            Class cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object o = this;

            Field mDismissedField = cls.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(o, false);

            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(o, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss avoids an IllegalStateException after onSaveInstanceState, at the
        // cost that this add may not be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Re-shows the existing Dialog without any fragment transaction; does nothing while no dialog
     * exists.
     */
    public void show() {
        if (getDialog() != null) {
            getDialog().show();
        }
    }

    public void hide() {
        if (getDialog() != null) {
            getDialog().hide();
        }
    }

    /**
     * Called when the activity's onCreate has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideBottomForDialog(getDialog());
    }


    private void hideBottomForDialog(final Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        //避免出现底部 nav bar任然存在，这里重新诸如一次BottomBar隐藏的方法
        dialog.getWindow().getDecorView().
                setOnSystemUiVisibilityChangeListener(visibility -> {
                    // IMMERSIVE_STICKY lets bars swiped into view hide again on their own; the
                    // flags are set only from this listener, so they apply from the first
                    // visibility change onward.
                    dialog.getWindow().getDecorView().
                            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                });
    }
}
