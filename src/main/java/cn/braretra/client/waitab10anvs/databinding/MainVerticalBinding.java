/*
 * Gives typed, final references to the widgets of the main_vertical layout so callers reach each
 * one through a field instead of repeated id lookups. Either inflate overload builds the tree from
 * R.layout.main_vertical, optionally adds it to a parent, and passes the root to bind. bind
 * searches that root for each required id in a fixed order, stops at the first id it cannot find,
 * and otherwise hands every found view to the private constructor. Because bind is the only caller
 * of that constructor, an instance exists only when every lookup succeeded, so none of its fields
 * is null. A missing id ends in a NullPointerException whose message names that id's resource.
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
import cn.braretra.view.BorderButton;
import cn.braretra.view.MarqueeView;
import cn.braretra.view.MyRecyclerView;
import cn.braretra.view.StrokeTextView;

/**
 * Holds references only: there are no listeners, no cached state and no logic beyond the lookups.
 * Changing what a widget shows is done through these fields, on the live views they point to. The
 * fields are public and final, so a caller can read them directly but cannot swap in another view
 * after binding; to bind a different tree, call bind or inflate again and use the new instance.
 * Implementing ViewBinding lets generic helpers get the root through getRoot without knowing this
 * class.
 */
public final class MainVerticalBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot. It is private because ViewBinding exposes it
   * through getRoot. The same object is also stored in the public mainFuctionLayout field, because
   * bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First view bind checks. When the layout lacks back_self_help_layout2, the error names it and
   * none of the later lookups run. Reordering the checks changes which id is reported for a layout
   * that is missing several.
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
   * btnKvdNum1 to btnKvdNum9, btnKvdZero and btnKvdDelete are separate fields with no array or
   * list grouping them, so code that wires them as a set has to name each one. The num0 to num9
   * buttons further down are a second set, bound from different ids.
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

  /**
   * Declared as BorderButton rather than Button, so its own methods are reachable without a cast.
   * The type is enforced when bind assigns the lookup result: a view of another class under
   * btn_member ends bind with a ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final BorderButton btnMember;

  @NonNull
  public final BorderButton btnNewUser;

  @NonNull
  public final BorderButton btnNewUserCh;

  @NonNull
  public final BorderButton btnReady;

  @NonNull
  public final BorderButton btnReadyCh;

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
   * Typed as AdaptWidthListView, so its own methods are usable directly. bind only finds this view
   * and sets no adapter or data on it.
   */
  @NonNull
  public final AdaptWidthListView funtionListview;

  @NonNull
  public final EditText guestEdit;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout;

  @NonNull
  public final RelativeLayout guestSelfHelpLayout2;

  /**
   * A ViewFlipper, so the child shown is chosen through its own methods. This binding does not
   * pick or set any displayed child.
   */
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
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivNewuser;

  @NonNull
  public final ImageView ivPayCreditCard;

  @NonNull
  public final ImageView ivReady;

  @NonNull
  public final ImageView ivScancode;

  @NonNull
  public final ImageView ivTgBig;

  @NonNull
  public final ImageView ivTgBig2;

  /**
   * Every other iv field here is an ImageView, but this one is bound and typed as TextView. Only
   * TextView methods are available on it without a cast.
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
  public final LinearLayout llPultt;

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
   * Not found by id: bind assigns the root view itself here. This field and getRoot() therefore
   * return the same RelativeLayout, and changes made through one are visible through the other.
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
   * num0 to num9, numBackspace and numMore come from their own ids and are independent of the
   * btnKvd buttons. Both sets are required, so removing either set from the layout makes bind
   * fail.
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

  @NonNull
  public final MyRecyclerView re;

  /**
   * Typed as MarqueeView; bind only locates it under res_name and does not configure it in any
   * way.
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
  public final RelativeLayout rlTopMarq;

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
   * Bound as a Button even though its name reads like a TextView; the declared type is what a
   * caller gets.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final RelativeLayout togoGuestSelfHelpLayout;

  @NonNull
  public final RelativeLayout togoGuestSelfHelpLayout2;

  /**
   * tvDay, tvInc, tvTableNo, tvTime and tvWeek are StrokeTextView, while the other tv fields are
   * plain TextView. StrokeTextView methods are therefore reachable without a cast only on those
   * five.
   */
  @NonNull
  public final StrokeTextView tvDay;

  @NonNull
  public final StrokeTextView tvInc;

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
  public final StrokeTextView tvTableNo;

  @NonNull
  public final TextView tvTgTitle;

  @NonNull
  public final TextView tvTgTitle2;

  @NonNull
  public final StrokeTextView tvTime;

  @NonNull
  public final StrokeTextView tvWeek;

  @NonNull
  public final ImageView twoCode;

  @NonNull
  public final ImageView twoCode2;

  @NonNull
  public final ImageView twoCode3;

  /**
   * vCenter and the vRl fields are typed as plain View, so only View methods are available on
   * them. Their lookups accept any view class and can fail only when the id is absent.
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

  /**
   * Private, so bind is the only way to get an instance, and that is what makes every field
   * non-null. Many neighbouring parameters share a type, such as the runs of Button and ImageView.
   * Swapping two of them in the call from bind still compiles but puts the wrong view in a field,
   * so the call must list arguments in exactly this order.
   */
  private MainVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backSelfHelpLayout2, @NonNull TableRow bkTr,
      @NonNull Button btnDemoBt, @NonNull Button btnDtc, @NonNull Button btnDwqh,
      @NonNull Button btnKvdDelete, @NonNull Button btnKvdNum1, @NonNull Button btnKvdNum2,
      @NonNull Button btnKvdNum3, @NonNull Button btnKvdNum4, @NonNull Button btnKvdNum5,
      @NonNull Button btnKvdNum6, @NonNull Button btnKvdNum7, @NonNull Button btnKvdNum8,
      @NonNull Button btnKvdNum9, @NonNull Button btnKvdZero, @NonNull BorderButton btnMember,
      @NonNull BorderButton btnNewUser, @NonNull BorderButton btnNewUserCh,
      @NonNull BorderButton btnReady, @NonNull BorderButton btnReadyCh,
      @NonNull Button btnTakeTicket, @NonNull Button btnTogoList, @NonNull Button btnTogoList2,
      @NonNull Button cancel, @NonNull Button chinese, @NonNull TextView copyright,
      @NonNull TextView dineinTv, @NonNull TextView dineinTv2, @NonNull Button english,
      @NonNull EditText etId, @NonNull EditText etTable, @NonNull AdaptWidthListView funtionListview,
      @NonNull EditText guestEdit, @NonNull RelativeLayout guestSelfHelpLayout,
      @NonNull RelativeLayout guestSelfHelpLayout2,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper, @NonNull LinearLayout idLayout,
      @NonNull TextView idTv, @NonNull ImageView ivDinfopay, @NonNull ImageView ivDinfopay2,
      @NonNull ImageView ivMember, @NonNull ImageView ivNewuser,
      @NonNull ImageView ivPayCreditCard, @NonNull ImageView ivReady,
      @NonNull ImageView ivScancode, @NonNull ImageView ivTgBig, @NonNull ImageView ivTgBig2,
      @NonNull TextView ivTgHide, @NonNull ImageView ivTgSearch, @NonNull ImageView ivTgSearch2,
      @NonNull ImageView ivTgSmall, @NonNull ImageView ivTgSmall2, @NonNull ImageView ivWechat,
      @NonNull LinearLayout l, @NonNull LinearLayout languageLayout,
      @NonNull LinearLayout llCallLng, @NonNull LinearLayout llCircles,
      @NonNull LinearLayout llLngTn, @NonNull LinearLayout llPultt, @NonNull LinearLayout llSp,
      @NonNull LinearLayout llTglist, @NonNull LinearLayout llTglist2,
      @NonNull LinearLayout llYCr, @NonNull ListView lvTgList,
      @NonNull ImageButton mainBackSelfHelpImgbtn2, @NonNull TextView mainBackTv2,
      @NonNull ImageView mainBg, @NonNull RelativeLayout mainFuctionLayout,
      @NonNull ImageButton mainGuestSelfHelpImgbtn, @NonNull ImageButton mainGuestSelfHelpImgbtn2,
      @NonNull ImageButton mainTogoGuestSelfHelpImgbtn,
      @NonNull ImageButton mainTogoGuestSelfHelpImgbtn2, @NonNull EditText memoEdit,
      @NonNull LinearLayout modeSwitch, @NonNull EditText nameEdit,
      @NonNull LinearLayout nameLayout, @NonNull ImageView newCr,
      @NonNull RelativeLayout newRlDinfoQrcode, @NonNull Button num0, @NonNull Button num1,
      @NonNull Button num2, @NonNull Button num3, @NonNull Button num4, @NonNull Button num5,
      @NonNull Button num6, @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull Button numBackspace, @NonNull Button numMore, @NonNull Button ok,
      @NonNull LinearLayout orderLayout, @NonNull MyRecyclerView re,
      @NonNull MarqueeView resName, @NonNull RelativeLayout rlDinfoQrcode,
      @NonNull RelativeLayout rlTakenum, @NonNull RelativeLayout rlTgSearch,
      @NonNull RelativeLayout rlTop40, @NonNull RelativeLayout rlTopMarq,
      @NonNull LinearLayout sMainLangShow, @NonNull TextView selectOption,
      @NonNull ImageButton settingImgbt, @NonNull LinearLayout tableLayout,
      @NonNull TextView tableTv, @NonNull TextView takeNumber, @NonNull TextView takeNumber2,
      @NonNull TextView takeNumber3, @NonNull LinearLayout takeNumberLayout,
      @NonNull TextView takeoutTv, @NonNull TextView takeoutTv2, @NonNull EditText telEdit,
      @NonNull Button textView1, @NonNull RelativeLayout togoGuestSelfHelpLayout,
      @NonNull RelativeLayout togoGuestSelfHelpLayout2, @NonNull StrokeTextView tvDay,
      @NonNull StrokeTextView tvInc, @NonNull TextView tvLngCh, @NonNull TextView tvLngChT,
      @NonNull TextView tvLngEn, @NonNull TextView tvLngEnT, @NonNull TextView tvLngYc,
      @NonNull TextView tvNewLng, @NonNull TextView tvNewLng2, @NonNull TextView tvPos,
      @NonNull TextView tvPsws, @NonNull StrokeTextView tvTableNo, @NonNull TextView tvTgTitle,
      @NonNull TextView tvTgTitle2, @NonNull StrokeTextView tvTime, @NonNull StrokeTextView tvWeek,
      @NonNull ImageView twoCode, @NonNull ImageView twoCode2, @NonNull ImageView twoCode3,
      @NonNull View vCenter, @NonNull View vRl, @NonNull View vRl2, @NonNull View vRl3,
      @NonNull View vRl4, @NonNull View vRl5, @NonNull View vRl6) {
    // Each parameter is stored as given, with no copy or check. The non-null guarantee comes from
    // the checks in bind, not from here.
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
    this.btnMember = btnMember;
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
    this.ivMember = ivMember;
    this.ivNewuser = ivNewuser;
    this.ivPayCreditCard = ivPayCreditCard;
    this.ivReady = ivReady;
    this.ivScancode = ivScancode;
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
    this.llPultt = llPultt;
    this.llSp = llSp;
    this.llTglist = llTglist;
    this.llTglist2 = llTglist2;
    this.llYCr = llYCr;
    this.lvTgList = lvTgList;
    this.mainBackSelfHelpImgbtn2 = mainBackSelfHelpImgbtn2;
    this.mainBackTv2 = mainBackTv2;
    this.mainBg = mainBg;
    // Receives the same object as rootView, because bind passes the root both as the first
    // argument and as this one.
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
    this.rlTopMarq = rlTopMarq;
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
    this.tvInc = tvInc;
    this.tvLngCh = tvLngCh;
    this.tvLngChT = tvLngChT;
    this.tvLngEn = tvLngEn;
    this.tvLngEnT = tvLngEnT;
    this.tvLngYc = tvLngYc;
    this.tvNewLng = tvNewLng;
    this.tvNewLng2 = tvNewLng2;
    this.tvPos = tvPos;
    this.tvPsws = tvPsws;
    this.tvTableNo = tvTableNo;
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
   * Returns the RelativeLayout passed to bind, narrowing ViewBinding's View return type. When
   * inflate was called without attaching, a caller must add this view to a container or set it as
   * content, or nothing of the layout is shown.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root therefore gets no layout
   * parameters from a container and is not added anywhere; the caller places getRoot() itself.
   */
  @NonNull
  public static MainVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.main_vertical and binds the result. parent, when given, supplies the layout
   * parameters for the root, and attachToParent decides whether the root is then added to parent.
   * A null parent works only with attachToParent false, because the attach step calls parent
   * directly.
   */
  @NonNull
  public static MainVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when the caller asks for it. With attach on,
    // LayoutInflater returns the parent instead of the layout root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater build layout parameters that fit
    // it.
    View root = inflater.inflate(R.layout.main_vertical, parent, false);
    // Attaching by hand after inflation gives the same placement while root stays the inflated
    // layout root. addView appends root after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, on the inflated root rather than on parent, so the
    // returned instance's getRoot() is the view that was added.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and builds the binding. Preconditions: rootView
   * must be a RelativeLayout, because it is cast twice, and it must contain each id checked below
   * at any depth. Works on any tree that has these ids, not only on one produced by inflate.
   */
  @NonNull
  public static MainVerticalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the id being checked when a lookup fails is still in
    // scope after the break and can be turned into the error message.
    int id;
    // Labeled block used as a forward jump. Each failed check does break missingId, which skips
    // the remaining lookups and the return at the end of the block. The block can only complete by
    // returning, so the code after it runs only when a view is missing. The label and the later
    // String local share a name, which Java allows because labels and variables live in separate
    // namespaces.
    missingId: {
      // id is set before each lookup, so a failure leaves id holding the id just checked. Example:
      // if back_self_help_layout2 is absent, this first lookup returns null and the break fires
      // with id equal to R.id.back_self_help_layout2. The message then names that resource.
      id = R.id.back_self_help_layout2;
      // findChildViewById is generic in its return type, so the result is cast to RelativeLayout
      // on assignment. A view of another class under this id throws ClassCastException here rather
      // than reaching the missing-id path.
      RelativeLayout backSelfHelpLayout2 = ViewBindings.findChildViewById(rootView, id);
      // null means no view with this id was found under rootView. Leave the block at once so id
      // keeps this value.
      if (backSelfHelpLayout2 == null) {
        break missingId;
      }

      // The same pattern repeats for every field: set id, look up, break on null. Lookups run in
      // the order of this method, so when several ids are missing, only the first one in this
      // sequence is reported. Fixing it and running again may reveal the next one.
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

      // Example of the reporting order: a layout with back_self_help_layout2, bk_tr and
      // btn_demo_bt present but btn_dtc absent passes three checks, then breaks here with id set
      // to R.id.btn_dtc.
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

      // First custom view type in the sequence. The assignment to BorderButton is where a
      // mismatched class in the layout is caught, before any later id is checked.
      id = R.id.btn_member;
      BorderButton btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btn_new_user;
      BorderButton btnNewUser = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUser == null) {
        break missingId;
      }

      id = R.id.btn_new_user_ch;
      BorderButton btnNewUserCh = ViewBindings.findChildViewById(rootView, id);
      if (btnNewUserCh == null) {
        break missingId;
      }

      id = R.id.btn_ready;
      BorderButton btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.btn_ready_ch;
      BorderButton btnReadyCh = ViewBindings.findChildViewById(rootView, id);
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

      // english and chinese are looked up like any other ids. bind does not relate them to each
      // other or set any state on them.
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

      // The constant is R.id.funtionListview, spelled as it is in the layout. If the id is renamed
      // in the layout without a matching change here, this lookup fails.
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

      id = R.id.iv_member;
      ImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.iv_newuser;
      ImageView ivNewuser = ViewBindings.findChildViewById(rootView, id);
      if (ivNewuser == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit_card;
      ImageView ivPayCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCreditCard == null) {
        break missingId;
      }

      id = R.id.iv_ready;
      ImageView ivReady = ViewBindings.findChildViewById(rootView, id);
      if (ivReady == null) {
        break missingId;
      }

      id = R.id.iv_scancode;
      ImageView ivScancode = ViewBindings.findChildViewById(rootView, id);
      if (ivScancode == null) {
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

      // Looked up as TextView. If the layout places an ImageView under iv_tg_hide, the assignment
      // throws ClassCastException, because ImageView is not a TextView.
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

      id = R.id.ll_pultt;
      LinearLayout llPultt = ViewBindings.findChildViewById(rootView, id);
      if (llPultt == null) {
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

      // A plain ListView, separate from funtionListview above. bind sets an adapter on neither of
      // them.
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

      // Last id lookup before the root is taken as mainFuctionLayout. When this check passes,
      // every earlier view has been confirmed present.
      id = R.id.main_bg;
      ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no null check, because rootView is required
      // to be non-null. The cast throws ClassCastException if the root is not a RelativeLayout,
      // and it does so after the lookups above have already run.
      RelativeLayout mainFuctionLayout = (RelativeLayout) rootView;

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

      // Start of the num0 to num9 run. These ids are checked even when every btnKvd id above was
      // found, because both sets are required.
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

      // ok and cancel are separate lookups far apart in the sequence, so a layout missing both
      // reports cancel, which is checked first.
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

      id = R.id.re;
      MyRecyclerView re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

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

      id = R.id.rl_topMarq;
      RelativeLayout rlTopMarq = ViewBindings.findChildViewById(rootView, id);
      if (rlTopMarq == null) {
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

      // These ids use camelCase (takeNumber, takeNumberLayout), while most ids here use
      // underscores. The R.id names follow the layout's ids exactly, so neither style may be
      // changed on one side only.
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

      // Assigned to a Button local. A view under textView1 that is not a Button fails the cast
      // here.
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

      // First StrokeTextView lookup. A view under tv_day that is not a StrokeTextView fails the
      // cast on this assignment.
      id = R.id.tv_day;
      StrokeTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_inc;
      StrokeTextView tvInc = ViewBindings.findChildViewById(rootView, id);
      if (tvInc == null) {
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

      // The id tv_tableNo mixes an underscore with camelCase and must match the layout exactly as
      // written.
      id = R.id.tv_tableNo;
      StrokeTextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo == null) {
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
      StrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_week;
      StrokeTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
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

      // Typed as View, so any class under v_center passes; only absence can fail this check.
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

      // Final lookup. Passing it means every required id was found, and every local handed to the
      // constructor below is non-null.
      id = R.id.v_rl6;
      View vRl6 = ViewBindings.findChildViewById(rootView, id);
      if (vRl6 == null) {
        break missingId;
      }

      // Second cast of rootView; it cannot fail here, because the same cast already succeeded
      // above. Arguments follow the constructor's parameter order exactly, and mainFuctionLayout,
      // which is the root, is passed in its own slot as well, so the instance holds the root
      // twice.
      return new MainVerticalBinding((RelativeLayout) rootView, backSelfHelpLayout2, bkTr,
          btnDemoBt, btnDtc, btnDwqh, btnKvdDelete, btnKvdNum1, btnKvdNum2, btnKvdNum3, btnKvdNum4,
          btnKvdNum5, btnKvdNum6, btnKvdNum7, btnKvdNum8, btnKvdNum9, btnKvdZero, btnMember,
          btnNewUser, btnNewUserCh, btnReady, btnReadyCh, btnTakeTicket, btnTogoList, btnTogoList2,
          cancel, chinese, copyright, dineinTv, dineinTv2, english, etId, etTable, funtionListview,
          guestEdit, guestSelfHelpLayout, guestSelfHelpLayout2, guestSelfHelpLayoutViewflipper,
          idLayout, idTv, ivDinfopay, ivDinfopay2, ivMember, ivNewuser, ivPayCreditCard, ivReady,
          ivScancode, ivTgBig, ivTgBig2, ivTgHide, ivTgSearch, ivTgSearch2, ivTgSmall, ivTgSmall2,
          ivWechat, l, languageLayout, llCallLng, llCircles, llLngTn, llPultt, llSp, llTglist,
          llTglist2, llYCr, lvTgList, mainBackSelfHelpImgbtn2, mainBackTv2, mainBg, mainFuctionLayout,
          mainGuestSelfHelpImgbtn, mainGuestSelfHelpImgbtn2, mainTogoGuestSelfHelpImgbtn,
          mainTogoGuestSelfHelpImgbtn2, memoEdit, modeSwitch, nameEdit, nameLayout, newCr,
          newRlDinfoQrcode, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9,
          numBackspace, numMore, ok, orderLayout, re, resName, rlDinfoQrcode, rlTakenum,
          rlTgSearch, rlTop40, rlTopMarq, sMainLangShow, selectOption, settingImgbt, tableLayout,
          tableTv, takeNumber, takeNumber2, takeNumber3, takeNumberLayout, takeoutTv, takeoutTv2,
          telEdit, textView1, togoGuestSelfHelpLayout, togoGuestSelfHelpLayout2, tvDay, tvInc,
          tvLngCh, tvLngChT, tvLngEn, tvLngEnT, tvLngYc, tvNewLng, tvNewLng2, tvPos, tvPsws,
          tvTableNo, tvTgTitle, tvTgTitle2, tvTime, tvWeek, twoCode, twoCode2, twoCode3, vCenter,
          vRl, vRl2, vRl3, vRl4, vRl5, vRl6);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:id/entry, so the message names the layout id instead of a raw
    // number. For the btn_dtc case above, the name ends with id/btn_dtc.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partial binding. Catching this
    // exception is the only way for a caller to handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
