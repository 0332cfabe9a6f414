/*
 * Binds the views of the edit_disc layout into one object of final, typed fields: clear and delete
 * buttons, a money/percentage radio pair with its group, and three text views. Both inflate
 * methods build the view tree and pass it to bind. bind looks up each child by id in a fixed order
 * and either returns a binding with every field set or throws. As a result, a returned binding
 * never holds a null field, and getRoot hands back the LinearLayout that heads the layout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditDiscBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDiscClear;

  @NonNull
  public final Button btnDiscDelete;

  @NonNull
  public final RadioButton discMoney;

  @NonNull
  public final RadioButton discPercentage;

  @NonNull
  public final RadioGroup discRadioGroup2;

  @NonNull
  public final TextView discTotalAllprice;

  @NonNull
  public final TextView discTotalPrice;

  @NonNull
  public final TextView inputDiscMoney;

  /**
   * Private, so bind is the only way in, and every argument here has already passed bind's null
   * checks.
   */
  private EditDiscBinding(@NonNull LinearLayout rootView, @NonNull Button btnDiscClear,
      @NonNull Button btnDiscDelete, @NonNull RadioButton discMoney,
      @NonNull RadioButton discPercentage, @NonNull RadioGroup discRadioGroup2,
      @NonNull TextView discTotalAllprice, @NonNull TextView discTotalPrice,
      @NonNull TextView inputDiscMoney) {
    this.rootView = rootView;
    this.btnDiscClear = btnDiscClear;
    this.btnDiscDelete = btnDiscDelete;
    this.discMoney = discMoney;
    this.discPercentage = discPercentage;
    this.discRadioGroup2 = discRadioGroup2;
    this.discTotalAllprice = discTotalAllprice;
    this.discTotalPrice = discTotalPrice;
    this.inputDiscMoney = inputDiscMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDiscBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root gets the parent's
    // layout parameters while attaching is left to the next step; with attachToParent true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.edit_disc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDiscBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the first view not
    // found; for example, if btn_disc_clear and btn_disc_delete exist but disc_money does not, the
    // block exits at disc_money and the message names it.
    missingId: {
      id = R.id.btn_disc_clear;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches.
      Button btnDiscClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscClear == null) {
        break missingId;
      }

      id = R.id.btn_disc_delete;
      Button btnDiscDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscDelete == null) {
        break missingId;
      }

      id = R.id.disc_money;
      RadioButton discMoney = ViewBindings.findChildViewById(rootView, id);
      if (discMoney == null) {
        break missingId;
      }

      id = R.id.disc_percentage;
      RadioButton discPercentage = ViewBindings.findChildViewById(rootView, id);
      if (discPercentage == null) {
        break missingId;
      }

      id = R.id.disc_radioGroup2;
      RadioGroup discRadioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (discRadioGroup2 == null) {
        break missingId;
      }

      id = R.id.disc_total_allprice;
      TextView discTotalAllprice = ViewBindings.findChildViewById(rootView, id);
      if (discTotalAllprice == null) {
        break missingId;
      }

      id = R.id.disc_total_price;
      TextView discTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (discTotalPrice == null) {
        break missingId;
      }

      id = R.id.input_disc_money;
      TextView inputDiscMoney = ViewBindings.findChildViewById(rootView, id);
      if (inputDiscMoney == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new EditDiscBinding((LinearLayout) rootView, btnDiscClear, btnDiscDelete, discMoney,
          discPercentage, discRadioGroup2, discTotalAllprice, discTotalPrice, inputDiscMoney);
    }
    // Turns the int id back into its full resource name, so the error names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
