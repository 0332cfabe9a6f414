/*
 * Binds the kvd_list_item layout to final, typed fields so a list row can fill its text views and
 * reach its two buttons directly. Both inflate overloads inflate the layout and then call bind,
 * which searches for each required child in turn. The first lookup that returns null stops the
 * search, and its id is turned into a resource name for the NullPointerException. The root
 * LinearLayout is kept as rootView for getRoot and also exposed as llMain, so both fields refer to
 * one object.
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

public final class KvdListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView kvdAutoid;

  @NonNull
  public final TextView kvdDtime;

  @NonNull
  public final TextView kvdHold;

  @NonNull
  public final TextView kvdJianpin;

  @NonNull
  public final TextView kvdName;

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
  public final LinearLayout llT;

  private KvdListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnPrint, @NonNull TextView kvdAutoid, @NonNull TextView kvdDtime,
      @NonNull TextView kvdHold, @NonNull TextView kvdJianpin, @NonNull TextView kvdName,
      @NonNull TextView kvdName2, @NonNull TextView kvdQty, @NonNull RelativeLayout kvdRl,
      @NonNull TextView kvdTab, @NonNull TextView kvdTime, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llT) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.kvdAutoid = kvdAutoid;
    this.kvdDtime = kvdDtime;
    this.kvdHold = kvdHold;
    this.kvdJianpin = kvdJianpin;
    this.kvdName = kvdName;
    this.kvdName2 = kvdName2;
    this.kvdQty = kvdQty;
    this.kvdRl = kvdRl;
    this.kvdTab = kvdTab;
    this.kvdTime = kvdTime;
    this.llMain = llMain;
    this.llT = llT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps none of its layout_*
    // parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it; attaching is deferred
    // to addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.kvd_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Every null check breaks to the code after this block, where id still holds the failing
    // lookup's id; if kvd_hold is absent, the message names kvd_hold and no later lookup runs.
    missingId: {
      id = R.id.btn_clear;
      // Lookups search the root's descendants, and each result is cast to the declared field type
      // when assigned.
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

      id = R.id.kvd_dtime;
      TextView kvdDtime = ViewBindings.findChildViewById(rootView, id);
      if (kvdDtime == null) {
        break missingId;
      }

      id = R.id.kvd_hold;
      TextView kvdHold = ViewBindings.findChildViewById(rootView, id);
      if (kvdHold == null) {
        break missingId;
      }

      id = R.id.kvd_jianpin;
      TextView kvdJianpin = ViewBindings.findChildViewById(rootView, id);
      if (kvdJianpin == null) {
        break missingId;
      }

      id = R.id.kvd_name;
      TextView kvdName = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup is needed for llMain: the root view itself fills that field, so a
      // non-LinearLayout root fails at this cast.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.ll_t;
      LinearLayout llT = ViewBindings.findChildViewById(rootView, id);
      if (llT == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; rootView is passed once as the root and again as
      // llMain.
      return new KvdListItemBinding((LinearLayout) rootView, btnClear, btnPrint, kvdAutoid,
          kvdDtime, kvdHold, kvdJianpin, kvdName, kvdName2, kvdQty, kvdRl, kvdTab, kvdTime, llMain,
          llT);
    }
    // getResourceName gives the id's full package:type/name text for the message, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
