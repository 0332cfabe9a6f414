/*
 * Gives typed access to the cui_order_list layout: two ListViews, a LinearLayout of buttons, six
 * Buttons and a title TextView, all beneath a LinearLayout root. inflate builds the layout and
 * passes its root to bind, which looks up these ten children in order and hands them to the
 * private constructor. bind can also be called on a view the caller inflated. The root is stored
 * twice, as rootView and as login2, and both refer to one object.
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

public final class CuiOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cuiFiredOrderListview;

  @NonNull
  public final Button cuiOrderAdd;

  @NonNull
  public final Button cuiOrderAdvanced;

  @NonNull
  public final LinearLayout cuiOrderBtns;

  @NonNull
  public final Button cuiOrderCustom;

  @NonNull
  public final Button cuiOrderDele;

  @NonNull
  public final Button cuiOrderEdit;

  @NonNull
  public final ListView cuiOrderListview;

  @NonNull
  public final Button cuiOrderSelectAll;

  @NonNull
  public final TextView cuiOrderTitle;

  /**
   * Same object as rootView and getRoot(), not a separate child; see bind.
   */
  @NonNull
  public final LinearLayout login2;

  private CuiOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView cuiFiredOrderListview, @NonNull Button cuiOrderAdd,
      @NonNull Button cuiOrderAdvanced, @NonNull LinearLayout cuiOrderBtns,
      @NonNull Button cuiOrderCustom, @NonNull Button cuiOrderDele, @NonNull Button cuiOrderEdit,
      @NonNull ListView cuiOrderListview, @NonNull Button cuiOrderSelectAll,
      @NonNull TextView cuiOrderTitle, @NonNull LinearLayout login2) {
    this.rootView = rootView;
    this.cuiFiredOrderListview = cuiFiredOrderListview;
    this.cuiOrderAdd = cuiOrderAdd;
    this.cuiOrderAdvanced = cuiOrderAdvanced;
    this.cuiOrderBtns = cuiOrderBtns;
    this.cuiOrderCustom = cuiOrderCustom;
    this.cuiOrderDele = cuiOrderDele;
    this.cuiOrderEdit = cuiOrderEdit;
    this.cuiOrderListview = cuiOrderListview;
    this.cuiOrderSelectAll = cuiOrderSelectAll;
    this.cuiOrderTitle = cuiOrderTitle;
    this.login2 = login2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CuiOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CuiOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the list root even when a parent is
    // given. Parent still supplies its layout params, and a null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.cui_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CuiOrderListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks out on null, so the first absent view in the order
    // written is the one reported, and later ones are not searched. If cui_order_add were missing,
    // id would stay R.id.cui_order_add and the advanced through title lookups would be skipped.
    missingId: {
      id = R.id.cui_fired_order_listview;
      ListView cuiFiredOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (cuiFiredOrderListview == null) {
        break missingId;
      }

      id = R.id.cui_order_add;
      Button cuiOrderAdd = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderAdd == null) {
        break missingId;
      }

      id = R.id.cui_order_advanced;
      Button cuiOrderAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderAdvanced == null) {
        break missingId;
      }

      id = R.id.cui_order_btns;
      LinearLayout cuiOrderBtns = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderBtns == null) {
        break missingId;
      }

      id = R.id.cui_order_custom;
      Button cuiOrderCustom = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderCustom == null) {
        break missingId;
      }

      id = R.id.cui_order_dele;
      Button cuiOrderDele = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderDele == null) {
        break missingId;
      }

      id = R.id.cui_order_edit;
      Button cuiOrderEdit = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderEdit == null) {
        break missingId;
      }

      id = R.id.cui_order_listview;
      ListView cuiOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderListview == null) {
        break missingId;
      }

      id = R.id.cui_order_select_all;
      Button cuiOrderSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderSelectAll == null) {
        break missingId;
      }

      id = R.id.cui_order_title;
      TextView cuiOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cuiOrderTitle == null) {
        break missingId;
      }

      // login2 is the root itself, not a child, so it is taken by casting instead of by lookup and
      // needs no null check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout login2 = (LinearLayout) rootView;

      return new CuiOrderListBinding((LinearLayout) rootView, cuiFiredOrderListview, cuiOrderAdd,
          cuiOrderAdvanced, cuiOrderBtns, cuiOrderCustom, cuiOrderDele, cuiOrderEdit,
          cuiOrderListview, cuiOrderSelectAll, cuiOrderTitle, login2);
    }
    // Only a break reaches this; the resource name identifies which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
