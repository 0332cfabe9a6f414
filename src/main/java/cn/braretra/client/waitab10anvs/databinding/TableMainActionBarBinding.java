/*
 * Binds the table_main_action_bar layout, exposing its four required buttons and its root as
 * fields. Callers either inflate a new root through the overloads, which end in bind, or pass an
 * existing view to bind directly. bind looks up each button in field order and throws on the first
 * one missing, so a returned binding never holds a null field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableMainActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdvanced;

  @NonNull
  public final Button btnGiveBill;

  @NonNull
  public final Button btnGoback;

  @NonNull
  public final Button fireOrderButton;

  @NonNull
  public final LinearLayout tableMainActionBar;

  private TableMainActionBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdvanced,
      @NonNull Button btnGiveBill, @NonNull Button btnGoback, @NonNull Button fireOrderButton,
      @NonNull LinearLayout tableMainActionBar) {
    this.rootView = rootView;
    this.btnAdvanced = btnAdvanced;
    this.btnGiveBill = btnGiveBill;
    this.btnGoback = btnGoback;
    this.fireOrderButton = fireOrderButton;
    this.tableMainActionBar = tableMainActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableMainActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableMainActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, then added only if asked;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.table_main_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableMainActionBarBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      // findChildViewById returns null when the root is not a ViewGroup and otherwise searches
      // only below the root, so the root's own ID can never satisfy a lookup here.
      Button btnAdvanced = ViewBindings.findChildViewById(rootView, R.id.btn_advanced);
      if (btnAdvanced == null) {
        id = R.id.btn_advanced;
        break missingId;
      }

      Button btnGiveBill = ViewBindings.findChildViewById(rootView, R.id.btn_give_bill);
      if (btnGiveBill == null) {
        id = R.id.btn_give_bill;
        break missingId;
      }

      // If both btn_goback and fire_order_button are missing, the break here skips the last
      // lookup, so only btn_goback appears in the message.
      Button btnGoback = ViewBindings.findChildViewById(rootView, R.id.btn_goback);
      if (btnGoback == null) {
        id = R.id.btn_goback;
        break missingId;
      }

      Button fireOrderButton = ViewBindings.findChildViewById(rootView, R.id.fire_order_button);
      if (fireOrderButton == null) {
        id = R.id.fire_order_button;
        break missingId;
      }

      // The root is not looked up; this field takes the root itself, so tableMainActionBar and
      // getRoot() return the same LinearLayout, and a root of another type fails here with
      // ClassCastException after all button checks pass.
      LinearLayout tableMainActionBar = (LinearLayout) rootView;

      return new TableMainActionBarBinding((LinearLayout) rootView, btnAdvanced, btnGiveBill,
          btnGoback, fireOrderButton, tableMainActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
