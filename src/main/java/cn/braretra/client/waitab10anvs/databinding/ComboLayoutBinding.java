/*
 * Holds typed, non-null references to the seventeen child views of the combo_layout layout under a
 * LinearLayout root. Either inflate overload builds the layout and hands its root to bind. bind
 * resolves each id in declaration order, throws a NullPointerException with the resource name of
 * the first one it cannot find, and otherwise returns the holder. Every field is final, so the
 * references cannot change after construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ComboLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class; a layout whose top
   * element is another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivModify;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llBtn2;

  @NonNull
  public final LinearLayout llPic;

  /**
   * Declared as Button while menuCancel2 is an ImageView; each field's type must match the element
   * in the XML, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final Button menuCancel;

  @NonNull
  public final ImageView menuCancel2;

  @NonNull
  public final Button menuDone;

  @NonNull
  public final ImageView menuDone2;

  @NonNull
  public final Button menuNext;

  @NonNull
  public final ImageView menuNext2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlP;

  @NonNull
  public final RecyclerView rvPics;

  /**
   * Plain View type, so the element with id v_bg may be any kind of view in the XML.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vR;

  private ComboLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivModify, @NonNull ImageView ivRight, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llBtn2, @NonNull LinearLayout llPic, @NonNull Button menuCancel,
      @NonNull ImageView menuCancel2, @NonNull Button menuDone, @NonNull ImageView menuDone2,
      @NonNull Button menuNext, @NonNull ImageView menuNext2, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlP, @NonNull RecyclerView rvPics, @NonNull View vBg, @NonNull View vR) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivModify = ivModify;
    this.ivRight = ivRight;
    this.llBtn = llBtn;
    this.llBtn2 = llBtn2;
    this.llPic = llPic;
    this.menuCancel = menuCancel;
    this.menuCancel2 = menuCancel2;
    this.menuDone = menuDone;
    this.menuDone2 = menuDone2;
    this.menuNext = menuNext;
    this.menuNext2 = menuNext2;
    this.recyclerView = recyclerView;
    this.rlP = rlP;
    this.rvPics = rvPics;
    this.vBg = vBg;
    this.vR = vR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when it is requested, because attaching through the inflater
    // would return the parent instead of the inflated root that bind needs; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.combo_layout, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so whichever break fires, the code after this block
    // sees the id of the view that was missing.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivModify;
      ImageView ivModify = ViewBindings.findChildViewById(rootView, id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llBtn2;
      LinearLayout llBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn2 == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout llPic = ViewBindings.findChildViewById(rootView, id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.menuCancel;
      Button menuCancel = ViewBindings.findChildViewById(rootView, id);
      if (menuCancel == null) {
        break missingId;
      }

      id = R.id.menuCancel2;
      ImageView menuCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (menuCancel2 == null) {
        break missingId;
      }

      id = R.id.menuDone;
      Button menuDone = ViewBindings.findChildViewById(rootView, id);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.menuDone2;
      ImageView menuDone2 = ViewBindings.findChildViewById(rootView, id);
      if (menuDone2 == null) {
        break missingId;
      }

      id = R.id.menuNext;
      Button menuNext = ViewBindings.findChildViewById(rootView, id);
      if (menuNext == null) {
        break missingId;
      }

      id = R.id.menuNext2;
      ImageView menuNext2 = ViewBindings.findChildViewById(rootView, id);
      if (menuNext2 == null) {
        break missingId;
      }

      // The recyclerView id also appears in other layouts; the search is confined to this
      // rootView, so only this layout's instance is bound.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_p;
      RelativeLayout rlP = ViewBindings.findChildViewById(rootView, id);
      if (rlP == null) {
        break missingId;
      }

      id = R.id.rv_pics;
      RecyclerView rvPics = ViewBindings.findChildViewById(rootView, id);
      if (rvPics == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_r;
      View vR = ViewBindings.findChildViewById(rootView, id);
      if (vR == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ComboLayoutBinding((LinearLayout) rootView, ivLeft, ivModify, ivRight, llBtn,
          llBtn2, llPic, menuCancel, menuCancel2, menuDone, menuDone2, menuNext, menuNext2,
          recyclerView, rlP, rvPics, vBg, vR);
    }
    // Example: if iv_left and ivModify resolve but iv_right does not, id holds R.id.iv_right and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
