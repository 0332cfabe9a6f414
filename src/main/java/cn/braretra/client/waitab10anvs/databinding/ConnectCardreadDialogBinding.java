/*
 * Inflates the connect_cardread_dialog layout, or wraps a copy of it that is already inflated, and
 * exposes its root LinearLayout and six child views as non-null typed fields. Both inflate
 * overloads end in bind. bind is the only caller of the private constructor, so a binding exists
 * only after every required view has been found. If one is missing, bind throws and names the
 * first id it could not find; it never returns a partial binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ConnectCardreadDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, but only after every
   * child lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  private ConnectCardreadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReconnect, @NonNull Button btnSearch, @NonNull LinearLayout llSetPsw,
      @NonNull TextView remind0, @NonNull TextView tvPswMsg1, @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnReconnect = btnReconnect;
    this.btnSearch = btnSearch;
    this.llSetPsw = llSetPsw;
    this.remind0 = remind0;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout params have
   * nothing to resolve against, and the view stays detached.
   */
  @NonNull
  public static ConnectCardreadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectCardreadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the root. attachToRoot is always
    // false because with true LayoutInflater returns the parent rather than the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.connect_cardread_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the inflated root as the value passed to bind. If attachToParent
      // is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectCardreadDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If both btn_reconnect and btn_search are missing, id still holds
    // R.id.btn_reconnect at the break, so only that name reaches the message.
    missingId: {
      id = R.id.btn_reconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg1;
      TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg2;
      TextView tvPswMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg2 == null) {
        break missingId;
      }

      return new ConnectCardreadDialogBinding((LinearLayout) rootView, btnReconnect, btnSearch,
          llSetPsw, remind0, tvPswMsg1, tvPswMsg2);
    }
    // getResourceName turns the int id into a readable "package:type/entry" string. If only the
    // last lookup fails, it ends in id/tv_psw_msg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
