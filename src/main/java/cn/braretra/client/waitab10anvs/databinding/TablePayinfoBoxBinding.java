/*
 * Connects the table_payinfo_box layout to fifteen typed Button fields under a
 * HorizontalScrollView root. Both inflate overloads build the view tree and then funnel into bind.
 * bind checks each required ID in turn and constructs the holder only once all of them resolve.
 * The shape matches the 15-inch variant without the btn_payinfo_1116 and coupon buttons, and with
 * a scrolling root instead of a LinearLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TablePayinfoBoxBinding implements ViewBinding {
  /**
   * The same reference as tablePayinfoBox. getRoot returns it typed as HorizontalScrollView, not
   * as a plain View.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Field names drop the underscores of their IDs: btnPayinfo14 holds R.id.btn_payinfo_1_4, and
   * btnPayinfo35 holds R.id.btn_payinfo_3_5.
   */
  @NonNull
  public final Button btnPayinfo11;

  @NonNull
  public final Button btnPayinfo12;

  @NonNull
  public final Button btnPayinfo13;

  @NonNull
  public final Button btnPayinfo14;

  @NonNull
  public final Button btnPayinfo15;

  @NonNull
  public final Button btnPayinfo21;

  @NonNull
  public final Button btnPayinfo22;

  @NonNull
  public final Button btnPayinfo23;

  @NonNull
  public final Button btnPayinfo24;

  @NonNull
  public final Button btnPayinfo25;

  @NonNull
  public final Button btnPayinfo31;

  @NonNull
  public final Button btnPayinfo32;

  @NonNull
  public final Button btnPayinfo33;

  @NonNull
  public final Button btnPayinfo34;

  @NonNull
  public final Button btnPayinfo35;

  /**
   * A public alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final HorizontalScrollView tablePayinfoBox;

  /**
   * The constructor is private, so a binding exists only after bind has resolved all fifteen
   * buttons.
   */
  private TablePayinfoBoxBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Button btnPayinfo11, @NonNull Button btnPayinfo12, @NonNull Button btnPayinfo13,
      @NonNull Button btnPayinfo14, @NonNull Button btnPayinfo15, @NonNull Button btnPayinfo21,
      @NonNull Button btnPayinfo22, @NonNull Button btnPayinfo23, @NonNull Button btnPayinfo24,
      @NonNull Button btnPayinfo25, @NonNull Button btnPayinfo31, @NonNull Button btnPayinfo32,
      @NonNull Button btnPayinfo33, @NonNull Button btnPayinfo34, @NonNull Button btnPayinfo35,
      @NonNull HorizontalScrollView tablePayinfoBox) {
    this.rootView = rootView;
    this.btnPayinfo11 = btnPayinfo11;
    this.btnPayinfo12 = btnPayinfo12;
    this.btnPayinfo13 = btnPayinfo13;
    this.btnPayinfo14 = btnPayinfo14;
    this.btnPayinfo15 = btnPayinfo15;
    this.btnPayinfo21 = btnPayinfo21;
    this.btnPayinfo22 = btnPayinfo22;
    this.btnPayinfo23 = btnPayinfo23;
    this.btnPayinfo24 = btnPayinfo24;
    this.btnPayinfo25 = btnPayinfo25;
    this.btnPayinfo31 = btnPayinfo31;
    this.btnPayinfo32 = btnPayinfo32;
    this.btnPayinfo33 = btnPayinfo33;
    this.btnPayinfo34 = btnPayinfo34;
    this.btnPayinfo35 = btnPayinfo35;
    this.tablePayinfoBox = tablePayinfoBox;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePayinfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent gives the root no parent layout params and never attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater returns the new root
    // instead of the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.table_payinfo_box, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing ID therefore throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static TablePayinfoBoxBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // The block exits normally only by returning a binding. Falling out through break leaves id
    // set to the failing lookup. For example, if only btn_payinfo_2_4 is missing, nine lookups
    // succeed and id names btn_payinfo_2_4.
    missingId: {
      // Lookups follow constructor-argument order, so the first absent ID is the one reported.
      id = R.id.btn_payinfo_1_1;
      Button btnPayinfo11 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo11 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_1_2;
      Button btnPayinfo12 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo12 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_1_3;
      Button btnPayinfo13 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo13 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_1_4;
      Button btnPayinfo14 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo14 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_1_5;
      Button btnPayinfo15 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo15 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_2_1;
      Button btnPayinfo21 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo21 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_2_2;
      Button btnPayinfo22 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo22 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_2_3;
      Button btnPayinfo23 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo23 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_2_4;
      Button btnPayinfo24 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo24 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_2_5;
      Button btnPayinfo25 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo25 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_3_1;
      Button btnPayinfo31 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo31 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_3_2;
      Button btnPayinfo32 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo32 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_3_3;
      Button btnPayinfo33 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo33 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_3_4;
      Button btnPayinfo34 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo34 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_3_5;
      Button btnPayinfo35 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo35 == null) {
        break missingId;
      }

      // A root that is not a HorizontalScrollView throws ClassCastException here, after every
      // button lookup has passed.
      HorizontalScrollView tablePayinfoBox = (HorizontalScrollView) rootView;

      return new TablePayinfoBoxBinding((HorizontalScrollView) rootView, btnPayinfo11, btnPayinfo12,
          btnPayinfo13, btnPayinfo14, btnPayinfo15, btnPayinfo21, btnPayinfo22, btnPayinfo23,
          btnPayinfo24, btnPayinfo25, btnPayinfo31, btnPayinfo32, btnPayinfo33, btnPayinfo34,
          btnPayinfo35, tablePayinfoBox);
    }
    // getResourceName resolves the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, so a returned binding never contains a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
