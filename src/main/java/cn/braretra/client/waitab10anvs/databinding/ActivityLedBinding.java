/*
 * Binds the activity_led layout, whose root LinearLayout holds an ImageView, ten Buttons, a
 * CheckBox and six EditText fields. The inflate overloads load the layout and delegate to bind.
 * bind resolves each of the eighteen children by id in a fixed order and throws on the first one
 * missing. The root itself is exposed twice, through getRoot and through the public root field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityLedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btnMotor;

  @NonNull
  public final Button btnReadytopay;

  @NonNull
  public final Button btnSetcallserver;

  @NonNull
  public final Button btnSetpay;

  @NonNull
  public final Button btnSetpayfail;

  @NonNull
  public final Button btnSetresetall;

  @NonNull
  public final CheckBox cbLed;

  @NonNull
  public final EditText etCallserver;

  @NonNull
  public final EditText etPay;

  @NonNull
  public final EditText etPayfail;

  @NonNull
  public final EditText etReadytopay;

  @NonNull
  public final EditText etResetall;

  @NonNull
  public final EditText etTime;

  /**
   * Holds the same LinearLayout object as rootView, because bind casts rootView and passes it in
   * both positions.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Private, and bind is the only caller. bind passes only views it has already found, so every
   * field is non-null after construction.
   */
  private ActivityLedBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btnMotor, @NonNull Button btnReadytopay, @NonNull Button btnSetcallserver,
      @NonNull Button btnSetpay, @NonNull Button btnSetpayfail, @NonNull Button btnSetresetall,
      @NonNull CheckBox cbLed, @NonNull EditText etCallserver, @NonNull EditText etPay,
      @NonNull EditText etPayfail, @NonNull EditText etReadytopay, @NonNull EditText etResetall,
      @NonNull EditText etTime, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.back = back;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btnMotor = btnMotor;
    this.btnReadytopay = btnReadytopay;
    this.btnSetcallserver = btnSetcallserver;
    this.btnSetpay = btnSetpay;
    this.btnSetpayfail = btnSetpayfail;
    this.btnSetresetall = btnSetresetall;
    this.cbLed = cbLed;
    this.etCallserver = etCallserver;
    this.etPay = etPay;
    this.etPayfail = etPayfail;
    this.etReadytopay = etReadytopay;
    this.etResetall = etResetall;
    this.etTime = etTime;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching the root. Attachment happens only through
    // addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_led, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLedBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the labeled block can report exactly which view
    // was absent.
    int id;
    // Lookups run in this order: back, btn1 to btn4, the other buttons, cbLed, then the EditText
    // fields. A break leaves the remaining ones unchecked. For instance, if btn_motor is missing,
    // the error names btn_motor even when et_pay is missing too.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_motor;
      Button btnMotor = ViewBindings.findChildViewById(rootView, id);
      if (btnMotor == null) {
        break missingId;
      }

      id = R.id.btn_readytopay;
      Button btnReadytopay = ViewBindings.findChildViewById(rootView, id);
      if (btnReadytopay == null) {
        break missingId;
      }

      id = R.id.btn_setcallserver;
      Button btnSetcallserver = ViewBindings.findChildViewById(rootView, id);
      if (btnSetcallserver == null) {
        break missingId;
      }

      id = R.id.btn_setpay;
      Button btnSetpay = ViewBindings.findChildViewById(rootView, id);
      if (btnSetpay == null) {
        break missingId;
      }

      id = R.id.btn_setpayfail;
      Button btnSetpayfail = ViewBindings.findChildViewById(rootView, id);
      if (btnSetpayfail == null) {
        break missingId;
      }

      id = R.id.btn_setresetall;
      Button btnSetresetall = ViewBindings.findChildViewById(rootView, id);
      if (btnSetresetall == null) {
        break missingId;
      }

      id = R.id.cbLed;
      CheckBox cbLed = ViewBindings.findChildViewById(rootView, id);
      if (cbLed == null) {
        break missingId;
      }

      id = R.id.et_callserver;
      EditText etCallserver = ViewBindings.findChildViewById(rootView, id);
      if (etCallserver == null) {
        break missingId;
      }

      id = R.id.et_pay;
      EditText etPay = ViewBindings.findChildViewById(rootView, id);
      if (etPay == null) {
        break missingId;
      }

      id = R.id.et_payfail;
      EditText etPayfail = ViewBindings.findChildViewById(rootView, id);
      if (etPayfail == null) {
        break missingId;
      }

      id = R.id.et_readytopay;
      EditText etReadytopay = ViewBindings.findChildViewById(rootView, id);
      if (etReadytopay == null) {
        break missingId;
      }

      id = R.id.et_resetall;
      EditText etResetall = ViewBindings.findChildViewById(rootView, id);
      if (etResetall == null) {
        break missingId;
      }

      id = R.id.etTime;
      EditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself. The cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // Argument order must match the constructor's parameter order. Many arguments share the type
      // Button or EditText, so a swap would still compile.
      return new ActivityLedBinding((LinearLayout) rootView, back, btn1, btn2, btn3, btn4,
          btnMotor, btnReadytopay, btnSetcallserver, btnSetpay, btnSetpayfail, btnSetresetall,
          cbLed, etCallserver, etPay, etPayfail, etReadytopay, etResetall, etTime, root);
    }
    // Reached only through a break. getResourceName gives the id's full resource name, and the
    // thrown NullPointerException carries it to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
