/*
 * Binds the widgets of the frg_shopping_car layout to typed fields, so callers can reach each one
 * without their own lookups. Callers either use one of the two inflate overloads, which both end
 * in bind, or call bind on a view tree they have already inflated. bind looks up all 28 child
 * views by resource id in a fixed order and builds the binding only when every one is found. If
 * any is missing, it throws and names the first absent id. Apart from the view references, the
 * object holds no state.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Implements ViewBinding so that generic code can reach the top-level view through getRoot without
 * knowing this concrete type.
 */
public final class FrgShoppingCarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that class, so the layout's
   * outermost element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public widget field is final and assigned once in the constructor. Each is non-null
   * because bind refuses to build an instance when any lookup returns null.
   */
  @NonNull
  public final Button btnAapay;

  @NonNull
  public final Button btnCashPay;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnSelPay;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etBalance;

  @NonNull
  public final EditText etCardNum;

  @NonNull
  public final EditText etGc;

  @NonNull
  public final ImageView ivJiantou;

  @NonNull
  public final ImageView ivLng;

  @NonNull
  public final ImageButton ivPicmode;

  @NonNull
  public final ImageView ivPrint;

  @NonNull
  public final ImageButton ivScan;

  @NonNull
  public final ImageView ivfun;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llGc;

  @NonNull
  public final LinearLayout llTip;

  /**
   * Declared as RelativeLayout, which differs from its neighbours of similar name. If the view's
   * class in the layout changes, this field, the constructor parameter and the lookup in bind must
   * change together.
   */
  @NonNull
  public final RelativeLayout llTopListview;

  @NonNull
  public final TextView model;

  @NonNull
  public final Button ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlJiantou;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tipsAllprice;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvNotMyOrder;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FrgShoppingCarBinding(@NonNull LinearLayout rootView, @NonNull Button btnAapay,
      @NonNull Button btnCashPay, @NonNull Button btnHelp, @NonNull Button btnSelPay,
      @NonNull Button close, @NonNull EditText etBalance, @NonNull EditText etCardNum,
      @NonNull EditText etGc, @NonNull ImageView ivJiantou, @NonNull ImageView ivLng,
      @NonNull ImageButton ivPicmode, @NonNull ImageView ivPrint, @NonNull ImageButton ivScan,
      @NonNull ImageView ivfun, @NonNull LinearLayout llCount, @NonNull LinearLayout llGc,
      @NonNull LinearLayout llTip, @NonNull RelativeLayout llTopListview, @NonNull TextView model,
      @NonNull Button ok, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlJiantou,
      @NonNull TextView tip2, @NonNull TextView tipsAllprice, @NonNull TextView tvClose,
      @NonNull TextView tvItem, @NonNull TextView tvItem2, @NonNull TextView tvNotMyOrder) {
    this.rootView = rootView;
    this.btnAapay = btnAapay;
    this.btnCashPay = btnCashPay;
    this.btnHelp = btnHelp;
    this.btnSelPay = btnSelPay;
    this.close = close;
    this.etBalance = etBalance;
    this.etCardNum = etCardNum;
    this.etGc = etGc;
    this.ivJiantou = ivJiantou;
    this.ivLng = ivLng;
    this.ivPicmode = ivPicmode;
    this.ivPrint = ivPrint;
    this.ivScan = ivScan;
    this.ivfun = ivfun;
    this.llCount = llCount;
    this.llGc = llGc;
    this.llTip = llTip;
    this.llTopListview = llTopListview;
    this.model = model;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.rlJiantou = rlJiantou;
    this.tip2 = tip2;
    this.tipsAllprice = tipsAllprice;
    this.tvClose = tvClose;
    this.tvItem = tvItem;
    this.tvItem2 = tvItem2;
    this.tvNotMyOrder = tvNotMyOrder;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so it is the inflated layout's root and
   * never the parent given to inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params generated
   * from a container.
   */
  @NonNull
  public static FrgShoppingCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgShoppingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the inflated root is returned instead of the parent.
    // The parent, when present, is still used to generate the root's layout params.
    View root = inflater.inflate(R.layout.frg_shopping_car, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly. Attaching by
    // hand here keeps bind working on the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgShoppingCarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which lets the error message identify it.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // throw below, so a partially found set of views is never returned.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if both btnHelp and ok
      // are absent, id still equals R.id.btnHelp at the break, so only btnHelp is reported.
      id = R.id.btn_aapay;
      Button btnAapay = ViewBindings.findChildViewById(rootView, id);
      if (btnAapay == null) {
        break missingId;
      }

      id = R.id.btnCashPay;
      Button btnCashPay = ViewBindings.findChildViewById(rootView, id);
      if (btnCashPay == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnSelPay;
      Button btnSelPay = ViewBindings.findChildViewById(rootView, id);
      if (btnSelPay == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.etBalance;
      EditText etBalance = ViewBindings.findChildViewById(rootView, id);
      if (etBalance == null) {
        break missingId;
      }

      id = R.id.etCardNum;
      EditText etCardNum = ViewBindings.findChildViewById(rootView, id);
      if (etCardNum == null) {
        break missingId;
      }

      id = R.id.etGc;
      EditText etGc = ViewBindings.findChildViewById(rootView, id);
      if (etGc == null) {
        break missingId;
      }

      id = R.id.ivJiantou;
      ImageView ivJiantou = ViewBindings.findChildViewById(rootView, id);
      if (ivJiantou == null) {
        break missingId;
      }

      id = R.id.iv_lng;
      ImageView ivLng = ViewBindings.findChildViewById(rootView, id);
      if (ivLng == null) {
        break missingId;
      }

      id = R.id.iv_picmode;
      ImageButton ivPicmode = ViewBindings.findChildViewById(rootView, id);
      if (ivPicmode == null) {
        break missingId;
      }

      id = R.id.ivPrint;
      ImageView ivPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivPrint == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageButton ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivfun;
      ImageView ivfun = ViewBindings.findChildViewById(rootView, id);
      if (ivfun == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.ll_gc;
      LinearLayout llGc = ViewBindings.findChildViewById(rootView, id);
      if (llGc == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.ll_top_listview;
      RelativeLayout llTopListview = ViewBindings.findChildViewById(rootView, id);
      if (llTopListview == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlJiantou;
      RelativeLayout rlJiantou = ViewBindings.findChildViewById(rootView, id);
      if (rlJiantou == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tips_allprice;
      TextView tipsAllprice = ViewBindings.findChildViewById(rootView, id);
      if (tipsAllprice == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_not_my_order;
      TextView tvNotMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMyOrder == null) {
        break missingId;
      }

      // Runs only after all 28 lookups succeed. The cast to LinearLayout throws ClassCastException
      // if a root of another class is passed in.
      return new FrgShoppingCarBinding((LinearLayout) rootView, btnAapay, btnCashPay, btnHelp,
          btnSelPay, close, etBalance, etCardNum, etGc, ivJiantou, ivLng, ivPicmode, ivPrint,
          ivScan, ivfun, llCount, llGc, llTip, llTopListview, model, ok, recyclerView, rlJiantou,
          tip2, tipsAllprice, tvClose, tvItem, tvItem2, tvNotMyOrder);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry. For
    // example, a missing tv_close makes the message end in id/tv_close instead of an opaque
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers always get either a complete binding or an
    // exception that names the id that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
