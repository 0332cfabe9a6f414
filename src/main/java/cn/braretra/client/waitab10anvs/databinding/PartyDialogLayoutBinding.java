/*
 * Binds party_dialog_layout: four TextViews, three EditTexts, a ToggleButton and a CheckBox under
 * a LinearLayout root. inflate creates the tree, and bind resolves all nine children by id in
 * declaration order before it constructs the binding. The result exposes the views as final
 * fields, and getRoot returns the root. No view is modified here, so any text, checked state or
 * listeners must be set by the holder.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PartyDialogLayoutBinding implements ViewBinding {
  /**
   * bind casts this root to LinearLayout after all nine lookups, so a root of a different type
   * fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView partyDialogName;

  @NonNull
  public final EditText partyDialogNameEdit;

  @NonNull
  public final TextView partyDialogPrice;

  @NonNull
  public final EditText partyDialogPriceEdit;

  @NonNull
  public final TextView partyDialogQty;

  @NonNull
  public final EditText partyDialogQtyEdit;

  @NonNull
  public final ToggleButton partyDialogQtyToggleButton;

  @NonNull
  public final CheckBox partyDialogTax;

  @NonNull
  public final TextView partyDialogTitle;

  /**
   * Private, so bind is the only path to an instance, and it never passes null.
   */
  private PartyDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView partyDialogName, @NonNull EditText partyDialogNameEdit,
      @NonNull TextView partyDialogPrice, @NonNull EditText partyDialogPriceEdit,
      @NonNull TextView partyDialogQty, @NonNull EditText partyDialogQtyEdit,
      @NonNull ToggleButton partyDialogQtyToggleButton, @NonNull CheckBox partyDialogTax,
      @NonNull TextView partyDialogTitle) {
    this.rootView = rootView;
    this.partyDialogName = partyDialogName;
    this.partyDialogNameEdit = partyDialogNameEdit;
    this.partyDialogPrice = partyDialogPrice;
    this.partyDialogPriceEdit = partyDialogPriceEdit;
    this.partyDialogQty = partyDialogQty;
    this.partyDialogQtyEdit = partyDialogQtyEdit;
    this.partyDialogQtyToggleButton = partyDialogQtyToggleButton;
    this.partyDialogTax = partyDialogTax;
    this.partyDialogTitle = partyDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout parameters are not built
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so this call always returns the inflated root, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.party_dialog_layout, parent, false);
    // Passing true here with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.party_dialog_name;
      TextView partyDialogName = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogName == null) {
        break missingId;
      }

      id = R.id.party_dialog_name_edit;
      EditText partyDialogNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogNameEdit == null) {
        break missingId;
      }

      id = R.id.party_dialog_price;
      TextView partyDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogPrice == null) {
        break missingId;
      }

      id = R.id.party_dialog_price_edit;
      EditText partyDialogPriceEdit = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogPriceEdit == null) {
        break missingId;
      }

      id = R.id.party_dialog_qty;
      TextView partyDialogQty = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogQty == null) {
        break missingId;
      }

      id = R.id.party_dialog_qty_edit;
      EditText partyDialogQtyEdit = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogQtyEdit == null) {
        break missingId;
      }

      id = R.id.party_dialog_qty_toggleButton;
      // findChildViewById is generic, so a view with this id but a different class fails with a
      // ClassCastException at this assignment, not with the missing-view message.
      ToggleButton partyDialogQtyToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogQtyToggleButton == null) {
        break missingId;
      }

      id = R.id.party_dialog_tax;
      CheckBox partyDialogTax = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogTax == null) {
        break missingId;
      }

      id = R.id.party_dialog_title;
      TextView partyDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (partyDialogTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root cast happens here.
      return new PartyDialogLayoutBinding((LinearLayout) rootView, partyDialogName,
          partyDialogNameEdit, partyDialogPrice, partyDialogPriceEdit, partyDialogQty,
          partyDialogQtyEdit, partyDialogQtyToggleButton, partyDialogTax, partyDialogTitle);
    }
    // If more than one view is missing, only the one that came earliest in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
