/*
 * Binds the edit_menux_leftlayout layout, a ScrollView root holding nine text inputs. Going by
 * their ids, these are two box fields, kitchens, location, two name fields, price, qty and
 * selfcode. inflate creates the tree and passes it to bind. bind looks up each input by id below
 * the root in a fixed order and either returns a binding with all nine set or throws on the first
 * one missing, so callers can use every field without null checks.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditMenuxLeftlayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editMenuxBox1;

  @NonNull
  public final EditText editMenuxBox2;

  @NonNull
  public final EditText editMenuxKitchens;

  @NonNull
  public final EditText editMenuxLocation;

  @NonNull
  public final EditText editMenuxName1;

  @NonNull
  public final EditText editMenuxName2;

  @NonNull
  public final EditText editMenuxPrice;

  @NonNull
  public final EditText editMenuxQty;

  @NonNull
  public final EditText editMenuxSelfcode;

  /**
   * Private and only called from bind once all nine inputs have been found.
   */
  private EditMenuxLeftlayoutBinding(@NonNull ScrollView rootView,
      @NonNull EditText editMenuxBox1, @NonNull EditText editMenuxBox2,
      @NonNull EditText editMenuxKitchens, @NonNull EditText editMenuxLocation,
      @NonNull EditText editMenuxName1, @NonNull EditText editMenuxName2,
      @NonNull EditText editMenuxPrice, @NonNull EditText editMenuxQty,
      @NonNull EditText editMenuxSelfcode) {
    this.rootView = rootView;
    this.editMenuxBox1 = editMenuxBox1;
    this.editMenuxBox2 = editMenuxBox2;
    this.editMenuxKitchens = editMenuxKitchens;
    this.editMenuxLocation = editMenuxLocation;
    this.editMenuxName1 = editMenuxName1;
    this.editMenuxName2 = editMenuxName2;
    this.editMenuxPrice = editMenuxPrice;
    this.editMenuxQty = editMenuxQty;
    this.editMenuxSelfcode = editMenuxSelfcode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMenuxLeftlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMenuxLeftlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; addView below does the
    // attaching and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_menux_leftlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMenuxLeftlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a break leaves id on the first input not found; for
    // example, if edit_menux_box1 through edit_menux_name2 are found but edit_menux_price is not,
    // the exception names edit_menux_price.
    missingId: {
      id = R.id.edit_menux_box1;
      // findChildViewById looks through the root's descendants, so inputs nested inside the
      // ScrollView's content are reachable.
      EditText editMenuxBox1 = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBox1 == null) {
        break missingId;
      }

      id = R.id.edit_menux_box2;
      EditText editMenuxBox2 = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxBox2 == null) {
        break missingId;
      }

      id = R.id.edit_menux_kitchens;
      EditText editMenuxKitchens = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxKitchens == null) {
        break missingId;
      }

      id = R.id.edit_menux_location;
      EditText editMenuxLocation = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxLocation == null) {
        break missingId;
      }

      id = R.id.edit_menux_name1;
      EditText editMenuxName1 = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxName1 == null) {
        break missingId;
      }

      id = R.id.edit_menux_name2;
      EditText editMenuxName2 = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxName2 == null) {
        break missingId;
      }

      id = R.id.edit_menux_price;
      EditText editMenuxPrice = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxPrice == null) {
        break missingId;
      }

      id = R.id.edit_menux_qty;
      EditText editMenuxQty = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxQty == null) {
        break missingId;
      }

      id = R.id.edit_menux_selfcode;
      EditText editMenuxSelfcode = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxSelfcode == null) {
        break missingId;
      }

      // The layout's root must be a ScrollView, or this cast throws ClassCastException; arguments
      // follow the constructor's order.
      return new EditMenuxLeftlayoutBinding((ScrollView) rootView, editMenuxBox1, editMenuxBox2,
          editMenuxKitchens, editMenuxLocation, editMenuxName1, editMenuxName2, editMenuxPrice,
          editMenuxQty, editMenuxSelfcode);
    }
    // Maps the int id to its resource name so the NullPointerException says which input was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
