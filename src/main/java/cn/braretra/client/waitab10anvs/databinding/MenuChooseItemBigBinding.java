/*
 * Wraps one inflated menu_choose_item_big layout and gives typed access to its root and child
 * views, so callers can use them without repeated id lookups. Callers get an instance from
 * inflate, which inflates the layout and hands the root to bind, or from bind directly on a tree
 * they already have. bind looks up each child by id, stops at the first absent one, and otherwise
 * passes every found view to the private constructor. All fields are final and set once, so one
 * binding object always refers to one view tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ChTextView;
import cn.braretra.view.ImageControl;

/**
 * Holds no logic beyond the lookups. Adding a view means adding a field, a constructor parameter
 * and assignment, a lookup step in bind, and an argument in the constructor call, all kept in the
 * same order.
 */
public final class MenuChooseItemBigBinding implements ViewBinding {
  /**
   * Holds the view bind received, already cast to LinearLayout. Unlike the children it is private
   * and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final LinearLayout ayoutName;

  @NonNull
  public final LinearLayout ayoutName2;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView barcode2;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView count2;

  @NonNull
  public final TextView ctvDspt;

  /**
   * Typed as the custom ChTextView, so bind accepts only that class at ctv_dspt2, while ctvDspt
   * beside it accepts any TextView.
   */
  @NonNull
  public final ChTextView ctvDspt2;

  @NonNull
  public final Button hide;

  @NonNull
  public final ImageControl img;

  @NonNull
  public final ImageView ivHandwrite;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final FrameLayout llLaba;

  @NonNull
  public final LinearLayout llSayCantonese;

  @NonNull
  public final LinearLayout llSayMandarin;

  @NonNull
  public final ListView lvBrfdes;

  @NonNull
  public final RelativeLayout menuItemLayout;

  @NonNull
  public final Button modify;

  @NonNull
  public final ImageButton modifyImb;

  @NonNull
  public final ImageButton modifyImb2;

  @NonNull
  public final FrameLayout modifyLayout;

  @NonNull
  public final LinearLayout modifyLayout2;

  @NonNull
  public final TextView modifyText;

  @NonNull
  public final TextView modifyText2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageButton reduce;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final ImageView soldOut;

