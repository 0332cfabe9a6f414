/*
 * Holds typed references into a tree inflated from R.layout.kvdkitchen_num_layout: the
 * LinearLayout root and the nine buttons btn_kvd_num1 through btn_kvd_num9. The inflate methods
 * build the tree and pass its root to bind. bind can also be called on a tree the caller already
 * has. bind resolves every button before the private constructor runs, so a returned object never
 * carries a null field, and the final fields keep those references fixed afterwards.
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

/**
 * bind checks only the root type and the nine ids. It therefore accepts any LinearLayout-rooted
 * tree that contains them, including one inflated by LayoutKvdNumberBinding, which uses the same
 * ids.
 */
public final class KvdkitchenNumLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKvdNum1;

  @NonNull
  public final Button btnKvdNum2;

  @NonNull
  public final Button btnKvdNum3;

  @NonNull
  public final Button btnKvdNum4;

  @NonNull
  public final Button btnKvdNum5;

  @NonNull
  public final Button btnKvdNum6;

  @NonNull
  public final Button btnKvdNum7;

  @NonNull
  public final Button btnKvdNum8;

  @NonNull
  public final Button btnKvdNum9;

  /**
   * Private, so bind is the only caller; it stores what it is given and checks nothing, relying on
   * bind to have rejected missing views.
   */
  private KvdkitchenNumLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnKvdNum1,
      @NonNull Button btnKvdNum2, @NonNull Button btnKvdNum3, @NonNull Button btnKvdNum4,
      @NonNull Button btnKvdNum5, @NonNull Button btnKvdNum6, @NonNull Button btnKvdNum7,
      @NonNull Button btnKvdNum8, @NonNull Button btnKvdNum9) {
    this.rootView = rootView;
    this.btnKvdNum1 = btnKvdNum1;
    this.btnKvdNum2 = btnKvdNum2;
    this.btnKvdNum3 = btnKvdNum3;
    this.btnKvdNum4 = btnKvdNum4;
    this.btnKvdNum5 = btnKvdNum5;
    this.btnKvdNum6 = btnKvdNum6;
    this.btnKvdNum7 = btnKvdNum7;
    this.btnKvdNum8 = btnKvdNum8;
    this.btnKvdNum9 = btnKvdNum9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdkitchenNumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the tree
    // stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdkitchenNumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs. The parent, if any, only supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.kvdkitchen_num_layout, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdkitchenNumLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Buttons are looked up from 1 to 9. If num4 and num8 are both absent, the first break
      // leaves id at btn_kvd_num4, and that is the only one reported.
      id = R.id.btn_kvd_num1;
      Button btnKvdNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum1 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num2;
      Button btnKvdNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum2 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num3;
      Button btnKvdNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum3 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num4;
      Button btnKvdNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum4 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num5;
      Button btnKvdNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum5 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num6;
      Button btnKvdNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum6 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num7;
      Button btnKvdNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum7 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num8;
      Button btnKvdNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum8 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num9;
      Button btnKvdNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum9 == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass; a root that is not a LinearLayout fails this
      // cast with ClassCastException, not the missing-view exception.
      return new KvdkitchenNumLayoutBinding((LinearLayout) rootView, btnKvdNum1, btnKvdNum2,
          btnKvdNum3, btnKvdNum4, btnKvdNum5, btnKvdNum6, btnKvdNum7, btnKvdNum8, btnKvdNum9);
    }
    // id still holds the failed lookup's resource id, and getResourceName turns it into its
    // package:type/entry name so the message shows the view's name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
