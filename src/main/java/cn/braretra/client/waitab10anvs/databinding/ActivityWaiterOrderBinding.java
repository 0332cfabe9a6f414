/*
 * Wraps one inflated instance of the layout resource R.layout.activity_waiter_order and exposes
 * its child views as typed, final fields marked non-null. Both inflate overloads lead into bind.
 * bind looks up each required child by resource id in a fixed order, casts it to its declared
 * type, and stops at the first id that finds nothing. Only when every lookup succeeds does bind
 * call the private constructor, so a returned object never holds a null child view. A failed
 * lookup becomes a NullPointerException whose message carries the resource name of the missing id,
 * and getRoot hands back the root LinearLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyRecyclerView;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * Holds no behaviour beyond the lookups in bind and the references they produce. Instances come
 * only from bind, because the constructor is private and no other member calls it. That makes bind
 * the single place where the non-null promise on the public fields is enforced. The class is
 * final, so no subclass can add another construction path around those checks.
 */
public final class ActivityWaiterOrderBinding implements ViewBinding {
  /**
   * The outermost view passed to bind, narrowed to LinearLayout by the cast made just before
   * construction. It is private and reached only through getRoot, unlike the child views, which
   * are public fields. It is not one of the ids checked inside bind, since findChildViewById
   * searches below it rather than the view itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields from here on are sorted by name as plain text rather than by any numeric suffix. The
   * lookups in bind and the parameters of the constructor follow the same order, which keeps the
   * three lists in step. Each field is final, so callers can cache a field's value, but they
   * cannot swap in a different view after construction.
   */
  @NonNull
  public final Button arrow;

  @NonNull
  public final Button btnEditCrMsg;

  @NonNull
  public final Button btnFun0;

  @NonNull
  public final Button btnFun1;

  /**
   * Sorting by text places btnFun10 through btnFun14 between btnFun1 and btnFun2. So the fifteen
   * btnFun fields, suffixes 0 to 14, are not in numeric order here, in the constructor, or in
   * bind.
   */
  @NonNull
  public final Button btnFun10;

  @NonNull
  public final Button btnFun11;

  @NonNull
  public final Button btnFun12;

  @NonNull
  public final Button btnFun13;

  @NonNull
  public final Button btnFun14;

  @NonNull
  public final Button btnFun2;

  @NonNull
  public final Button btnFun3;

  @NonNull
  public final Button btnFun4;

  @NonNull
  public final Button btnFun5;

  @NonNull
  public final Button btnFun6;

  @NonNull
  public final Button btnFun7;

  @NonNull
  public final Button btnFun8;

  @NonNull
  public final Button btnFun9;

  /**
   * Ten digit buttons, btnNum0 to btnNum9, followed by btnNumPoint make eleven Button fields in
   * this group. Their ids are written btn_num0 with no underscore before the digit, unlike
   * btn_fun_0, so the two groups cannot be searched with one id pattern.
   */
  @NonNull
  public final Button btnNum0;

  @NonNull
  public final Button btnNum1;

  @NonNull
  public final Button btnNum2;

  @NonNull
  public final Button btnNum3;

  @NonNull
  public final Button btnNum4;

  @NonNull
  public final Button btnNum5;

  @NonNull
  public final Button btnNum6;

  @NonNull
  public final Button btnNum7;

  @NonNull
  public final Button btnNum8;

  @NonNull
  public final Button btnNum9;

  /**
   * Bound from the id btn_num_point, so each underscore-separated word after the first is
   * capitalised and joined: btn, num, point becomes btnNumPoint.
   */
  @NonNull
  public final Button btnNumPoint;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Declared as GridView, and bind casts the view found under R.id.catxListView to GridView. The
   * layout must therefore put a GridView or a subclass of it under that id; a ListView there would
   * fail the cast rather than the null check.
   */
  @NonNull
  public final GridView catxListView;

  @NonNull
  public final ImageButton changeLanguage;

  @NonNull
  public final Button closeHw;

  /**
   * One of three separate delete-named views: this ImageButton under R.id.delete, the Button
   * hwDelete under R.id.hw_delete and the ImageView ivDelete under R.id.iv_delete. Each id has its
   * own lookup, and a missing one is reported by its own name.
   */
  @NonNull
  public final ImageButton delete;

  @NonNull
  public final Button dineBt;

  @NonNull
  public final RelativeLayout dineinLayout;

  @NonNull
  public final Button done;

  @NonNull
  public final RelativeLayout doneFireLayout;

  @NonNull
  public final Button fire;

  @NonNull
  public final EditText forSearchKeyword;

  @NonNull
  public final ImageView gou1;

  @NonNull
  public final ImageView gou2;

  @NonNull
  public final ImageButton guestSelfHelpAllDishThumbnail;

  @NonNull
  public final ImageButton guestSelfHelpAllFuntionButton;

  @NonNull
  public final ImageView guestSelfHelpCallWaiter2;

  /**
   * Typed as ViewFlipper, so the cast in bind requires the view under
   * R.id.guest_self_help_layout_viewflipper to be a ViewFlipper or a subclass.
   */
  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  @NonNull
  public final LinearLayout guestSelfHelpMenuxChooseLinearlayout;

  @NonNull
  public final RecyclerView guestSelfHelpMenuxChooseRecyclerview;

  @NonNull
  public final Button guestSelfHelpNewOrder;

  @NonNull
  public final ImageButton guestSelfHelpNotSpicy;

  @NonNull
  public final ImageButton guestSelfHelpSearch;

