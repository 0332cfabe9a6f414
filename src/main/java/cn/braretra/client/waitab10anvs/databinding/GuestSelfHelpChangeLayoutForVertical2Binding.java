/*
 * Binds the views of the guest_self_help_change_layout_for_vertical2 layout to typed final fields,
 * so callers reach them without repeated findViewById calls. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated tree to bind. Both routes end
 * in bind, which looks up every required id beneath the root and calls the private constructor
 * only when all lookups succeed. A missing id stops the lookups at the first absent view and
 * raises a NullPointerException naming that resource, so a partly filled binding is never
 * returned. The root must be a RelativeLayout, and getRoot returns it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.view.CatxList;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per bound view in the layout. Every field is final and set once by the
 * constructor, so a binding reflects the tree it was bound to and never queries it again.
 */
public final class GuestSelfHelpChangeLayoutForVertical2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, cast to
   * RelativeLayout, so a layout whose top element has another type fails that cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields are declared in the same order as the constructor parameters and the lookups in bind.
   * Keeping the three lists aligned makes it easy to spot a view added to one list but not to the
   * others.
   */
  @NonNull
  public final Button arrow;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSetmix;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CheckBox cbSync;

  @NonNull
  public final ImageView changeLanguage;

  @NonNull
  public final ImageButton delete;

  /**
   * done and done2 come from the distinct ids R.id.done and R.id.done2, so they are two separate
   * views. The same holds for the other numbered pairs, such as fire/fire2, next/next2,
   * previous/previous2 and tvTableNo/tvTableNo2.
   */
  @NonNull
  public final Button done;

  @NonNull
  public final Button done2;

  @NonNull
  public final RelativeLayout doneFireLayout;

  @NonNull
  public final RelativeLayout doneFireLayout2;

  @NonNull
  public final Button fire;

  @NonNull
  public final Button fire2;

  /**
   * The declared type is a contract with the layout. The assignment in bind casts the found view,
   * so the element must be an EditText or a subclass, or bind throws ClassCastException instead of
   * the missing-view NullPointerException.
   */
  @NonNull
  public final EditText forSearchKeyword;

  /**
   * Holds only the FragmentContainerView itself. Binding performs no fragment transaction, and any
   * fragment placed inside it is not reachable through this field.
   */
  @NonNull
  public final FragmentContainerView frgTable;

  @NonNull
  public final Button giveBill;

  @NonNull
  public final ImageButton guestSelfHelpAllDishThumbnail;

  @NonNull
  public final ImageButton guestSelfHelpAllFuntionButton;

  @NonNull
  public final Button guestSelfHelpButtonLang;

  @NonNull
  public final ImageView guestSelfHelpCallWaiter2;

  /**
   * The binding holds the flipper itself. Which child is displayed is state kept by the
   * ViewFlipper, not by this class.
   */
  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  /**
   * Typed as RelativeLayout. The lookup in bind assigns the result to a RelativeLayout variable,
   * so the element with this id must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout guestSelfHelpMenuxChooseLinearlayout;

  @NonNull
  public final RecyclerView guestSelfHelpMenuxChooseRecyclerview;

  @NonNull
  public final Button guestSelfHelpNewOrder;

  @NonNull
  public final ImageButton guestSelfHelpNotSpicy;

  @NonNull
  public final ImageButton guestSelfHelpSearch;

  @NonNull
  public final HorizontalScrollView hsSeat;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageButton ivExtra;

  /**
   * ivPayCashier and the ivPayCredit fields are ImageView, while ivExtra, ivPicmode, ivScancode
   * and ivSeat are ImageButton. The layout element sets the type, not the prefix, so changing
   * either side alone breaks the cast in bind.
   */
  @NonNull
  public final ImageView ivPayCashier;

  @NonNull
  public final ImageView ivPayCredit;

  @NonNull
  public final ImageView ivPayCreditA;

  @NonNull
  public final ImageView ivPayCreditM;

  @NonNull
  public final ImageView ivPayCreditP;

  @NonNull
  public final ImageButton ivPicmode;

  @NonNull
  public final ImageButton ivScancode;

  @NonNull
  public final ImageButton ivSeat;

  @NonNull
  public final LinearLayout lineSplite;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llCat;

  /**
   * Typed as the project's CatxList view rather than a platform widget. bind needs the element at
   * R.id.ll_catx to be that class or a subclass.
   */
  @NonNull
  public final CatxList llCatx;

  @NonNull
  public final LinearLayout llGuest;

  @NonNull
  public final LinearLayout llGuest2;

  @NonNull
  public final LinearLayout llHandwrite;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llSeat;

  @NonNull
  public final LinearLayout llTable;

  /**
   * A separate RecyclerView from guestSelfHelpMenuxChooseRecyclerview, with its own id. Adapters
   * or layout managers set on one do not affect the other.
   */
  @NonNull
  public final RecyclerView menuxRecyclerView;

  @NonNull
  public final LinearLayout modelLine;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton next2;

  @NonNull
  public final ImageButton openItem;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final ImageButton previous2;

  @NonNull
  public final MyRecyclerView re;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart.refresh library, so this binding needs that
   * library present at runtime as well as at compile time.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final GridView sauceHandwriteGridview;

  @NonNull
  public final TextView seatNumTv;

  @NonNull
  public final Button seatS1Btn;

  @NonNull
  public final Button seatS2Btn;

  @NonNull
  public final Button seatS3Btn;

  @NonNull
  public final Button shareTable;

  @NonNull
  public final Button takeANumber;

  @NonNull
  public final Button takeANumber2;

  @NonNull
  public final TextView timeoutTv;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView totalPay;

  @NonNull
  public final TextView totalPay2;

  @NonNull
  public final TextView tvGuestName;

  @NonNull
  public final TextView tvGuestnum;

  @NonNull
  public final TextView tvGuestnum2;

  @NonNull
  public final TextView tvPayCashier;

  @NonNull
  public final TextView tvPayCredit;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvTableNo;

  /**
   * Last field. Its lookup is also the last check in bind, so a layout missing only this id fails
   * after every other view has been found.
   */
  @NonNull
  public final TextView tvTableNo2;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed a
   * null check there. The parameters are positional and many share a type (Button, TextView,
   * LinearLayout, ImageButton). Swapping two same-typed arguments in bind's call would still
   * compile and would silently bind the wrong views, so keep the parameter list, the assignments
   * and the call in the same order.
   */
  private GuestSelfHelpChangeLayoutForVertical2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button arrow, @NonNull Button btnBack, @NonNull Button btnSetmix,
      @NonNull Button btnSync, @NonNull LinearLayout buttonLayout, @NonNull CheckBox cbSync,
      @NonNull ImageView changeLanguage, @NonNull ImageButton delete, @NonNull Button done,
      @NonNull Button done2, @NonNull RelativeLayout doneFireLayout,
      @NonNull RelativeLayout doneFireLayout2, @NonNull Button fire, @NonNull Button fire2,
      @NonNull EditText forSearchKeyword, @NonNull FragmentContainerView frgTable,
      @NonNull Button giveBill, @NonNull ImageButton guestSelfHelpAllDishThumbnail,
      @NonNull ImageButton guestSelfHelpAllFuntionButton, @NonNull Button guestSelfHelpButtonLang,
      @NonNull ImageView guestSelfHelpCallWaiter2,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull RelativeLayout guestSelfHelpMenuxChooseLinearlayout,
      @NonNull RecyclerView guestSelfHelpMenuxChooseRecyclerview,
      @NonNull Button guestSelfHelpNewOrder, @NonNull ImageButton guestSelfHelpNotSpicy,
      @NonNull ImageButton guestSelfHelpSearch, @NonNull HorizontalScrollView hsSeat,
      @NonNull TextView info, @NonNull LinearLayout infoLayout, @NonNull ImageButton ivExtra,
      @NonNull ImageView ivPayCashier, @NonNull ImageView ivPayCredit,
      @NonNull ImageView ivPayCreditA, @NonNull ImageView ivPayCreditM,
      @NonNull ImageView ivPayCreditP, @NonNull ImageButton ivPicmode,
      @NonNull ImageButton ivScancode, @NonNull ImageButton ivSeat, @NonNull LinearLayout lineSplite,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llCat, @NonNull CatxList llCatx,
      @NonNull LinearLayout llGuest, @NonNull LinearLayout llGuest2,
      @NonNull LinearLayout llHandwrite, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llSeat, @NonNull LinearLayout llTable,
      @NonNull RecyclerView menuxRecyclerView, @NonNull LinearLayout modelLine,
      @NonNull ImageButton next, @NonNull ImageButton next2, @NonNull ImageButton openItem,
      @NonNull TextView phoneNumber, @NonNull ImageButton previous,
      @NonNull ImageButton previous2, @NonNull MyRecyclerView re,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rightLayout,
      @NonNull GridView sauceHandwriteGridview, @NonNull TextView seatNumTv,
      @NonNull Button seatS1Btn, @NonNull Button seatS2Btn, @NonNull Button seatS3Btn,
      @NonNull Button shareTable, @NonNull Button takeANumber, @NonNull Button takeANumber2,
      @NonNull TextView timeoutTv, @NonNull LinearLayout topLayout, @NonNull TextView totalPay,
      @NonNull TextView totalPay2, @NonNull TextView tvGuestName, @NonNull TextView tvGuestnum,
      @NonNull TextView tvGuestnum2, @NonNull TextView tvPayCashier,
      @NonNull TextView tvPayCredit, @NonNull TextView tvTable, @NonNull TextView tvTableNo,
      @NonNull TextView tvTableNo2) {
    // The assignments make no checks of their own. The @NonNull annotations record the contract
    // that bind enforces before it calls this constructor.
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnBack = btnBack;
    this.btnSetmix = btnSetmix;
    this.btnSync = btnSync;
    this.buttonLayout = buttonLayout;
    this.cbSync = cbSync;
    this.changeLanguage = changeLanguage;
    this.delete = delete;
    this.done = done;
    this.done2 = done2;
    this.doneFireLayout = doneFireLayout;
    this.doneFireLayout2 = doneFireLayout2;
    this.fire = fire;
    this.fire2 = fire2;
    this.forSearchKeyword = forSearchKeyword;
    this.frgTable = frgTable;
    this.giveBill = giveBill;
    this.guestSelfHelpAllDishThumbnail = guestSelfHelpAllDishThumbnail;
    this.guestSelfHelpAllFuntionButton = guestSelfHelpAllFuntionButton;
    this.guestSelfHelpButtonLang = guestSelfHelpButtonLang;
    this.guestSelfHelpCallWaiter2 = guestSelfHelpCallWaiter2;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxChooseLinearlayout = guestSelfHelpMenuxChooseLinearlayout;
    this.guestSelfHelpMenuxChooseRecyclerview = guestSelfHelpMenuxChooseRecyclerview;
    this.guestSelfHelpNewOrder = guestSelfHelpNewOrder;
    this.guestSelfHelpNotSpicy = guestSelfHelpNotSpicy;
    this.guestSelfHelpSearch = guestSelfHelpSearch;
    this.hsSeat = hsSeat;
    this.info = info;
    this.infoLayout = infoLayout;
    this.ivExtra = ivExtra;
    this.ivPayCashier = ivPayCashier;
    this.ivPayCredit = ivPayCredit;
    this.ivPayCreditA = ivPayCreditA;
    this.ivPayCreditM = ivPayCreditM;
    this.ivPayCreditP = ivPayCreditP;
    this.ivPicmode = ivPicmode;
    this.ivScancode = ivScancode;
    this.ivSeat = ivSeat;
    this.lineSplite = lineSplite;
    this.llAll = llAll;
    this.llCat = llCat;
    this.llCatx = llCatx;
    this.llGuest = llGuest;
    this.llGuest2 = llGuest2;
    this.llHandwrite = llHandwrite;
    this.llPay = llPay;
    this.llSeat = llSeat;
    this.llTable = llTable;
    this.menuxRecyclerView = menuxRecyclerView;
    this.modelLine = modelLine;
    this.next = next;
    this.next2 = next2;
    this.openItem = openItem;
    this.phoneNumber = phoneNumber;
    this.previous = previous;
    this.previous2 = previous2;
    this.re = re;
    this.refreshLayout = refreshLayout;
    this.rightLayout = rightLayout;
    this.sauceHandwriteGridview = sauceHandwriteGridview;
    this.seatNumTv = seatNumTv;
    this.seatS1Btn = seatS1Btn;
    this.seatS2Btn = seatS2Btn;
    this.seatS3Btn = seatS3Btn;
    this.shareTable = shareTable;
    this.takeANumber = takeANumber;
    this.takeANumber2 = takeANumber2;
    this.timeoutTv = timeoutTv;
    this.topLayout = topLayout;
    this.totalPay = totalPay;
    this.totalPay2 = totalPay2;
    this.tvGuestName = tvGuestName;
    this.tvGuestnum = tvGuestnum;
    this.tvGuestnum2 = tvGuestnum2;
    this.tvPayCashier = tvPayCashier;
    this.tvPayCredit = tvPayCredit;
    this.tvTable = tvTable;
    this.tvTableNo = tvTableNo;
    // After this point no field changes; the object is effectively immutable, though the views it
    // refers to remain mutable.
    this.tvTableNo2 = tvTableNo2;
  }

  /**
   * Satisfies ViewBinding with a covariant RelativeLayout return, so callers get the concrete type
   * without a cast. The value is the exact view given to bind, for example the one inflate
   * produced.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, the inflater has no container
   * from which to build layout params for the root element until the root is added somewhere.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutForVertical2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to create layout params for the root.
   * attachToParent decides whether this method also adds the root to that parent. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutForVertical2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. With true, LayoutInflater returns the parent rather than
    // the inflated view, and bind would then search from the wrong root and cast the parent to
    // RelativeLayout. Attaching is done separately below.
    View root = inflater.inflate(R.layout.guest_self_help_change_layout_for_vertical2, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as attaching during inflation, but keeps root
      // pointing at the inflated layout rather than the parent.
      parent.addView(root);
    }
    // bind runs after attachment. If a required view is missing, the root has already been added
    // to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any View, but it must be a RelativeLayout that contains every required id. Each call
   * builds a new binding, so binding the same tree twice yields two objects that refer to the same
   * view instances.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutForVertical2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives failures a single exit. Each lookup breaks out on null, which skips
    // the constructor call, and control falls to the code after the block that reports the id.
    // Because id is updated before each lookup, it always holds the id whose lookup failed at the
    // moment of the break.
    missingId: {
      // Lookups run in declaration order and stop at the first missing view. If several ids are
      // absent, only the earliest one in this sequence is reported.
      id = R.id.arrow;
      // findChildViewById searches beneath rootView. Its generic result is cast by the assignment,
      // so an element of the wrong class throws ClassCastException here rather than reaching the
      // missing-id path.
      Button arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_setmix;
      Button btnSetmix = ViewBindings.findChildViewById(rootView, id);
      if (btnSetmix == null) {
        break missingId;
      }

      // Example: in a layout without btn_sync, arrow, btnBack and btnSetmix are found, then id
      // becomes R.id.btn_sync. This lookup returns null, and the break leaves id at that value for
      // the error message after the block.
      id = R.id.btn_sync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      // Ids in this layout mix naming styles (buttonLayout here, btn_sync above). Each R.id
      // constant must match the XML id exactly, and renaming an id in the layout changes the
      // constant this line refers to.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cb_sync;
      CheckBox cbSync = ViewBindings.findChildViewById(rootView, id);
      if (cbSync == null) {
        break missingId;
      }

      id = R.id.change_language;
      ImageView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done2;
      Button done2 = ViewBindings.findChildViewById(rootView, id);
      if (done2 == null) {
        break missingId;
      }

      id = R.id.done_fire_layout;
      RelativeLayout doneFireLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneFireLayout == null) {
        break missingId;
      }

      id = R.id.done_fire_layout2;
      RelativeLayout doneFireLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (doneFireLayout2 == null) {
        break missingId;
      }

      id = R.id.fire;
      Button fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.fire2;
      Button fire2 = ViewBindings.findChildViewById(rootView, id);
      if (fire2 == null) {
        break missingId;
      }

      id = R.id.for_search_keyword;
      EditText forSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (forSearchKeyword == null) {
        break missingId;
      }

      // Found here as a plain view; no fragment is created or attached during binding.
      id = R.id.frg_table;
      FragmentContainerView frgTable = ViewBindings.findChildViewById(rootView, id);
      if (frgTable == null) {
        break missingId;
      }

      id = R.id.give_bill;
      Button giveBill = ViewBindings.findChildViewById(rootView, id);
      if (giveBill == null) {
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

      id = R.id.guest_self_help_button_lang;
      Button guestSelfHelpButtonLang = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpButtonLang == null) {
        break missingId;
      }

      id = R.id.guest_self_help_call_waiter2;
      ImageView guestSelfHelpCallWaiter2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpCallWaiter2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_layout_viewflipper;
      ViewFlipper guestSelfHelpLayoutViewflipper = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpLayoutViewflipper == null) {
        break missingId;
      }

      id = R.id.guest_self_help_menux_choose_linearlayout;
      RelativeLayout guestSelfHelpMenuxChooseLinearlayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.hs_seat;
      HorizontalScrollView hsSeat = ViewBindings.findChildViewById(rootView, id);
      if (hsSeat == null) {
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

      id = R.id.iv_extra;
      ImageButton ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.iv_pay_cashier;
      ImageView ivPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCashier == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit;
      ImageView ivPayCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCredit == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit_a;
      ImageView ivPayCreditA = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCreditA == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit_m;
      ImageView ivPayCreditM = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCreditM == null) {
        break missingId;
      }

      id = R.id.iv_pay_credit_p;
      ImageView ivPayCreditP = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCreditP == null) {
        break missingId;
      }

      id = R.id.iv_picmode;
      ImageButton ivPicmode = ViewBindings.findChildViewById(rootView, id);
      if (ivPicmode == null) {
        break missingId;
      }

      id = R.id.iv_scancode;
      ImageButton ivScancode = ViewBindings.findChildViewById(rootView, id);
      if (ivScancode == null) {
        break missingId;
      }

      id = R.id.iv_seat;
      ImageButton ivSeat = ViewBindings.findChildViewById(rootView, id);
      if (ivSeat == null) {
        break missingId;
      }

      id = R.id.line_splite;
      LinearLayout lineSplite = ViewBindings.findChildViewById(rootView, id);
      if (lineSplite == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_cat;
      LinearLayout llCat = ViewBindings.findChildViewById(rootView, id);
      if (llCat == null) {
        break missingId;
      }

      // The element at ll_catx must be a CatxList or a subclass. A plain LinearLayout with that id
      // would be found but would fail the cast on this assignment.
      id = R.id.ll_catx;
      CatxList llCatx = ViewBindings.findChildViewById(rootView, id);
      if (llCatx == null) {
        break missingId;
      }

      id = R.id.ll_guest;
      LinearLayout llGuest = ViewBindings.findChildViewById(rootView, id);
      if (llGuest == null) {
        break missingId;
      }

      id = R.id.ll_guest2;
      LinearLayout llGuest2 = ViewBindings.findChildViewById(rootView, id);
      if (llGuest2 == null) {
        break missingId;
      }

      id = R.id.ll_handwrite;
      LinearLayout llHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (llHandwrite == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_seat;
      LinearLayout llSeat = ViewBindings.findChildViewById(rootView, id);
      if (llSeat == null) {
        break missingId;
      }

      id = R.id.ll_table;
      LinearLayout llTable = ViewBindings.findChildViewById(rootView, id);
      if (llTable == null) {
        break missingId;
      }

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

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.next2;
      ImageButton next2 = ViewBindings.findChildViewById(rootView, id);
      if (next2 == null) {
        break missingId;
      }

      id = R.id.open_item;
      ImageButton openItem = ViewBindings.findChildViewById(rootView, id);
      if (openItem == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.previous2;
      ImageButton previous2 = ViewBindings.findChildViewById(rootView, id);
      if (previous2 == null) {
        break missingId;
      }

      id = R.id.re;
      MyRecyclerView re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sauce_handwrite_gridview;
      GridView sauceHandwriteGridview = ViewBindings.findChildViewById(rootView, id);
      if (sauceHandwriteGridview == null) {
        break missingId;
      }

      id = R.id.seat_num_tv;
      TextView seatNumTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNumTv == null) {
        break missingId;
      }

      id = R.id.seat_s1_btn;
      Button seatS1Btn = ViewBindings.findChildViewById(rootView, id);
      if (seatS1Btn == null) {
        break missingId;
      }

      id = R.id.seat_s2_btn;
      Button seatS2Btn = ViewBindings.findChildViewById(rootView, id);
      if (seatS2Btn == null) {
        break missingId;
      }

      id = R.id.seat_s3_btn;
      Button seatS3Btn = ViewBindings.findChildViewById(rootView, id);
      if (seatS3Btn == null) {
        break missingId;
      }

      id = R.id.share_table;
      Button shareTable = ViewBindings.findChildViewById(rootView, id);
      if (shareTable == null) {
        break missingId;
      }

      id = R.id.take_a_number;
      Button takeANumber = ViewBindings.findChildViewById(rootView, id);
      if (takeANumber == null) {
        break missingId;
      }

      id = R.id.take_a_number2;
      Button takeANumber2 = ViewBindings.findChildViewById(rootView, id);
      if (takeANumber2 == null) {
        break missingId;
      }

      id = R.id.timeout_tv;
      TextView timeoutTv = ViewBindings.findChildViewById(rootView, id);
      if (timeoutTv == null) {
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

      id = R.id.totalPay2;
      TextView totalPay2 = ViewBindings.findChildViewById(rootView, id);
      if (totalPay2 == null) {
        break missingId;
      }

      id = R.id.tv_guestName;
      TextView tvGuestName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestName == null) {
        break missingId;
      }

      id = R.id.tv_guestnum;
      TextView tvGuestnum = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestnum == null) {
        break missingId;
      }

      id = R.id.tv_guestnum2;
      TextView tvGuestnum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestnum2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_cashier;
      TextView tvPayCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCashier == null) {
        break missingId;
      }

      id = R.id.tv_pay_credit;
      TextView tvPayCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCredit == null) {
        break missingId;
      }

      id = R.id.tv_table;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tv_tableNo;
      TextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo == null) {
        break missingId;
      }

      // Final check; reaching the return below means every required id resolved to a view of the
      // expected class.
      id = R.id.tv_tableNo2;
      TextView tvTableNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo2 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all lookups, so a root of another type
      // passes every lookup and then throws ClassCastException at this point. The argument order
      // must match the constructor's parameter list exactly.
      return new GuestSelfHelpChangeLayoutForVertical2Binding((RelativeLayout) rootView, arrow,
          btnBack, btnSetmix, btnSync, buttonLayout, cbSync, changeLanguage, delete, done, done2,
          doneFireLayout, doneFireLayout2, fire, fire2, forSearchKeyword, frgTable, giveBill,
          guestSelfHelpAllDishThumbnail, guestSelfHelpAllFuntionButton, guestSelfHelpButtonLang,
          guestSelfHelpCallWaiter2, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxChooseLinearlayout, guestSelfHelpMenuxChooseRecyclerview,
          guestSelfHelpNewOrder, guestSelfHelpNotSpicy, guestSelfHelpSearch, hsSeat, info,
          infoLayout, ivExtra, ivPayCashier, ivPayCredit, ivPayCreditA, ivPayCreditM, ivPayCreditP,
          ivPicmode, ivScancode, ivSeat, lineSplite, llAll, llCat, llCatx, llGuest, llGuest2,
          llHandwrite, llPay, llSeat, llTable, menuxRecyclerView, modelLine, next, next2, openItem,
          phoneNumber, previous, previous2, re, refreshLayout, rightLayout, sauceHandwriteGridview,
          seatNumTv, seatS1Btn, seatS2Btn, seatS3Btn, shareTable, takeANumber, takeANumber2,
          timeoutTv, topLayout, totalPay, totalPay2, tvGuestName, tvGuestnum, tvGuestnum2,
          tvPayCashier, tvPayCredit, tvTable, tvTableNo, tvTableNo2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, of the form package:id/entry, so the message names the view instead of a raw integer.
    // After the btn_sync failure traced above, the name ends in :id/btn_sync. If id is not a known
    // resource, getResourceName itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a required non-null view as absent. A caller that catches it
    // holds no binding, because none was constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
