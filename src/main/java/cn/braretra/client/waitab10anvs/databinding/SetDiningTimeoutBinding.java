/*
 * Binds the set_dining_timeout layout's cb_p2 CheckBox, et_pid EditText and ll_p2 LinearLayout to
 * fields under a LinearLayout root. The field names, types and lookup order match
 * SetChargeReceiptPosidBinding; only the inflated layout resource differs. bind either returns a
 * complete object or throws a NullPointerException naming the first id it could not find.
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

public final class SetDiningTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbP2;

  @NonNull
  public final EditText etPid;

  @NonNull
  public final LinearLayout llP2;

  private SetDiningTimeoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbP2,
      @NonNull EditText etPid, @NonNull LinearLayout llP2) {
    this.rootView = rootView;
    this.cbP2 = cbP2;
    this.etPid = etPid;
    this.llP2 = llP2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDiningTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDiningTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is the only place this class names set_dining_timeout; bind itself accepts any root
    // whose tree holds the three ids.
    View root = inflater.inflate(R.layout.set_dining_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetDiningTimeoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view's id is reported below.
    int id;
    missingId: {
      // cb_p2 is looked up first, so when every child is absent the message names cb_p2.
      id = R.id.cb_p2;
      CheckBox cbP2 = ViewBindings.findChildViewById(rootView, id);
      if (cbP2 == null) {
        break missingId;
      }

      id = R.id.et_pid;
      EditText etPid = ViewBindings.findChildViewById(rootView, id);
      if (etPid == null) {
        break missingId;
      }

      id = R.id.ll_p2;
      LinearLayout llP2 = ViewBindings.findChildViewById(rootView, id);
      if (llP2 == null) {
        break missingId;
      }

      // A root holding all three ids but of another type passes the lookups and then fails here
      // with ClassCastException.
      return new SetDiningTimeoutBinding((LinearLayout) rootView, cbP2, etPid, llP2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
