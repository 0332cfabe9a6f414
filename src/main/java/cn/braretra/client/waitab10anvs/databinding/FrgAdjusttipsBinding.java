/*
 * Binds the frg_adjusttips layout, whose root is a RelativeLayout, to twenty-eight required child
 * views. These include a TableLayout named keyboard, TextViews num0 to num9 and numDot, a delete
 * image, the EditText etExtraTips, a close image, an OK TextView and four LinearLayout groups.
 * There are also bill, tips and total text views with their titles, an extra-tip title and a
 * TableRow. Either inflate method builds the tree and passes its root to bind, and bind can also
 * be used on an existing tree. bind looks up every id in a fixed order and throws an exception
 * naming the first absent one; otherwise it builds an instance whose fields never change.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FrgAdjusttipsBinding implements ViewBinding {
  /**
   * The root is typed RelativeLayout, unlike the LinearLayout roots of the other bindings, so
   * getRoot returns a RelativeLayout and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is required like every other field, so removing the bk_tr id from the layout makes
   * bind throw even if no caller uses bkTr.
   */
  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final TextView btnOk;

  /**
   * This field is an ImageView rather than a TextView like num0 through numDot, so its id must
   * stay on an ImageView or a subclass in the layout.
   */
  @NonNull
  public final ImageView delete;

  /**
   * This is the only EditText in the binding; the view at etExtraTips must be an EditText, since a
   * plain TextView there fails with ClassCastException during bind.
   */
  @NonNull
  public final EditText etExtraTips;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TableLayout keyboard;

  @NonNull
  public final LinearLayout llAdjustTips;

  @NonNull
  public final LinearLayout llBill;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llTotal;

  /**
   * num0 through num9 and numDot are separate fields rather than an array, so code that handles
   * them alike must list all eleven itself.
   */
  @NonNull
  public final TextView num0;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final TextView num4;

  @NonNull
  public final TextView num5;

  @NonNull
  public final TextView num6;

  @NonNull
  public final TextView num7;

  @NonNull
  public final TextView num8;

  @NonNull
  public final TextView num9;

  @NonNull
  public final TextView numDot;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvBillTitle;

  @NonNull
  public final TextView tvExtraTipTitle;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTitle;

  /**
   * The constructor takes twenty-nine parameters in field order. bind must pass its arguments in
   * exactly this order, because most of them share the TextView type and a swap would still
   * compile.
   */
  private FrgAdjusttipsBinding(@NonNull RelativeLayout rootView, @NonNull TableRow bkTr,
      @NonNull TextView btnOk, @NonNull ImageView delete, @NonNull EditText etExtraTips,
      @NonNull ImageView ivClose, @NonNull TableLayout keyboard, @NonNull LinearLayout llAdjustTips,
      @NonNull LinearLayout llBill, @NonNull LinearLayout llTips, @NonNull LinearLayout llTotal,
      @NonNull TextView num0, @NonNull TextView num1, @NonNull TextView num2, @NonNull TextView num3,
      @NonNull TextView num4, @NonNull TextView num5, @NonNull TextView num6, @NonNull TextView num7,
      @NonNull TextView num8, @NonNull TextView num9, @NonNull TextView numDot,
      @NonNull TextView tvBill, @NonNull TextView tvBillTitle, @NonNull TextView tvExtraTipTitle,
      @NonNull TextView tvTipTitle, @NonNull TextView tvTips, @NonNull TextView tvTotal,
      @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.bkTr = bkTr;
    this.btnOk = btnOk;
    this.delete = delete;
    this.etExtraTips = etExtraTips;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.llAdjustTips = llAdjustTips;
    this.llBill = llBill;
    this.llTips = llTips;
    this.llTotal = llTotal;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numDot = numDot;
    this.tvBill = tvBill;
    this.tvBillTitle = tvBillTitle;
    this.tvExtraTipTitle = tvExtraTipTitle;
    this.tvTipTitle = tvTipTitle;
    this.tvTips = tvTips;
    this.tvTotal = tvTotal;
    this.tvTotalTitle = tvTotalTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAdjusttipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAdjusttipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout's
    // own RelativeLayout root, which bind then searches.
    View root = inflater.inflate(R.layout.frg_adjusttips, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAdjusttipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twenty-eight lookups run one after another, and each sets id first so that a break from
    // a failed lookup leaves id naming that view.
    missingId: {
      // The ids mix forms: bk_tr and btn_ok keep underscores while their fields are bkTr and
      // btnOk, whereas ids such as etExtraTips match their field names exactly.
      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.etExtraTips;
      EditText etExtraTips = ViewBindings.findChildViewById(rootView, id);
      if (etExtraTips == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      TableLayout keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.llAdjustTips;
      LinearLayout llAdjustTips = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustTips == null) {
        break missingId;
      }

      id = R.id.llBill;
      LinearLayout llBill = ViewBindings.findChildViewById(rootView, id);
      if (llBill == null) {
        break missingId;
      }

      id = R.id.llTips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.llTotal;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // The digit lookups run in ascending order, so a layout that lacks both num3 and num7
      // reports only num3.
      id = R.id.num0;
      TextView num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      TextView num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      TextView num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      TextView num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      TextView num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      TextView num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      TextView num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      // numDot is looked up after num9 and before tvBill, so it is reported only when every digit
      // view was found.
      id = R.id.numDot;
      TextView numDot = ViewBindings.findChildViewById(rootView, id);
      if (numDot == null) {
        break missingId;
      }

      id = R.id.tvBill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tvBillTitle;
      TextView tvBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTitle == null) {
        break missingId;
      }

      id = R.id.tvExtraTipTitle;
      TextView tvExtraTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTipTitle == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // This line is reached only when all twenty-eight views were found; the cast throws
      // ClassCastException if the root view is not a RelativeLayout.
      return new FrgAdjusttipsBinding((RelativeLayout) rootView, bkTr, btnOk, delete, etExtraTips,
          ivClose, keyboard, llAdjustTips, llBill, llTips, llTotal, num0, num1, num2, num3, num4,
          num5, num6, num7, num8, num9, numDot, tvBill, tvBillTitle, tvExtraTipTitle, tvTipTitle,
          tvTips, tvTotal, tvTotalTitle);
    }
    // Example message when only the dot key is absent: Missing required view with ID:
    // cn.braretra.client.waitab10anvs:id/numDot.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning, so no partial binding is ever handed to a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
