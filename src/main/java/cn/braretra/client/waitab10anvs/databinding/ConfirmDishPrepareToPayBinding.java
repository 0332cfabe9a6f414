/*
 * Binds the confirm_dish_prepare_to_pay layout. inflate turns the layout resource into a view
 * tree, bind finds each required child of that tree by resource id, and the private constructor
 * stores the found views in public final fields. Lookups run in a fixed order, and each one either
 * succeeds or jumps to a single error path that reports the id of the first view not found. A
 * returned binding therefore holds a non-null reference in every field. Instances share no state,
 * so each call to inflate or bind gives a separate object tied to its own view tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MarqueeView;

/**
 * Instances exist only through bind, called directly or through inflate, because the constructor
 * is private. Callers read views from the fields instead of calling findViewById themselves.
 */
public final class ConfirmDishPrepareToPayBinding implements ViewBinding {
  /**
   * Top of the bound tree, cast to RelativeLayout in bind. It is private and handed out only by
   * getRoot, so callers can place the whole layout, for example with setContentView or by adding
   * it to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once in the constructor and never reassigned. It keeps pointing
   * at the view found during bind even if the tree changes later, so a view swapped into the
   * layout afterwards is only seen by binding again.
   */
  @NonNull
  public final TextView allItem;

  @NonNull
  public final Button backToChoose;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnInputDscCode;

  @NonNull
  public final Button cashPay;

  @NonNull
  public final Button cashPayCh;

  /**
   * Declared as ImageButton, so the view with R.id.gift in the layout must be an ImageButton or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton gift;

  @NonNull
  public final Button gotoPay;

  @NonNull
  public final Button gotoPayCh;

  @NonNull
  public final ListView guestSelfHelpTopOrderListview;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEp;

  @NonNull
  public final ImageView ivMdBg;

  @NonNull
  public final ImageView ivPayApplePay;

  @NonNull
  public final ImageView ivPayCard;

  @NonNull
  public final ImageView ivPayCash;

  @NonNull
  public final ImageView ivPayMastercard;

  @NonNull
  public final ImageView ivPayVisa;

  @NonNull
  public final ImageView ivRedeem;

  @NonNull
  public final ImageButton language;

  @NonNull
  public final LinearLayout llAllItspcrq;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final LinearLayout llCodeDsc;

  @NonNull
  public final LinearLayout llCrv;

  @NonNull
  public final LinearLayout llEnBts;

  @NonNull
  public final LinearLayout llFullDsc;

  @NonNull
  public final LinearLayout llLines;

  @NonNull
  public final LinearLayout llPayBtns;

  @NonNull
  public final LinearLayout llPayIcon;

  @NonNull
  public final LinearLayout llPayIcon2;

  @NonNull
  public final LinearLayout llSub;

  @NonNull
  public final LinearLayout llSubA;

  @NonNull
  public final LinearLayout llSubtt;

  @NonNull
  public final LinearLayout llUpgrade;

  @NonNull
  public final TextView model;

  @NonNull
  public final ImageButton modifyAll;

  @NonNull
  public final Button payLaterBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlDt;

  @NonNull
  public final RelativeLayout rlHere;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPoints;

  /**
   * Typed with the project's own MarqueeView class, so bind accepts the view at R.id.roll only if
   * the layout declares that class or a subclass there.
   */
  @NonNull
  public final MarqueeView roll;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView spcReq;

  @NonNull
  public final TextView sub;

  @NonNull
  public final TextView subA;

  @NonNull
  public final TextView subAP;

  @NonNull
  public final TextView subP;

  @NonNull
  public final TextView tableNo;

  @NonNull
  public final TextView tableNo2;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView taxP;

  @NonNull
  public final TextView totalPay;

  @NonNull
  public final TextView totalPay2;

  @NonNull
  public final TextView tvCodeDsc;

  @NonNull
  public final TextView tvCodeDscP;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCrv;

  @NonNull
  public final TextView tvCrvP;

  @NonNull
  public final TextView tvFullDsc;

  @NonNull
  public final TextView tvFullDscP;

  @NonNull
  public final TextView tvH1;

