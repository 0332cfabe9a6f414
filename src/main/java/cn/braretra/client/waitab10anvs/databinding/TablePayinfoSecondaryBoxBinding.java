/*
 * Wraps the inflated table_payinfo_secondary_box layout so callers get typed references to its
 * horizontal scroll root and fifteen buttons without repeated id lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves every child by id and casts the root,
 * then either builds the binding or throws on the first id it cannot find. The fields are final,
 * so an instance stays tied to the one tree it was bound to, and a new tree needs a new bind call.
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

public final class TablePayinfoSecondaryBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as tablePayinfoSecondaryBox, because bind passes
   * the one cast root for both.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Each button field is non-null once construction succeeds, because bind reaches the constructor
   * only after all fifteen lookups return a view.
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
   * Alias of the root under the layout's own id, so this field and getRoot() point to the same
   * view.
   */
  @NonNull
  public final HorizontalScrollView tablePayinfoSecondaryBox;

  /**
   * Private, so bind is the only way to create an instance, and the non-null contract on every
   * field rests on bind's checks.
   */
  private TablePayinfoSecondaryBoxBinding(@NonNull HorizontalScrollView rootView,
      @NonNull Button btnPayinfo211, @NonNull Button btnPayinfo212, @NonNull Button btnPayinfo213,
      @NonNull Button btnPayinfo214, @NonNull Button btnPayinfo215, @NonNull Button btnPayinfo221,
      @NonNull Button btnPayinfo222, @NonNull Button btnPayinfo223, @NonNull Button btnPayinfo224,
      @NonNull Button btnPayinfo225, @NonNull Button btnPayinfo231, @NonNull Button btnPayinfo232,
      @NonNull Button btnPayinfo233, @NonNull Button btnPayinfo234, @NonNull Button btnPayinfo235,
      @NonNull HorizontalScrollView tablePayinfoSecondaryBox) {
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
    this.tablePayinfoSecondaryBox = tablePayinfoSecondaryBox;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a container. The
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static TablePayinfoSecondaryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * root. When false, the inflater uses parent only to create layout params.
   */
  @NonNull
  public static TablePayinfoSecondaryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true LayoutInflater returns the parent
    // rather than the layout root, and bind needs the root. Attaching is then done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.table_payinfo_secondary_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout. A root of another class passes no cast check
   * until after all fifteen button lookups, then fails with ClassCastException.
   */
  @NonNull
  public static TablePayinfoSecondaryBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // failed. Lookups run in field order, so with btn_payinfo2_1_1 and btn_payinfo2_3_5 both
    // absent, the error names btn_payinfo2_1_1.
    missingId: {
      id = R.id.btn_payinfo2_1_1;
      // findChildViewById is generic, so assigning to a Button local casts the found view. A view
      // with this id of another class throws ClassCastException here rather than breaking out.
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

      // The root itself carries this id, so it is cast rather than searched for.
      HorizontalScrollView tablePayinfoSecondaryBox = (HorizontalScrollView) rootView;

      return new TablePayinfoSecondaryBoxBinding((HorizontalScrollView) rootView, btnPayinfo211,
          btnPayinfo212, btnPayinfo213, btnPayinfo214, btnPayinfo215, btnPayinfo221, btnPayinfo222,
          btnPayinfo223, btnPayinfo224, btnPayinfo225, btnPayinfo231, btnPayinfo232, btnPayinfo233,
          btnPayinfo234, btnPayinfo235, tablePayinfoSecondaryBox);
    }
    // getResourceName returns the "package:type/entry" form. For example, if btn_payinfo2_2_3 is
    // missing, the message ends in id/btn_payinfo2_2_3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null binding, so callers
    // never receive a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
