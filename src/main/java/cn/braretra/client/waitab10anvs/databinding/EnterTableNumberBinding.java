/*
 * Binds the enter_table_number layout to sixteen typed view fields. inflate creates the tree from
 * that layout and passes the root to bind. bind looks each child up by id in a fixed order and
 * hands them all to the private constructor. A missing child makes bind throw a
 * NullPointerException naming that id, so no partial binding is ever built. The root is cast to
 * LinearLayout and served back through getRoot.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EnterTableNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKvdDelete;

  /**
   * btnKvdNum1 to btnKvdNum9 and btnKvdZero are bound to the ids btn_kvd_num1 to btn_kvd_num9 and
   * btn_kvd_zero. Each is a separate Button field, with no array or shared state behind them.
   */
  @NonNull
  public final Button btnKvdNum1;

  @NonNull
  public final Button btnKvdNum2;

  @NonNull
  public final Button btnKvdNum3;

  @NonNull
  public final Button btnKvdNum4;

  @NonNull
  public final Button btnKvdNum5;

  @NonNull
  public final Button btnKvdNum6;

  @NonNull
  public final Button btnKvdNum7;

  @NonNull
  public final Button btnKvdNum8;

  @NonNull
  public final Button btnKvdNum9;

  @NonNull
  public final Button btnKvdZero;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText etTable;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final TextView tableTv;

  /**
   * Private, so instances come only from bind. Fourteen parameters are Buttons, so swapping two
   * arguments in the call in bind would still compile but attach views to the wrong fields.
   */
  private EnterTableNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btnKvdDelete,
      @NonNull Button btnKvdNum1, @NonNull Button btnKvdNum2, @NonNull Button btnKvdNum3,
      @NonNull Button btnKvdNum4, @NonNull Button btnKvdNum5, @NonNull Button btnKvdNum6,
      @NonNull Button btnKvdNum7, @NonNull Button btnKvdNum8, @NonNull Button btnKvdNum9,
      @NonNull Button btnKvdZero, @NonNull Button cancel, @NonNull EditText etTable,
      @NonNull Button ok, @NonNull LinearLayout tableLayout, @NonNull TextView tableTv) {
    this.rootView = rootView;
    this.btnKvdDelete = btnKvdDelete;
    this.btnKvdNum1 = btnKvdNum1;
    this.btnKvdNum2 = btnKvdNum2;
    this.btnKvdNum3 = btnKvdNum3;
    this.btnKvdNum4 = btnKvdNum4;
    this.btnKvdNum5 = btnKvdNum5;
    this.btnKvdNum6 = btnKvdNum6;
    this.btnKvdNum7 = btnKvdNum7;
    this.btnKvdNum8 = btnKvdNum8;
    this.btnKvdNum9 = btnKvdNum9;
    this.btnKvdZero = btnKvdZero;
    this.cancel = cancel;
    this.etTable = etTable;
    this.ok = ok;
    this.tableLayout = tableLayout;
    this.tableTv = tableTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, giving callers the LinearLayout without a cast.
    return rootView;
  }

  @NonNull
  public static EnterTableNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterTableNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is used only to build matching layout params.
    // Attaching is done by addView below, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.enter_table_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterTableNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from this block skips the constructor and lands on the error path. There, id still
    // holds whichever lookup returned null.
    missingId: {
      id = R.id.btn_kvd_delete;
      Button btnKvdDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdDelete == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num1;
      Button btnKvdNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum1 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num2;
      Button btnKvdNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum2 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num3;
      Button btnKvdNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum3 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num4;
      Button btnKvdNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum4 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num5;
      Button btnKvdNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum5 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num6;
      Button btnKvdNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum6 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num7;
      Button btnKvdNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum7 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num8;
      Button btnKvdNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum8 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num9;
      Button btnKvdNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum9 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_zero;
      Button btnKvdZero = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdZero == null) {
        break missingId;
      }

      id = R.id.cancel;
      // cancel and ok use the plain ids cancel and ok, which other layouts in this package also
      // use. The lookup is scoped to rootView, so only this layout's views are found.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.et_table;
      EditText etTable = ViewBindings.findChildViewById(rootView, id);
      if (etTable == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.table_layout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.table_tv;
      TextView tableTv = ViewBindings.findChildViewById(rootView, id);
      if (tableTv == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null, which is what makes every
      // @NonNull field hold.
      return new EnterTableNumberBinding((LinearLayout) rootView, btnKvdDelete, btnKvdNum1,
          btnKvdNum2, btnKvdNum3, btnKvdNum4, btnKvdNum5, btnKvdNum6, btnKvdNum7, btnKvdNum8,
          btnKvdNum9, btnKvdZero, cancel, etTable, ok, tableLayout, tableTv);
    }
    // Example: if btn_kvd_num5 is absent, the four number buttons before it were found. id then
    // holds R.id.btn_kvd_num5, so the message names id/btn_kvd_num5, and the remaining ids are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
