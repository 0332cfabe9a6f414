/*
 * Wraps one hold_list_item view tree: a LinearLayout root, held again as llBg, with the text views
 * tvMin, tvName, tvOdm, tvQty and tvTabno. It is the hold_list_item2 binding plus tvTabno, which
 * bind looks up last. inflate creates the tree detached from any parent, optionally adds it, then
 * passes the root to bind. bind either returns a binding with all fields set or throws a
 * NullPointerException naming the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class HoldListItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root view cast to LinearLayout, so llBg and getRoot
   * return the same object.
   */
  @NonNull public final LinearLayout llBg;

  @NonNull public final TextView tvMin;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvOdm;

  @NonNull public final TextView tvQty;

  @NonNull public final TextView tvTabno;

  private HoldListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBg,
      @NonNull TextView tvMin, @NonNull TextView tvName, @NonNull TextView tvOdm,
      @NonNull TextView tvQty, @NonNull TextView tvTabno) {
    this.rootView = rootView;
    this.llBg = llBg;
    this.tvMin = tvMin;
    this.tvName = tvName;
    this.tvOdm = tvOdm;
    this.tvQty = tvQty;
    this.tvTabno = tvTabno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent while
    // keeping the returned view the layout's own root.
    View root = inflater.inflate(R.layout.hold_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldListItemBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_odm;
      TextView tvOdm = ViewBindings.findChildViewById(rootView, id);
      if (tvOdm == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      // Checked last, so a layout lacking both tv_name and tv_tabno reports tv_name.
      id = R.id.tv_tabno;
      TextView tvTabno = ViewBindings.findChildViewById(rootView, id);
      if (tvTabno == null) {
        break missingId;
      }

      return new HoldListItemBinding((LinearLayout) rootView, llBg, tvMin, tvName, tvOdm, tvQty,
          tvTabno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id back into its resource name, ending for example in
    // id/tv_tabno, for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
