/*
 * Binds the set_special_msg layout to a root LinearLayout, two buttons and one text field. inflate
 * builds the views from that layout, and bind fetches each child by ID before calling the private
 * constructor, so a binding is made only once all three are found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetSpecialMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoback;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etMsg;

  private SetSpecialMsgBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoback,
      @NonNull Button btnOk, @NonNull EditText etMsg) {
    this.rootView = rootView;
    this.btnGoback = btnGoback;
    this.btnOk = btnOk;
    this.etMsg = etMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetSpecialMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetSpecialMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and adding to it happens below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.set_special_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSpecialMsgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out and is reported by its resource name.
    int id;
    // Lookups run in the order btn_goback, btn_ok, et_msg, and the first null stops the rest.
    missingId: {
      id = R.id.btn_goback;
      Button btnGoback = ViewBindings.findChildViewById(rootView, id);
      if (btnGoback == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      return new SetSpecialMsgBinding((LinearLayout) rootView, btnGoback, btnOk, etMsg);
    }
    // If et_msg is absent, for example, id equals R.id.et_msg here and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
