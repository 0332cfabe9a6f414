/*
 * Binds the olapaysetting_layout tree, a LinearLayout root with a CheckBox, five Buttons, five
 * EditTexts and three TextViews, into one object with a typed field per view. Both inflate methods
 * end in bind, which looks the fourteen ids up in a fixed order and calls the private constructor
 * only when every lookup has succeeded. Any missing id stops the lookups and ends in a
 * NullPointerException naming that id, so a returned binding holds all fourteen views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class OlapaysettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only CheckBox here; bind types its lookup as CheckBox, so a view of another class under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final CheckBox olapayDemo;

  @NonNull
  public final Button olapayDemoOff;

  @NonNull
  public final Button save;

  @NonNull
  public final Button search;

  @NonNull
  public final Button subtotal;

  /**
   * Held as an EditText rather than a TextView, so callers can reach editing methods, such as
   * getText returning an Editable, without casting.
   */
  @NonNull
  public final EditText textAmount;

  @NonNull
  public final EditText textDeviceid;

  @NonNull
  public final EditText textMerchantId;

  @NonNull
  public final TextView textMessage1;

  @NonNull
  public final TextView textMessage2;

  @NonNull
  public final TextView textMessage3;

  @NonNull
  public final EditText textTransKey;

  @NonNull
  public final EditText textTransactionID;

  @NonNull
  public final Button voidBtn;

  /**
   * Parameters follow the same order as the lookups in bind, which is the only caller; a new view
   * needs a field, a parameter and a lookup added in step.
   */
  private OlapaysettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox olapayDemo,
      @NonNull Button olapayDemoOff, @NonNull Button save, @NonNull Button search,
      @NonNull Button subtotal, @NonNull EditText textAmount, @NonNull EditText textDeviceid,
      @NonNull EditText textMerchantId, @NonNull TextView textMessage1, @NonNull TextView textMessage2,
      @NonNull TextView textMessage3, @NonNull EditText textTransKey,
      @NonNull EditText textTransactionID, @NonNull Button voidBtn) {
    this.rootView = rootView;
    this.olapayDemo = olapayDemo;
    this.olapayDemoOff = olapayDemoOff;
    this.save = save;
    this.search = search;
    this.subtotal = subtotal;
    this.textAmount = textAmount;
    this.textDeviceid = textDeviceid;
    this.textMerchantId = textMerchantId;
    this.textMessage1 = textMessage1;
    this.textMessage2 = textMessage2;
    this.textMessage3 = textMessage3;
    this.textTransKey = textTransKey;
    this.textTransactionID = textTransactionID;
    this.voidBtn = voidBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OlapaysettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OlapaysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated LinearLayout; the addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.olapaysetting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static OlapaysettingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report the id last looked up.
    int id;
    missingId: {
      id = R.id.olapay_demo;
      // Each lookup result is cast to its declared type on assignment, so the CheckBox here and
      // each EditText or Button below fail on a type mismatch before the null check.
      CheckBox olapayDemo = ViewBindings.findChildViewById(rootView, id);
      if (olapayDemo == null) {
        break missingId;
      }

      id = R.id.olapay_demo_off;
      Button olapayDemoOff = ViewBindings.findChildViewById(rootView, id);
      if (olapayDemoOff == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.subtotal;
      Button subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.text_amount;
      EditText textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_deviceid;
      EditText textDeviceid = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceid == null) {
        break missingId;
      }

      id = R.id.text_merchant_id;
      EditText textMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (textMerchantId == null) {
        break missingId;
      }

      id = R.id.text_message1;
      TextView textMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage1 == null) {
        break missingId;
      }

      id = R.id.text_message2;
      TextView textMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage2 == null) {
        break missingId;
      }

      id = R.id.text_message3;
      TextView textMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage3 == null) {
        break missingId;
      }

      id = R.id.text_trans_key;
      EditText textTransKey = ViewBindings.findChildViewById(rootView, id);
      if (textTransKey == null) {
        break missingId;
      }

      id = R.id.text_transactionID;
      EditText textTransactionID = ViewBindings.findChildViewById(rootView, id);
      if (textTransactionID == null) {
        break missingId;
      }

      // void_btn is the fourteenth and last lookup, reported as missing only if the thirteen
      // before it were all found.
      id = R.id.void_btn;
      Button voidBtn = ViewBindings.findChildViewById(rootView, id);
      if (voidBtn == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point, after all fourteen lookups, so a root
      // of another type fails here with ClassCastException.
      return new OlapaysettingLayoutBinding((LinearLayout) rootView, olapayDemo, olapayDemoOff,
          save, search, subtotal, textAmount, textDeviceid, textMerchantId, textMessage1,
          textMessage2, textMessage3, textTransKey, textTransactionID, voidBtn);
    }
    // id holds the first failed lookup; for instance, if text_amount, the sixth lookup, is absent,
    // the eight later ones are skipped and its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
