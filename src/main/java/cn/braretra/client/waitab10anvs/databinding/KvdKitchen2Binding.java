/*
 * Gives typed references to the views of the kvd_kitchen2 layout: a LinearLayout root with three
 * dividing line views, the kvdKitchenkxTogoLl LinearLayout and six SildSelectListView children.
 * inflate builds the tree from R.layout.kvd_kitchen2 and passes it to bind, and callers who
 * already have a tree call bind directly. bind looks up the ten children in a fixed order and
 * throws at the first one it cannot find. Otherwise it passes all ten to the private constructor,
 * so every looked-up field of a returned binding is set.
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
import cn.braretra.view.SildSelectListView;

public final class KvdKitchen2Binding implements ViewBinding {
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
   * The six list view fields run Fitty, Four, One, Six, Three, Two, which is alphabetical rather
   * than numeric order, and the constructor parameters and the return in bind follow the same
   * order.
   */
  @NonNull
  public final SildSelectListView kvdkitchenListviewFitty;

  @NonNull
  public final SildSelectListView kvdkitchenListviewFour;

  @NonNull
  public final SildSelectListView kvdkitchenListviewOne;

  @NonNull
  public final SildSelectListView kvdkitchenListviewSix;

  @NonNull
  public final SildSelectListView kvdkitchenListviewThree;

  @NonNull
  public final SildSelectListView kvdkitchenListviewTwo;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; several parameters
   * share a type, so swapping two arguments would still compile and attach the wrong views to
   * fields.
   */
  private KvdKitchen2Binding(@NonNull LinearLayout rootView, @NonNull View dividingCenterLine,
      @NonNull View dividingLeftLine, @NonNull View dividingRightLine,
      @NonNull LinearLayout kvdKitchenkxTogoLl, @NonNull SildSelectListView kvdkitchenListviewFitty,
      @NonNull SildSelectListView kvdkitchenListviewFour,
      @NonNull SildSelectListView kvdkitchenListviewOne,
      @NonNull SildSelectListView kvdkitchenListviewSix,
      @NonNull SildSelectListView kvdkitchenListviewThree,
      @NonNull SildSelectListView kvdkitchenListviewTwo) {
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
  public static KvdKitchen2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout width and height attributes take no effect until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdKitchen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent still supplies layout params, and
    // the addView below does the attaching, so bind gets the layout's own root instead of the
    // parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.kvd_kitchen2, parent, false);
    // A true attachToParent needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdKitchen2Binding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still set.
    int id;
    // Worked case: if the three dividing lines are found but R.id.kvd_kitchenkx_togo_ll is not, id
    // still holds that value at the break, and none of the six list view lookups run.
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
      SildSelectListView kvdkitchenListviewFitty = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewFitty == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_four;
      SildSelectListView kvdkitchenListviewFour = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewFour == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_one;
      SildSelectListView kvdkitchenListviewOne = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewOne == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_six;
      SildSelectListView kvdkitchenListviewSix = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewSix == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_three;
      SildSelectListView kvdkitchenListviewThree = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewThree == null) {
        break missingId;
      }

      id = R.id.kvdkitchen_listview_two;
      SildSelectListView kvdkitchenListviewTwo = ViewBindings.findChildViewById(rootView, id);
      if (kvdkitchenListviewTwo == null) {
        break missingId;
      }

      // Reached only after ten non-null lookups; the cast needs the view passed to bind to be a
      // LinearLayout, or it throws ClassCastException.
      return new KvdKitchen2Binding((LinearLayout) rootView, dividingCenterLine, dividingLeftLine,
          dividingRightLine, kvdKitchenkxTogoLl, kvdkitchenListviewFitty, kvdkitchenListviewFour,
          kvdkitchenListviewOne, kvdkitchenListviewSix, kvdkitchenListviewThree,
          kvdkitchenListviewTwo);
    }
    // getResourceName gives the full package:type/entry name for the id left by the break, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