  /**
   * Typed as plain View, so any view class carrying the space id satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvJ;

  @NonNull
  public final TextView tvJ2;

  @NonNull
  public final TextView tvS1;

  @NonNull
  public final TextView tvS2;

  @NonNull
  public final TextView tvTitle;

  private MenuChooseItemBigBinding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull LinearLayout ayoutName, @NonNull LinearLayout ayoutName2,
      @NonNull TextView barcode, @NonNull TextView barcode2, @NonNull TextView count,
      @NonNull TextView count2, @NonNull TextView ctvDspt, @NonNull ChTextView ctvDspt2,
      @NonNull Button hide, @NonNull ImageControl img, @NonNull ImageView ivHandwrite,
      @NonNull FrameLayout layout, @NonNull RelativeLayout layout2, @NonNull FrameLayout llLaba,
      @NonNull LinearLayout llSayCantonese, @NonNull LinearLayout llSayMandarin,
      @NonNull ListView lvBrfdes, @NonNull RelativeLayout menuItemLayout, @NonNull Button modify,
      @NonNull ImageButton modifyImb, @NonNull ImageButton modifyImb2,
      @NonNull FrameLayout modifyLayout, @NonNull LinearLayout modifyLayout2,
      @NonNull TextView modifyText, @NonNull TextView modifyText2, @NonNull TextView name,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull TextView price,
      @NonNull ImageButton reduce, @NonNull RelativeLayout selectLayout, @NonNull ImageView soldOut,
      @NonNull View space, @NonNull TextView tvJ, @NonNull TextView tvJ2, @NonNull TextView tvS1,
      @NonNull TextView tvS2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.add = add;
    this.ayoutName = ayoutName;
    this.ayoutName2 = ayoutName2;
    this.barcode = barcode;
    this.barcode2 = barcode2;
    this.count = count;
    this.count2 = count2;
    this.ctvDspt = ctvDspt;
    this.ctvDspt2 = ctvDspt2;
    this.hide = hide;
    this.img = img;
    this.ivHandwrite = ivHandwrite;
    this.layout = layout;
    this.layout2 = layout2;
    this.llLaba = llLaba;
    this.llSayCantonese = llSayCantonese;
    this.llSayMandarin = llSayMandarin;
    this.lvBrfdes = lvBrfdes;
    this.menuItemLayout = menuItemLayout;
    this.modify = modify;
    this.modifyImb = modifyImb;
    this.modifyImb2 = modifyImb2;
    this.modifyLayout = modifyLayout;
    this.modifyLayout2 = modifyLayout2;
    this.modifyText = modifyText;
    this.modifyText2 = modifyText2;
    this.name = name;
    this.name2 = name2;
    this.name3 = name3;
    this.price = price;
    this.reduce = reduce;
    this.selectLayout = selectLayout;
    this.soldOut = soldOut;
    this.space = space;
    this.tvJ = tvJ;
    this.tvJ2 = tvJ2;
    this.tvS1 = tvS1;
    this.tvS2 = tvS2;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuChooseItemBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout params from, so
    // layout attributes that need a parent are not applied. The caller must add the returned root
    // to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChooseItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than the parent. If the inflater attached it, the returned view would be the parent,
    // and bind would search and cast the wrong view. The parent is still passed so the root's
    // layout params are built for it.
    View root = inflater.inflate(R.layout.menu_choose_item_big, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView; parent may be
    // null only when the flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, so inflate throws too and the inflated view is not
    // returned. With attachToParent true, the root has already been added to the parent by then.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as the view passed in is a LinearLayout and
   * all thirty-nine ids are found below it.
   */
  @NonNull
  public static MenuChooseItemBigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single exit for failures. Each break leaves id holding the id
    // that just failed and skips the return, so only a complete set of views reaches the
    // constructor. For example, if ll_laba is absent, the lookups from add through layout2
    // succeed, id is set to R.id.ll_laba, and the break sends control to the exception with that
    // id.
    missingId: {
      // This order decides which id gets reported when several are absent: only the first missing
      // one in this sequence is named.
      id = R.id.add;
      // findChildViewById returns null when no view below the root has this id, and that null is
      // what triggers the break.
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.ayout_name;
      LinearLayout ayoutName = ViewBindings.findChildViewById(rootView, id);
      if (ayoutName == null) {
        break missingId;
      }

      id = R.id.ayout_name2;
      LinearLayout ayoutName2 = ViewBindings.findChildViewById(rootView, id);
      if (ayoutName2 == null) {
        break missingId;
      }

      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcode2;
      TextView barcode2 = ViewBindings.findChildViewById(rootView, id);
      if (barcode2 == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.count2;
      TextView count2 = ViewBindings.findChildViewById(rootView, id);
      if (count2 == null) {
        break missingId;
      }

      id = R.id.ctv_dspt;
      TextView ctvDspt = ViewBindings.findChildViewById(rootView, id);
      if (ctvDspt == null) {
        break missingId;
      }

      id = R.id.ctv_dspt2;
      // The lookup is generic, so the result is cast to the declared type on assignment. A view of
      // another class at this id throws ClassCastException here rather than the missing-view
      // exception below.
      ChTextView ctvDspt2 = ViewBindings.findChildViewById(rootView, id);
      if (ctvDspt2 == null) {
        break missingId;
      }

      id = R.id.hide;
      Button hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.img;
      // The same applies to the custom ImageControl. A view with the img id of any other class
      // fails the cast here rather than being reported as missing.
      ImageControl img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_handwrite;
      ImageView ivHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (ivHandwrite == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_laba;
      FrameLayout llLaba = ViewBindings.findChildViewById(rootView, id);
      if (llLaba == null) {
        break missingId;
      }

      id = R.id.ll_say_cantonese;
      LinearLayout llSayCantonese = ViewBindings.findChildViewById(rootView, id);
      if (llSayCantonese == null) {
        break missingId;
      }

      id = R.id.ll_say_mandarin;
      LinearLayout llSayMandarin = ViewBindings.findChildViewById(rootView, id);
      if (llSayMandarin == null) {
        break missingId;
      }

      id = R.id.lv_brfdes;
      ListView lvBrfdes = ViewBindings.findChildViewById(rootView, id);
      if (lvBrfdes == null) {
        break missingId;
      }

      id = R.id.menuItemLayout;
      RelativeLayout menuItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLayout == null) {
        break missingId;
      }

      id = R.id.modify;
      Button modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.modify_imb;
      ImageButton modifyImb = ViewBindings.findChildViewById(rootView, id);
      if (modifyImb == null) {
        break missingId;
      }

      id = R.id.modify_imb2;
      ImageButton modifyImb2 = ViewBindings.findChildViewById(rootView, id);
      if (modifyImb2 == null) {
        break missingId;
      }

      id = R.id.modify_layout;
      FrameLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.modify_layout2;
      LinearLayout modifyLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout2 == null) {
        break missingId;
      }

      id = R.id.modify_text;
      TextView modifyText = ViewBindings.findChildViewById(rootView, id);
      if (modifyText == null) {
        break missingId;
      }

      id = R.id.modify_text2;
      TextView modifyText2 = ViewBindings.findChildViewById(rootView, id);
      if (modifyText2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.reduce;
      ImageButton reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.soldOut;
      ImageView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      id = R.id.space;
      // Because the declared type is View, this lookup can fail only by absence, never by a wrong
      // class.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_j;
      TextView tvJ = ViewBindings.findChildViewById(rootView, id);
      if (tvJ == null) {
        break missingId;
      }

      id = R.id.tv_j2;
      TextView tvJ2 = ViewBindings.findChildViewById(rootView, id);
      if (tvJ2 == null) {
        break missingId;
      }

      id = R.id.tv_s1;
      TextView tvS1 = ViewBindings.findChildViewById(rootView, id);
      if (tvS1 == null) {
        break missingId;
      }

      id = R.id.tv_s2;
      TextView tvS2 = ViewBindings.findChildViewById(rootView, id);
      if (tvS2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a complete tree with a
      // different root type still fails, with ClassCastException. Neighbouring parameters often
      // share a type, such as the TextView runs, so a swapped argument would compile but bind the
      // wrong view to a field.
      return new MenuChooseItemBigBinding((LinearLayout) rootView, add, ayoutName, ayoutName2,
          barcode, barcode2, count, count2, ctvDspt, ctvDspt2, hide, img, ivHandwrite, layout,
          layout2, llLaba, llSayCantonese, llSayMandarin, lvBrfdes, menuItemLayout, modify,
          modifyImb, modifyImb2, modifyLayout, modifyLayout2, modifyText, modifyText2, name, name2,
          name3, price, reduce, selectLayout, soldOut, space, tvJ, tvJ2, tvS1, tvS2, tvTitle);
    }
    // getResourceName gives the qualified name, so a missing add view produces "Missing required
    // view with ID: cn.braretra.client.waitab10anvs:id/add".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers are not forced to handle
    // a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
