/*
 * Binds the set_time_out_value layout to its root LinearLayout, one check box and one text field.
 * inflate builds the views, and bind looks up both by resource ID, creating the binding only when
 * both are present.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetTimeOutValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPlaysound;

  @NonNull
  public final EditText etTime;

  private SetTimeOutValueBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPlaysound,
      @NonNull EditText etTime) {
    this.rootView = rootView;
    this.cbPlaysound = cbPlaysound;
    this.etTime = etTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTimeOutValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTimeOutValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind runs on the same freshly inflated root either
    // way; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.set_time_out_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTimeOutValueBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // cb_playsound is checked before et_time, so if both are absent the message names
    // cb_playsound.
    missingId: {
      id = R.id.cb_playsound;
      CheckBox cbPlaysound = ViewBindings.findChildViewById(rootView, id);
      if (cbPlaysound == null) {
        break missingId;
      }

      id = R.id.et_time;
      EditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SetTimeOutValueBinding((LinearLayout) rootView, cbPlaysound, etTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
