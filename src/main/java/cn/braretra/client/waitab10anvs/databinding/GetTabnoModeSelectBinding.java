/*
 * Binds the get_tabno_mode_select layout, which holds a CheckBox, four RadioButtons and five
 * LinearLayouts, into final fields. inflate loads the layout and passes its root to bind. bind
 * resolves the ten children one after another and stops at the first absent one, throwing with
 * that view's resource name. Only when all ten are present does it build the instance, with the
 * root cast to LinearLayout. No listeners or selection state are set here; the binding only holds
 * references.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class GetTabnoModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAskNum;

  @NonNull
  public final LinearLayout llAskNum;

  @NonNull
  public final LinearLayout llManualEnter;

  @NonNull
  public final LinearLayout llSelectTab;

  @NonNull
  public final LinearLayout llUseCheckNum;

  @NonNull
  public final LinearLayout llUseCheckNumnp;

  @NonNull
  public final RadioButton rbManualEnter;

  @NonNull
  public final RadioButton rbSelectTab;

  @NonNull
  public final RadioButton rbUseCheckNum;

  @NonNull
  public final RadioButton rbUseCheckNumNp;

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private GetTabnoModeSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAskNum,
      @NonNull LinearLayout llAskNum, @NonNull LinearLayout llManualEnter,
      @NonNull LinearLayout llSelectTab, @NonNull LinearLayout llUseCheckNum,
      @NonNull LinearLayout llUseCheckNumnp, @NonNull RadioButton rbManualEnter,
      @NonNull RadioButton rbSelectTab, @NonNull RadioButton rbUseCheckNum,
      @NonNull RadioButton rbUseCheckNumNp) {
    this.rootView = rootView;
    this.cbAskNum = cbAskNum;
    this.llAskNum = llAskNum;
    this.llManualEnter = llManualEnter;
    this.llSelectTab = llSelectTab;
    this.llUseCheckNum = llUseCheckNum;
    this.llUseCheckNumnp = llUseCheckNumnp;
    this.rbManualEnter = rbManualEnter;
    this.rbSelectTab = rbSelectTab;
    this.rbUseCheckNum = rbUseCheckNum;
    this.rbUseCheckNumNp = rbUseCheckNumNp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetTabnoModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetTabnoModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root itself, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.get_tabno_mode_select, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetTabnoModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup's ID for the error path.
    missingId: {
      id = R.id.cb_ask_num;
      CheckBox cbAskNum = ViewBindings.findChildViewById(rootView, id);
      if (cbAskNum == null) {
        break missingId;
      }

      id = R.id.ll_ask_num;
      LinearLayout llAskNum = ViewBindings.findChildViewById(rootView, id);
      if (llAskNum == null) {
        break missingId;
      }

      id = R.id.ll_manual_enter;
      LinearLayout llManualEnter = ViewBindings.findChildViewById(rootView, id);
      if (llManualEnter == null) {
        break missingId;
      }

      id = R.id.ll_select_tab;
      LinearLayout llSelectTab = ViewBindings.findChildViewById(rootView, id);
      if (llSelectTab == null) {
        break missingId;
      }

      id = R.id.ll_use_check_num;
      LinearLayout llUseCheckNum = ViewBindings.findChildViewById(rootView, id);
      if (llUseCheckNum == null) {
        break missingId;
      }

      // The ID ll_use_check_numnp is spelled differently from rb_use_check_num_np below. Each must
      // match the layout exactly, or the lookup returns null and binding fails.
      id = R.id.ll_use_check_numnp;
      LinearLayout llUseCheckNumnp = ViewBindings.findChildViewById(rootView, id);
      if (llUseCheckNumnp == null) {
        break missingId;
      }

      id = R.id.rb_manual_enter;
      RadioButton rbManualEnter = ViewBindings.findChildViewById(rootView, id);
      if (rbManualEnter == null) {
        break missingId;
      }

      id = R.id.rb_select_tab;
      RadioButton rbSelectTab = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectTab == null) {
        break missingId;
      }

      id = R.id.rb_use_check_num;
      RadioButton rbUseCheckNum = ViewBindings.findChildViewById(rootView, id);
      if (rbUseCheckNum == null) {
        break missingId;
      }

      id = R.id.rb_use_check_num_np;
      RadioButton rbUseCheckNumNp = ViewBindings.findChildViewById(rootView, id);
      if (rbUseCheckNumNp == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new GetTabnoModeSelectBinding((LinearLayout) rootView, cbAskNum, llAskNum,
          llManualEnter, llSelectTab, llUseCheckNum, llUseCheckNumnp, rbManualEnter, rbSelectTab,
          rbUseCheckNum, rbUseCheckNumNp);
    }
    // For example, a layout without cb_ask_num fails on the first lookup and the message names
    // cb_ask_num; the other nine IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
