/*
 * Wraps the main_vertical_small layout by inflating it, or by taking a root that was already
 * inflated, then looking up each required child by resource id and passing the found views to a
 * private constructor that stores them in public final fields. Control runs from inflate to bind
 * to the constructor, and callers may also call bind directly on a view they inflated themselves.
 * bind checks ids one after another and stops at the first one it cannot find among the root's
 * children. It turns that id into its resource name and throws a NullPointerException carrying it.
 * Each instance only holds references into one view tree, and getRoot returns that tree's root
 * RelativeLayout, which mainFuctionLayout also references.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.AdaptWidthListView;
import cn.braretra.view.MarqueeView;
import cn.braretra.view.MyRecyclerView;

/**
 * Instances come only from bind, since the constructor is private. So every field except rootView
 * and mainFuctionLayout has passed a null check against a child of the root. The fields are final,
 * so the references cannot be swapped after binding, but the views they point to can still be
 * changed freely through their own setters.
 */
public final class MainVerticalSmallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's return type to
   * RelativeLayout. bind casts the view it receives to RelativeLayout before storing it here, so a
   * root of any other class fails with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.back_self_help_layout2. This is the first id bind checks, so if the root has
   * no children at all, or is not a ViewGroup, the exception message names this id.
   */
  @NonNull
  public final RelativeLayout backSelfHelpLayout2;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final Button btnDemoBt;

  @NonNull
  public final Button btnDtc;

  @NonNull
  public final Button btnDwqh;

  @NonNull
  public final Button btnKvdDelete;

  /**
   * btnKvdNum1 through btnKvdNum9, btnKvdZero and btnKvdDelete are separate required buttons with
   * their own ids. None of them is derived from another, so each one needs its own lookup and its
   * own field.
   */
  @NonNull
  public final Button btnKvdNum1;

  @NonNull
  public final Button btnKvdNum2;

  @NonNull
  public final Button btnKvdNum3;

  @NonNull
  public final Button btnKvdNum4;

  @NonNull
  public final Button btnKvdNum5;

  @NonNull
  public final Button btnKvdNum6;

  @NonNull
  public final Button btnKvdNum7;

  @NonNull
  public final Button btnKvdNum8;

  @NonNull
  public final Button btnKvdNum9;

  @NonNull
  public final Button btnKvdZero;

  @NonNull
  public final Button btnNewUser;

  @NonNull
  public final Button btnNewUserCh;

  @NonNull
  public final Button btnReady;

  @NonNull
  public final Button btnReadyCh;

  @NonNull
  public final Button btnTakeTicket;

  @NonNull
  public final Button btnTogoList;

  @NonNull
  public final Button btnTogoList2;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button chinese;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView dineinTv;

  @NonNull
  public final TextView dineinTv2;

  @NonNull
  public final Button english;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etTable;

  /**
   * Typed as the project's AdaptWidthListView rather than the platform ListView, so the view found
   * under R.id.funtionListview must be that class or a subclass. Otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AdaptWidthListView funtionListview;

  @NonNull
  public final EditText guestEdit;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout2;

  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView ivDinfopay;

  @NonNull
  public final ImageView ivDinfopay2;

  @NonNull
  public final ImageView ivPayCreditCard;

  @NonNull
  public final ImageView ivTgBig;

  @NonNull
  public final ImageView ivTgBig2;

  /**
   * Despite the iv prefix shared with the ImageView fields around it, this field is a TextView,
   * and bind assigns the view under R.id.iv_tg_hide to a TextView. Code that treats it as an
   * ImageView will not compile against this binding.
   */
  @NonNull
  public final TextView ivTgHide;

  @NonNull
  public final ImageView ivTgSearch;

  @NonNull
  public final ImageView ivTgSearch2;

  @NonNull
  public final ImageView ivTgSmall;

  @NonNull
  public final ImageView ivTgSmall2;

  @NonNull
  public final ImageView ivWechat;

  /**
   * Filled from R.id.l in bind and checked for null like the other LinearLayout fields.
   */
  @NonNull
  public final LinearLayout l;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout llCallLng;

  @NonNull
  public final LinearLayout llCircles;

  @NonNull
  public final LinearLayout llLngTn;

  @NonNull
  public final LinearLayout llSp;

  @NonNull
  public final LinearLayout llTglist;

  @NonNull
  public final LinearLayout llTglist2;

  @NonNull
  public final LinearLayout llYCr;

  @NonNull
  public final ListView lvTgList;

  @NonNull
  public final ImageButton mainBackSelfHelpImgbtn2;

  @NonNull
  public final TextView mainBackTv2;

  @NonNull
  public final ImageView mainBg;

  /**
   * Not looked up by id. bind sets this to the same object as rootView, so it and getRoot() return
   * one identical RelativeLayout, and changes made through either reference are seen through both.
   */
  @NonNull
  public final RelativeLayout mainFuctionLayout;

  @NonNull
  public final ImageButton mainGuestSelfHelpImgbtn;

  @NonNull
  public final ImageButton mainGuestSelfHelpImgbtn2;

  @NonNull
  public final ImageButton mainTogoGuestSelfHelpImgbtn;

  @NonNull
  public final ImageButton mainTogoGuestSelfHelpImgbtn2;

  @NonNull
  public final EditText memoEdit;

  @NonNull
  public final LinearLayout modeSwitch;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ImageView newCr;

  @NonNull
  public final RelativeLayout newRlDinfoQrcode;

  /**
   * num0 through num9, numBackspace and numMore form a second set of buttons, separate from the
   * btnKvd series. Both sets are required, so the layout must declare every one of these ids.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  @NonNull
  public final Button numBackspace;

  @NonNull
  public final Button numMore;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout orderLayout;

  /**
   * Typed as the project's MyRecyclerView, and filled from R.id.re in bind. A view under that id
   * of any other class makes the assignment throw ClassCastException.
   */
  @NonNull
  public final MyRecyclerView re;

  /**
   * Typed as the project's MarqueeView, and filled from R.id.res_name in bind.
   */
  @NonNull
  public final MarqueeView resName;

  @NonNull
  public final RelativeLayout rlDinfoQrcode;

  @NonNull
  public final RelativeLayout rlTakenum;

  @NonNull
  public final RelativeLayout rlTgSearch;

  @NonNull
  public final RelativeLayout rlTop40;

  @NonNull
  public final LinearLayout sMainLangShow;

  @NonNull
  public final TextView selectOption;

  @NonNull
  public final ImageButton settingImgbt;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final TextView tableTv;

  @NonNull
  public final TextView takeNumber;

  @NonNull
  public final TextView takeNumber2;

  @NonNull
  public final TextView takeNumber3;

  @NonNull
  public final LinearLayout takeNumberLayout;

  @NonNull
  public final TextView takeoutTv;

  @NonNull
  public final TextView takeoutTv2;

  @NonNull
  public final EditText telEdit;

  /**
   * Although its name reads like a text view, this field is a Button, and the view under
   * R.id.textView1 is assigned to a Button in bind.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final RelativeLayout togoGuestSelfHelpLayout;

  @NonNull
  public final RelativeLayout togoGuestSelfHelpLayout2;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvLngCh;

  @NonNull
  public final TextView tvLngChT;

  @NonNull
  public final TextView tvLngEn;

  @NonNull
  public final TextView tvLngEnT;

  @NonNull
  public final TextView tvLngYc;

  @NonNull
  public final TextView tvNewLng;

  @NonNull
  public final TextView tvNewLng2;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvPsws;

  @NonNull
  public final TextView tvTgTitle;

  @NonNull
  public final TextView tvTgTitle2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final ImageView twoCode;

  @NonNull
  public final ImageView twoCode2;

  @NonNull
  public final ImageView twoCode3;

  /**
   * vCenter and vRl through vRl6 are held only as View, so any widget class placed under these ids
   * satisfies bind. Only the base View API is reachable through them without a cast.
   */
  @NonNull
  public final View vCenter;

  @NonNull
  public final View vRl;

  @NonNull
  public final View vRl2;

  @NonNull
  public final View vRl3;

  @NonNull
  public final View vRl4;

  @NonNull
  public final View vRl5;

  @NonNull
  public final View vRl6;

  private MainVerticalSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backSelfHelpLayout2, @NonNull TableRow bkTr,
      @NonNull Button btnDemoBt, @NonNull Button btnDtc, @NonNull Button btnDwqh,
      @NonNull Button btnKvdDelete, @NonNull Button btnKvdNum1, @NonNull Button btnKvdNum2,
      @NonNull Button btnKvdNum3, @NonNull Button btnKvdNum4, @NonNull Button btnKvdNum5,
      @NonNull Button btnKvdNum6, @NonNull Button btnKvdNum7, @NonNull Button btnKvdNum8,
      @NonNull Button btnKvdNum9, @NonNull Button btnKvdZero, @NonNull Button btnNewUser,
      @NonNull Button btnNewUserCh, @NonNull Button btnReady, @NonNull Button btnReadyCh,
      @NonNull Button btnTakeTicket, @NonNull Button btnTogoList, @NonNull Button btnTogoList2,
      @NonNull Button cancel, @NonNull Button chinese, @NonNull TextView copyright,
      @NonNull TextView dineinTv, @NonNull TextView dineinTv2, @NonNull Button english,
      @NonNull EditText etId, @NonNull EditText etTable, @NonNull AdaptWidthListView funtionListview,
      @NonNull EditText guestEdit, @NonNull RelativeLayout guestSelfHelpLayout,
      @NonNull RelativeLayout guestSelfHelpLayout2,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper, @NonNull LinearLayout idLayout,
      @NonNull TextView idTv, @NonNull ImageView ivDinfopay, @NonNull ImageView ivDinfopay2,
      @NonNull ImageView ivPayCreditCard, @NonNull ImageView ivTgBig, @NonNull ImageView ivTgBig2,
      @NonNull TextView ivTgHide, @NonNull ImageView ivTgSearch, @NonNull ImageView ivTgSearch2,
      @NonNull ImageView ivTgSmall, @NonNull ImageView ivTgSmall2, @NonNull ImageView ivWechat,
      @NonNull LinearLayout l, @NonNull LinearLayout languageLayout,
      @NonNull LinearLayout llCallLng, @NonNull LinearLayout llCircles, @NonNull LinearLayout llLngTn,
      @NonNull LinearLayout llSp, @NonNull LinearLayout llTglist, @NonNull LinearLayout llTglist2,
      @NonNull LinearLayout llYCr, @NonNull ListView lvTgList,
      @NonNull ImageButton mainBackSelfHelpImgbtn2, @NonNull TextView mainBackTv2,
      @NonNull ImageView mainBg, @NonNull RelativeLayout mainFuctionLayout,
      @NonNull ImageButton mainGuestSelfHelpImgbtn, @NonNull ImageButton mainGuestSelfHelpImgbtn2,
      @NonNull ImageButton mainTogoGuestSelfHelpImgbtn,
      @NonNull ImageButton mainTogoGuestSelfHelpImgbtn2, @NonNull EditText memoEdit,
      @NonNull LinearLayout modeSwitch, @NonNull EditText nameEdit, @NonNull LinearLayout nameLayout,
      @NonNull ImageView newCr, @NonNull RelativeLayout newRlDinfoQrcode, @NonNull Button num0,
      @NonNull Button num1, @NonNull Button num2, @NonNull Button num3, @NonNull Button num4,
      @NonNull Button num5, @NonNull Button num6, @NonNull Button num7, @NonNull Button num8,
      @NonNull Button num9, @NonNull Button numBackspace, @NonNull Button numMore, @NonNull Button ok,
      @NonNull LinearLayout orderLayout, @NonNull MyRecyclerView re, @NonNull MarqueeView resName,
      @NonNull RelativeLayout rlDinfoQrcode, @NonNull RelativeLayout rlTakenum,
      @NonNull RelativeLayout rlTgSearch, @NonNull RelativeLayout rlTop40,
      @NonNull LinearLayout sMainLangShow, @NonNull TextView selectOption,
      @NonNull ImageButton settingImgbt, @NonNull LinearLayout tableLayout, @NonNull TextView tableTv,
      @NonNull TextView takeNumber, @NonNull TextView takeNumber2, @NonNull TextView takeNumber3,
      @NonNull LinearLayout takeNumberLayout, @NonNull TextView takeoutTv,
      @NonNull TextView takeoutTv2, @NonNull EditText telEdit, @NonNull Button textView1,
      @NonNull RelativeLayout togoGuestSelfHelpLayout,
      @NonNull RelativeLayout togoGuestSelfHelpLayout2, @NonNull TextView tvDay,
      @NonNull TextView tvLngCh, @NonNull TextView tvLngChT, @NonNull TextView tvLngEn,
      @NonNull TextView tvLngEnT, @NonNull TextView tvLngYc, @NonNull TextView tvNewLng,
      @NonNull TextView tvNewLng2, @NonNull TextView tvPos, @NonNull TextView tvPsws,
      @NonNull TextView tvTgTitle, @NonNull TextView tvTgTitle2, @NonNull TextView tvTime,
      @NonNull TextView tvWeek, @NonNull ImageView twoCode, @NonNull ImageView twoCode2,
      @NonNull ImageView twoCode3, @NonNull View vCenter, @NonNull View vRl, @NonNull View vRl2,
      @NonNull View vRl3, @NonNull View vRl4, @NonNull View vRl5, @NonNull View vRl6) {
    // The root is stored first. It is the only parameter that bind does not look up, because bind
    // casts it from the View it was given.
    this.rootView = rootView;
    this.backSelfHelpLayout2 = backSelfHelpLayout2;
    this.bkTr = bkTr;
    this.btnDemoBt = btnDemoBt;
    this.btnDtc = btnDtc;
    this.btnDwqh = btnDwqh;
    this.btnKvdDelete = btnKvdDelete;
    this.btnKvdNum1 = btnKvdNum1;
    this.btnKvdNum2 = btnKvdNum2;
    this.btnKvdNum3 = btnKvdNum3;
    this.btnKvdNum4 = btnKvdNum4;
    this.btnKvdNum5 = btnKvdNum5;
    this.btnKvdNum6 = btnKvdNum6;
    this.btnKvdNum7 = btnKvdNum7;
    this.btnKvdNum8 = btnKvdNum8;
    this.btnKvdNum9 = btnKvdNum9;
    this.btnKvdZero = btnKvdZero;
    this.btnNewUser = btnNewUser;
    this.btnNewUserCh = btnNewUserCh;
    this.btnReady = btnReady;
    this.btnReadyCh = btnReadyCh;
    this.btnTakeTicket = btnTakeTicket;
    this.btnTogoList = btnTogoList;
    this.btnTogoList2 = btnTogoList2;
    this.cancel = cancel;
    this.chinese = chinese;
    this.copyright = copyright;
    this.dineinTv = dineinTv;
    this.dineinTv2 = dineinTv2;
    this.english = english;
    this.etId = etId;
    this.etTable = etTable;
    this.funtionListview = funtionListview;
    this.guestEdit = guestEdit;
    this.guestSelfHelpLayout = guestSelfHelpLayout;
    this.guestSelfHelpLayout2 = guestSelfHelpLayout2;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.idLayout = idLayout;
    this.idTv = idTv;
    this.ivDinfopay = ivDinfopay;
    this.ivDinfopay2 = ivDinfopay2;
    this.ivPayCreditCard = ivPayCreditCard;
    this.ivTgBig = ivTgBig;
    this.ivTgBig2 = ivTgBig2;
    this.ivTgHide = ivTgHide;
    this.ivTgSearch = ivTgSearch;
    this.ivTgSearch2 = ivTgSearch2;
    this.ivTgSmall = ivTgSmall;
    this.ivTgSmall2 = ivTgSmall2;
    this.ivWechat = ivWechat;
    this.l = l;
    this.languageLayout = languageLayout;
    this.llCallLng = llCallLng;
    this.llCircles = llCircles;
    this.llLngTn = llLngTn;
    this.llSp = llSp;
    this.llTglist = llTglist;
    this.llTglist2 = llTglist2;
    this.llYCr = llYCr;
    this.lvTgList = lvTgList;
    this.mainBackSelfHelpImgbtn2 = mainBackSelfHelpImgbtn2;
    this.mainBackTv2 = mainBackTv2;
    this.mainBg = mainBg;
    // Receives the same object as rootView, because bind passes the cast root for both arguments.
    this.mainFuctionLayout = mainFuctionLayout;
    this.mainGuestSelfHelpImgbtn = mainGuestSelfHelpImgbtn;
    this.mainGuestSelfHelpImgbtn2 = mainGuestSelfHelpImgbtn2;
    this.mainTogoGuestSelfHelpImgbtn = mainTogoGuestSelfHelpImgbtn;
    this.mainTogoGuestSelfHelpImgbtn2 = mainTogoGuestSelfHelpImgbtn2;
    this.memoEdit = memoEdit;
    this.modeSwitch = modeSwitch;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.newCr = newCr;
    this.newRlDinfoQrcode = newRlDinfoQrcode;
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
    this.numBackspace = numBackspace;
    this.numMore = numMore;
    this.ok = ok;
    this.orderLayout = orderLayout;
    this.re = re;
    this.resName = resName;
    this.rlDinfoQrcode = rlDinfoQrcode;
    this.rlTakenum = rlTakenum;
    this.rlTgSearch = rlTgSearch;
    this.rlTop40 = rlTop40;
    this.sMainLangShow = sMainLangShow;
    this.selectOption = selectOption;
    this.settingImgbt = settingImgbt;
    this.tableLayout = tableLayout;
    this.tableTv = tableTv;
    this.takeNumber = takeNumber;
    this.takeNumber2 = takeNumber2;
    this.takeNumber3 = takeNumber3;
    this.takeNumberLayout = takeNumberLayout;
    this.takeoutTv = takeoutTv;
    this.takeoutTv2 = takeoutTv2;
    this.telEdit = telEdit;
    this.textView1 = textView1;
    this.togoGuestSelfHelpLayout = togoGuestSelfHelpLayout;
    this.togoGuestSelfHelpLayout2 = togoGuestSelfHelpLayout2;
    this.tvDay = tvDay;
    this.tvLngCh = tvLngCh;
    this.tvLngChT = tvLngChT;
    this.tvLngEn = tvLngEn;
    this.tvLngEnT = tvLngEnT;
    this.tvLngYc = tvLngYc;
    this.tvNewLng = tvNewLng;
    this.tvNewLng2 = tvNewLng2;
    this.tvPos = tvPos;
    this.tvPsws = tvPsws;
    this.tvTgTitle = tvTgTitle;
    this.tvTgTitle2 = tvTgTitle2;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.twoCode = twoCode;
    this.twoCode2 = twoCode2;
    this.twoCode3 = twoCode3;
    this.vCenter = vCenter;
    this.vRl = vRl;
    this.vRl2 = vRl2;
    this.vRl3 = vRl3;
    this.vRl4 = vRl4;
    this.vRl5 = vRl5;
    this.vRl6 = vRl6;
  }

  /**
   * Satisfies ViewBinding.getRoot with a covariant RelativeLayout return, so callers can use
   * RelativeLayout methods without a cast. It returns the field stored at construction, so
   * repeated calls yield the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent and without attaching. With a null parent,
   * LayoutInflater cannot build LayoutParams for the root, so the root's own layout_ attributes
   * are not applied until some later caller attaches it with params.
   */
  @NonNull
  public static MainVerticalSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, which never reaches the addView branch
    // in the three-argument form.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates main_vertical_small and binds it, optionally adding the new root to parent. When
   * attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static MainVerticalSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when the caller asked to attach. Passing parent
    // still lets the inflater generate LayoutParams of the parent's type from the root's layout_
    // attributes, while attaching is handled separately below.
    View root = inflater.inflate(R.layout.main_vertical_small, parent, false);
    // Attaching happens before bind runs. So if bind later throws for a missing view, the new root
    // has already been added to parent.
    if (attachToParent) {
      // addView places the root as the last child of parent, using the LayoutParams that inflate
      // generated from parent in the step above.
      parent.addView(root);
    }
    // The inflated root is checked exactly as if a caller had passed it to bind directly, so both
    // entry points share one validation path.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated root by finding each required child by id. It throws
   * NullPointerException naming the first id that is absent, and it throws ClassCastException if
   * the root is not a RelativeLayout or if a found child has an incompatible class.
   */
  @NonNull
  public static MainVerticalSmallBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value is still in scope after a break.
    // It always holds the id of the lookup that was running when the block was left.
    int id;
    // Labeled block used as a single exit. Every failed lookup breaks to the code after it, and a
    // successful run returns from inside, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // id is assigned before each lookup, never after it, so a break always leaves id equal to
      // the view that was not found. Moving the assignment below the lookup would make the error
      // name the previous id.
      id = R.id.back_self_help_layout2;
      // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup; otherwise it
      // searches each child's subtree for the id. The result type is inferred from this
      // declaration, so a child of the wrong class fails with ClassCastException here.
      RelativeLayout backSelfHelpLayout2 = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the block at once. Any lookups after this one are skipped, so only
      // the first missing id is ever reported.
      if (backSelfHelpLayout2 == null) {
        break missingId;
      }

      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.btn_demo_bt;
      Button btnDemoBt = ViewBindings.findChildViewById(rootView, id);
      if (btnDemoBt == null) {
        break missingId;
      }

      id = R.id.btn_dtc;
      Button btnDtc = ViewBindings.findChildViewById(rootView, id);
      if (btnDtc == null) {
        break missingId;
      }

      id = R.id.btn_dwqh;
      Button btnDwqh = ViewBindings.findChildViewById(rootView, id);
      if (btnDwqh == null) {
        break missingId;
      }

      id = R.id.btn_kvd_delete;
      Button btnKvdDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdDelete == null) {
        break missingId;
      }

      // The nine digit buttons are checked in numeric order. If btn_kvd_num1 is present but
      // btn_kvd_num2 is not, id holds R.id.btn_kvd_num2 at the break, and the message names that
      // entry.
      id = R.id.btn_kvd_num1;
      Button btnKvdNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum1 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num2;
      Button btnKvdNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum2 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num3;
      Button btnKvdNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum3 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num4;
      Button btnKvdNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum4 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num5;
      Button btnKvdNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum5 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num6;
      Button btnKvdNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum6 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num7;
      Button btnKvdNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum7 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num8;
      Button btnKvdNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum8 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num9;
      Button btnKvdNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum9 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_zero;
      Button btnKvdZero = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdZero == null) {
        break missingId;
      }

      id = R.id.btn_new_user;
      Button btnNewUser = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUser == null) {
        break missingId;
      }

      id = R.id.btn_new_user_ch;
      Button btnNewUserCh = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUserCh == null) {
        break missingId;
      }

      id = R.id.btn_ready;
      Button btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.btn_ready_ch;
      Button btnReadyCh = ViewBindings.findChildViewById(rootView, id);
      if (btnReadyCh == null) {
        break missingId;
      }

      id = R.id.btn_take_ticket;
      Button btnTakeTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeTicket == null) {
        break missingId;
      }

      id = R.id.btn_togo_list;
      Button btnTogoList = ViewBindings.findChildViewById(rootView, id);
      if (btnTogoList == null) {
        break missingId;
      }

      id = R.id.btn_togo_list2;
      Button btnTogoList2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTogoList2 == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chinese;
      Button chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.dinein_tv;
      TextView dineinTv = ViewBindings.findChildViewById(rootView, id);
      if (dineinTv == null) {
        break missingId;
      }

      id = R.id.dinein_tv2;
      TextView dineinTv2 = ViewBindings.findChildViewById(rootView, id);
      if (dineinTv2 == null) {
        break missingId;
      }

      id = R.id.english;
      Button english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_table;
      EditText etTable = ViewBindings.findChildViewById(rootView, id);
      if (etTable == null) {
        break missingId;
      }

      // The found view must be an AdaptWidthListView. A plain ListView under this id passes the
      // null check only after the inferred cast has already thrown.
      id = R.id.funtionListview;
      AdaptWidthListView funtionListview = ViewBindings.findChildViewById(rootView, id);
      if (funtionListview == null) {
        break missingId;
      }

      id = R.id.guest_edit;
      EditText guestEdit = ViewBindings.findChildViewById(rootView, id);
      if (guestEdit == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout;
      RelativeLayout guestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayout == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout2;
      RelativeLayout guestSelfHelpLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayout2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_viewflipper;
      ViewFlipper guestSelfHelpLayoutViewflipper = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutViewflipper == null) {
        break missingId;
      }

      id = R.id.id_layout;
      LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.iv_dinfopay;
      ImageView ivDinfopay = ViewBindings.findChildViewById(rootView, id);
      if (ivDinfopay == null) {
        break missingId;
      }

      id = R.id.iv_dinfopay2;
      ImageView ivDinfopay2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDinfopay2 == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit_card;
      ImageView ivPayCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCreditCard == null) {
        break missingId;
      }

      id = R.id.iv_tg_big;
      ImageView ivTgBig = ViewBindings.findChildViewById(rootView, id);
      if (ivTgBig == null) {
        break missingId;
      }

      id = R.id.iv_tg_big2;
      ImageView ivTgBig2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTgBig2 == null) {
        break missingId;
      }

      // The declared type is TextView, so any TextView subclass under R.id.iv_tg_hide is accepted,
      // including an EditText or a Button.
      id = R.id.iv_tg_hide;
      TextView ivTgHide = ViewBindings.findChildViewById(rootView, id);
      if (ivTgHide == null) {
        break missingId;
      }

      id = R.id.iv_tg_search;
      ImageView ivTgSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivTgSearch == null) {
        break missingId;
      }

      id = R.id.iv_tg_search2;
      ImageView ivTgSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTgSearch2 == null) {
        break missingId;
      }

      id = R.id.iv_tg_small;
      ImageView ivTgSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivTgSmall == null) {
        break missingId;
      }

      id = R.id.iv_tg_small2;
      ImageView ivTgSmall2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTgSmall2 == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      // Looked up by the single-letter id R.id.l, with the same null check as the rest.
      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.ll_call_lng;
      LinearLayout llCallLng = ViewBindings.findChildViewById(rootView, id);
      if (llCallLng == null) {
        break missingId;
      }

      id = R.id.ll_circles;
      LinearLayout llCircles = ViewBindings.findChildViewById(rootView, id);
      if (llCircles == null) {
        break missingId;
      }

      id = R.id.ll_lng_tn;
      LinearLayout llLngTn = ViewBindings.findChildViewById(rootView, id);
      if (llLngTn == null) {
        break missingId;
      }

      id = R.id.ll_sp;
      LinearLayout llSp = ViewBindings.findChildViewById(rootView, id);
      if (llSp == null) {
        break missingId;
      }

      id = R.id.ll_tglist;
      LinearLayout llTglist = ViewBindings.findChildViewById(rootView, id);
      if (llTglist == null) {
        break missingId;
      }

      id = R.id.ll_tglist2;
      LinearLayout llTglist2 = ViewBindings.findChildViewById(rootView, id);
      if (llTglist2 == null) {
        break missingId;
      }

      id = R.id.ll_y_cr;
      LinearLayout llYCr = ViewBindings.findChildViewById(rootView, id);
      if (llYCr == null) {
        break missingId;
      }

      id = R.id.lv_tg_list;
      ListView lvTgList = ViewBindings.findChildViewById(rootView, id);
      if (lvTgList == null) {
        break missingId;
      }

      id = R.id.main_back_self_help_imgbtn2;
      ImageButton mainBackSelfHelpImgbtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBackSelfHelpImgbtn2 == null) {
        break missingId;
      }

      id = R.id.main_back_tv2;
      TextView mainBackTv2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBackTv2 == null) {
        break missingId;
      }

      // mainBg is the last lookup before the root is cast. A layout that lacks R.id.main_bg never
      // reaches that cast, so a root of the wrong class is reported only once every earlier lookup
      // has passed.
      id = R.id.main_bg;
      ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // The root itself is used here rather than looked up. findChildViewById only searches
      // children, so it would not return the root. The cast happens without a null check and
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainFuctionLayout = (RelativeLayout) rootView;

      // The lookups resume after the cast. id still holds R.id.main_bg at this point, but it is
      // reassigned before the next search, so the error message stays accurate.
      id = R.id.main_guest_self_help_imgbtn;
      ImageButton mainGuestSelfHelpImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpImgbtn == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_imgbtn2;
      ImageButton mainGuestSelfHelpImgbtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpImgbtn2 == null) {
        break missingId;
      }

      id = R.id.main_togo_guest_self_help_imgbtn;
      ImageButton mainTogoGuestSelfHelpImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (mainTogoGuestSelfHelpImgbtn == null) {
        break missingId;
      }

      id = R.id.main_togo_guest_self_help_imgbtn2;
      ImageButton mainTogoGuestSelfHelpImgbtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mainTogoGuestSelfHelpImgbtn2 == null) {
        break missingId;
      }

      id = R.id.memo_edit;
      EditText memoEdit = ViewBindings.findChildViewById(rootView, id);
      if (memoEdit == null) {
        break missingId;
      }

      id = R.id.mode_switch;
      LinearLayout modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.new_cr;
      ImageView newCr = ViewBindings.findChildViewById(rootView, id);
      if (newCr == null) {
        break missingId;
      }

      id = R.id.new_rl_dinfo_qrcode;
      RelativeLayout newRlDinfoQrcode = ViewBindings.findChildViewById(rootView, id);
      if (newRlDinfoQrcode == null) {
        break missingId;
      }

      // The num0 to num9 buttons are checked independently of the btn_kvd series above, so a
      // layout that has only one of the two digit sets still fails here.
      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      Button num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      Button num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      Button num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      Button num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      Button num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      Button num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      Button num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      Button num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      Button num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      // numBackspace and numMore follow the digit lookups. A missing num_more is reported only
      // after all ten num buttons have been found.
      id = R.id.num_backspace;
      Button numBackspace = ViewBindings.findChildViewById(rootView, id);
      if (numBackspace == null) {
        break missingId;
      }

      id = R.id.num_more;
      Button numMore = ViewBindings.findChildViewById(rootView, id);
      if (numMore == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      // The inferred target type is MyRecyclerView, so the view under R.id.re must be that class
      // or a subclass.
      id = R.id.re;
      MyRecyclerView re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      // The inferred target type is MarqueeView. A plain TextView under R.id.res_name would pass
      // the null check but fail the cast.
      id = R.id.res_name;
      MarqueeView resName = ViewBindings.findChildViewById(rootView, id);
      if (resName == null) {
        break missingId;
      }

      id = R.id.rl_dinfo_qrcode;
      RelativeLayout rlDinfoQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rlDinfoQrcode == null) {
        break missingId;
      }

      id = R.id.rl_takenum;
      RelativeLayout rlTakenum = ViewBindings.findChildViewById(rootView, id);
      if (rlTakenum == null) {
        break missingId;
      }

      id = R.id.rl_tg_search;
      RelativeLayout rlTgSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlTgSearch == null) {
        break missingId;
      }

      id = R.id.rl_top40;
      RelativeLayout rlTop40 = ViewBindings.findChildViewById(rootView, id);
      if (rlTop40 == null) {
        break missingId;
      }

      id = R.id.s_main_lang_show;
      LinearLayout sMainLangShow = ViewBindings.findChildViewById(rootView, id);
      if (sMainLangShow == null) {
        break missingId;
      }

      id = R.id.select_option;
      TextView selectOption = ViewBindings.findChildViewById(rootView, id);
      if (selectOption == null) {
        break missingId;
      }

      id = R.id.setting_imgbt;
      ImageButton settingImgbt = ViewBindings.findChildViewById(rootView, id);
      if (settingImgbt == null) {
        break missingId;
      }

      id = R.id.table_layout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.table_tv;
      TextView tableTv = ViewBindings.findChildViewById(rootView, id);
      if (tableTv == null) {
        break missingId;
      }

      // takeNumber, takeNumber2 and takeNumber3 use camel-case resource ids, unlike most
      // snake_case ids here. The id constants must match the layout's spelling exactly, so
      // renaming one side alone breaks this lookup.
      id = R.id.takeNumber;
      TextView takeNumber = ViewBindings.findChildViewById(rootView, id);
      if (takeNumber == null) {
        break missingId;
      }

      id = R.id.takeNumber2;
      TextView takeNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (takeNumber2 == null) {
        break missingId;
      }

      id = R.id.takeNumber3;
      TextView takeNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (takeNumber3 == null) {
        break missingId;
      }

      id = R.id.takeNumberLayout;
      LinearLayout takeNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (takeNumberLayout == null) {
        break missingId;
      }

      id = R.id.takeout_tv;
      TextView takeoutTv = ViewBindings.findChildViewById(rootView, id);
      if (takeoutTv == null) {
        break missingId;
      }

      id = R.id.takeout_tv2;
      TextView takeoutTv2 = ViewBindings.findChildViewById(rootView, id);
      if (takeoutTv2 == null) {
        break missingId;
      }

      id = R.id.tel_edit;
      EditText telEdit = ViewBindings.findChildViewById(rootView, id);
      if (telEdit == null) {
        break missingId;
      }

      // R.id.textView1 must resolve to a Button or a Button subclass. A plain TextView under this
      // id throws ClassCastException at this assignment.
      id = R.id.textView1;
      Button textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.togo_guest_self_help_layout;
      RelativeLayout togoGuestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (togoGuestSelfHelpLayout == null) {
        break missingId;
      }

      id = R.id.togo_guest_self_help_layout2;
      RelativeLayout togoGuestSelfHelpLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (togoGuestSelfHelpLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_lng_ch;
      TextView tvLngCh = ViewBindings.findChildViewById(rootView, id);
      if (tvLngCh == null) {
        break missingId;
      }

      id = R.id.tv_lng_ch_t;
      TextView tvLngChT = ViewBindings.findChildViewById(rootView, id);
      if (tvLngChT == null) {
        break missingId;
      }

      id = R.id.tv_lng_en;
      TextView tvLngEn = ViewBindings.findChildViewById(rootView, id);
      if (tvLngEn == null) {
        break missingId;
      }

      id = R.id.tv_lng_en_t;
      TextView tvLngEnT = ViewBindings.findChildViewById(rootView, id);
      if (tvLngEnT == null) {
        break missingId;
      }

      id = R.id.tv_lng_yc;
      TextView tvLngYc = ViewBindings.findChildViewById(rootView, id);
      if (tvLngYc == null) {
        break missingId;
      }

      id = R.id.tv_new_lng;
      TextView tvNewLng = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLng == null) {
        break missingId;
      }

      id = R.id.tv_new_lng2;
      TextView tvNewLng2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLng2 == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_psws;
      TextView tvPsws = ViewBindings.findChildViewById(rootView, id);
      if (tvPsws == null) {
        break missingId;
      }

      id = R.id.tv_tg_title;
      TextView tvTgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTgTitle == null) {
        break missingId;
      }

      id = R.id.tv_tg_title2;
      TextView tvTgTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTgTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.two_code;
      ImageView twoCode = ViewBindings.findChildViewById(rootView, id);
      if (twoCode == null) {
        break missingId;
      }

      id = R.id.two_code2;
      ImageView twoCode2 = ViewBindings.findChildViewById(rootView, id);
      if (twoCode2 == null) {
        break missingId;
      }

      id = R.id.two_code3;
      ImageView twoCode3 = ViewBindings.findChildViewById(rootView, id);
      if (twoCode3 == null) {
        break missingId;
      }

      // Held as View, so only presence matters for vCenter and the vRl series. These lookups can
      // fail only by returning null, never by a class mismatch.
      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.v_rl;
      View vRl = ViewBindings.findChildViewById(rootView, id);
      if (vRl == null) {
        break missingId;
      }

      id = R.id.v_rl2;
      View vRl2 = ViewBindings.findChildViewById(rootView, id);
      if (vRl2 == null) {
        break missingId;
      }

      id = R.id.v_rl3;
      View vRl3 = ViewBindings.findChildViewById(rootView, id);
      if (vRl3 == null) {
        break missingId;
      }

      id = R.id.v_rl4;
      View vRl4 = ViewBindings.findChildViewById(rootView, id);
      if (vRl4 == null) {
        break missingId;
      }

      id = R.id.v_rl5;
      View vRl5 = ViewBindings.findChildViewById(rootView, id);
      if (vRl5 == null) {
        break missingId;
      }

      // This is the last required id. Reaching the return below means every lookup since
      // back_self_help_layout2 has found a non-null view.
      id = R.id.v_rl6;
      View vRl6 = ViewBindings.findChildViewById(rootView, id);
      if (vRl6 == null) {
        break missingId;
      }

      // The root is cast again for the first argument. It already passed the cast at
      // mainFuctionLayout, so both arguments are the same RelativeLayout. The argument order must
      // match the constructor's parameter list position for position.
      return new MainVerticalSmallBinding((RelativeLayout) rootView, backSelfHelpLayout2, bkTr,
          btnDemoBt, btnDtc, btnDwqh, btnKvdDelete, btnKvdNum1, btnKvdNum2, btnKvdNum3,
          btnKvdNum4, btnKvdNum5, btnKvdNum6, btnKvdNum7, btnKvdNum8, btnKvdNum9, btnKvdZero,
          btnNewUser, btnNewUserCh, btnReady, btnReadyCh, btnTakeTicket, btnTogoList,
          btnTogoList2, cancel, chinese, copyright, dineinTv, dineinTv2, english, etId, etTable,
          funtionListview, guestEdit, guestSelfHelpLayout, guestSelfHelpLayout2,
          guestSelfHelpLayoutViewflipper, idLayout, idTv, ivDinfopay, ivDinfopay2, ivPayCreditCard,
          ivTgBig, ivTgBig2, ivTgHide, ivTgSearch, ivTgSearch2, ivTgSmall, ivTgSmall2, ivWechat, l,
          languageLayout, llCallLng, llCircles, llLngTn, llSp, llTglist, llTglist2, llYCr, lvTgList,
          mainBackSelfHelpImgbtn2, mainBackTv2, mainBg, mainFuctionLayout, mainGuestSelfHelpImgbtn,
          mainGuestSelfHelpImgbtn2, mainTogoGuestSelfHelpImgbtn, mainTogoGuestSelfHelpImgbtn2,
          memoEdit, modeSwitch, nameEdit, nameLayout, newCr, newRlDinfoQrcode, num0, num1, num2,
          num3, num4, num5, num6, num7, num8, num9, numBackspace, numMore, ok, orderLayout, re,
          resName, rlDinfoQrcode, rlTakenum, rlTgSearch, rlTop40, sMainLangShow, selectOption,
          settingImgbt, tableLayout, tableTv, takeNumber, takeNumber2, takeNumber3, takeNumberLayout,
          takeoutTv, takeoutTv2, telEdit, textView1, togoGuestSelfHelpLayout,
          togoGuestSelfHelpLayout2, tvDay, tvLngCh, tvLngChT, tvLngEn, tvLngEnT, tvLngYc, tvNewLng,
          tvNewLng2, tvPos, tvPsws, tvTgTitle, tvTgTitle2, tvTime, tvWeek, twoCode, twoCode2,
          twoCode3, vCenter, vRl, vRl2, vRl3, vRl4, vRl5, vRl6);
    }
    // Reached only through a break, so id is the missing view's id. getResourceName turns it into
    // a package:type/entry string such as one ending in id/bk_tr. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null being returned, so callers never receive
    // a binding with unset fields. The message is the fixed prefix followed by the resource name
    // resolved just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