  @NonNull
  public final ListView guestSelfHelpTopOrderListview;

  @NonNull
  public final GridView handwriteGridview;

  @NonNull
  public final Button hwDelete;

  @NonNull
  public final LinearLayout hwInput;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final EditText inputSearchKeyword;

  @NonNull
  public final ImageView ivCb;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivNumAdd;

  @NonNull
  public final ImageView ivNumOk;

  @NonNull
  public final ImageView ivNumSub;

  @NonNull
  public final ImageView ivPay;

  @NonNull
  public final ImageView ivTax;

  @NonNull
  public final LinearLayout llBackToHost;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llDinein;

  @NonNull
  public final LinearLayout llMenulayout;

  @NonNull
  public final LinearLayout llModifyPrice;

  @NonNull
  public final LinearLayout llNums;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llTakeout;

  @NonNull
  public final RecyclerView menuxRecyclerView;

  @NonNull
  public final LinearLayout modelLine;

  @NonNull
  public final MyRecyclerView re;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlExit;

  @NonNull
  public final RelativeLayout rlFireOrder;

  /**
   * Fifteen RelativeLayout fields, rlFun0 to rlFun14, sit beside the fifteen btnFun buttons and
   * use the same text ordering of suffixes. Each has its own id, rl_fun_0 to rl_fun_14, and its
   * own null check in bind.
   */
  @NonNull
  public final RelativeLayout rlFun0;

  @NonNull
  public final RelativeLayout rlFun1;

  @NonNull
  public final RelativeLayout rlFun10;

  @NonNull
  public final RelativeLayout rlFun11;

  @NonNull
  public final RelativeLayout rlFun12;

  @NonNull
  public final RelativeLayout rlFun13;

  @NonNull
  public final RelativeLayout rlFun14;

  @NonNull
  public final RelativeLayout rlFun2;

  @NonNull
  public final RelativeLayout rlFun3;

  @NonNull
  public final RelativeLayout rlFun4;

  @NonNull
  public final RelativeLayout rlFun5;

  @NonNull
  public final RelativeLayout rlFun6;

  @NonNull
  public final RelativeLayout rlFun7;

  @NonNull
  public final RelativeLayout rlFun8;

  @NonNull
  public final RelativeLayout rlFun9;

  @NonNull
  public final RelativeLayout rlFunc;

  @NonNull
  public final RelativeLayout rlGiveBill;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlNewPrice;

  @NonNull
  public final RelativeLayout rlNewPriceP;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final RelativeLayout rlPay2;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final RecyclerView rvPrice1;

  @NonNull
  public final RecyclerView rvPrice2;

  /**
   * The type SelfAbsoluteLayout comes from the com.symerex.hw package. The cast in bind demands
   * that exact class or a subclass under R.id.sal0, and the same holds for sal2 and salSearch.
   */
  @NonNull
  public final SelfAbsoluteLayout sal0;

  @NonNull
  public final SelfAbsoluteLayout sal2;

  @NonNull
  public final SelfAbsoluteLayout salSearch;

  @NonNull
  public final Button shareTable;

  @NonNull
  public final TextView shopcarCount;

  /**
   * Bound from the id show_Pay. That id mixes cases, yet the field still comes out as showPay, one
   * capital at each word boundary.
   */
  @NonNull
  public final TextView showPay;

  @NonNull
  public final Button takeoutBt;

  @NonNull
  public final RelativeLayout takeoutLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView totalPay;

  @NonNull
  public final TextView tvBackToHost;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvFire;

  @NonNull
  public final TextView tvFunc;

  @NonNull
  public final TextView tvGuestNum;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvOtherItem;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvRenshu;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTabno;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopOther;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvZhuohao;

  /**
   * Typed as plain View, the widest type here. Whatever widget the layout places under
   * R.id.v_white passes the cast, and only its absence can fail the lookup.
   */
  @NonNull
  public final View vWhite;

  /**
   * Last field in the sorted order. It is also the last lookup in bind and the last constructor
   * parameter.
   */
  @NonNull
  public final LinearLayout waiterLine;

