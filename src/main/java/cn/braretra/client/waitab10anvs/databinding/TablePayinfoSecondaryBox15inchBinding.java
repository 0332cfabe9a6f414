/*
 * Connects the table_payinfo_secondary_box_15inch layout to fifteen typed Button fields and its
 * LinearLayout root. inflate produces the view tree, and bind resolves the IDs btn_payinfo2_1_1
 * through btn_payinfo2_3_5 in a fixed order. bind constructs the holder only when every lookup
 * succeeds and throws on the first miss. All fields are final and are assigned once by the private
 * constructor.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TablePayinfoSecondaryBox15inchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets tablePayinfoSecondaryBox15inch to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names keep the digits of their IDs without underscores: btnPayinfo211 holds
   * R.id.btn_payinfo2_1_1, and btnPayinfo223 holds R.id.btn_payinfo2_2_3.
   */
  @NonNull
  public final Button btnPayinfo211;

  @NonNull
  public final Button btnPayinfo212;

  @NonNull
  public final Button btnPayinfo213;

  @NonNull
  public final Button btnPayinfo214;

  @NonNull
  public final Button btnPayinfo215;

  @NonNull
  public final Button btnPayinfo221;

  @NonNull
  public final Button btnPayinfo222;

  @NonNull
  public final Button btnPayinfo223;

  @NonNull
  public final Button btnPayinfo224;

  @NonNull
  public final Button btnPayinfo225;

  @NonNull
  public final Button btnPayinfo231;

  @NonNull
  public final Button btnPayinfo232;

  @NonNull
  public final Button btnPayinfo233;

  @NonNull
  public final Button btnPayinfo234;

  @NonNull
  public final Button btnPayinfo235;

  /**
   * A public alias of rootView, filled from the same cast in bind.
   */
  @NonNull
  public final LinearLayout tablePayinfoSecondaryBox15inch;

  /**
   * The constructor is private, so a binding can only be produced by bind after all fifteen
   * lookups succeed.
   */
  private TablePayinfoSecondaryBox15inchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPayinfo211, @NonNull Button btnPayinfo212, @NonNull Button btnPayinfo213,
      @NonNull Button btnPayinfo214, @NonNull Button btnPayinfo215, @NonNull Button btnPayinfo221,
      @NonNull Button btnPayinfo222, @NonNull Button btnPayinfo223, @NonNull Button btnPayinfo224,
      @NonNull Button btnPayinfo225, @NonNull Button btnPayinfo231, @NonNull Button btnPayinfo232,
      @NonNull Button btnPayinfo233, @NonNull Button btnPayinfo234, @NonNull Button btnPayinfo235,
      @NonNull LinearLayout tablePayinfoSecondaryBox15inch) {
    this.rootView = rootView;
    this.btnPayinfo211 = btnPayinfo211;
    this.btnPayinfo212 = btnPayinfo212;
    this.btnPayinfo213 = btnPayinfo213;
    this.btnPayinfo214 = btnPayinfo214;
    this.btnPayinfo215 = btnPayinfo215;
    this.btnPayinfo221 = btnPayinfo221;
    this.btnPayinfo222 = btnPayinfo222;
    this.btnPayinfo223 = btnPayinfo223;
    this.btnPayinfo224 = btnPayinfo224;
    this.btnPayinfo225 = btnPayinfo225;
    this.btnPayinfo231 = btnPayinfo231;
    this.btnPayinfo232 = btnPayinfo232;
    this.btnPayinfo233 = btnPayinfo233;
    this.btnPayinfo234 = btnPayinfo234;
    this.btnPayinfo235 = btnPayinfo235;
    this.tablePayinfoSecondaryBox15inch = tablePayinfoSecondaryBox15inch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the root typed as LinearLayout, so callers can use layout-specific methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static TablePayinfoSecondaryBox15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoSecondaryBox15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching is deferred, because
    // inflating with attach set to true would return the parent rather than the new root.
    View root = inflater.inflate(R.layout.table_payinfo_secondary_box_15inch, parent, false);
    // addView is called on parent without a null check, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any attach. A missing ID throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TablePayinfoSecondaryBox15inchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Returning inside the block is the only success path. Breaking out leaves id naming the ID
    // that was not found. For example, if btn_payinfo2_3_1 is missing, ten lookups pass first and
    // that ID goes into the message.
    missingId: {
      // The check order matches the constructor's parameters, and lookups stop at the first absent
      // ID.
      id = R.id.btn_payinfo2_1_1;
      Button btnPayinfo211 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo211 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_1_2;
      Button btnPayinfo212 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo212 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_1_3;
      Button btnPayinfo213 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo213 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_1_4;
      Button btnPayinfo214 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo214 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_1_5;
      Button btnPayinfo215 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo215 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_2_1;
      Button btnPayinfo221 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo221 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_2_2;
      Button btnPayinfo222 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo222 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_2_3;
      Button btnPayinfo223 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo223 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_2_4;
      Button btnPayinfo224 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo224 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_2_5;
      Button btnPayinfo225 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo225 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_3_1;
      Button btnPayinfo231 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo231 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_3_2;
      Button btnPayinfo232 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo232 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_3_3;
      Button btnPayinfo233 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo233 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_3_4;
      Button btnPayinfo234 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo234 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo2_3_5;
      Button btnPayinfo235 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo235 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // button was found.
      LinearLayout tablePayinfoSecondaryBox15inch = (LinearLayout) rootView;

      return new TablePayinfoSecondaryBox15inchBinding((LinearLayout) rootView, btnPayinfo211,
          btnPayinfo212, btnPayinfo213, btnPayinfo214, btnPayinfo215, btnPayinfo221, btnPayinfo222,
          btnPayinfo223, btnPayinfo224, btnPayinfo225, btnPayinfo231, btnPayinfo232, btnPayinfo233,
          btnPayinfo234, btnPayinfo235, tablePayinfoSecondaryBox15inch);
    }
    // Converts the int ID into its resource name, so the exception shows which entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a binding is always complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
