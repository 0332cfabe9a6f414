/*
 * Binds the mobysetting_layout layout: a LinearLayout root with an ImageView, six Buttons, two
 * Spinners, seven EditTexts, a ScrollView and four TextViews. These are exposed as twenty-two
 * final fields, one of them the root again as layout. inflate builds the tree and passes it to
 * bind, which looks up twenty-one children by id one after another and takes layout from the root
 * itself. Only when every lookup succeeds does bind call the private constructor. The first lookup
 * that returns null ends the search and becomes a NullPointerException naming that id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MobysettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button cancelTransaction;

  @NonNull
  public final Button first;

  /**
   * Holds the root view itself, not a child, so layout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final Button restartCardread;

  @NonNull
  public final ScrollView scrollProgressView;

  @NonNull
  public final Button search;

  @NonNull
  public final Button search2;

  @NonNull
  public final Spinner server;

  @NonNull
  public final TextView serverType;

  @NonNull
  public final Button startTransaction;

  @NonNull
  public final EditText textAmount;

  @NonNull
  public final EditText textAppname;

  @NonNull
  public final EditText textAppversion;

  @NonNull
  public final EditText textMerchantId;

  @NonNull
  public final EditText textPin;

  @NonNull
  public final EditText textTransactionID;

  @NonNull
  public final EditText textUserid;

  @NonNull
  public final Spinner transactions;

  @NonNull
  public final TextView transactionsLabel;

  @NonNull
  public final TextView tvRestname;

  /**
   * Stores its arguments unchanged. It is private, so bind is the only way to get an instance, and
   * bind reaches it only after every view has been found.
   */
  private MobysettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button cancelTransaction, @NonNull Button first, @NonNull LinearLayout layout,
      @NonNull TextView progressView, @NonNull Button restartCardread,
      @NonNull ScrollView scrollProgressView, @NonNull Button search, @NonNull Button search2,
      @NonNull Spinner server, @NonNull TextView serverType, @NonNull Button startTransaction,
      @NonNull EditText textAmount, @NonNull EditText textAppname,
      @NonNull EditText textAppversion, @NonNull EditText textMerchantId,
      @NonNull EditText textPin, @NonNull EditText textTransactionID,
      @NonNull EditText textUserid, @NonNull Spinner transactions,
      @NonNull TextView transactionsLabel, @NonNull TextView tvRestname) {
    this.rootView = rootView;
    this.back = back;
    this.cancelTransaction = cancelTransaction;
    this.first = first;
    this.layout = layout;
    this.progressView = progressView;
    this.restartCardread = restartCardread;
    this.scrollProgressView = scrollProgressView;
    this.search = search;
    this.search2 = search2;
    this.server = server;
    this.serverType = serverType;
    this.startTransaction = startTransaction;
    this.textAmount = textAmount;
    this.textAppname = textAppname;
    this.textAppversion = textAppversion;
    this.textMerchantId = textMerchantId;
    this.textPin = textPin;
    this.textTransactionID = textTransactionID;
    this.textUserid = textUserid;
    this.transactions = transactions;
    this.transactionsLabel = transactionsLabel;
    this.tvRestname = tvRestname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobysettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobysettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachToRoot stays false so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.mobysetting_layout, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobysettingLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still names the lookup that
    // failed.
    int id;
    missingId: {
      // The lookups follow this fixed order and stop at the first null. With several views absent,
      // the error names the earliest in this sequence, for example back before tv_restname.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_transaction;
      Button cancelTransaction = ViewBindings.findChildViewById(rootView, id);
      if (cancelTransaction == null) {
        break missingId;
      }

      id = R.id.first;
      Button first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      // The root itself serves as layout, so no lookup is made and this step cannot report a
      // missing view. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.progressView;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.restart_cardread;
      Button restartCardread = ViewBindings.findChildViewById(rootView, id);
      if (restartCardread == null) {
        break missingId;
      }

      id = R.id.scrollProgressView;
      ScrollView scrollProgressView = ViewBindings.findChildViewById(rootView, id);
      if (scrollProgressView == null) {
        break missingId;
      }

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search2;
      Button search2 = ViewBindings.findChildViewById(rootView, id);
      if (search2 == null) {
        break missingId;
      }

      id = R.id.server;
      Spinner server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.server_Type;
      TextView serverType = ViewBindings.findChildViewById(rootView, id);
      if (serverType == null) {
        break missingId;
      }

      id = R.id.start_transaction;
      Button startTransaction = ViewBindings.findChildViewById(rootView, id);
      if (startTransaction == null) {
        break missingId;
      }

      // The generic result is cast to EditText on assignment, so a view with this id of another
      // class throws ClassCastException rather than reaching the null check.
      id = R.id.text_amount;
      EditText textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_appname;
      EditText textAppname = ViewBindings.findChildViewById(rootView, id);
      if (textAppname == null) {
        break missingId;
      }

      id = R.id.text_appversion;
      EditText textAppversion = ViewBindings.findChildViewById(rootView, id);
      if (textAppversion == null) {
        break missingId;
      }

      id = R.id.text_merchant_id;
      EditText textMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (textMerchantId == null) {
        break missingId;
      }

      id = R.id.text_pin;
      EditText textPin = ViewBindings.findChildViewById(rootView, id);
      if (textPin == null) {
        break missingId;
      }

      id = R.id.text_transactionID;
      EditText textTransactionID = ViewBindings.findChildViewById(rootView, id);
      if (textTransactionID == null) {
        break missingId;
      }

      id = R.id.text_userid;
      EditText textUserid = ViewBindings.findChildViewById(rootView, id);
      if (textUserid == null) {
        break missingId;
      }

      // Like server, this Spinner is only located here; its entries and selection are left as the
      // layout defines them.
      id = R.id.transactions;
      Spinner transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      id = R.id.transactionsLabel;
      TextView transactionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionsLabel == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-one searched views were found.
      id = R.id.tv_restname;
      TextView tvRestname = ViewBindings.findChildViewById(rootView, id);
      if (tvRestname == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type, such as the seven EditTexts, so a swap would still compile and bind the wrong views.
      return new MobysettingLayoutBinding((LinearLayout) rootView, back, cancelTransaction, first,
          layout, progressView, restartCardread, scrollProgressView, search, search2, server,
          serverType, startTransaction, textAmount, textAppname, textAppversion, textMerchantId,
          textPin, textTransactionID, textUserid, transactions, transactionsLabel, tvRestname);
    }
    // For example, if only text_pin is absent, every earlier lookup succeeds, id holds
    // R.id.text_pin and the message ends in id/text_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
