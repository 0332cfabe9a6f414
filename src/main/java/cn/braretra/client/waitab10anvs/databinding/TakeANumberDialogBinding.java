/*
 * Wraps the take_a_number_dialog layout, a LinearLayout root, in an object with one final field
 * per view: four EditTexts (guestEdit, memoEdit, nameEdit, telEdit), ten digit buttons num0 to
 * num9 with numBackspace and numMore, the Button b, the TableRow bkTr and the LinearLayouts llBg
 * and llMl. Inflating runs into bind, which makes nineteen id lookups under the root and takes
 * llMl from the root itself. The holder is built only when every lookup succeeds; otherwise bind
 * throws a NullPointerException naming the first id that was not found, and none of the views
 * already found are kept.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TakeANumberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final EditText guestEdit;

  @NonNull
  public final LinearLayout llBg;

  /**
   * Same object as rootView: bind assigns it by casting the root, so getRoot() and llMl return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final EditText memoEdit;

  @NonNull
  public final EditText nameEdit;

  /**
   * Each digit key has its own field rather than an array entry, so code that walks the keypad has
   * to list num0 through num9 by name.
   */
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
  public final EditText telEdit;

  private TakeANumberDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull TableRow bkTr, @NonNull EditText guestEdit, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llMl, @NonNull EditText memoEdit, @NonNull EditText nameEdit,
      @NonNull Button num0, @NonNull Button num1, @NonNull Button num2, @NonNull Button num3,
      @NonNull Button num4, @NonNull Button num5, @NonNull Button num6, @NonNull Button num7,
      @NonNull Button num8, @NonNull Button num9, @NonNull Button numBackspace,
      @NonNull Button numMore, @NonNull EditText telEdit) {
    this.rootView = rootView;
    this.b = b;
    this.bkTr = bkTr;
    this.guestEdit = guestEdit;
    this.llBg = llBg;
    this.llMl = llMl;
    this.memoEdit = memoEdit;
    this.nameEdit = nameEdit;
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
    this.telEdit = telEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeANumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeANumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; the false flag keeps the inflater
    // from attaching it, which the check below does instead when attachToParent is set.
    View root = inflater.inflate(R.layout.take_a_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeANumberDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the fields' declared order, each setting id before its null check. Example:
    // if num5 and num_more are both absent, checking stops at num5 with id equal to R.id.num5, so
    // the message names num5 and num_more is never looked up.
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.guest_edit;
      EditText guestEdit = ViewBindings.findChildViewById(rootView, id);
      if (guestEdit == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // llMl needs no lookup and leaves id untouched; a root that is not a LinearLayout throws
      // ClassCastException here, after b, bk_tr, guest_edit and ll_bg were found but before
      // memo_edit is checked.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.memo_edit;
      EditText memoEdit = ViewBindings.findChildViewById(rootView, id);
      if (memoEdit == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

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

      id = R.id.tel_edit;
      EditText telEdit = ViewBindings.findChildViewById(rootView, id);
      if (telEdit == null) {
        break missingId;
      }

      // The second cast of the same root fills rootView, so rootView and llMl hold one
      // LinearLayout; all nineteen found views are passed in the constructor's parameter order.
      return new TakeANumberDialogBinding((LinearLayout) rootView, b, bkTr, guestEdit, llBg,
          llMl, memoEdit, nameEdit, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9,
          numBackspace, numMore, telEdit);
    }
    // Only a break reaches this point, so id holds the view that failed; getResourceName turns
    // that number into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
