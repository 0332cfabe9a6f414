/*
 * Binds the table_payinfo_bar_15inch layout: five required text views plus the root LinearLayout,
 * which is exposed twice, as getRoot() and as tablePayinfoBar. Both inflate overloads inflate the
 * layout and end in bind; bind also takes an existing view. The text views are checked in field
 * order and the first one missing aborts with a NullPointerException, so a returned binding has no
 * null field.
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

public final class TablePayinfoBar15inchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelPayCASH;

  @NonNull
  public final TextView labelPayTTL;

  @NonNull
  public final TextView labelTel;

  @NonNull
  public final LinearLayout tablePayinfoBar;

  private TablePayinfoBar15inchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelAddress, @NonNull TextView labelName, @NonNull TextView labelPayCASH,
      @NonNull TextView labelPayTTL, @NonNull TextView labelTel,
      @NonNull LinearLayout tablePayinfoBar) {
    this.rootView = rootView;
    this.labelAddress = labelAddress;
    this.labelName = labelName;
    this.labelPayCASH = labelPayCASH;
    this.labelPayTTL = labelPayTTL;
    this.labelTel = labelTel;
    this.tablePayinfoBar = tablePayinfoBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablePayinfoBar15inchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablePayinfoBar15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies its layout params only; attachment is
    // done by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.table_payinfo_bar_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablePayinfoBar15inchBinding bind(@NonNull View rootView) {
    // A missing child view records its ID and breaks out to the error below.
    int id;
    missingId: {
      TextView labelAddress = ViewBindings.findChildViewById(rootView, R.id.label_address);
      if (labelAddress == null) {
        id = R.id.label_address;
        break missingId;
      }

      // If only label_name is missing, label_address passes, the break here skips the three later
      // lookups, and the message names label_name.
      TextView labelName = ViewBindings.findChildViewById(rootView, R.id.label_name);
      if (labelName == null) {
        id = R.id.label_name;
        break missingId;
      }

      TextView labelPayCASH = ViewBindings.findChildViewById(rootView, R.id.label_pay_CASH);
      if (labelPayCASH == null) {
        id = R.id.label_pay_CASH;
        break missingId;
      }

      TextView labelPayTTL = ViewBindings.findChildViewById(rootView, R.id.label_pay_TTL);
      if (labelPayTTL == null) {
        id = R.id.label_pay_TTL;
        break missingId;
      }

      TextView labelTel = ViewBindings.findChildViewById(rootView, R.id.label_tel);
      if (labelTel == null) {
        id = R.id.label_tel;
        break missingId;
      }

      // tablePayinfoBar is not looked up, since findChildViewById never matches the root; it is
      // the root cast to LinearLayout, which throws ClassCastException if the root is some other
      // type.
      LinearLayout tablePayinfoBar = (LinearLayout) rootView;

      return new TablePayinfoBar15inchBinding((LinearLayout) rootView, labelAddress, labelName,
          labelPayCASH, labelPayTTL, labelTel, tablePayinfoBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
