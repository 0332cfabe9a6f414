/*
 * Connects the table_payinfo_box_15inch layout to typed fields. The inflate methods turn the
 * layout resource into a view tree and then hand it to bind. bind looks up seventeen required
 * Button children by ID and wraps them, with the LinearLayout root, in a holder whose fields are
 * all final. bind either returns a complete binding or throws before the constructor runs, so no
 * caller receives a partly filled instance.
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

public final class TablePayinfoBox15inchBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as tablePayinfoBox15inch, because bind casts the
   * one rootView it receives for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button fields follow their IDs with the underscores removed, so btnPayinfo23 holds
   * R.id.btn_payinfo_2_3. btnPayinfo1116 maps to R.id.btn_payinfo_1116, which has no inner
   * underscores.
   */
  @NonNull
  public final Button btnPayinfo11;

  @NonNull
  public final Button btnPayinfo1116;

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
   * This button is looked up last in bind, so it is reported missing only when all sixteen other
   * buttons were found.
   */
  @NonNull
  public final Button btnPayinfoCoupon;

  /**
   * A public alias of rootView. bind passes the same cast view to both parameters, so changing the
   * root's type means changing both declarations.
   */
  @NonNull
  public final LinearLayout tablePayinfoBox15inch;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private TablePayinfoBox15inchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPayinfo11, @NonNull Button btnPayinfo1116, @NonNull Button btnPayinfo12,
      @NonNull Button btnPayinfo13, @NonNull Button btnPayinfo14, @NonNull Button btnPayinfo15,
      @NonNull Button btnPayinfo21, @NonNull Button btnPayinfo22, @NonNull Button btnPayinfo23,
      @NonNull Button btnPayinfo24, @NonNull Button btnPayinfo25, @NonNull Button btnPayinfo31,
      @NonNull Button btnPayinfo32, @NonNull Button btnPayinfo33, @NonNull Button btnPayinfo34,
      @NonNull Button btnPayinfo35, @NonNull Button btnPayinfoCoupon,
      @NonNull LinearLayout tablePayinfoBox15inch) {
    this.rootView = rootView;
    this.btnPayinfo11 = btnPayinfo11;
    this.btnPayinfo1116 = btnPayinfo1116;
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
    this.btnPayinfoCoupon = btnPayinfoCoupon;
    this.tablePayinfoBox15inch = tablePayinfoBox15inch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind. It is typed more narrowly than View, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static TablePayinfoBox15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoBox15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed while attach is forced to false. This lets the inflater build layout params
    // that match the parent's type. Inflating with attach set to true would return the parent
    // instead of the new root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.table_payinfo_box_15inch, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static TablePayinfoBox15inchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // Normal flow returns from inside this labelled block. The code after it therefore runs only
    // through a break, with id holding the first ID that was not found. For example, if
    // btn_payinfo_1_3 is absent, the search stops after btnPayinfo12 and the message names that
    // ID.
    missingId: {
      // IDs are checked in constructor-argument order. The first failure ends the search, and
      // later IDs are never looked up.
      id = R.id.btn_payinfo_1_1;
      Button btnPayinfo11 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo11 == null) {
        break missingId;
      }

      id = R.id.btn_payinfo_1116;
      Button btnPayinfo1116 = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfo1116 == null) {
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

      id = R.id.btn_payinfo_coupon;
      Button btnPayinfoCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnPayinfoCoupon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, whether or not
      // all the buttons were found.
      LinearLayout tablePayinfoBox15inch = (LinearLayout) rootView;

      return new TablePayinfoBox15inchBinding((LinearLayout) rootView, btnPayinfo11,
          btnPayinfo1116, btnPayinfo12, btnPayinfo13, btnPayinfo14, btnPayinfo15, btnPayinfo21,
          btnPayinfo22, btnPayinfo23, btnPayinfo24, btnPayinfo25, btnPayinfo31, btnPayinfo32,
          btnPayinfo33, btnPayinfo34, btnPayinfo35, btnPayinfoCoupon, tablePayinfoBox15inch);
    }
    // getResourceName turns the int ID into its full package:type/name string, so the message
    // shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps its @NonNull return promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
