/*
 * Inflates or wraps the delete_order layout and hands back typed references to its root
 * LinearLayout, reason list, reason tip and order info text. Both inflate overloads end in bind.
 * bind looks up each required child in a fixed order and throws on the first one that is absent,
 * so a binding object exists only when every view was found.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DeleteOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deleteReasonList;

  @NonNull
  public final TextView deleteReasonTip;

  /**
   * Same object as rootView: bind fills it by casting the root view, not by looking up a child.
   */
  @NonNull
  public final LinearLayout login1;

  @NonNull
  public final TextView orderInfo;

  private DeleteOrderBinding(@NonNull LinearLayout rootView, @NonNull ListView deleteReasonList,
      @NonNull TextView deleteReasonTip, @NonNull LinearLayout login1,
      @NonNull TextView orderInfo) {
    this.rootView = rootView;
    this.deleteReasonList = deleteReasonList;
    this.deleteReasonTip = deleteReasonTip;
    this.login1 = login1;
    this.orderInfo = orderInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching happens only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.delete_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteOrderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so breaking out of this block leaves the missing view's id for
    // the error. For example, if delete_reason_tip is absent, the list lookup passed and id is
    // R.id.delete_reason_tip.
    missingId: {
      id = R.id.delete_reason_list;
      ListView deleteReasonList = ViewBindings.findChildViewById(rootView, id);
      if (deleteReasonList == null) {
        break missingId;
      }

      id = R.id.delete_reason_tip;
      TextView deleteReasonTip = ViewBindings.findChildViewById(rootView, id);
      if (deleteReasonTip == null) {
        break missingId;
      }

      LinearLayout login1 = (LinearLayout) rootView;

      id = R.id.order_info;
      TextView orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      return new DeleteOrderBinding((LinearLayout) rootView, deleteReasonList, deleteReasonTip,
          login1, orderInfo);
    }
    // Converts the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
