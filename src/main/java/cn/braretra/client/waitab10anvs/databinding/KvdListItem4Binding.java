/*
 * Holds typed references to the views of the kvd_list_item4 layout so callers use fields instead
 * of repeated view lookups. Either inflate overload builds the layout and passes the new root to
 * bind. bind looks up each required child in a fixed order and throws a NullPointerException
 * naming the first absent id; only when all are found does it call the private constructor. The
 * LinearLayout root is stored twice, as rootView behind getRoot and as the public llMain. Every
 * field is final and set once, so a binding never changes which views it points at.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyTextView3;

public final class KvdListItem4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView kvdAutoid;

  @NonNull
  public final MyTextView3 kvdName;

  @NonNull
  public final TextView kvdName2;

  @NonNull
  public final TextView kvdQty;

  @NonNull
  public final RelativeLayout kvdRl;

  @NonNull
  public final TextView kvdTab;

  @NonNull
  public final TextView kvdTime;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  private KvdListItem4Binding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnPrint, @NonNull TextView kvdAutoid, @NonNull MyTextView3 kvdName,
      @NonNull TextView kvdName2, @NonNull TextView kvdQty, @NonNull RelativeLayout kvdRl,
      @NonNull TextView kvdTab, @NonNull TextView kvdTime, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llPro, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull View vLine3) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.kvdAutoid = kvdAutoid;
    this.kvdName = kvdName;
    this.kvdName2 = kvdName2;
    this.kvdQty = kvdQty;
    this.kvdRl = kvdRl;
    this.kvdTab = kvdTab;
    this.kvdTime = kvdTime;
    this.llMain = llMain;
    this.llPro = llPro;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdListItem4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root are not resolved against any container;
    // use the three-argument form when the row will sit in a list or group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdListItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while the
    // add is done separately, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.kvd_list_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdListItem4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A break out of this labeled block skips the return and reaches the error path with id still
    // naming the lookup that failed; a missing v_line2, for example, leaves id at R.id.v_line2
    // even though every earlier view was found.
    missingId: {
      id = R.id.btn_clear;
      // findChildViewById searches below the root, and its result is cast to the declared type
      // when it is assigned.
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.kvd_autoid;
      TextView kvdAutoid = ViewBindings.findChildViewById(rootView, id);
      if (kvdAutoid == null) {
        break missingId;
      }

      id = R.id.kvd_name;
      MyTextView3 kvdName = ViewBindings.findChildViewById(rootView, id);
      if (kvdName == null) {
        break missingId;
      }

      id = R.id.kvd_name_2;
      TextView kvdName2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdName2 == null) {
        break missingId;
      }

      id = R.id.kvd_qty;
      TextView kvdQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdQty == null) {
        break missingId;
      }

      id = R.id.kvd_rl;
      RelativeLayout kvdRl = ViewBindings.findChildViewById(rootView, id);
      if (kvdRl == null) {
        break missingId;
      }

      id = R.id.kvd_tab;
      TextView kvdTab = ViewBindings.findChildViewById(rootView, id);
      if (kvdTab == null) {
        break missingId;
      }

      id = R.id.kvd_time;
      TextView kvdTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdTime == null) {
        break missingId;
      }

      // llMain is the root itself, taken by cast rather than by lookup, so a root that is not a
      // LinearLayout fails here.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.ll_pro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; rootView goes in both as the root and as
      // llMain.
      return new KvdListItem4Binding((LinearLayout) rootView, btnClear, btnPrint, kvdAutoid,
          kvdName, kvdName2, kvdQty, kvdRl, kvdTab, kvdTime, llMain, llPro, vLine1, vLine2, vLine3);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
