/*
 * Gives typed access to the views of the credit_dialog layout so callers can reach them without
 * doing their own lookups. Either inflate method builds the layout and hands its root to bind.
 * bind finds eleven child views by ID, checks each one, and passes them with the root to the
 * private constructor. Code that already holds the inflated view can call bind directly. A missing
 * child makes bind throw rather than return a partly filled binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CreditDialogBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; every public field below is a view found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button creditDele;

  @NonNull
  public final TextView creditDialogCar;

  @NonNull
  public final EditText creditDialogCarEdit;

  @NonNull
  public final TextView creditDialogCvv;

  @NonNull
  public final EditText creditDialogCvvEdit;

  @NonNull
  public final TextView creditDialogExpire;

  @NonNull
  public final EditText creditDialogExpireEdit;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is null.
   */
  private CreditDialogBinding(@NonNull LinearLayout rootView, @NonNull Button creditDele,
      @NonNull TextView creditDialogCar, @NonNull EditText creditDialogCarEdit,
      @NonNull TextView creditDialogCvv, @NonNull EditText creditDialogCvvEdit,
      @NonNull TextView creditDialogExpire, @NonNull EditText creditDialogExpireEdit,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4) {
    this.rootView = rootView;
    this.creditDele = creditDele;
    this.creditDialogCar = creditDialogCar;
    this.creditDialogCarEdit = creditDialogCarEdit;
    this.creditDialogCvv = creditDialogCvv;
    this.creditDialogCvvEdit = creditDialogCvvEdit;
    this.creditDialogExpire = creditDialogExpire;
    this.creditDialogExpireEdit = creditDialogExpireEdit;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not added anywhere and the caller must place getRoot()
    // in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but parent still supplies layout params for the root.
    // Attaching is done by hand below so that bind receives the inflated root rather than parent.
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.credit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the error code after it, skipping the
    // remaining lookups and the constructor.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if credit_dialog_cvv is absent, the break leaves id at R.id.credit_dialog_cvv,
      // the expire and table row lookups never run, and the message names that ID.
      id = R.id.credit_dele;
      Button creditDele = ViewBindings.findChildViewById(rootView, id);
      if (creditDele == null) {
        break missingId;
      }

      id = R.id.credit_dialog_car;
      TextView creditDialogCar = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogCar == null) {
        break missingId;
      }

      id = R.id.credit_dialog_car_edit;
      EditText creditDialogCarEdit = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogCarEdit == null) {
        break missingId;
      }

      id = R.id.credit_dialog_cvv;
      TextView creditDialogCvv = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogCvv == null) {
        break missingId;
      }

      id = R.id.credit_dialog_cvv_edit;
      EditText creditDialogCvvEdit = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogCvvEdit == null) {
        break missingId;
      }

      id = R.id.credit_dialog_expire;
      TextView creditDialogExpire = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogExpire == null) {
        break missingId;
      }

      id = R.id.credit_dialog_expire_edit;
      EditText creditDialogExpireEdit = ViewBindings.findChildViewById(rootView, id);
      if (creditDialogExpireEdit == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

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

      // The root is cast, so bind throws ClassCastException when given a view that is not a
      // LinearLayout, even if all children were found.
      return new CreditDialogBinding((LinearLayout) rootView, creditDele, creditDialogCar,
          creditDialogCarEdit, creditDialogCvv, creditDialogCvvEdit, creditDialogExpire,
          creditDialogExpireEdit, tableRow1, tableRow2, tableRow3, tableRow4);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
