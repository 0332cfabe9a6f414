/*
 * Wraps one inflated dialog layout whose root is a LinearLayout and gives typed access to twenty
 * child views, each resolved once by id in bind. Both inflate overloads create the view tree and
 * hand it to bind. bind looks up each required id in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. All
 * fields are final and set only in that constructor, so a binding always refers to the views found
 * when bind ran.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class RemindAfterPayDialogBinding implements ViewBinding {
  /**
   * Root of the tree that bind received, and the object getRoot returns; bind casts it to
   * LinearLayout only after every child lookup has succeeded, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view below is non-null by construction, because bind throws before the constructor
   * runs if any lookup returns null.
   */
  @NonNull
  public final Button btnSaveName;

  @NonNull
  public final Button close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText etMyname;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivGou;

  @NonNull
  public final ImageView ivReceiptTip;

  @NonNull
  public final LinearLayout llMe;

  @NonNull
  public final LinearLayout llOmsg;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvCleanTip;

  @NonNull
  public final TextView tvO1;

  @NonNull
  public final TextView tvO2;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvPswMsg2;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments come in field order and
   * are stored without further checks.
   */
  private RemindAfterPayDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnSaveName,
      @NonNull Button close, @NonNull Button confirm, @NonNull EditText etMyname,
      @NonNull EditText etPsw1, @NonNull EditText etPsw2, @NonNull ImageView ivClean,
      @NonNull ImageView ivGou, @NonNull ImageView ivReceiptTip, @NonNull LinearLayout llMe,
      @NonNull LinearLayout llOmsg, @NonNull LinearLayout llSetPsw, @NonNull TextView remind,
      @NonNull TextView time, @NonNull TextView tvCleanTip, @NonNull TextView tvO1,
      @NonNull TextView tvO2, @NonNull TextView tvPoint, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvPswMsg2) {
    this.rootView = rootView;
    this.btnSaveName = btnSaveName;
    this.close = close;
    this.confirm = confirm;
    this.etMyname = etMyname;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.ivClean = ivClean;
    this.ivGou = ivGou;
    this.ivReceiptTip = ivReceiptTip;
    this.llMe = llMe;
    this.llOmsg = llOmsg;
    this.llSetPsw = llSetPsw;
    this.remind = remind;
    this.time = time;
    this.tvCleanTip = tvCleanTip;
    this.tvO1 = tvO1;
    this.tvO2 = tvO2;
    this.tvPoint = tvPoint;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvPswMsg2 = tvPswMsg2;
  }

  /**
   * Returns the root captured in bind, the view under which all the other fields were found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static RemindAfterPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static RemindAfterPayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater use parent only to build layout parameters for the
    // root, and leaves the attach to the addView below so the view is not added twice.
    View root = inflater.inflate(R.layout.remind_after_pay_dialog, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind checks its children, so if bind then throws, the
      // view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child by id and returns a complete binding; it never returns null and
   * throws on the first absent view.
   */
  @NonNull
  public static RemindAfterPayDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so after any break it names exactly the
    // view that was not found; reaching the return means every id was present.
    missingId: {
      id = R.id.btn_saveName;
      // Searches the views below rootView for the id and yields null when none carries it; lookups
      // run in this order, so if both btn_saveName and close are absent, only btn_saveName is
      // reported.
      Button btnSaveName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveName == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_myname;
      EditText etMyname = ViewBindings.findChildViewById(rootView, id);
      if (etMyname == null) {
        break missingId;
      }

      id = R.id.et_psw1;
      EditText etPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw1 == null) {
        break missingId;
      }

      id = R.id.et_psw2;
      EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw2 == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_gou;
      ImageView ivGou = ViewBindings.findChildViewById(rootView, id);
      if (ivGou == null) {
        break missingId;
      }

      id = R.id.iv_receipt_tip;
      ImageView ivReceiptTip = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiptTip == null) {
        break missingId;
      }

      id = R.id.ll_me;
      LinearLayout llMe = ViewBindings.findChildViewById(rootView, id);
      if (llMe == null) {
        break missingId;
      }

      id = R.id.ll_omsg;
      LinearLayout llOmsg = ViewBindings.findChildViewById(rootView, id);
      if (llOmsg == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_clean_tip;
      TextView tvCleanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanTip == null) {
        break missingId;
      }

      id = R.id.tv_o1;
      TextView tvO1 = ViewBindings.findChildViewById(rootView, id);
      if (tvO1 == null) {
        break missingId;
      }

      id = R.id.tv_o2;
      TextView tvO2 = ViewBindings.findChildViewById(rootView, id);
      if (tvO2 == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg1;
      TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg2;
      TextView tvPswMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg2 == null) {
        break missingId;
      }

      // rootView is cast only here, after all twenty lookups; the fields receive exactly the views
      // found above.
      return new RemindAfterPayDialogBinding((LinearLayout) rootView, btnSaveName, close, confirm,
          etMyname, etPsw1, etPsw2, ivClean, ivGou, ivReceiptTip, llMe, llOmsg, llSetPsw, remind,
          time, tvCleanTip, tvO1, tvO2, tvPoint, tvPswMsg1, tvPswMsg2);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so when
    // tv_point is the first absent view the message ends in id/tv_point.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this, so it reaches the caller of bind or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
