/*
 * Wraps the inflated self_order_mode_select layout and exposes its checkbox, its four radio
 * buttons and the LinearLayout rows around them as typed fields. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated view to bind. Both paths end
 * in bind, which resolves every required child by id and fails fast if any is absent. The
 * references are fixed at construction, so the instance keeps the exact views found at bind time
 * and never looks them up again.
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

public final class SelfOrderModeSelectBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbRotate;

  @NonNull
  public final LinearLayout llExitS;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llStandalone;

  @NonNull
  public final LinearLayout llTableTop;

  @NonNull
  public final LinearLayout llWallMount;

  @NonNull
  public final RadioButton rbExitS;

  @NonNull
  public final RadioButton rbStandalone;

  @NonNull
  public final RadioButton rbTableTop;

  @NonNull
  public final RadioButton rbWallMount;

  /**
   * Called only from bind after every lookup has succeeded, so no field is ever assigned null.
   */
  private SelfOrderModeSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbRotate,
      @NonNull LinearLayout llExitS, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llStandalone, @NonNull LinearLayout llTableTop,
      @NonNull LinearLayout llWallMount, @NonNull RadioButton rbExitS,
      @NonNull RadioButton rbStandalone, @NonNull RadioButton rbTableTop,
      @NonNull RadioButton rbWallMount) {
    this.rootView = rootView;
    this.cbRotate = cbRotate;
    this.llExitS = llExitS;
    this.llRotate = llRotate;
    this.llStandalone = llStandalone;
    this.llTableTop = llTableTop;
    this.llWallMount = llWallMount;
    this.rbExitS = rbExitS;
    this.rbStandalone = rbStandalone;
    this.rbTableTop = rbTableTop;
    this.rbWallMount = rbWallMount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfOrderModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfOrderModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it; attachToRoot is
    // always false here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.self_order_mode_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfOrderModeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit: a break leaves the block with id still
    // naming the view that was not found, and the code after the block turns that id into the
    // error.
    missingId: {
      id = R.id.cb_rotate;
      CheckBox cbRotate = ViewBindings.findChildViewById(rootView, id);
      if (cbRotate == null) {
        break missingId;
      }

      id = R.id.ll_exit_s;
      LinearLayout llExitS = ViewBindings.findChildViewById(rootView, id);
      if (llExitS == null) {
        // For example, if cb_rotate is found but ll_exit_s is not, id stays R.id.ll_exit_s and the
        // eight remaining lookups are skipped.
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_standalone;
      LinearLayout llStandalone = ViewBindings.findChildViewById(rootView, id);
      if (llStandalone == null) {
        break missingId;
      }

      id = R.id.ll_table_top;
      LinearLayout llTableTop = ViewBindings.findChildViewById(rootView, id);
      if (llTableTop == null) {
        break missingId;
      }

      id = R.id.ll_wall_mount;
      LinearLayout llWallMount = ViewBindings.findChildViewById(rootView, id);
      if (llWallMount == null) {
        break missingId;
      }

      id = R.id.rb_exit_s;
      RadioButton rbExitS = ViewBindings.findChildViewById(rootView, id);
      if (rbExitS == null) {
        break missingId;
      }

      id = R.id.rb_standalone;
      RadioButton rbStandalone = ViewBindings.findChildViewById(rootView, id);
      if (rbStandalone == null) {
        break missingId;
      }

      id = R.id.rb_table_top;
      RadioButton rbTableTop = ViewBindings.findChildViewById(rootView, id);
      if (rbTableTop == null) {
        break missingId;
      }

      id = R.id.rb_wall_mount;
      RadioButton rbWallMount = ViewBindings.findChildViewById(rootView, id);
      if (rbWallMount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new SelfOrderModeSelectBinding((LinearLayout) rootView, cbRotate, llExitS, llRotate,
          llStandalone, llTableTop, llWallMount, rbExitS, rbStandalone, rbTableTop, rbWallMount);
    }
    // getResourceName returns the full package:type/entry form, so the message names the absent
    // view rather than showing its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
