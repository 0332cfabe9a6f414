/*
 * Wraps one inflated dialog layout with a LinearLayout root and exposes twenty of its descendants
 * as final fields: twelve buttons, five text views and three table rows. inflate hands the new
 * root to bind, which fetches all twenty by id in a fixed order and stops at the first one
 * missing. It then throws a NullPointerException that names the missing view. Only when every
 * lookup succeeds does the private constructor run, and the object keeps nothing beyond these view
 * references.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding for the {@link cn.braretra.client.waitab10anvs.R.layout#remainder_dialog_layout} layout.
 * The class has a static {@link #inflate(LayoutInflater)} method to inflate the view, and
 * a {@link #bind(View)} method to bind an existing view.
 */
public final class RemainderDialogLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts its argument to LinearLayout only after all twenty
   * lookups pass, so a wrong root type surfaces last.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons remainderDialog0 through remainderDialog9 match ids remainder_dialog_0 through
   * remainder_dialog_9 one to one, and bind checks them in ascending order.
   */
  @NonNull
  public final Button remainderDialog0;

  @NonNull
  public final Button remainderDialog1;

  @NonNull
  public final Button remainderDialog2;

  @NonNull
  public final Button remainderDialog3;

  @NonNull
  public final Button remainderDialog4;

  @NonNull
  public final Button remainderDialog5;

  @NonNull
  public final Button remainderDialog6;

  @NonNull
  public final Button remainderDialog7;

  @NonNull
  public final Button remainderDialog8;

  @NonNull
  public final Button remainderDialog9;

  @NonNull
  public final Button remainderDialogClear;

  @NonNull
  public final Button remainderDialogComputer;

  @NonNull
  public final TextView remainderDialogNewTotal;

  @NonNull
  public final TextView remainderDialogNum;

  @NonNull
  public final TextView remainderDialogOldTotal;

  @NonNull
  public final TextView remainderDialogTitle;

  /**
   * findChildViewById searches every level below the root, so views nested inside these rows are
   * found without going through the row fields.
   */
  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TextView textView1;

  /**
   * Private. bind is its only caller and passes the arguments in the same order as the fields.
   */
  private RemainderDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button remainderDialog0, @NonNull Button remainderDialog1,
      @NonNull Button remainderDialog2, @NonNull Button remainderDialog3,
      @NonNull Button remainderDialog4, @NonNull Button remainderDialog5,
      @NonNull Button remainderDialog6, @NonNull Button remainderDialog7,
      @NonNull Button remainderDialog8, @NonNull Button remainderDialog9,
      @NonNull Button remainderDialogClear, @NonNull Button remainderDialogComputer,
      @NonNull TextView remainderDialogNewTotal, @NonNull TextView remainderDialogNum,
      @NonNull TextView remainderDialogOldTotal, @NonNull TextView remainderDialogTitle,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.remainderDialog0 = remainderDialog0;
    this.remainderDialog1 = remainderDialog1;
    this.remainderDialog2 = remainderDialog2;
    this.remainderDialog3 = remainderDialog3;
    this.remainderDialog4 = remainderDialog4;
    this.remainderDialog5 = remainderDialog5;
    this.remainderDialog6 = remainderDialog6;
    this.remainderDialog7 = remainderDialog7;
    this.remainderDialog8 = remainderDialog8;
    this.remainderDialog9 = remainderDialog9;
    this.remainderDialogClear = remainderDialogClear;
    this.remainderDialogComputer = remainderDialogComputer;
    this.remainderDialogNewTotal = remainderDialogNewTotal;
    this.remainderDialogNum = remainderDialogNum;
    this.remainderDialogOldTotal = remainderDialogOldTotal;
    this.remainderDialogTitle = remainderDialogTitle;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static RemainderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root is created without parent layout parameters
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemainderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent instead of the layout root, so
    // attachment is done by hand below.
    View root = inflater.inflate(R.layout.remainder_dialog_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere, provided its descendants carry all twenty ids with
   * matching widget classes. An id found on a view of another class throws ClassCastException at
   * the assignment instead of counting as missing.
   */
  @NonNull
  public static RemainderDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left at the failed id. If
    // remainder_dialog_5 is absent, ids 0 to 4 pass and the break fires at 5. Buttons 6 to 9 and
    // the ten later lookups are skipped, and the message names remainder_dialog_5.
    missingId: {
      id = R.id.remainder_dialog_0;
      Button remainderDialog0 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog0 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_1;
      Button remainderDialog1 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog1 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_2;
      Button remainderDialog2 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog2 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_3;
      Button remainderDialog3 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog3 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_4;
      Button remainderDialog4 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog4 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_5;
      Button remainderDialog5 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog5 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_6;
      Button remainderDialog6 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog6 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_7;
      Button remainderDialog7 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog7 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_8;
      Button remainderDialog8 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog8 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_9;
      Button remainderDialog9 = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialog9 == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_clear;
      Button remainderDialogClear = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogClear == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_computer;
      Button remainderDialogComputer = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogComputer == null) {
        break missingId;
      }

      // The four text views follow the two extra buttons in the lookup order. That order, not the
      // layout order, decides which missing id is reported when several are absent.
      id = R.id.remainder_dialog_new_total;
      TextView remainderDialogNewTotal = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogNewTotal == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_num;
      TextView remainderDialogNum = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogNum == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_old_total;
      TextView remainderDialogOldTotal = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogOldTotal == null) {
        break missingId;
      }

      id = R.id.remainder_dialog_title;
      TextView remainderDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainderDialogTitle == null) {
        break missingId;
      }

      // The table-row ids are used exactly as declared in the layout, and each field name follows
      // its id.
      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      // Last of the twenty lookups; once it passes, every argument for the constructor is
      // non-null.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root cast happens here, after every child lookup, so a LinearLayout root is required
      // only once all children are found.
      return new RemainderDialogLayoutBinding((LinearLayout) rootView, remainderDialog0,
          remainderDialog1, remainderDialog2, remainderDialog3, remainderDialog4, remainderDialog5,
          remainderDialog6, remainderDialog7, remainderDialog8, remainderDialog9,
          remainderDialogClear, remainderDialogComputer, remainderDialogNewTotal,
          remainderDialogNum, remainderDialogOldTotal, remainderDialogTitle, tableRow2, tableRow3,
          tableRow4, textView1);
    }
    // Reached only via a break, so id holds the failed lookup. getResourceName renders it as a
    // package:type/entry name and throws Resources.NotFoundException for an id these resources do
    // not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either all twenty views or this NullPointerException, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
