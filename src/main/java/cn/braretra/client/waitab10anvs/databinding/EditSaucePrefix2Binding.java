/*
 * Wraps one inflated edit_sauce_prefix2 layout and exposes its eighteen required views as typed
 * final fields, arranged as six option groups of a LinearLayout, an ImageView and a TextView.
 * Callers either go through inflate, which creates the view tree and hands its root to bind, or
 * pass an already inflated root straight to bind. bind looks up each id under the root in a fixed
 * order. It either builds the object through the private constructor or throws, naming the first
 * id it could not find. Once built, the object holds no other state and its references never
 * change.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances exist only through bind, so every field below is non-null for the object's whole life.
 */
public final class EditSaucePrefix2Binding implements ViewBinding {
  /**
   * Returned through getRoot; bind casts the root to LinearLayout, so a layout whose top view is
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields come in six groups, one per option (add, little, no need, only, reduce, turn to),
   * each a LinearLayout, an ImageView and a TextView looked up by id below the root.
   */
  @NonNull
  public final LinearLayout editMenuActionAdd;

  @NonNull
  public final ImageView editMenuActionAddIv;

  @NonNull
  public final TextView editMenuActionAddTv;

  @NonNull
  public final LinearLayout editMenuActionLittle;

  @NonNull
  public final ImageView editMenuActionLittleIv;

  @NonNull
  public final TextView editMenuActionLittleTv;

  @NonNull
  public final ImageView editMenuActionNoIv;

  @NonNull
  public final LinearLayout editMenuActionNoNeed;

  @NonNull
  public final TextView editMenuActionNoTv;

  @NonNull
  public final LinearLayout editMenuActionOnly;

  @NonNull
  public final ImageView editMenuActionOnlyIv;

  @NonNull
  public final TextView editMenuActionOnlyTv;

  @NonNull
  public final LinearLayout editMenuActionReduce;

  @NonNull
  public final ImageView editMenuActionReduceIv;

  @NonNull
  public final TextView editMenuActionReduceTv;

  @NonNull
  public final ImageView editMenuActionTurnIv;

  @NonNull
  public final LinearLayout editMenuActionTurnTo;

  @NonNull
  public final TextView editMenuActionTurnTv;

  private EditSaucePrefix2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editMenuActionAdd, @NonNull ImageView editMenuActionAddIv,
      @NonNull TextView editMenuActionAddTv, @NonNull LinearLayout editMenuActionLittle,
      @NonNull ImageView editMenuActionLittleIv, @NonNull TextView editMenuActionLittleTv,
      @NonNull ImageView editMenuActionNoIv, @NonNull LinearLayout editMenuActionNoNeed,
      @NonNull TextView editMenuActionNoTv, @NonNull LinearLayout editMenuActionOnly,
      @NonNull ImageView editMenuActionOnlyIv, @NonNull TextView editMenuActionOnlyTv,
      @NonNull LinearLayout editMenuActionReduce, @NonNull ImageView editMenuActionReduceIv,
      @NonNull TextView editMenuActionReduceTv, @NonNull ImageView editMenuActionTurnIv,
      @NonNull LinearLayout editMenuActionTurnTo, @NonNull TextView editMenuActionTurnTv) {
    this.rootView = rootView;
    this.editMenuActionAdd = editMenuActionAdd;
    this.editMenuActionAddIv = editMenuActionAddIv;
    this.editMenuActionAddTv = editMenuActionAddTv;
    this.editMenuActionLittle = editMenuActionLittle;
    this.editMenuActionLittleIv = editMenuActionLittleIv;
    this.editMenuActionLittleTv = editMenuActionLittleTv;
    this.editMenuActionNoIv = editMenuActionNoIv;
    this.editMenuActionNoNeed = editMenuActionNoNeed;
    this.editMenuActionNoTv = editMenuActionNoTv;
    this.editMenuActionOnly = editMenuActionOnly;
    this.editMenuActionOnlyIv = editMenuActionOnlyIv;
    this.editMenuActionOnlyTv = editMenuActionOnlyTv;
    this.editMenuActionReduce = editMenuActionReduce;
    this.editMenuActionReduceIv = editMenuActionReduceIv;
    this.editMenuActionReduceTv = editMenuActionReduceTv;
    this.editMenuActionTurnIv = editMenuActionTurnIv;
    this.editMenuActionTurnTo = editMenuActionTurnTo;
    this.editMenuActionTurnTv = editMenuActionTurnTv;
  }

  /**
   * Satisfies ViewBinding; this is the view a caller adds to a container or sets as content when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * is left detached.
   */
  @NonNull
  public static EditSaucePrefix2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSaucePrefix2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // instead of the layout's root, and bind needs the root; a given parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.edit_sauce_prefix2, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere from this same layout; ViewBindings.findChildViewById
   * searches the views below rootView for each id.
   */
  @NonNull
  public static EditSaucePrefix2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup rather than after is what lets the labelled exit carry the
      // failing id, and the lookup order decides which id is reported: if both
      // edit_menu_action_add_iv and edit_menu_action_only_tv are missing, the message names the
      // add icon because it is checked first.
      id = R.id.edit_menu_action_add;
      LinearLayout editMenuActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionAdd == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_add_iv;
      ImageView editMenuActionAddIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionAddIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_add_tv;
      TextView editMenuActionAddTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionAddTv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_little;
      LinearLayout editMenuActionLittle = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionLittle == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_little_iv;
      ImageView editMenuActionLittleIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionLittleIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_little_tv;
      TextView editMenuActionLittleTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionLittleTv == null) {
        break missingId;
      }

      // Here the no-need group's icon is checked before its container, so lookup order does not
      // follow group structure and matters only for which missing id gets reported.
      id = R.id.edit_menu_action_no_iv;
      ImageView editMenuActionNoIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionNoIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_no_need;
      LinearLayout editMenuActionNoNeed = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionNoNeed == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_no_tv;
      TextView editMenuActionNoTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionNoTv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_only;
      LinearLayout editMenuActionOnly = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionOnly == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_only_iv;
      ImageView editMenuActionOnlyIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionOnlyIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_only_tv;
      TextView editMenuActionOnlyTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionOnlyTv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_reduce;
      LinearLayout editMenuActionReduce = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionReduce == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_reduce_iv;
      ImageView editMenuActionReduceIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionReduceIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_reduce_tv;
      TextView editMenuActionReduceTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionReduceTv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_turn_iv;
      ImageView editMenuActionTurnIv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionTurnIv == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_turn_to;
      LinearLayout editMenuActionTurnTo = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionTurnTo == null) {
        break missingId;
      }

      id = R.id.edit_menu_action_turn_tv;
      TextView editMenuActionTurnTv = ViewBindings.findChildViewById(rootView, id);
      if (editMenuActionTurnTv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's top view
      // is a LinearLayout.
      return new EditSaucePrefix2Binding((LinearLayout) rootView, editMenuActionAdd,
          editMenuActionAddIv, editMenuActionAddTv, editMenuActionLittle, editMenuActionLittleIv,
          editMenuActionLittleTv, editMenuActionNoIv, editMenuActionNoNeed, editMenuActionNoTv,
          editMenuActionOnly, editMenuActionOnlyIv, editMenuActionOnlyTv, editMenuActionReduce,
          editMenuActionReduceIv, editMenuActionReduceTv, editMenuActionTurnIv, editMenuActionTurnTo,
          editMenuActionTurnTv);
    }
    // Turns the numeric id into its full resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