  /**
   * Takes every view positionally and in the same order as the fields. Long runs of parameters
   * share one type, for example fifteen Buttons from btnFun0 to btnFun9 and fifteen
   * RelativeLayouts from rlFun0 to rlFun9. Two neighbours of the same type swapped here or at the
   * call in bind would still compile but would bind each field to the other's view. Any reordering
   * must be mirrored at the single call site.
   */
  private ActivityWaiterOrderBinding(@NonNull LinearLayout rootView, @NonNull Button arrow,
      @NonNull Button btnEditCrMsg, @NonNull Button btnFun0, @NonNull Button btnFun1,
      @NonNull Button btnFun10, @NonNull Button btnFun11, @NonNull Button btnFun12,
      @NonNull Button btnFun13, @NonNull Button btnFun14, @NonNull Button btnFun2,
      @NonNull Button btnFun3, @NonNull Button btnFun4, @NonNull Button btnFun5,
      @NonNull Button btnFun6, @NonNull Button btnFun7, @NonNull Button btnFun8,
      @NonNull Button btnFun9, @NonNull Button btnNum0, @NonNull Button btnNum1,
      @NonNull Button btnNum2, @NonNull Button btnNum3, @NonNull Button btnNum4,
      @NonNull Button btnNum5, @NonNull Button btnNum6, @NonNull Button btnNum7,
      @NonNull Button btnNum8, @NonNull Button btnNum9, @NonNull Button btnNumPoint,
      @NonNull LinearLayout buttonLayout, @NonNull GridView catxListView,
      @NonNull ImageButton changeLanguage, @NonNull Button closeHw, @NonNull ImageButton delete,
      @NonNull Button dineBt, @NonNull RelativeLayout dineinLayout, @NonNull Button done,
      @NonNull RelativeLayout doneFireLayout, @NonNull Button fire,
      @NonNull EditText forSearchKeyword, @NonNull ImageView gou1, @NonNull ImageView gou2,
      @NonNull ImageButton guestSelfHelpAllDishThumbnail,
      @NonNull ImageButton guestSelfHelpAllFuntionButton,
      @NonNull ImageView guestSelfHelpCallWaiter2,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull LinearLayout guestSelfHelpMenuxChooseLinearlayout,
      @NonNull RecyclerView guestSelfHelpMenuxChooseRecyclerview,
      @NonNull Button guestSelfHelpNewOrder, @NonNull ImageButton guestSelfHelpNotSpicy,
      @NonNull ImageButton guestSelfHelpSearch, @NonNull ListView guestSelfHelpTopOrderListview,
      @NonNull GridView handwriteGridview, @NonNull Button hwDelete, @NonNull LinearLayout hwInput,
      @NonNull TextView info, @NonNull LinearLayout infoLayout,
      @NonNull EditText inputSearchKeyword, @NonNull ImageView ivCb, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFire, @NonNull ImageView ivNumAdd, @NonNull ImageView ivNumOk,
      @NonNull ImageView ivNumSub, @NonNull ImageView ivPay, @NonNull ImageView ivTax,
      @NonNull LinearLayout llBackToHost, @NonNull LinearLayout llBtns, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llDinein, @NonNull LinearLayout llMenulayout,
      @NonNull LinearLayout llModifyPrice, @NonNull LinearLayout llNums,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llTakeout,
      @NonNull RecyclerView menuxRecyclerView, @NonNull LinearLayout modelLine,
      @NonNull MyRecyclerView re, @NonNull RelativeLayout rightLayout,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlDiscount,
      @NonNull RelativeLayout rlExit, @NonNull RelativeLayout rlFireOrder,
      @NonNull RelativeLayout rlFun0, @NonNull RelativeLayout rlFun1,
      @NonNull RelativeLayout rlFun10, @NonNull RelativeLayout rlFun11,
      @NonNull RelativeLayout rlFun12, @NonNull RelativeLayout rlFun13,
      @NonNull RelativeLayout rlFun14, @NonNull RelativeLayout rlFun2,
      @NonNull RelativeLayout rlFun3, @NonNull RelativeLayout rlFun4,
      @NonNull RelativeLayout rlFun5, @NonNull RelativeLayout rlFun6,
      @NonNull RelativeLayout rlFun7, @NonNull RelativeLayout rlFun8,
      @NonNull RelativeLayout rlFun9, @NonNull RelativeLayout rlFunc,
      @NonNull RelativeLayout rlGiveBill, @NonNull RelativeLayout rlLanguage,
      @NonNull RelativeLayout rlNewPrice, @NonNull RelativeLayout rlNewPriceP,
      @NonNull RelativeLayout rlPay, @NonNull RelativeLayout rlPay2,
      @NonNull RelativeLayout rlVip, @NonNull RecyclerView rvPrice1, @NonNull RecyclerView rvPrice2,
      @NonNull SelfAbsoluteLayout sal0, @NonNull SelfAbsoluteLayout sal2,
      @NonNull SelfAbsoluteLayout salSearch, @NonNull Button shareTable,
      @NonNull TextView shopcarCount, @NonNull TextView showPay, @NonNull Button takeoutBt,
      @NonNull RelativeLayout takeoutLayout, @NonNull LinearLayout topLayout,
      @NonNull TextView totalPay, @NonNull TextView tvBackToHost, @NonNull TextView tvBill,
      @NonNull TextView tvCancel, @NonNull TextView tvCard, @NonNull TextView tvCash,
      @NonNull TextView tvDiscount, @NonNull TextView tvExit, @NonNull TextView tvFire,
      @NonNull TextView tvFunc, @NonNull TextView tvGuestNum, @NonNull TextView tvItem,
      @NonNull TextView tvLanguage, @NonNull TextView tvNewPrice, @NonNull TextView tvOther,
      @NonNull TextView tvOtherItem, @NonNull TextView tvPay, @NonNull TextView tvQty,
      @NonNull TextView tvRenshu, @NonNull TextView tvSubtotal, @NonNull TextView tvTabno,
      @NonNull TextView tvTax, @NonNull TextView tvTime, @NonNull TextView tvTopOther,
      @NonNull TextView tvVip, @NonNull TextView tvZhuohao, @NonNull View vWhite,
      @NonNull LinearLayout waiterLine) {
    // Each final field has to be assigned exactly once on this path; the language rejects a
    // constructor that leaves a final field unassigned. Adding a field therefore forces a matching
    // parameter and assignment here.
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnEditCrMsg = btnEditCrMsg;
    this.btnFun0 = btnFun0;
    this.btnFun1 = btnFun1;
    this.btnFun10 = btnFun10;
    this.btnFun11 = btnFun11;
    this.btnFun12 = btnFun12;
    this.btnFun13 = btnFun13;
    this.btnFun14 = btnFun14;
    this.btnFun2 = btnFun2;
    this.btnFun3 = btnFun3;
    this.btnFun4 = btnFun4;
    this.btnFun5 = btnFun5;
    this.btnFun6 = btnFun6;
    this.btnFun7 = btnFun7;
    this.btnFun8 = btnFun8;
    this.btnFun9 = btnFun9;
    this.btnNum0 = btnNum0;
    this.btnNum1 = btnNum1;
    this.btnNum2 = btnNum2;
    this.btnNum3 = btnNum3;
    this.btnNum4 = btnNum4;
    this.btnNum5 = btnNum5;
    this.btnNum6 = btnNum6;
    this.btnNum7 = btnNum7;
    this.btnNum8 = btnNum8;
    this.btnNum9 = btnNum9;
    this.btnNumPoint = btnNumPoint;
    this.buttonLayout = buttonLayout;
    this.catxListView = catxListView;
    this.changeLanguage = changeLanguage;
    this.closeHw = closeHw;
    this.delete = delete;
    this.dineBt = dineBt;
    this.dineinLayout = dineinLayout;
    this.done = done;
    this.doneFireLayout = doneFireLayout;
    this.fire = fire;
    this.forSearchKeyword = forSearchKeyword;
    this.gou1 = gou1;
    this.gou2 = gou2;
    this.guestSelfHelpAllDishThumbnail = guestSelfHelpAllDishThumbnail;
    this.guestSelfHelpAllFuntionButton = guestSelfHelpAllFuntionButton;
    this.guestSelfHelpCallWaiter2 = guestSelfHelpCallWaiter2;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxChooseLinearlayout = guestSelfHelpMenuxChooseLinearlayout;
    this.guestSelfHelpMenuxChooseRecyclerview = guestSelfHelpMenuxChooseRecyclerview;
    this.guestSelfHelpNewOrder = guestSelfHelpNewOrder;
    this.guestSelfHelpNotSpicy = guestSelfHelpNotSpicy;
    this.guestSelfHelpSearch = guestSelfHelpSearch;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.handwriteGridview = handwriteGridview;
    this.hwDelete = hwDelete;
    this.hwInput = hwInput;
    this.info = info;
    this.infoLayout = infoLayout;
    this.inputSearchKeyword = inputSearchKeyword;
    this.ivCb = ivCb;
    this.ivDelete = ivDelete;
    this.ivFire = ivFire;
    this.ivNumAdd = ivNumAdd;
    this.ivNumOk = ivNumOk;
    this.ivNumSub = ivNumSub;
    this.ivPay = ivPay;
    this.ivTax = ivTax;
    this.llBackToHost = llBackToHost;
    this.llBtns = llBtns;
    this.llCard = llCard;
    this.llDinein = llDinein;
    this.llMenulayout = llMenulayout;
    this.llModifyPrice = llModifyPrice;
    this.llNums = llNums;
    this.llPay = llPay;
    this.llTakeout = llTakeout;
    this.menuxRecyclerView = menuxRecyclerView;
    this.modelLine = modelLine;
    this.re = re;
    this.rightLayout = rightLayout;
    this.rlCancel = rlCancel;
    this.rlDiscount = rlDiscount;
    this.rlExit = rlExit;
    this.rlFireOrder = rlFireOrder;
    this.rlFun0 = rlFun0;
    this.rlFun1 = rlFun1;
    this.rlFun10 = rlFun10;
    this.rlFun11 = rlFun11;
    this.rlFun12 = rlFun12;
    this.rlFun13 = rlFun13;
    this.rlFun14 = rlFun14;
    this.rlFun2 = rlFun2;
    this.rlFun3 = rlFun3;
    this.rlFun4 = rlFun4;
    this.rlFun5 = rlFun5;
    this.rlFun6 = rlFun6;
    this.rlFun7 = rlFun7;
    this.rlFun8 = rlFun8;
    this.rlFun9 = rlFun9;
    this.rlFunc = rlFunc;
    this.rlGiveBill = rlGiveBill;
    this.rlLanguage = rlLanguage;
    this.rlNewPrice = rlNewPrice;
    this.rlNewPriceP = rlNewPriceP;
    this.rlPay = rlPay;
    this.rlPay2 = rlPay2;
    this.rlVip = rlVip;
    this.rvPrice1 = rvPrice1;
    this.rvPrice2 = rvPrice2;
    this.sal0 = sal0;
    this.sal2 = sal2;
    this.salSearch = salSearch;
    this.shareTable = shareTable;
    this.shopcarCount = shopcarCount;
    this.showPay = showPay;
    this.takeoutBt = takeoutBt;
    this.takeoutLayout = takeoutLayout;
    this.topLayout = topLayout;
    this.totalPay = totalPay;
    this.tvBackToHost = tvBackToHost;
    this.tvBill = tvBill;
    this.tvCancel = tvCancel;
    this.tvCard = tvCard;
    this.tvCash = tvCash;
    this.tvDiscount = tvDiscount;
    this.tvExit = tvExit;
    this.tvFire = tvFire;
    this.tvFunc = tvFunc;
    this.tvGuestNum = tvGuestNum;
    this.tvItem = tvItem;
    this.tvLanguage = tvLanguage;
    this.tvNewPrice = tvNewPrice;
    this.tvOther = tvOther;
    this.tvOtherItem = tvOtherItem;
    this.tvPay = tvPay;
    this.tvQty = tvQty;
    this.tvRenshu = tvRenshu;
    this.tvSubtotal = tvSubtotal;
    this.tvTabno = tvTabno;
    this.tvTax = tvTax;
    this.tvTime = tvTime;
    this.tvTopOther = tvTopOther;
    this.tvVip = tvVip;
    this.tvZhuohao = tvZhuohao;
    this.vWhite = vWhite;
    this.waiterLine = waiterLine;
  }

