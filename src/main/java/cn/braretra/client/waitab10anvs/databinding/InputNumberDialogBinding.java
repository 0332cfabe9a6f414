/*
 * Gives typed access to the widgets of the input_number_dialog layout: an EditText, the num0 to
 * num9 buttons, numBackspace, numMore and several text and image views. inflate creates the tree
 * and passes its root to bind, which searches for each required ID in turn and builds the binding
 * only when all are present. A missing view stops binding at the first absent ID and raises a
 * NullPointerException carrying that ID's resource name. The root RelativeLayout is held both
 * privately for getRoot and publicly as llMl.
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

public final class InputNumberDialogBinding implements ViewBinding {
  /**
   * Private root of the tree, returned by getRoot. bind sets it to the same object as llMl.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout llBg;

  /**
   * Filled from the root view itself rather than by an ID lookup, so it is the root, never a view
   * inside it.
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

  @NonNull
  public final TextView tvSc1;

  @NonNull
  public final TextView tvSc2;

  /**
   * Only bind calls this, once every argument has been found. The fields are final, so a binding
   * always points at the tree it was built from.
   */
  private InputNumberDialogBinding(@NonNull RelativeLayout rootView, @NonNull TableRow bkTr,
      @NonNull ImageView close, @NonNull EditText et, @NonNull LinearLayout llBg,
      @NonNull RelativeLayout llMl, @NonNull Button num0, @NonNull Button num1,
      @NonNull Button num2, @NonNull Button num3, @NonNull Button num4, @NonNull Button num5,
      @NonNull Button num6, @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull Button numBackspace, @NonNull Button numMore, @NonNull ImageView ok,
      @NonNull TextView remind, @NonNull TextView time, @NonNull TextView tvSc1,
      @NonNull TextView tvSc2) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.close = close;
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
    this.tvSc1 = tvSc1;
    this.tvSc2 = tvSc2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The caller is responsible for placing getRoot() into a window or
   * container.
   */
  @NonNull
  public static InputNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true a non-null parent is required, because the code calls
   * parent.addView without a null check.
   */
  @NonNull
  public static InputNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflated root, not the parent, is returned and can be given to
    // bind. The parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.input_number_dialog, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so a missing view is reported only after the root is already
      // in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the given view to be a RelativeLayout root containing every listed ID. On success the
   * result wraps exactly this view.
   */
  @NonNull
  public static InputNumberDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path below knows which ID failed.
    int id;
    // Labeled block used as a single exit for every missing-view case: a break jumps to the code
    // that builds the exception, while success returns from inside.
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

      // No lookup here, so nothing can break at this step. id still holds ll_bg until the next
      // search sets it to num0.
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

      // Like every other key, this one is mandatory. A layout without num_more fails binding even
      // if all digit keys exist.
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

      id = R.id.tv_sc1;
      TextView tvSc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc1 == null) {
        break missingId;
      }

      id = R.id.tv_sc2;
      TextView tvSc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSc2 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. rootView and llMl receive the same RelativeLayout.
      return new InputNumberDialogBinding((RelativeLayout) rootView, bkTr, close, et, llBg, llMl,
          num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numBackspace, numMore,
          ok, remind, time, tvSc1, tvSc2);
    }
    // Converts the failing ID to its resource name for the message. Given the lookup order above,
    // a layout missing both close and tv_sc2 would report close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
