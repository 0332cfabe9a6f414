/*
 * Gives typed, non-null references to the views of the item_kvdheretogo layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which can also be called on a view
 * inflated elsewhere. bind resolves thirteen children in a fixed order and stops at the first
 * absent one with an exception naming it. It also exposes the root a second time as rlMain, and
 * the fields never change once built.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemKvdheretogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPrintAll;

  @NonNull
  public final RelativeLayout kvdWOrderInfo;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final TextView nameHeretogo;

  @NonNull
  public final TextView qtyHeretogo;

  /**
   * Same object that getRoot returns. bind takes it from rootView instead of searching, since
   * findChildViewById looks only below the root, so this field can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView sacuceHeretogo;

  @NonNull
  public final TextView soldOutNum;

  @NonNull
  public final TextView tabnoHeretogo;

  @NonNull
  public final TextView tabnoHeretogo2;

  @NonNull
  public final TextView tabnoHoldTime;

  @NonNull
  public final TextView timeHeretogo;

  @NonNull
  public final View timeViewHeretogo;

  @NonNull
  public final LinearLayout timeViewHeretogoLly;

  /**
   * Called only from bind once all thirteen lookups have succeeded; it stores the views without
   * checking them again.
   */
  private ItemKvdheretogoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPrintAll,
      @NonNull RelativeLayout kvdWOrderInfo, @NonNull LinearLayout ll3,
      @NonNull TextView nameHeretogo, @NonNull TextView qtyHeretogo, @NonNull RelativeLayout rlMain,
      @NonNull TextView sacuceHeretogo, @NonNull TextView soldOutNum,
      @NonNull TextView tabnoHeretogo, @NonNull TextView tabnoHeretogo2,
      @NonNull TextView tabnoHoldTime, @NonNull TextView timeHeretogo,
      @NonNull View timeViewHeretogo, @NonNull LinearLayout timeViewHeretogoLly) {
    this.rootView = rootView;
    this.btnPrintAll = btnPrintAll;
    this.kvdWOrderInfo = kvdWOrderInfo;
    this.ll3 = ll3;
    this.nameHeretogo = nameHeretogo;
    this.qtyHeretogo = qtyHeretogo;
    this.rlMain = rlMain;
    this.sacuceHeretogo = sacuceHeretogo;
    this.soldOutNum = soldOutNum;
    this.tabnoHeretogo = tabnoHeretogo;
    this.tabnoHeretogo2 = tabnoHeretogo2;
    this.tabnoHoldTime = tabnoHoldTime;
    this.timeHeretogo = timeHeretogo;
    this.timeViewHeretogo = timeViewHeretogo;
    this.timeViewHeretogoLly = timeViewHeretogoLly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKvdheretogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params; the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvdheretogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without attaching it. The addView below then attaches only on request and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.item_kvdheretogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvdheretogoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup is cast to its local's type, so a child found under the right id but of another
    // class throws ClassCastException, not the missing-view error. btnPrintAll is declared as
    // TextView, so any TextView subclass, Button included, satisfies btn_print_all.
    missingId: {
      id = R.id.btn_print_all;
      TextView btnPrintAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintAll == null) {
        break missingId;
      }

      id = R.id.kvd_w_order_info;
      RelativeLayout kvdWOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (kvdWOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.name_heretogo;
      TextView nameHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (nameHeretogo == null) {
        break missingId;
      }

      id = R.id.qty_heretogo;
      TextView qtyHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (qtyHeretogo == null) {
        break missingId;
      }

      // No id is stored and no break can occur here. The cast runs between lookups: a root that is
      // not a RelativeLayout throws ClassCastException before sacuce_heretogo and later ids are
      // checked, while a missing child among the first five is still reported first.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.sacuce_heretogo;
      TextView sacuceHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (sacuceHeretogo == null) {
        break missingId;
      }

      id = R.id.sold_out_num;
      TextView soldOutNum = ViewBindings.findChildViewById(rootView, id);
      if (soldOutNum == null) {
        break missingId;
      }

      id = R.id.tabno_heretogo;
      TextView tabnoHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (tabnoHeretogo == null) {
        break missingId;
      }

      id = R.id.tabno_heretogo2;
      TextView tabnoHeretogo2 = ViewBindings.findChildViewById(rootView, id);
      if (tabnoHeretogo2 == null) {
        break missingId;
      }

      id = R.id.tabno_hold_time;
      TextView tabnoHoldTime = ViewBindings.findChildViewById(rootView, id);
      if (tabnoHoldTime == null) {
        break missingId;
      }

      id = R.id.time_heretogo;
      TextView timeHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (timeHeretogo == null) {
        break missingId;
      }

      id = R.id.time_view_heretogo;
      View timeViewHeretogo = ViewBindings.findChildViewById(rootView, id);
      if (timeViewHeretogo == null) {
        break missingId;
      }

      id = R.id.time_view_heretogo_lly;
      LinearLayout timeViewHeretogoLly = ViewBindings.findChildViewById(rootView, id);
      if (timeViewHeretogoLly == null) {
        break missingId;
      }

      return new ItemKvdheretogoBinding((RelativeLayout) rootView, btnPrintAll, kvdWOrderInfo, ll3,
          nameHeretogo, qtyHeretogo, rlMain, sacuceHeretogo, soldOutNum, tabnoHeretogo,
          tabnoHeretogo2, tabnoHoldTime, timeHeretogo, timeViewHeretogo, timeViewHeretogoLly);
    }
    // Reached only after a break. If tabno_heretogo2 is the first absent view, the eight lookups
    // before it succeed, id holds R.id.tabno_heretogo2, and the message carries its
    // package-qualified name ending in ":id/tabno_heretogo2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