  /**
   * Overrides the ViewBinding method with the narrower return type LinearLayout, which Java allows
   * for covariant returns. Callers holding this concrete class get LinearLayout methods without a
   * cast. The value is the same object that bind received and cast, not a fresh lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and never attaches. With a null parent,
   * LayoutInflater cannot build layout parameters for the root from its layout_ attributes. The
   * caller must supply parameters when adding the root somewhere, or use the three-argument form
   * with a parent.
   */
  @NonNull
  public static ActivityWaiterOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. The parent is used both to
   * build the root's layout parameters and as the target of addView. A bind failure happens after
   * any addView, so the root can already be in parent when the exception leaves this method.
   */
  @NonNull
  public static ActivityWaiterOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when the caller asked to attach. With attachToRoot true,
    // LayoutInflater.inflate returns the parent instead of the layout's own root, and bind would
    // then search and cast the wrong view. Inflating detached keeps root equal to the layout's top
    // view.
    View root = inflater.inflate(R.layout.activity_waiter_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. With the one-argument overload this branch is never taken, since it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so the root is bound whether or not it is attached. A
    // missing id still surfaces as the NullPointerException from bind.
    return bind(root);
  }

  /**
   * Accepts an already inflated view whose subtree holds the required ids. It returns a binding or
   * throws, and never returns null. The lookups run in a fixed order and stop at the first absent
   * id, so when several views are missing, only the earliest in that order is reported. The rest
   * are not checked on that call.
   */
  @NonNull
  public static ActivityWaiterOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it survives a break. Each step stores its id here
    // before looking it up, leaving the failing id in place for the message after the block.
    int id;
    // Labeled block used as a single exit for all failed lookups. Any break jumps past the return
    // to the code that builds the error message. Normal completion of the block is impossible,
    // because its last statement returns.
    missingId: {
      // First of the required lookups. If the first lookup fails, id still holds R.id.arrow when
      // the break happens, so the message names arrow.
      id = R.id.arrow;
      // findChildViewById searches the views below rootView and does not match rootView itself.
      // Its generic result is cast to Button on assignment. A view with this id that is not a
      // Button throws ClassCastException here instead of reaching the null check.
      Button arrow = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id. Breaking out here skips every later
      // lookup and the constructor call.
      if (arrow == null) {
        break missingId;
      }

      // The id btn_edit_cr_msg becomes btnEditCrMsg by capitalising each word after the first:
      // edit, cr, msg gives Edit, Cr, Msg.
      id = R.id.btn_edit_cr_msg;
      Button btnEditCrMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCrMsg == null) {
        break missingId;
      }

