/*
 * Binds the table_payinfo_bar layout with two required text views and exposes the root
 * LinearLayout both through getRoot() and as tablePayinfoBar. Inflation ends in bind, which checks
 * label_pay_CASH then label_pay_TTL and throws a NullPointerException naming the first one
 * missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TablePayinfoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelPayCASH;

  @NonNull
  public final TextView labelPayTTL;

  @NonNull
  public final LinearLayout tablePayinfoBar;

  private TablePayinfoBarBinding(@NonNull LinearLayout rootView, @NonNull TextView labelPayCASH,
      @NonNull TextView labelPayTTL, @NonNull LinearLayout tablePayinfoBar) {
    this.rootView = rootView;
    this.labelPayCASH = labelPayCASH;
    this.labelPayTTL = labelPayTTL;
    this.tablePayinfoBar = tablePayinfoBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePayinfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but the root is attached only by the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.table_payinfo_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablePayinfoBarBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      TextView labelPayCASH = ViewBindings.findChildViewById(rootView, R.id.label_pay_CASH);
      if (labelPayCASH == null) {
        id = R.id.label_pay_CASH;
        break missingId;
      }

      // Reached only when label_pay_CASH was found; if both are missing, the message names
      // label_pay_CASH alone.
      TextView labelPayTTL = ViewBindings.findChildViewById(rootView, R.id.label_pay_TTL);
      if (labelPayTTL == null) {
        id = R.id.label_pay_TTL;
        break missingId;
      }

      // Taken from the root by cast, not by lookup, because findChildViewById never matches the
      // root; a root of another type throws ClassCastException here.
      LinearLayout tablePayinfoBar = (LinearLayout) rootView;

      return new TablePayinfoBarBinding((LinearLayout) rootView, labelPayCASH, labelPayTTL,
          tablePayinfoBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
