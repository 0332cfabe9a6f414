/*
 * Wraps the hold_list_dialog view tree: a LinearLayout root with btnClose, btnYes, the ListView
 * lvHold and the text views tvMin, tvName, tvOdm, tvQty and tvTabno. A caller gets an instance
 * from inflate, which creates the tree, or from bind, which adopts a tree that already exists;
 * inflate always hands its result to bind. bind resolves the eight children in declaration order
 * and builds the binding only after all are found. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class HoldListDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btnClose;

  @NonNull public final Button btnYes;

  /**
   * bind finds only the ListView itself; the rows it shows are not looked up or held by this
   * binding.
   */
  @NonNull public final ListView lvHold;

  @NonNull public final TextView tvMin;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvOdm;

  @NonNull public final TextView tvQty;

  @NonNull public final TextView tvTabno;

  private HoldListDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnYes, @NonNull ListView lvHold, @NonNull TextView tvMin,
      @NonNull TextView tvName, @NonNull TextView tvOdm, @NonNull TextView tvQty,
      @NonNull TextView tvTabno) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnYes = btnYes;
    this.lvHold = lvHold;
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
  public static HoldListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HoldListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hold_list_dialog, parent, false);
    // The root is added by hand after inflating with attachToRoot false; inflating attached would
    // return parent instead of the dialog's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HoldListDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in this order and break on the first null; if tv_odm and tv_qty were both
      // absent, id stops at tv_odm and only that name is reported.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.lv_hold;
      ListView lvHold = ViewBindings.findChildViewById(rootView, id);
      if (lvHold == null) {
        break missingId;
      }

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

      id = R.id.tv_tabno;
      TextView tvTabno = ViewBindings.findChildViewById(rootView, id);
      if (tvTabno == null) {
        break missingId;
      }

      // The rootView cast assumes the layout's root is a LinearLayout and throws
      // ClassCastException otherwise.
      return new HoldListDialogBinding((LinearLayout) rootView, btnClose, btnYes, lvHold, tvMin,
          tvName, tvOdm, tvQty, tvTabno);
    }
    // getResourceName yields "package:type/name", for example
    // "cn.braretra.client.waitab10anvs:id/tv_min".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
