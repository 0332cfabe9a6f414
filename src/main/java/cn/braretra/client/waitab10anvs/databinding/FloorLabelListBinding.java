/*
 * Binds the floor_label_list layout as final fields: a RelativeLayout root holding a ListView, a
 * ScrollView, a LinearLayout, three Buttons, a RadioGroup and three RadioButtons. inflate creates
 * the tree and passes it to bind. bind resolves the children in a fixed order and stops at the
 * first one that is absent. The rlDialog field is the root itself rather than a child, so it and
 * getRoot return the same object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Callers read the public fields directly. Each is set once in the private constructor and is
 * never null, because bind builds no instance while any lookup fails.
 */
public final class FloorLabelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFd;

  @NonNull
  public final Button btnHy;

  @NonNull
  public final Button btnSx;

  @NonNull
  public final ListView floorLabelListView;

  @NonNull
  public final LinearLayout llWt;

  /**
   * Same object as rootView. bind sets it from the root without a lookup, so it can never be the
   * view reported as missing.
   */
  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final RadioGroup tableStyle;

  @NonNull
  public final RadioButton tableStyleDa;

  @NonNull
  public final RadioButton tableStyleXiao;

  @NonNull
  public final RadioButton tableStyleZhong;

  private FloorLabelListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFd,
      @NonNull Button btnHy, @NonNull Button btnSx, @NonNull ListView floorLabelListView,
      @NonNull LinearLayout llWt, @NonNull RelativeLayout rlDialog, @NonNull ScrollView sv,
      @NonNull RadioGroup tableStyle, @NonNull RadioButton tableStyleDa,
      @NonNull RadioButton tableStyleXiao, @NonNull RadioButton tableStyleZhong) {
    this.rootView = rootView;
    this.btnFd = btnFd;
    this.btnHy = btnHy;
    this.btnSx = btnSx;
    this.floorLabelListView = floorLabelListView;
    this.llWt = llWt;
    this.rlDialog = rlDialog;
    this.sv = sv;
    this.tableStyle = tableStyle;
    this.tableStyleDa = tableStyleDa;
    this.tableStyleXiao = tableStyleXiao;
    this.tableStyleZhong = tableStyleZhong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // returned view stays the layout's own root, which bind needs, and attachToParent then adds it
    // in one step.
    View root = inflater.inflate(R.layout.floor_label_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorLabelListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent id decides the error. For example, if
      // btn_hy and sv are both missing, the break happens at btn_hy and the exception names only
      // btn_hy.
      id = R.id.btn_fd;
      Button btnFd = ViewBindings.findChildViewById(rootView, id);
      if (btnFd == null) {
        break missingId;
      }

      id = R.id.btn_hy;
      Button btnHy = ViewBindings.findChildViewById(rootView, id);
      if (btnHy == null) {
        break missingId;
      }

      id = R.id.btn_sx;
      Button btnSx = ViewBindings.findChildViewById(rootView, id);
      if (btnSx == null) {
        break missingId;
      }

      id = R.id.floor_label_listView;
      ListView floorLabelListView = ViewBindings.findChildViewById(rootView, id);
      if (floorLabelListView == null) {
        break missingId;
      }

      id = R.id.ll_wt;
      LinearLayout llWt = ViewBindings.findChildViewById(rootView, id);
      if (llWt == null) {
        break missingId;
      }

      // rl_dialog is the root view itself
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.table_style;
      RadioGroup tableStyle = ViewBindings.findChildViewById(rootView, id);
      if (tableStyle == null) {
        break missingId;
      }

      id = R.id.table_style_da;
      RadioButton tableStyleDa = ViewBindings.findChildViewById(rootView, id);
      if (tableStyleDa == null) {
        break missingId;
      }

      id = R.id.table_style_xiao;
      RadioButton tableStyleXiao = ViewBindings.findChildViewById(rootView, id);
      if (tableStyleXiao == null) {
        break missingId;
      }

      id = R.id.table_style_zhong;
      RadioButton tableStyleZhong = ViewBindings.findChildViewById(rootView, id);
      if (tableStyleZhong == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlDialog. For a root that is not a
      // RelativeLayout, the earlier cast for rlDialog already fails with ClassCastException before
      // this constructor call runs.
      return new FloorLabelListBinding((RelativeLayout) rootView, btnFd, btnHy, btnSx,
          floorLabelListView, llWt, rlDialog, sv, tableStyle, tableStyleDa, tableStyleXiao,
          tableStyleZhong);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
