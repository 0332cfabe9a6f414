/*
 * Binds the copy_change_dialog_item layout: a LinearLayout root with one CheckBox and three
 * TextViews. inflate creates the views and forwards the root to bind. bind can also be applied
 * directly to a root that already exists. bind resolves the four children by id in declaration
 * order and builds the binding only when all are found. Otherwise it throws NullPointerException
 * carrying the name of the first id it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CopyChangeDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox. A view under copy_change_dialog_item_checkbox of any other class fails with
   * ClassCastException at the implicit cast in bind.
   */
  @NonNull
  public final CheckBox copyChangeDialogItemCheckbox;

  @NonNull
  public final TextView copyChangeDialogItemName;

  @NonNull
  public final TextView copyChangeDialogItemPrice;

  @NonNull
  public final TextView copyChangeDialogItemQty;

  /**
   * Stores the views that bind found. No lookup happens here.
   */
  private CopyChangeDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox copyChangeDialogItemCheckbox, @NonNull TextView copyChangeDialogItemName,
      @NonNull TextView copyChangeDialogItemPrice, @NonNull TextView copyChangeDialogItemQty) {
    this.rootView = rootView;
    this.copyChangeDialogItemCheckbox = copyChangeDialogItemCheckbox;
    this.copyChangeDialogItemName = copyChangeDialogItemName;
    this.copyChangeDialogItemPrice = copyChangeDialogItemPrice;
    this.copyChangeDialogItemQty = copyChangeDialogItemQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyChangeDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyChangeDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be created for that container. attachToRoot
    // stays false so that inflate returns the item root itself.
    View root = inflater.inflate(R.layout.copy_change_dialog_item, parent, false);
    if (attachToParent) {
      // Attaches only on request, and only after inflation. A null parent combined with true
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyChangeDialogItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null lookup exits the block with id pointing at that view. For example, if name
    // and qty are both missing, id is R.id.copy_change_dialog_item_name.
    missingId: {
      id = R.id.copy_change_dialog_item_checkbox;
      CheckBox copyChangeDialogItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeDialogItemCheckbox == null) {
        break missingId;
      }

      id = R.id.copy_change_dialog_item_name;
      TextView copyChangeDialogItemName = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeDialogItemName == null) {
        break missingId;
      }

      id = R.id.copy_change_dialog_item_price;
      TextView copyChangeDialogItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeDialogItemPrice == null) {
        break missingId;
      }

      id = R.id.copy_change_dialog_item_qty;
      TextView copyChangeDialogItemQty = ViewBindings.findChildViewById(rootView, id);
      if (copyChangeDialogItemQty == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed. A root of another type
      // is therefore reported as ClassCastException, not as a missing view.
      return new CopyChangeDialogItemBinding((LinearLayout) rootView, copyChangeDialogItemCheckbox,
          copyChangeDialogItemName, copyChangeDialogItemPrice, copyChangeDialogItemQty);
    }
    // Turns the int id into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
