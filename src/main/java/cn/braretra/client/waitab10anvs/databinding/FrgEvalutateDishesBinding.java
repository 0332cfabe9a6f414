/*
 * Wraps the view tree of the frg_evalutate_dishes layout and exposes sixteen of its child views as
 * typed fields, so callers reach them without their own id lookups. Callers either hand an
 * existing root view to bind or call one of the inflate methods, which inflate the layout and then
 * call bind. bind resolves every id in a fixed order and builds the object only when all of them
 * are found; otherwise it throws, naming the first id that was absent. Once built, the object's
 * fields never change.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.willy.ratingbar.ScaleRatingBar;

public final class FrgEvalutateDishesBinding implements ViewBinding {
  /**
   * The root of the layout, kept private and reached through getRoot; bind casts the passed view
   * to FrameLayout, so a root of any other type ends in ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final EditText et;

  @NonNull
  public final ListView listView;

  /**
   * Typed as the rating bar class from the com.willy.ratingbar library, so the element behind
   * R.id.ratingbar must be that class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ScaleRatingBar ratingbar;

  @NonNull
  public final RelativeLayout rlInput;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tvEva1;

  @NonNull
  public final TextView tvEva2;

  @NonNull
  public final TextView tvEva3;

  @NonNull
  public final TextView tvEva4;

  @NonNull
  public final TextView tvInputCancel;

  @NonNull
  public final TextView tvInputDone;

  @NonNull
  public final TextView tvInputName;

  @NonNull
  public final TextView tvOverAll;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked to be
   * non-null and stores them without further checks.
   */
  private FrgEvalutateDishesBinding(@NonNull FrameLayout rootView, @NonNull TextView done,
      @NonNull EditText et, @NonNull ListView listView, @NonNull ScaleRatingBar ratingbar,
      @NonNull RelativeLayout rlInput, @NonNull TextView skip, @NonNull TextView tvEva1,
      @NonNull TextView tvEva2, @NonNull TextView tvEva3, @NonNull TextView tvEva4,
      @NonNull TextView tvInputCancel, @NonNull TextView tvInputDone, @NonNull TextView tvInputName,
      @NonNull TextView tvOverAll, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.done = done;
    this.et = et;
    this.listView = listView;
    this.ratingbar = ratingbar;
    this.rlInput = rlInput;
    this.skip = skip;
    this.tvEva1 = tvEva1;
    this.tvEva2 = tvEva2;
    this.tvEva3 = tvEva3;
    this.tvEva4 = tvEva4;
    this.tvInputCancel = tvInputCancel;
    this.tvInputDone = tvInputDone;
    this.tvInputName = tvInputName;
    this.tvOverAll = tvOverAll;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attaching, so the root gets no layout parameters
   * from a parent ViewGroup.
   */
  @NonNull
  public static FrgEvalutateDishesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgEvalutateDishesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true: the parent only
    // supplies layout parameters and adding is a separate step below, so a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.frg_evalutate_dishes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child id under rootView in a fixed order; the first lookup that returns null
   * leaves the labelled block with id still set to that id. For example, if done and et are found
   * but listView is not, id equals R.id.listView, the later ids are never searched, and the
   * exception names listView.
   */
  @NonNull
  public static FrgEvalutateDishesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      ScaleRatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.rlInput;
      RelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
      if (rlInput == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.tvEva1;
      TextView tvEva1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEva1 == null) {
        break missingId;
      }

      id = R.id.tvEva2;
      TextView tvEva2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEva2 == null) {
        break missingId;
      }

      id = R.id.tvEva3;
      TextView tvEva3 = ViewBindings.findChildViewById(rootView, id);
      if (tvEva3 == null) {
        break missingId;
      }

      id = R.id.tvEva4;
      TextView tvEva4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEva4 == null) {
        break missingId;
      }

      id = R.id.tvInputCancel;
      TextView tvInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCancel == null) {
        break missingId;
      }

      id = R.id.tvInputDone;
      TextView tvInputDone = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDone == null) {
        break missingId;
      }

      id = R.id.tvInputName;
      TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputName == null) {
        break missingId;
      }

      id = R.id.tvOverAll;
      TextView tvOverAll = ViewBindings.findChildViewById(rootView, id);
      if (tvOverAll == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FrgEvalutateDishesBinding((FrameLayout) rootView, done, et, listView, ratingbar,
          rlInput, skip, tvEva1, tvEva2, tvEva3, tvEva4, tvInputCancel, tvInputDone, tvInputName,
          tvOverAll, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
