/*
 * Binds the root LinearLayout of the guest_self_help_change_layout_for_vertical resource and
 * twenty-nine views found beneath it, each held in a typed final field. The two inflate overloads
 * create the tree from that resource and pass it to bind; bind can also be called on a tree
 * inflated elsewhere. bind resolves every child id in the alphabetical order of the field names
 * and returns an instance only if all of them exist; otherwise it throws a NullPointerException
 * naming the first id it could not find. Unlike GuestSelfHelpChangeLayoutBinding, where the top
 * panel is the root, no field here is the root itself.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import cn.braretra.view.MaxHeightView;
import cn.braretra.view.MyRecyclerView;

public final class GuestSelfHelpChangeLayoutForVerticalBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the passed view to LinearLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other field: bind has no optional lookups, so a layout lacking this id
   * cannot be bound by this class at all.
   */
  @NonNull
  public final ListView catxListView;

  @NonNull
  public final ImageButton changeLanguage;

  @NonNull
  public final ImageButton delete;

  @NonNull
  public final Button dineinTakeout;

  @NonNull
  public final Button done;

  @NonNull
  public final Button fire;

  @NonNull
  public final EditText forSearchKeyword;

  @NonNull
  public final ImageButton guestSelfHelpAllDishThumbnail;

  @NonNull
  public final ImageButton guestSelfHelpAllFuntionButton;

  @NonNull
  public final Button guestSelfHelpButtonLang;

  @NonNull
  public final Button guestSelfHelpCallWaiter2;

  @NonNull
  public final ImageButton guestSelfHelpHotDishes;

  @NonNull
  public final ViewFlipper guestSelfHelpLayoutViewflipper;

  /**
   * Typed as RelativeLayout, so the element with this id must be a RelativeLayout or subclass;
   * bind assigns the lookup result to a RelativeLayout variable, and any other type fails there
   * with ClassCastException.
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
  public final ListView guestSelfHelpTopOrderListview;

  /**
   * Declared as MaxHeightView, so the element with id layout must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final MaxHeightView layout;

  @NonNull
  public final RecyclerView menuxRecyclerView;

  @NonNull
  public final Button next;

  @NonNull
  public final Button previous;

  @NonNull
  public final MyRecyclerView re;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView shopcarCount;

  @NonNull
  public final TextView tableNumber;

  /**
   * A separate LinearLayout found below the root, not the root itself, so changing its properties
   * leaves the view from getRoot untouched.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView totalPay;

  /**
   * Private, so every instance comes from bind, which passes thirty non-null views; the parameter
   * list and the call at the end of bind must stay in the same order, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private GuestSelfHelpChangeLayoutForVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ListView catxListView, @NonNull ImageButton changeLanguage,
      @NonNull ImageButton delete, @NonNull Button dineinTakeout, @NonNull Button done,
      @NonNull Button fire, @NonNull EditText forSearchKeyword,
      @NonNull ImageButton guestSelfHelpAllDishThumbnail,
      @NonNull ImageButton guestSelfHelpAllFuntionButton, @NonNull Button guestSelfHelpButtonLang,
      @NonNull Button guestSelfHelpCallWaiter2, @NonNull ImageButton guestSelfHelpHotDishes,
      @NonNull ViewFlipper guestSelfHelpLayoutViewflipper,
      @NonNull RelativeLayout guestSelfHelpMenuxChooseLinearlayout,
      @NonNull RecyclerView guestSelfHelpMenuxChooseRecyclerview,
      @NonNull Button guestSelfHelpNewOrder, @NonNull ImageButton guestSelfHelpNotSpicy,
      @NonNull ImageButton guestSelfHelpSearch, @NonNull ListView guestSelfHelpTopOrderListview,
      @NonNull MaxHeightView layout, @NonNull RecyclerView menuxRecyclerView, @NonNull Button next,
      @NonNull Button previous, @NonNull MyRecyclerView re, @NonNull RelativeLayout rightLayout,
      @NonNull TextView shopcarCount, @NonNull TextView tableNumber,
      @NonNull LinearLayout topLayout, @NonNull TextView totalPay) {
    this.rootView = rootView;
    this.catxListView = catxListView;
    this.changeLanguage = changeLanguage;
    this.delete = delete;
    this.dineinTakeout = dineinTakeout;
    this.done = done;
    this.fire = fire;
    this.forSearchKeyword = forSearchKeyword;
    this.guestSelfHelpAllDishThumbnail = guestSelfHelpAllDishThumbnail;
    this.guestSelfHelpAllFuntionButton = guestSelfHelpAllFuntionButton;
    this.guestSelfHelpButtonLang = guestSelfHelpButtonLang;
    this.guestSelfHelpCallWaiter2 = guestSelfHelpCallWaiter2;
    this.guestSelfHelpHotDishes = guestSelfHelpHotDishes;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.guestSelfHelpMenuxChooseLinearlayout = guestSelfHelpMenuxChooseLinearlayout;
    this.guestSelfHelpMenuxChooseRecyclerview = guestSelfHelpMenuxChooseRecyclerview;
    this.guestSelfHelpNewOrder = guestSelfHelpNewOrder;
    this.guestSelfHelpNotSpicy = guestSelfHelpNotSpicy;
    this.guestSelfHelpSearch = guestSelfHelpSearch;
    this.guestSelfHelpTopOrderListview = guestSelfHelpTopOrderListview;
    this.layout = layout;
    this.menuxRecyclerView = menuxRecyclerView;
    this.next = next;
    this.previous = previous;
    this.re = re;
    this.rightLayout = rightLayout;
    this.shopcarCount = shopcarCount;
    this.tableNumber = tableNumber;
    this.topLayout = topLayout;
    this.totalPay = totalPay;
  }

  /**
   * Returns the LinearLayout passed to bind, which is the inflated top view when created through
   * inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment; adding the returned root
   * to a hierarchy is then left to the caller.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutForVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestSelfHelpChangeLayoutForVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated view as the return value, while a
    // non-null parent still supplies its layout params; attaching, if asked for, happens on the
    // next line.
    View root = inflater.inflate(R.layout.guest_self_help_change_layout_for_vertical, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView, not rootView itself, and the method stops at
   * the first null result; if both delete and totalPay are absent, only delete is reported because
   * it is checked earlier.
   */
  @NonNull
  public static GuestSelfHelpChangeLayoutForVerticalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.catxListView;
      // findChildViewById is generic, so the result is cast to the declared local type on
      // assignment; an id that belongs to a different widget type throws ClassCastException here
      // instead of reaching the missing-view message.
      ListView catxListView = ViewBindings.findChildViewById(rootView, id);
      if (catxListView == null) {
        break missingId;
      }

      id = R.id.change_language;
      ImageButton changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.dinein_takeout;
      Button dineinTakeout = ViewBindings.findChildViewById(rootView, id);
      if (dineinTakeout == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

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
      Button guestSelfHelpCallWaiter2 = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpCallWaiter2 == null) {
        break missingId;
      }

      id = R.id.guest_self_help_hot_dishes;
      ImageButton guestSelfHelpHotDishes = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpHotDishes == null) {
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

      id = R.id.guest_self_help_top_order_listview;
      ListView guestSelfHelpTopOrderListview = ViewBindings.findChildViewById(rootView, id);
      if (guestSelfHelpTopOrderListview == null) {
        break missingId;
      }

      id = R.id.layout;
      MaxHeightView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.menuxRecyclerView;
      RecyclerView menuxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuxRecyclerView == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      Button previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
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

      id = R.id.shopcar_count;
      TextView shopcarCount = ViewBindings.findChildViewById(rootView, id);
      if (shopcarCount == null) {
        break missingId;
      }

      id = R.id.tableNumber;
      TextView tableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tableNumber == null) {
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

      // The root is cast only here, after all twenty-nine lookups, so a root that holds every
      // child but is not a LinearLayout fails with ClassCastException instead of the missing-view
      // message.
      return new GuestSelfHelpChangeLayoutForVerticalBinding((LinearLayout) rootView, catxListView,
          changeLanguage, delete, dineinTakeout, done, fire, forSearchKeyword,
          guestSelfHelpAllDishThumbnail, guestSelfHelpAllFuntionButton, guestSelfHelpButtonLang,
          guestSelfHelpCallWaiter2, guestSelfHelpHotDishes, guestSelfHelpLayoutViewflipper,
          guestSelfHelpMenuxChooseLinearlayout, guestSelfHelpMenuxChooseRecyclerview,
          guestSelfHelpNewOrder, guestSelfHelpNotSpicy, guestSelfHelpSearch,
          guestSelfHelpTopOrderListview, layout, menuxRecyclerView, next, previous, re,
          rightLayout, shopcarCount, tableNumber, topLayout, totalPay);
    }
    // Reached only through a break, so id still holds the resource id of the failed lookup;
    // getResourceName turns it into a package:type/entry name, so a missing count view shows as a
    // name ending in id/shopcar_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
