/*
 * Gives typed references to the views of the kvd_kitchen layout, with the same ids and arrangement
 * as KvdKitchen2Binding but with the six list views typed as SlideCutListView. The inflate
 * overloads build the tree from R.layout.kvd_kitchen and hand it to bind. bind resolves the ten
 * children one at a time and stops at the first null, turning its id into a resource name for the
 * exception message. A binding is constructed only when all ten are present.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.SlideCutListView;

public final class KvdKitchenBinding implements ViewBinding {
  /**
   * Holds the view bind was given; getRoot returns it, and it is the view all child lookups search
   * under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividingCenterLine;

  @NonNull
  public final View dividingLeftLine;

  @NonNull
  public final View dividingRightLine;

  @NonNull
  public final LinearLayout kvdKitchenkxTogoLl;

  /**
   * The field type decides the cast at assignment in bind, so a view found under
   * R.id.kvdkitchen_listview_fitty that is not a SlideCutListView makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SlideCutListView kvdkitchenListviewFitty;

  @NonNull
  public final SlideCutListView kvdkitchenListviewFour;

  @NonNull
  public final SlideCutListView kvdkitchenListviewOne;

  @NonNull
  public final SlideCutListView kvdkitchenListviewSix;

  @NonNull
  public final SlideCutListView kvdkitchenListviewThree;

  @NonNull
  public final SlideCutListView kvdkitchenListviewTwo;

  /**
   * Private, so instances come only from bind; the arguments are positional and several share a
   * type, so their order must match the field they fill.
   */
  private KvdKitchenBinding(@NonNull LinearLayout rootView, @NonNull View dividingCenterLine,
      @NonNull View dividingLeftLine, @NonNull View dividingRightLine,
      @NonNull LinearLayout kvdKitchenkxTogoLl, @NonNull SlideCutListView kvdkitchenListviewFitty,
      @NonNull SlideCutListView kvdkitchenListviewFour,
      @NonNull SlideCutListView kvdkitchenListviewOne,
      @NonNull SlideCutListView kvdkitchenListviewSix,
      @NonNull SlideCutListView kvdkitchenListviewThree,
      @NonNull SlideCutListView kvdkitchenListviewTwo) {
    this.rootView = rootView;
    this.dividingCenterLine = dividingCenterLine;
    this.dividingLeftLine = dividingLeftLine;
    this.dividingRightLine = dividingRightLine;
    this.kvdKitchenkxTogoLl = kvdKitchenkxTogoLl;
    this.kvdkitchenListviewFitty = kvdkitchenListviewFitty;
    this.kvdkitchenListviewFour = kvdkitchenListviewFour;
    this.kvdkitchenListviewOne = kvdkitchenListviewOne;
    this.kvdkitchenListviewSix = kvdkitchenListviewSix;
    this.kvdkitchenListviewThree = kvdkitchenListviewThree;
    this.kvdkitchenListviewTwo = kvdkitchenListviewTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdKitchenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent supplies layout params, and the caller must add
    // getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdKitchenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for the root,
    // while the inflater still returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.kvd_kitchen, parent, false);
    // With attachToParent true and a null parent, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdKitchenBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still set.
    int id;
    // Worked case: if R.id.kvdkitchen_listview_one is absent, the seven lookups before it have
    // passed, id equals R.id.kvdkitchen_listview_one at the break, and the last three lookups are
    // skipped.
    missingId: {
      id = R.id.dividing_center_line;
      View dividingCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingCenterLine == null) {
        break missingId;
      }

      id = R.id.dividing_left_line;
      View dividingLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLeftLine == null) {
        break missingId;
      }

      id = R.id.dividing_right_line;
      View dividingRightLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingRightLine == null) {
        break missingId;
      }

      id = R.id.kvd_kitchenkx_togo_ll;
      LinearLayout kvdKitchenkxTogoLl = ViewBindings.findChildViewById(rootView, id);
      if (kvdKitchenkxTogoLl == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_fitty;
      SlideCutListView kvdkitchenListviewFitty = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewFitty == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_four;
      SlideCutListView kvdkitchenListviewFour = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewFour == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_one;
      SlideCutListView kvdkitchenListviewOne = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewOne == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_six;
      SlideCutListView kvdkitchenListviewSix = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewSix == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_three;
      SlideCutListView kvdkitchenListviewThree = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewThree == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_two;
      SlideCutListView kvdkitchenListviewTwo = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewTwo == null) {
        break missingId;
      }

      // Reached only when all ten lookups were non-null; the cast requires the view passed to bind
      // to be a LinearLayout.
      return new KvdKitchenBinding((LinearLayout) rootView, dividingCenterLine, dividingLeftLine,
          dividingRightLine, kvdKitchenkxTogoLl, kvdkitchenListviewFitty, kvdkitchenListviewFour,
          kvdkitchenListviewOne, kvdkitchenListviewSix, kvdkitchenListviewThree,
          kvdkitchenListviewTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so callers of bind and inflate receive either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
