/*
 * Gives typed, non-null references to the views of the select_table_vertical2 layout. Either
 * inflate builds the view tree and passes its root to bind, or a caller hands an already inflated
 * root straight to bind. bind looks up 23 IDs under that root in a fixed order and creates the
 * object only when every one is found; the first missing ID stops the search and is named in a
 * NullPointerException. The root has to be a LinearLayout, and getRoot later returns that same
 * object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SelectTableVertical2Binding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor and points into the tree below rootView. If
   * the layout puts a different widget class under an ID, the implicit cast at that lookup in bind
   * throws ClassCastException instead of filling the field.
   */
  @NonNull
  public final Button btnP1;

  @NonNull
  public final Button btnP2;

  @NonNull
  public final Button cancel;

  @NonNull
  public final HorizontalScrollView hsvMain;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivLf;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUd;

  @NonNull
  public final LinearLayout llFloor;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final Gallery openItemLocationGallery;

  @NonNull
  public final RelativeLayout rlUp;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final Button takeout1;

  @NonNull
  public final Button takeout2;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button unfinished;

  /**
   * Declared as plain View, so any widget class under v_line is accepted without a cast failure.
   */
  @NonNull
  public final View vLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references.
   */
  private SelectTableVertical2Binding(@NonNull LinearLayout rootView, @NonNull Button btnP1,
      @NonNull Button btnP2, @NonNull Button cancel, @NonNull HorizontalScrollView hsvMain,
      @NonNull ImageView ivHome, @NonNull ImageView ivLf, @NonNull ImageView ivRotate,
      @NonNull ImageView ivSetting, @NonNull ImageView ivUd, @NonNull LinearLayout llFloor,
      @NonNull LinearLayout llMain, @NonNull LinearLayout llSet, @NonNull LinearLayout llTwo,
      @NonNull TextView msg1, @NonNull TextView msg2, @NonNull Gallery openItemLocationGallery,
      @NonNull RelativeLayout rlUp, @NonNull ScrollView svMain, @NonNull Button takeout1,
      @NonNull Button takeout2, @NonNull TextView title, @NonNull Button unfinished,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnP1 = btnP1;
    this.btnP2 = btnP2;
    this.cancel = cancel;
    this.hsvMain = hsvMain;
    this.ivHome = ivHome;
    this.ivLf = ivLf;
    this.ivRotate = ivRotate;
    this.ivSetting = ivSetting;
    this.ivUd = ivUd;
    this.llFloor = llFloor;
    this.llMain = llMain;
    this.llSet = llSet;
    this.llTwo = llTwo;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.openItemLocationGallery = openItemLocationGallery;
    this.rlUp = rlUp;
    this.svMain = svMain;
    this.takeout1 = takeout1;
    this.takeout2 = takeout2;
    this.title = title;
    this.unfinished = unfinished;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTableVertical2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the inflater has no parent to build layout params from, and the
    // caller must add the root somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent is dereferenced for addView;
   * with a null parent and false it behaves like the one-argument overload.
   */
  @NonNull
  public static SelectTableVertical2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout's own root
    // rather than the parent while still using parent to create fitting layout params; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.select_table_vertical2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an ID is missing the exception comes when the root is already
    // a child of parent.
    return bind(root);
  }

  @NonNull
  public static SelectTableVertical2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just returned null.
    int id;
    // Every lookup first stores its ID in id and leaves this block on null; reaching the return
    // means all 23 views exist. With both btn_p1 and cancel missing, only btn_p1 is reported,
    // since it is checked first.
    missingId: {
      id = R.id.btn_p1;
      Button btnP1 = ViewBindings.findChildViewById(rootView, id);
      if (btnP1 == null) {
        break missingId;
      }

      id = R.id.btn_p2;
      Button btnP2 = ViewBindings.findChildViewById(rootView, id);
      if (btnP2 == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.hsv_main;
      HorizontalScrollView hsvMain = ViewBindings.findChildViewById(rootView, id);
      if (hsvMain == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivLf;
      ImageView ivLf = ViewBindings.findChildViewById(rootView, id);
      if (ivLf == null) {
        break missingId;
      }

      id = R.id.ivRotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivUd;
      ImageView ivUd = ViewBindings.findChildViewById(rootView, id);
      if (ivUd == null) {
        break missingId;
      }

      id = R.id.ll_floor;
      LinearLayout llFloor = ViewBindings.findChildViewById(rootView, id);
      if (llFloor == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.open_item_location_gallery;
      Gallery openItemLocationGallery = ViewBindings.findChildViewById(rootView, id);
      if (openItemLocationGallery == null) {
        break missingId;
      }

      id = R.id.rl_up;
      RelativeLayout rlUp = ViewBindings.findChildViewById(rootView, id);
      if (rlUp == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.takeout1;
      Button takeout1 = ViewBindings.findChildViewById(rootView, id);
      if (takeout1 == null) {
        break missingId;
      }

      id = R.id.takeout2;
      Button takeout2 = ViewBindings.findChildViewById(rootView, id);
      if (takeout2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unfinished;
      Button unfinished = ViewBindings.findChildViewById(rootView, id);
      if (unfinished == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another class first goes through every
      // missing-ID check and, if all pass, throws ClassCastException here.
      return new SelectTableVertical2Binding((LinearLayout) rootView, btnP1, btnP2, cancel,
          hsvMain, ivHome, ivLf, ivRotate, ivSetting, ivUd, llFloor, llMain, llSet, llTwo, msg1,
          msg2, openItemLocationGallery, rlUp, svMain, takeout1, takeout2, title, unfinished, vLine);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form, so a missing cancel view gives a message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
