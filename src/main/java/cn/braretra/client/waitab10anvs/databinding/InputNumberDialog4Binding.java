/*
 * Holds the views of the input_number_dialog4 layout as public final fields so callers can reach
 * them without searching the tree by ID. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind resolves each required child by ID in a fixed order and then calls
 * the private constructor. It stops at the first ID it cannot find and throws an error that names
 * that ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Instances cannot change after construction, and each field refers to a view that bind has
 * already confirmed exists.
 */
public final class InputNumberDialog4Binding implements ViewBinding {
  /**
   * This is the root of the tree, returned by getRoot. llMl holds the very same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView close2;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout llBg;

  /**
   * This field holds the root layout itself, not a nested child.
   */
  @NonNull
  public final RelativeLayout llMl;

  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  @NonNull
  public final Button numBackspace;

  @NonNull
  public final Button numMore;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this constructor, and it passes the values in this exact parameter order.
   */
  private InputNumberDialog4Binding(@NonNull RelativeLayout rootView, @NonNull TableRow bkTr,
      @NonNull ImageView close, @NonNull ImageView close2, @NonNull EditText et,
      @NonNull LinearLayout llBg, @NonNull RelativeLayout llMl, @NonNull Button num0,
      @NonNull Button num1, @NonNull Button num2, @NonNull Button num3, @NonNull Button num4,
      @NonNull Button num5, @NonNull Button num6, @NonNull Button num7, @NonNull Button num8,
      @NonNull Button num9, @NonNull Button numBackspace, @NonNull Button numMore,
      @NonNull ImageView ok, @NonNull TextView remind, @NonNull TextView time) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.close = close;
    this.close2 = close2;
    this.et = et;
    this.llBg = llBg;
    this.llMl = llMl;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numBackspace = numBackspace;
    this.numMore = numMore;
    this.ok = ok;
    this.remind = remind;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, which leaves the root without container layout
   * params.
   */
  @NonNull
  public static InputNumberDialog4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static InputNumberDialog4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // Adding is done separately, just below.
    View root = inflater.inflate(R.layout.input_number_dialog4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root built from this layout by any means. The root must be a RelativeLayout, since
   * it is cast to one twice.
   */
  @NonNull
  public static InputNumberDialog4Binding bind(@NonNull View rootView) {
    // Set before every lookup, so on failure it identifies exactly which ID was not found.
    int id;
    // Leaving this block by break always ends in the exception below. Falling through to the
    // return happens only if every view was found.
    missingId: {
      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // The ll_ml ID is on the root itself, which a child search would not reach, so the root is
      // cast and used directly.
      RelativeLayout llMl = (RelativeLayout) rootView;

      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      Button num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      Button num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      Button num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      Button num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      Button num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      Button num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      Button num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      Button num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      Button num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.num_backspace;
      Button numBackspace = ViewBindings.findChildViewById(rootView, id);
      if (numBackspace == null) {
        break missingId;
      }

      id = R.id.num_more;
      Button numMore = ViewBindings.findChildViewById(rootView, id);
      if (numMore == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView is passed both as the binding root and as llMl, so both fields point at one view.
      return new InputNumberDialog4Binding((RelativeLayout) rootView, bkTr, close, close2, et,
          llBg, llMl, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numBackspace,
          numMore, ok, remind, time);
    }
    // Turns the failing numeric ID into its resource name for the error message. For example, if
    // only num_more is absent, every earlier lookup succeeds and the message names num_more.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the error here means a layout without a required view fails as soon as it is bound,
    // instead of leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
