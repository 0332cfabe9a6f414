/*
 * Gives typed access to the views of the check_input_number_dialog layout: a RelativeLayout root
 * holding an EditText and buttons num0 to num9, num_backspace, num_more, in_btn and out_btn. It
 * also holds close and ok images, several text views, a TableRow and two LinearLayouts. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each of the
 * twenty-four children by id in the order of the fields and builds the object only once all are
 * found. The first missing child stops bind with a NullPointerException naming its id. The root
 * appears twice in the result, as rootView and as llMl.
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

public final class CheckInputNumberDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText et;

  @NonNull
  public final Button inBtn;

  @NonNull
  public final LinearLayout keyboxLl;

  @NonNull
  public final LinearLayout llBg;

  /**
   * Refers to the same RelativeLayout as rootView and getRoot(); bind takes it from the root by
   * cast rather than by id.
   */
  @NonNull
  public final RelativeLayout llMl;

  @NonNull
  public final TextView messageTx;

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
  public final Button outBtn;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView tvSc1;

  @NonNull
  public final TextView tvSc2;

  /**
   * Private: the only caller is bind, which passes the cast root as both the first argument and
   * llMl.
   */
  private CheckInputNumberDialogBinding(@NonNull RelativeLayout rootView, @NonNull TableRow bkTr,
      @NonNull ImageView close, @NonNull EditText et, @NonNull Button inBtn,
      @NonNull LinearLayout keyboxLl, @NonNull LinearLayout llBg, @NonNull RelativeLayout llMl,
      @NonNull TextView messageTx, @NonNull Button num0, @NonNull Button num1, @NonNull Button num2,
      @NonNull Button num3, @NonNull Button num4, @NonNull Button num5, @NonNull Button num6,
      @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull Button numBackspace, @NonNull Button numMore, @NonNull ImageView ok,
      @NonNull Button outBtn, @NonNull TextView remind, @NonNull TextView tvSc1,
      @NonNull TextView tvSc2) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.close = close;
    this.et = et;
    this.inBtn = inBtn;
    this.keyboxLl = keyboxLl;
    this.llBg = llBg;
    this.llMl = llMl;
    this.messageTx = messageTx;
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
    this.outBtn = outBtn;
    this.remind = remind;
    this.tvSc1 = tvSc1;
    this.tvSc2 = tvSc2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckInputNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInputNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root whatever parent is, so bind always receives
    // that root; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.check_input_number_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInputNumberDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, on break, it names the view that failed; e.g.
    // if num3 and ok are both missing, num3 is checked first and is the one reported.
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

      id = R.id.in_btn;
      Button inBtn = ViewBindings.findChildViewById(rootView, id);
      if (inBtn == null) {
        break missingId;
      }

      id = R.id.keybox_ll;
      LinearLayout keyboxLl = ViewBindings.findChildViewById(rootView, id);
      if (keyboxLl == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even when a later child such as message_tx is missing.
      RelativeLayout llMl = (RelativeLayout) rootView;

      id = R.id.message_tx;
      TextView messageTx = ViewBindings.findChildViewById(rootView, id);
      if (messageTx == null) {
        break missingId;
      }

      // num0 to num9 are checked in ascending order, each requiring a Button with that id.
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

      id = R.id.out_btn;
      Button outBtn = ViewBindings.findChildViewById(rootView, id);
      if (outBtn == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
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

      // llMl is passed twice, as the root and as its own field, so getRoot() and llMl return the
      // same view.
      return new CheckInputNumberDialogBinding(llMl, bkTr, close, et, inBtn, keyboxLl, llBg, llMl,
          messageTx, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9, numBackspace,
          numMore, ok, outBtn, remind, tvSc1, tvSc2);
    }
    // The resource name comes back in package:id/entry form, e.g. ending in id/tv_sc2 when only
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