      // The btn_fun lookups follow the same text order as the fields. If btn_fun_10 is missing
      // while btn_fun_2 is also missing, the message names btn_fun_10, because it is checked
      // first.
      id = R.id.btn_fun_0;
      Button btnFun0 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun0 == null) {
        break missingId;
      }

      id = R.id.btn_fun_1;
      Button btnFun1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun1 == null) {
        break missingId;
      }

      // Checked right after btn_fun_1 and before btn_fun_2 because of the text ordering. Inserting
      // a new btn_fun id must keep that order, or the constructor call at the end of bind must be
      // adjusted to match.
      id = R.id.btn_fun_10;
      Button btnFun10 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun10 == null) {
        break missingId;
      }

      id = R.id.btn_fun_11;
      Button btnFun11 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun11 == null) {
        break missingId;
      }

      id = R.id.btn_fun_12;
      Button btnFun12 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun12 == null) {
        break missingId;
      }

      id = R.id.btn_fun_13;
      Button btnFun13 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun13 == null) {
        break missingId;
      }

      id = R.id.btn_fun_14;
      Button btnFun14 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun14 == null) {
        break missingId;
      }

      id = R.id.btn_fun_2;
      Button btnFun2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun2 == null) {
        break missingId;
      }

      id = R.id.btn_fun_3;
      Button btnFun3 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun3 == null) {
        break missingId;
      }

      id = R.id.btn_fun_4;
      Button btnFun4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun4 == null) {
        break missingId;
      }

      id = R.id.btn_fun_5;
      Button btnFun5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun5 == null) {
        break missingId;
      }

      id = R.id.btn_fun_6;
      Button btnFun6 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun6 == null) {
        break missingId;
      }

      id = R.id.btn_fun_7;
      Button btnFun7 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun7 == null) {
        break missingId;
      }

      id = R.id.btn_fun_8;
      Button btnFun8 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun8 == null) {
        break missingId;
      }

      id = R.id.btn_fun_9;
      Button btnFun9 = ViewBindings.findChildViewById(rootView, id);
      if (btnFun9 == null) {
        break missingId;
      }

      // The digit ids use the btn_num0 form, so this lookup and the field btnNum0 line up despite
      // the different underscore pattern from the btn_fun ids.
      id = R.id.btn_num0;
      Button btnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum0 == null) {
        break missingId;
      }

      id = R.id.btn_num1;
      Button btnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum1 == null) {
        break missingId;
      }

      id = R.id.btn_num2;
      Button btnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum2 == null) {
        break missingId;
      }

      id = R.id.btn_num3;
      Button btnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum3 == null) {
        break missingId;
      }

      id = R.id.btn_num4;
      Button btnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum4 == null) {
        break missingId;
      }

      id = R.id.btn_num5;
      Button btnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum5 == null) {
        break missingId;
      }

      id = R.id.btn_num6;
      Button btnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum6 == null) {
        break missingId;
      }

      id = R.id.btn_num7;
      Button btnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum7 == null) {
        break missingId;
      }

      id = R.id.btn_num8;
      Button btnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum8 == null) {
        break missingId;
      }

      id = R.id.btn_num9;
      Button btnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum9 == null) {
        break missingId;
      }

      id = R.id.btn_num_point;
      Button btnNumPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnNumPoint == null) {
        break missingId;
      }

      // This id is already written in camel case, so the field name btnNum matches it unchanged;
      // the same holds for catxListView, infoLayout, modelLine, rightLayout, topLayout and
      // totalPay.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The cast target is GridView, matching the field type. A ListView placed under this id
      // would throw ClassCastException on assignment, whatever the id's spelling suggests.
      id = R.id.catxListView;
      GridView catxListView = ViewBindings.findChildViewById(rootView, id);
      if (catxListView == null) {
        break missingId;
      }

      id = R.id.change_language;
      ImageButton changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.close_hw;
      Button closeHw = ViewBindings.findChildViewById(rootView, id);
      if (closeHw == null) {
        break missingId;
      }

      // Looked up by R.id.delete and cast to ImageButton. It is independent of iv_delete and
      // hw_delete, so removing one of those ids from the layout fails a different check.
      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.dine_bt;
      Button dineBt = ViewBindings.findChildViewById(rootView, id);
      if (dineBt == null) {
        break missingId;
      }

      id = R.id.dinein_layout;
      RelativeLayout dineinLayout = ViewBindings.findChildViewById(rootView, id);
      if (dineinLayout == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_fire_layout;
      RelativeLayout doneFireLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneFireLayout == null) {
        break missingId;
      }

      // Button under R.id.fire. The ImageView ivFire and the TextView tvFire are found by their
      // own ids further down, so all three must exist for bind to succeed.
      id = R.id.fire;
      Button fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.for_search_keyword;
      EditText forSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (forSearchKeyword == null) {
        break missingId;
      }

      id = R.id.gou1;
      ImageView gou1 = ViewBindings.findChildViewById(rootView, id);
      if (gou1 == null) {
        break missingId;
      }

      id = R.id.gou2;
      ImageView gou2 = ViewBindings.findChildViewById(rootView, id);
      if (gou2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_all_dish_thumbnail;
      ImageButton guestSelfHelpAllDishThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpAllDishThumbnail == null) {
        break missingId;
      }

      id = R.id.guest_self_help_all_funtion_button;
      ImageButton guestSelfHelpAllFuntionButton = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpAllFuntionButton == null) {
        break missingId;
      }

      id = R.id.guest_self_help_call_waiter2;
      ImageView guestSelfHelpCallWaiter2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpCallWaiter2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_viewflipper;
      // Cast to ViewFlipper. A plain FrameLayout under this id would fail the cast rather than the
      // null check.
      ViewFlipper guestSelfHelpLayoutViewflipper = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutViewflipper == null) {
        break missingId;
      }

      id = R.id.guest_self_help_menux_choose_linearlayout;
      LinearLayout guestSelfHelpMenuxChooseLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpMenuxChooseLinearlayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_menux_choose_recyclerview;
      RecyclerView guestSelfHelpMenuxChooseRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpMenuxChooseRecyclerview == null) {
        break missingId;
      }

      id = R.id.guest_self_help_new_order;
      Button guestSelfHelpNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpNewOrder == null) {
        break missingId;
      }

      id = R.id.guest_self_help_not_spicy;
      ImageButton guestSelfHelpNotSpicy = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpNotSpicy == null) {
        break missingId;
      }

      id = R.id.guest_self_help_search;
      ImageButton guestSelfHelpSearch = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpSearch == null) {
        break missingId;
      }

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      id = R.id.handwrite_gridview;
      GridView handwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (handwriteGridview == null) {
        break missingId;
      }

      id = R.id.hw_delete;
      Button hwDelete = ViewBindings.findChildViewById(rootView, id);
      if (hwDelete == null) {
        break missingId;
      }

      id = R.id.hw_input;
      LinearLayout hwInput = ViewBindings.findChildViewById(rootView, id);
      if (hwInput == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.input_search_keyword;
      EditText inputSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchKeyword == null) {
        break missingId;
      }

      id = R.id.iv_cb;
      ImageView ivCb = ViewBindings.findChildViewById(rootView, id);
      if (ivCb == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_fire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.iv_num_add;
      ImageView ivNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivNumAdd == null) {
        break missingId;
      }

      id = R.id.iv_num_ok;
      ImageView ivNumOk = ViewBindings.findChildViewById(rootView, id);
      if (ivNumOk == null) {
        break missingId;
      }

      id = R.id.iv_num_sub;
      ImageView ivNumSub = ViewBindings.findChildViewById(rootView, id);
      if (ivNumSub == null) {
        break missingId;
      }

      id = R.id.iv_pay;
      ImageView ivPay = ViewBindings.findChildViewById(rootView, id);
      if (ivPay == null) {
        break missingId;
      }

      id = R.id.iv_tax;
      ImageView ivTax = ViewBindings.findChildViewById(rootView, id);
      if (ivTax == null) {
        break missingId;
      }

      id = R.id.ll_back_to_host;
      LinearLayout llBackToHost = ViewBindings.findChildViewById(rootView, id);
      if (llBackToHost == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_dinein;
      LinearLayout llDinein = ViewBindings.findChildViewById(rootView, id);
      if (llDinein == null) {
        break missingId;
      }

      id = R.id.ll_menulayout;
      LinearLayout llMenulayout = ViewBindings.findChildViewById(rootView, id);
      if (llMenulayout == null) {
        break missingId;
      }

      id = R.id.ll_modify_price;
      LinearLayout llModifyPrice = ViewBindings.findChildViewById(rootView, id);
      if (llModifyPrice == null) {
        break missingId;
      }

      id = R.id.ll_nums;
      LinearLayout llNums = ViewBindings.findChildViewById(rootView, id);
      if (llNums == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_takeout;
      LinearLayout llTakeout = ViewBindings.findChildViewById(rootView, id);
      if (llTakeout == null) {
        break missingId;
      }

      // Cast to the androidx RecyclerView, the same type used for rvPrice1, rvPrice2 and
      // guestSelfHelpMenuxChooseRecyclerview. A framework widget of another class under this id
      // throws ClassCastException.
      id = R.id.menuxRecyclerView;
      RecyclerView menuxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuxRecyclerView == null) {
        break missingId;
      }

      id = R.id.modelLine;
      LinearLayout modelLine = ViewBindings.findChildViewById(rootView, id);
      if (modelLine == null) {
        break missingId;
      }

      id = R.id.re;
      MyRecyclerView re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rl_exit;
      RelativeLayout rlExit = ViewBindings.findChildViewById(rootView, id);
      if (rlExit == null) {
        break missingId;
      }

      id = R.id.rl_fire_order;
      RelativeLayout rlFireOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlFireOrder == null) {
        break missingId;
      }

      id = R.id.rl_fun_0;
      RelativeLayout rlFun0 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun0 == null) {
        break missingId;
      }

      id = R.id.rl_fun_1;
      RelativeLayout rlFun1 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun1 == null) {
        break missingId;
      }

      id = R.id.rl_fun_10;
      RelativeLayout rlFun10 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun10 == null) {
        break missingId;
      }

      id = R.id.rl_fun_11;
      RelativeLayout rlFun11 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun11 == null) {
        break missingId;
      }

      id = R.id.rl_fun_12;
      RelativeLayout rlFun12 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun12 == null) {
        break missingId;
      }

      id = R.id.rl_fun_13;
      RelativeLayout rlFun13 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun13 == null) {
        break missingId;
      }

      id = R.id.rl_fun_14;
      RelativeLayout rlFun14 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun14 == null) {
        break missingId;
      }

      id = R.id.rl_fun_2;
      RelativeLayout rlFun2 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun2 == null) {
        break missingId;
      }

      id = R.id.rl_fun_3;
      RelativeLayout rlFun3 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun3 == null) {
        break missingId;
      }

      id = R.id.rl_fun_4;
      RelativeLayout rlFun4 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun4 == null) {
        break missingId;
      }

      id = R.id.rl_fun_5;
      RelativeLayout rlFun5 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun5 == null) {
        break missingId;
      }

      id = R.id.rl_fun_6;
      RelativeLayout rlFun6 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun6 == null) {
        break missingId;
      }

      id = R.id.rl_fun_7;
      RelativeLayout rlFun7 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun7 == null) {
        break missingId;
      }

      id = R.id.rl_fun_8;
      RelativeLayout rlFun8 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun8 == null) {
        break missingId;
      }

      id = R.id.rl_fun_9;
      RelativeLayout rlFun9 = ViewBindings.findChildViewById(rootView, id);
      if (rlFun9 == null) {
        break missingId;
      }

      id = R.id.rl_func;
      RelativeLayout rlFunc = ViewBindings.findChildViewById(rootView, id);
      if (rlFunc == null) {
        break missingId;
      }

      id = R.id.rl_give_bill;
      RelativeLayout rlGiveBill = ViewBindings.findChildViewById(rootView, id);
      if (rlGiveBill == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_new_price;
      RelativeLayout rlNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlNewPrice == null) {
        break missingId;
      }

      id = R.id.rl_new_price_p;
      RelativeLayout rlNewPriceP = ViewBindings.findChildViewById(rootView, id);
      if (rlNewPriceP == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rl_pay2;
      RelativeLayout rlPay2 = ViewBindings.findChildViewById(rootView, id);
      if (rlPay2 == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.rv_price1;
      RecyclerView rvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice1 == null) {
        break missingId;
      }

      id = R.id.rv_price2;
      RecyclerView rvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice2 == null) {
        break missingId;
      }

      // Cast to SelfAbsoluteLayout from com.symerex.hw. A view of an unrelated class under this id
      // throws ClassCastException before the null check.
      id = R.id.sal0;
      SelfAbsoluteLayout sal0 = ViewBindings.findChildViewById(rootView, id);
      if (sal0 == null) {
        break missingId;
      }

      id = R.id.sal2;
      SelfAbsoluteLayout sal2 = ViewBindings.findChildViewById(rootView, id);
      if (sal2 == null) {
        break missingId;
      }

      id = R.id.sal_search;
      SelfAbsoluteLayout salSearch = ViewBindings.findChildViewById(rootView, id);
      if (salSearch == null) {
        break missingId;
      }

      id = R.id.share_table;
      Button shareTable = ViewBindings.findChildViewById(rootView, id);
      if (shareTable == null) {
        break missingId;
      }

      id = R.id.shopcar_count;
      TextView shopcarCount = ViewBindings.findChildViewById(rootView, id);
      if (shopcarCount == null) {
        break missingId;
      }

      // The id is show_Pay with a capital P, so R.id.show_Pay must be written exactly that way. A
      // lookup by show_pay would not compile against R.
      id = R.id.show_Pay;
      TextView showPay = ViewBindings.findChildViewById(rootView, id);
      if (showPay == null) {
        break missingId;
      }

      id = R.id.takeout_bt;
      Button takeoutBt = ViewBindings.findChildViewById(rootView, id);
      if (takeoutBt == null) {
        break missingId;
      }

      id = R.id.takeout_layout;
      RelativeLayout takeoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (takeoutLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.totalPay;
      TextView totalPay = ViewBindings.findChildViewById(rootView, id);
      if (totalPay == null) {
        break missingId;
      }

      id = R.id.tv_back_to_host;
      TextView tvBackToHost = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToHost == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_fire;
      TextView tvFire = ViewBindings.findChildViewById(rootView, id);
      if (tvFire == null) {
        break missingId;
      }

      id = R.id.tv_func;
      TextView tvFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunc == null) {
        break missingId;
      }

      id = R.id.tv_guest_num;
      TextView tvGuestNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestNum == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_new_price;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_other_item;
      TextView tvOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherItem == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_renshu;
      TextView tvRenshu = ViewBindings.findChildViewById(rootView, id);
      if (tvRenshu == null) {
        break missingId;
      }

      id = R.id.tv_subtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tv_tabno;
      TextView tvTabno = ViewBindings.findChildViewById(rootView, id);
      if (tvTabno == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_top_other;
      TextView tvTopOther = ViewBindings.findChildViewById(rootView, id);
      if (tvTopOther == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_zhuohao;
      TextView tvZhuohao = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuohao == null) {
        break missingId;
      }

      // Assigned to View, so any widget type under R.id.v_white passes the cast. Only an absent id
      // can fail this step.
      id = R.id.v_white;
      View vWhite = ViewBindings.findChildViewById(rootView, id);
      if (vWhite == null) {
        break missingId;
      }

      // Last lookup in the order. Getting past its check means every earlier lookup in the block
      // also found its view, since each failure breaks out before reaching this point.
      id = R.id.waiter_line;
      LinearLayout waiterLine = ViewBindings.findChildViewById(rootView, id);
      if (waiterLine == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every argument after the root is non-null. The
      // cast of rootView to LinearLayout comes after all lookups, so a root of another type throws
      // ClassCastException only once every child has been found. The argument list must follow the
      // constructor's parameter order exactly.
      return new ActivityWaiterOrderBinding((LinearLayout) rootView, arrow, btnEditCrMsg, btnFun0,
          btnFun1, btnFun10, btnFun11, btnFun12, btnFun13, btnFun14, btnFun2, btnFun3, btnFun4,
          btnFun5, btnFun6, btnFun7, btnFun8, btnFun9, btnNum0, btnNum1, btnNum2, btnNum3, btnNum4,
          btnNum5, btnNum6, btnNum7, btnNum8, btnNum9, btnNumPoint, buttonLayout, catxListView,
          changeLanguage, closeHw, delete, dineBt, dineinLayout, done, doneFireLayout, fire,
          forSearchKeyword, gou1, gou2, guestSelfHelpAllDishThumbnail, guestSelfHelpAllFuntionButton,
          guestSelfHelpCallWaiter2, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxChooseLinearlayout, guestSelfHelpMenuxChooseRecyclerview,
          guestSelfHelpNewOrder, guestSelfHelpNotSpicy, guestSelfHelpSearch,
          guestSelfHelpTopOrderListview, handwriteGridview, hwDelete, hwInput, info, infoLayout,
          inputSearchKeyword, ivCb, ivDelete, ivFire, ivNumAdd, ivNumOk, ivNumSub, ivPay, ivTax,
          llBackToHost, llBtns, llCard, llDinein, llMenulayout, llModifyPrice, llNums, llPay,
          llTakeout, menuxRecyclerView, modelLine, re, rightLayout, rlCancel, rlDiscount, rlExit,
          rlFireOrder, rlFun0, rlFun1, rlFun10, rlFun11, rlFun12, rlFun13, rlFun14, rlFun2, rlFun3,
          rlFun4, rlFun5, rlFun6, rlFun7, rlFun8, rlFun9, rlFunc, rlGiveBill, rlLanguage,
          rlNewPrice, rlNewPriceP, rlPay, rlPay2, rlVip, rvPrice1, rvPrice2, sal0, sal2, salSearch,
          shareTable, shopcarCount, showPay, takeoutBt, takeoutLayout, topLayout, totalPay,
          tvBackToHost, tvBill, tvCancel, tvCard, tvCash, tvDiscount, tvExit, tvFire, tvFunc,
          tvGuestNum, tvItem, tvLanguage, tvNewPrice, tvOther, tvOtherItem, tvPay, tvQty, tvRenshu,
          tvSubtotal, tvTabno, tvTax, tvTime, tvTopOther, tvVip, tvZhuohao, vWhite, waiterLine);
    }
    // Runs only after a break, with id holding the failing lookup's value. getResourceName returns
    // the package:type/entry form, so a missing fire view yields a name of the form
    // package:id/fire.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning null, so callers of
    // bind and both inflate overloads get a binding or an exception. The message joins the fixed
    // prefix with the resource name, giving for example "Missing required view with ID: " followed
    // by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
