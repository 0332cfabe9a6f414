/*
 * Wraps an inflated ask_for_email_dialog layout, exposing its buttons, the etTel text field, the
 * radio and radio2 containers, the remind0 label, backTable and the root itself as final fields.
 * Both inflate overloads pass the new root to bind. bind looks up each child by ID in a fixed
 * order and builds the object only when all are found. Otherwise it throws a NullPointerException
 * naming the first ID it could not find.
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

public final class AskForEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backTable;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnPaper;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final Button btnYes2;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final LinearLayout radio;

  @NonNull
  public final LinearLayout radio2;

  @NonNull
  public final TextView remind0;

  private AskForEmailDialogBinding(@NonNull LinearLayout rootView, @NonNull View backTable,
      @NonNull LinearLayout bg, @NonNull Button btnNo, @NonNull Button btnPaper,
      @NonNull Button btnYes, @NonNull Button btnYes2, @NonNull EditText etTel,
      @NonNull LinearLayout radio, @NonNull LinearLayout radio2, @NonNull TextView remind0) {
    this.rootView = rootView;
    this.backTable = backTable;
    this.bg = bg;
    this.btnNo = btnNo;
    this.btnPaper = btnPaper;
    this.btnYes = btnYes;
    this.btnYes2 = btnYes2;
    this.etTel = etTel;
    this.radio = radio;
    this.radio2 = radio2;
    this.remind0 = remind0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskForEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskForEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout parameters match that parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ask_for_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskForEmailDialogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // id is updated before every lookup, so a break leaves it naming the first missing child; with
    // btn_yes absent, the report names btn_yes even if et_tel is also missing.
    missingId: {
      id = R.id.back_table;
      View backTable = ViewBindings.findChildViewById(rootView, id);
      if (backTable == null) {
        break missingId;
      }

      // Cast after the back_table check, so a non-LinearLayout root fails with a
      // ClassCastException only once back_table has been found.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_paper;
      Button btnPaper = ViewBindings.findChildViewById(rootView, id);
      if (btnPaper == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btn_yes2;
      Button btnYes2 = ViewBindings.findChildViewById(rootView, id);
      if (btnYes2 == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.radio;
      LinearLayout radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio2;
      LinearLayout radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so each field gets a non-null view.
      return new AskForEmailDialogBinding((LinearLayout) rootView, backTable, bg, btnNo, btnPaper,
          btnYes, btnYes2, etTel, radio, radio2, remind0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
