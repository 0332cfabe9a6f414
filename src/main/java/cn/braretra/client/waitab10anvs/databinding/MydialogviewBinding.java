/*
 * Binds an inflated mydialogview layout to typed references to its LinearLayout root and ten
 * buttons named btnZ1 to btnZ10. inflate builds the tree and hands it to bind, which finds each
 * button by ID and then calls the private constructor. Any missing button stops binding with a
 * NullPointerException naming that ID, so a returned binding always holds all ten buttons.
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

public final class MydialogviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout only after all ten lookups succeed,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnZ1;

  @NonNull
  public final Button btnZ10;

  @NonNull
  public final Button btnZ2;

  @NonNull
  public final Button btnZ3;

  @NonNull
  public final Button btnZ4;

  @NonNull
  public final Button btnZ5;

  @NonNull
  public final Button btnZ6;

  @NonNull
  public final Button btnZ7;

  @NonNull
  public final Button btnZ8;

  @NonNull
  public final Button btnZ9;

  private MydialogviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnZ1,
      @NonNull Button btnZ10, @NonNull Button btnZ2, @NonNull Button btnZ3, @NonNull Button btnZ4,
      @NonNull Button btnZ5, @NonNull Button btnZ6, @NonNull Button btnZ7, @NonNull Button btnZ8,
      @NonNull Button btnZ9) {
    this.rootView = rootView;
    this.btnZ1 = btnZ1;
    this.btnZ10 = btnZ10;
    this.btnZ2 = btnZ2;
    this.btnZ3 = btnZ3;
    this.btnZ4 = btnZ4;
    this.btnZ5 = btnZ5;
    this.btnZ6 = btnZ6;
    this.btnZ7 = btnZ7;
    this.btnZ8 = btnZ8;
    this.btnZ9 = btnZ9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MydialogviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the dialog view comes back with no parent and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydialogviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; addView then
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mydialogview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydialogviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each lookup and is left unchanged by a break, so it ends up
    // holding the ID of the first button not found.
    missingId: {
      id = R.id.btn_Z1;
      Button btnZ1 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ1 == null) {
        break missingId;
      }

      // btn_Z10 is looked up second, before btn_Z2, so if both btn_Z10 and btn_Z2 are missing, the
      // error names btn_Z10.
      id = R.id.btn_Z10;
      Button btnZ10 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ10 == null) {
        break missingId;
      }

      id = R.id.btn_Z2;
      Button btnZ2 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ2 == null) {
        break missingId;
      }

      id = R.id.btn_Z3;
      Button btnZ3 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ3 == null) {
        break missingId;
      }

      id = R.id.btn_Z4;
      Button btnZ4 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ4 == null) {
        break missingId;
      }

      id = R.id.btn_Z5;
      Button btnZ5 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ5 == null) {
        break missingId;
      }

      id = R.id.btn_Z6;
      Button btnZ6 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ6 == null) {
        break missingId;
      }

      id = R.id.btn_Z7;
      Button btnZ7 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ7 == null) {
        break missingId;
      }

      id = R.id.btn_Z8;
      Button btnZ8 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ8 == null) {
        break missingId;
      }

      id = R.id.btn_Z9;
      Button btnZ9 = ViewBindings.findChildViewById(rootView, id);
      if (btnZ9 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the constructor's parameter order puts btnZ10
      // second, matching the lookup order.
      return new MydialogviewBinding((LinearLayout) rootView, btnZ1, btnZ10, btnZ2, btnZ3, btnZ4,
          btnZ5, btnZ6, btnZ7, btnZ8, btnZ9);
    }
    // Reached only through a break. getResourceName gives the readable name for the stored ID, so
    // the exception message shows which button the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