  @NonNull
  public final TextView tvH2;

  @NonNull
  public final TextView tvHere;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRedeem;

  @NonNull
  public final TextView tvRedeempoints;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTogo;

  @NonNull
  public final TextView tvTotalpoints;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeP;

  @NonNull
  public final TextView tvUpgradeTip;

  /**
   * Typed as plain View, so any widget with R.id.v_btm satisfies the lookup; the same holds for
   * vL1 through vL4.
   */
  @NonNull
  public final View vBtm;

  @NonNull
  public final View vL1;

  @NonNull
  public final View vL2;

  @NonNull
  public final View vL3;

  @NonNull
  public final View vL4;

  /**
   * Takes the root and every found child in the same order as the fields. Many neighbouring
   * parameters share a type, so swapping two arguments would still compile but would bind views to
   * the wrong fields; argument order must match parameter order.
   */
  private ConfirmDishPrepareToPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView allItem,
      @NonNull Button backToChoose, @NonNull Button btnBack, @NonNull Button btnInputDscCode,
      @NonNull Button cashPay, @NonNull Button cashPayCh, @NonNull ImageButton gift,
      @NonNull Button gotoPay, @NonNull Button gotoPayCh,
      @NonNull ListView guestSelfHelpTopOrderListview, @NonNull ImageView ivDel,
      @NonNull ImageView ivEp, @NonNull ImageView ivMdBg, @NonNull ImageView ivPayApplePay,
      @NonNull ImageView ivPayCard, @NonNull ImageView ivPayCash, @NonNull ImageView ivPayMastercard,
      @NonNull ImageView ivPayVisa, @NonNull ImageView ivRedeem, @NonNull ImageButton language,
      @NonNull LinearLayout llAllItspcrq, @NonNull LinearLayout llAuto,
      @NonNull LinearLayout llCodeDsc, @NonNull LinearLayout llCrv, @NonNull LinearLayout llEnBts,
      @NonNull LinearLayout llFullDsc, @NonNull LinearLayout llLines,
      @NonNull LinearLayout llPayBtns, @NonNull LinearLayout llPayIcon,
      @NonNull LinearLayout llPayIcon2, @NonNull LinearLayout llSub, @NonNull LinearLayout llSubA,
      @NonNull LinearLayout llSubtt, @NonNull LinearLayout llUpgrade, @NonNull TextView model,
      @NonNull ImageButton modifyAll, @NonNull Button payLaterBtn,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlDt,
      @NonNull RelativeLayout rlHere, @NonNull RelativeLayout rlMore,
      @NonNull RelativeLayout rlPoints, @NonNull MarqueeView roll, @NonNull ScrollView scrollView,
      @NonNull TextView spcReq, @NonNull TextView sub, @NonNull TextView subA,
      @NonNull TextView subAP, @NonNull TextView subP, @NonNull TextView tableNo,
      @NonNull TextView tableNo2, @NonNull TextView tax, @NonNull TextView taxP,
      @NonNull TextView totalPay, @NonNull TextView totalPay2, @NonNull TextView tvCodeDsc,
      @NonNull TextView tvCodeDscP, @NonNull TextView tvCount, @NonNull TextView tvCrv,
      @NonNull TextView tvCrvP, @NonNull TextView tvFullDsc, @NonNull TextView tvFullDscP,
      @NonNull TextView tvH1, @NonNull TextView tvH2, @NonNull TextView tvHere,
      @NonNull TextView tvMore, @NonNull TextView tvRedeem, @NonNull TextView tvRedeempoints,
      @NonNull TextView tvReward, @NonNull TextView tvTable, @NonNull TextView tvTogo,
      @NonNull TextView tvTotalpoints, @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeP,
      @NonNull TextView tvUpgradeTip, @NonNull View vBtm, @NonNull View vL1, @NonNull View vL2,
      @NonNull View vL3, @NonNull View vL4) {
    // Only assignments, with no checks here. The non-null guarantee comes from bind, which reaches
    // this constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.allItem = allItem;
    this.backToChoose = backToChoose;
    this.btnBack = btnBack;
    this.btnInputDscCode = btnInputDscCode;
    this.cashPay = cashPay;
    this.cashPayCh = cashPayCh;
    this.gift = gift;
    this.gotoPay = gotoPay;
    this.gotoPayCh = gotoPayCh;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.ivDel = ivDel;
    this.ivEp = ivEp;
    this.ivMdBg = ivMdBg;
    this.ivPayApplePay = ivPayApplePay;
    this.ivPayCard = ivPayCard;
    this.ivPayCash = ivPayCash;
    this.ivPayMastercard = ivPayMastercard;
    this.ivPayVisa = ivPayVisa;
    this.ivRedeem = ivRedeem;
    this.language = language;
    this.llAllItspcrq = llAllItspcrq;
    this.llAuto = llAuto;
    this.llCodeDsc = llCodeDsc;
    this.llCrv = llCrv;
    this.llEnBts = llEnBts;
    this.llFullDsc = llFullDsc;
    this.llLines = llLines;
    this.llPayBtns = llPayBtns;
    this.llPayIcon = llPayIcon;
    this.llPayIcon2 = llPayIcon2;
    this.llSub = llSub;
    this.llSubA = llSubA;
    this.llSubtt = llSubtt;
    this.llUpgrade = llUpgrade;
    this.model = model;
    this.modifyAll = modifyAll;
    this.payLaterBtn = payLaterBtn;
    this.recyclerView = recyclerView;
    this.rlDt = rlDt;
    this.rlHere = rlHere;
    this.rlMore = rlMore;
    this.rlPoints = rlPoints;
    this.roll = roll;
    this.scrollView = scrollView;
    this.spcReq = spcReq;
    this.sub = sub;
    this.subA = subA;
    this.subAP = subAP;
    this.subP = subP;
    this.tableNo = tableNo;
    this.tableNo2 = tableNo2;
    this.tax = tax;
    this.taxP = taxP;
    this.totalPay = totalPay;
    this.totalPay2 = totalPay2;
    this.tvCodeDsc = tvCodeDsc;
    this.tvCodeDscP = tvCodeDscP;
    this.tvCount = tvCount;
    this.tvCrv = tvCrv;
    this.tvCrvP = tvCrvP;
    this.tvFullDsc = tvFullDsc;
    this.tvFullDscP = tvFullDscP;
    this.tvH1 = tvH1;
    this.tvH2 = tvH2;
    this.tvHere = tvHere;
    this.tvMore = tvMore;
    this.tvRedeem = tvRedeem;
    this.tvRedeempoints = tvRedeempoints;
    this.tvReward = tvReward;
    this.tvTable = tvTable;
    this.tvTogo = tvTogo;
    this.tvTotalpoints = tvTotalpoints;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeP = tvUpgradeP;
    this.tvUpgradeTip = tvUpgradeTip;
    this.vBtm = vBtm;
    this.vL1 = vL1;
    this.vL2 = vL2;
    this.vL3 = vL3;
    this.vL4 = vL4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout on every call; no inflation or lookup happens here.
    return rootView;
  }

  @NonNull
  public static ConfirmDishPrepareToPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout attributes on the layout's root tag are not resolved
    // against any container. The root stays detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static ConfirmDishPrepareToPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachment is wanted. With true, the inflater
    // would return parent instead of the layout's own root, and bind needs the layout root. A
    // non-null parent is still used here to build the root's layout parameters.
    View root = inflater.inflate(R.layout.confirm_dish_prepare_to_pay, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same result as letting the inflater attach,
      // while root keeps pointing at the inflated tree. The view is added after parent's existing
      // children.
      parent.addView(root);
    }
    // Lookups run after attachment, but they search only below root, so adding it to parent does
    // not change which views are found.
    return bind(root);
  }

  /**
   * rootView must be a tree whose top is a RelativeLayout holding every id looked up below. The
   * method returns a complete binding or throws; it never returns null.
   */
  @NonNull
  public static ConfirmDishPrepareToPayBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one missing breaks out to the error below.
    int id;
    // Labeled block used as a forward jump. Any break leaves it with id still holding the id that
    // just failed, and skips the return. Control cannot fall through the end of the block because
    // the block ends in a return.
    missingId: {
      // id is written before each lookup, not after, so at a break it names the view just searched
      // for. For example, if all_item is absent, the error below reports that id.
      id = R.id.all_item;
      // findChildViewById searches the descendants of rootView child by child, not rootView
      // itself, and returns null if nothing matches. When two descendants share an id, the one
      // reached first in that search is bound.
      TextView allItem = ViewBindings.findChildViewById(rootView, id);
      if (allItem == null) {
        break missingId;
      }

      id = R.id.back_to_choose;
      // The generic return is cast to the declared local type. If the layout put an ImageButton
      // under back_to_choose, this line would throw ClassCastException instead of taking the
      // missing-view path, because ImageButton does not extend Button.
      Button backToChoose = ViewBindings.findChildViewById(rootView, id);
      if (backToChoose == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_input_dsc_code;
      Button btnInputDscCode = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDscCode == null) {
        break missingId;
      }

      id = R.id.cash_pay;
      Button cashPay = ViewBindings.findChildViewById(rootView, id);
      if (cashPay == null) {
        break missingId;
      }

      id = R.id.cash_pay_ch;
      Button cashPayCh = ViewBindings.findChildViewById(rootView, id);
      if (cashPayCh == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageButton gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.goto_pay;
      Button gotoPay = ViewBindings.findChildViewById(rootView, id);
      if (gotoPay == null) {
        break missingId;
      }

      id = R.id.goto_pay_ch;
      Button gotoPayCh = ViewBindings.findChildViewById(rootView, id);
      if (gotoPayCh == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_ep;
      ImageView ivEp = ViewBindings.findChildViewById(rootView, id);
      if (ivEp == null) {
        break missingId;
      }

      id = R.id.iv_md_bg;
      ImageView ivMdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMdBg == null) {
        break missingId;
      }

      id = R.id.iv_pay_apple_pay;
      ImageView ivPayApplePay = ViewBindings.findChildViewById(rootView, id);
      if (ivPayApplePay == null) {
        break missingId;
      }

      id = R.id.iv_pay_card;
      ImageView ivPayCard = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCard == null) {
        break missingId;
      }

      id = R.id.iv_pay_cash;
      ImageView ivPayCash = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCash == null) {
        break missingId;
      }

      id = R.id.iv_pay_mastercard;
      ImageView ivPayMastercard = ViewBindings.findChildViewById(rootView, id);
      if (ivPayMastercard == null) {
        break missingId;
      }

      id = R.id.iv_pay_visa;
      ImageView ivPayVisa = ViewBindings.findChildViewById(rootView, id);
      if (ivPayVisa == null) {
        break missingId;
      }

      id = R.id.iv_redeem;
      ImageView ivRedeem = ViewBindings.findChildViewById(rootView, id);
      if (ivRedeem == null) {
        break missingId;
      }

      id = R.id.language;
      ImageButton language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.ll_all_itspcrq;
      LinearLayout llAllItspcrq = ViewBindings.findChildViewById(rootView, id);
      if (llAllItspcrq == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.ll_code_dsc;
      LinearLayout llCodeDsc = ViewBindings.findChildViewById(rootView, id);
      if (llCodeDsc == null) {
        break missingId;
      }

      id = R.id.ll_crv;
      LinearLayout llCrv = ViewBindings.findChildViewById(rootView, id);
      if (llCrv == null) {
        break missingId;
      }

      id = R.id.ll_en_bts;
      LinearLayout llEnBts = ViewBindings.findChildViewById(rootView, id);
      if (llEnBts == null) {
        break missingId;
      }

      id = R.id.ll_full_dsc;
      LinearLayout llFullDsc = ViewBindings.findChildViewById(rootView, id);
      if (llFullDsc == null) {
        break missingId;
      }

      id = R.id.ll_lines;
      LinearLayout llLines = ViewBindings.findChildViewById(rootView, id);
      if (llLines == null) {
        break missingId;
      }

      id = R.id.ll_pay_btns;
      LinearLayout llPayBtns = ViewBindings.findChildViewById(rootView, id);
      if (llPayBtns == null) {
        break missingId;
      }

      id = R.id.ll_pay_icon;
      LinearLayout llPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (llPayIcon == null) {
        break missingId;
      }

      id = R.id.ll_pay_icon2;
      LinearLayout llPayIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (llPayIcon2 == null) {
        break missingId;
      }

      id = R.id.ll_sub;
      LinearLayout llSub = ViewBindings.findChildViewById(rootView, id);
      if (llSub == null) {
        break missingId;
      }

      id = R.id.ll_sub_a;
      LinearLayout llSubA = ViewBindings.findChildViewById(rootView, id);
      if (llSubA == null) {
        break missingId;
      }

      id = R.id.ll_subtt;
      LinearLayout llSubtt = ViewBindings.findChildViewById(rootView, id);
      if (llSubtt == null) {
        break missingId;
      }

      id = R.id.ll_upgrade;
      LinearLayout llUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (llUpgrade == null) {
        break missingId;
      }

      id = R.id.model;
      // R.id.model and some other ids (modifyAll, recyclerView, scrollView, tableNo, totalPay,
      // tvTable) are camelCase in the resource, while most are snake_case. Renaming an id in the
      // layout means changing the matching R.id reference here in either case.
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.modifyAll;
      ImageButton modifyAll = ViewBindings.findChildViewById(rootView, id);
      if (modifyAll == null) {
        break missingId;
      }

      id = R.id.pay_later_btn;
      Button payLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (payLaterBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // bind only checks that this view exists and is a RecyclerView. It sets no adapter or layout
      // manager; any such setup comes from the layout or the caller.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_dt;
      RelativeLayout rlDt = ViewBindings.findChildViewById(rootView, id);
      if (rlDt == null) {
        break missingId;
      }

      id = R.id.rl_here;
      RelativeLayout rlHere = ViewBindings.findChildViewById(rootView, id);
      if (rlHere == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_points;
      RelativeLayout rlPoints = ViewBindings.findChildViewById(rootView, id);
      if (rlPoints == null) {
        break missingId;
      }

      id = R.id.roll;
      // The view at roll must be an instance of MarqueeView; a plain TextView at this id would
      // throw ClassCastException here.
      MarqueeView roll = ViewBindings.findChildViewById(rootView, id);
      if (roll == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spc_req;
      TextView spcReq = ViewBindings.findChildViewById(rootView, id);
      if (spcReq == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.sub_a;
      TextView subA = ViewBindings.findChildViewById(rootView, id);
      if (subA == null) {
        break missingId;
      }

      id = R.id.sub_a_p;
      TextView subAP = ViewBindings.findChildViewById(rootView, id);
      if (subAP == null) {
        break missingId;
      }

      id = R.id.sub_p;
      TextView subP = ViewBindings.findChildViewById(rootView, id);
      if (subP == null) {
        break missingId;
      }

      id = R.id.tableNo;
      TextView tableNo = ViewBindings.findChildViewById(rootView, id);
      if (tableNo == null) {
        break missingId;
      }

      id = R.id.tableNo2;
      TextView tableNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tableNo2 == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.tax_p;
      TextView taxP = ViewBindings.findChildViewById(rootView, id);
      if (taxP == null) {
        break missingId;
      }

      id = R.id.totalPay;
      TextView totalPay = ViewBindings.findChildViewById(rootView, id);
      if (totalPay == null) {
        break missingId;
      }

      id = R.id.totalPay2;
      TextView totalPay2 = ViewBindings.findChildViewById(rootView, id);
      if (totalPay2 == null) {
        break missingId;
      }

      id = R.id.tv_code_dsc;
      TextView tvCodeDsc = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDsc == null) {
        break missingId;
      }

      id = R.id.tv_code_dsc_p;
      TextView tvCodeDscP = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDscP == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_crv;
      TextView tvCrv = ViewBindings.findChildViewById(rootView, id);
      if (tvCrv == null) {
        break missingId;
      }

      id = R.id.tv_crv_p;
      TextView tvCrvP = ViewBindings.findChildViewById(rootView, id);
      if (tvCrvP == null) {
        break missingId;
      }

      id = R.id.tv_full_dsc;
      TextView tvFullDsc = ViewBindings.findChildViewById(rootView, id);
      if (tvFullDsc == null) {
        break missingId;
      }

      id = R.id.tv_full_dsc_p;
      TextView tvFullDscP = ViewBindings.findChildViewById(rootView, id);
      if (tvFullDscP == null) {
        break missingId;
      }

      id = R.id.tv_h1;
      TextView tvH1 = ViewBindings.findChildViewById(rootView, id);
      if (tvH1 == null) {
        break missingId;
      }

      id = R.id.tv_h2;
      TextView tvH2 = ViewBindings.findChildViewById(rootView, id);
      if (tvH2 == null) {
        break missingId;
      }

      id = R.id.tv_here;
      TextView tvHere = ViewBindings.findChildViewById(rootView, id);
      if (tvHere == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_redeem;
      TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeem == null) {
        break missingId;
      }

      id = R.id.tv_redeempoints;
      TextView tvRedeempoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeempoints == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvTable;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_togo;
      TextView tvTogo = ViewBindings.findChildViewById(rootView, id);
      if (tvTogo == null) {
        break missingId;
      }

      id = R.id.tv_totalpoints;
      TextView tvTotalpoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalpoints == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_p;
      TextView tvUpgradeP = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeP == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      id = R.id.v_btm;
      // Because the type is plain View, this lookup fails only when the id is absent, never
      // through a type mismatch.
      View vBtm = ViewBindings.findChildViewById(rootView, id);
      if (vBtm == null) {
        break missingId;
      }

      id = R.id.v_l1;
      View vL1 = ViewBindings.findChildViewById(rootView, id);
      if (vL1 == null) {
        break missingId;
      }

      id = R.id.v_l2;
      View vL2 = ViewBindings.findChildViewById(rootView, id);
      if (vL2 == null) {
        break missingId;
      }

      id = R.id.v_l3;
      View vL3 = ViewBindings.findChildViewById(rootView, id);
      if (vL3 == null) {
        break missingId;
      }

      id = R.id.v_l4;
      // Last check in the chain. A new required view needs a lookup block here, a field, and a
      // constructor parameter passed in the matching position below.
      View vL4 = ViewBindings.findChildViewById(rootView, id);
      if (vL4 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView to
      // RelativeLayout throws ClassCastException if the tree's top is another type, and that
      // failure comes only after all child lookups have already run.
      return new ConfirmDishPrepareToPayBinding((RelativeLayout) rootView, allItem, backToChoose,
          btnBack, btnInputDscCode, cashPay, cashPayCh, gift, gotoPay, gotoPayCh,
          guestSelfHelpTopOrderListview, ivDel, ivEp, ivMdBg, ivPayApplePay, ivPayCard, ivPayCash,
          ivPayMastercard, ivPayVisa, ivRedeem, language, llAllItspcrq, llAuto, llCodeDsc, llCrv,
          llEnBts, llFullDsc, llLines, llPayBtns, llPayIcon, llPayIcon2, llSub, llSubA, llSubtt,
          llUpgrade, model, modifyAll, payLaterBtn, recyclerView, rlDt, rlHere, rlMore, rlPoints,
          roll, scrollView, spcReq, sub, subA, subAP, subP, tableNo, tableNo2, tax, taxP, totalPay,
          totalPay2, tvCodeDsc, tvCodeDscP, tvCount, tvCrv, tvCrvP, tvFullDsc, tvFullDscP, tvH1,
          tvH2, tvHere, tvMore, tvRedeem, tvRedeempoints, tvReward, tvTable, tvTogo, tvTotalpoints,
          tvUpgrade, tvUpgradeP, tvUpgradeTip, vBtm, vL1, vL2, vL3, vL4);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_count view
    // produces a message ending in :id/tv_count. If id belongs to no known resource, this call
    // itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException instead of a partial binding, so callers never
    // see a binding with null fields. The message names only the first missing view, even when
    // several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
