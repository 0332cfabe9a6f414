/*
 * Binds the menu_choose_item layout to typed references so callers can reach its 41 child views
 * without looking up ids themselves. Both inflate overloads create the view tree and then pass it
 * to bind. bind looks up every required id under the root in a fixed order and builds the object
 * only if all are found. The first id that cannot be found ends the lookup with a
 * NullPointerException naming that id. A built binding only holds final references, so it has no
 * state beyond the view tree it wraps.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ChTextView;

/**
 * Can only be obtained through inflate or bind, because the constructor is private. So any
 * instance a caller holds has already passed every lookup in bind, and each public field refers to
 * a real view of the inflated tree.
 */
public final class MenuChooseItemBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is typed as ConstraintLayout because bind casts the
   * given root to that class, and getRoot hands it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton add;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of the views it
   * references in the layout. The same applies to llSayCantonese, llSayMandarin and modifyGroup.
   */
  @NonNull
  public final Group avgGroup;

  @NonNull
  public final TextView avgpoint;

  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView barcode2;

  @NonNull
  public final ImageView bgPoint;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView count2;

  /**
   * Typed as the project's ChTextView rather than TextView. The view carrying this id in the
   * layout must therefore be that class or a subclass, or bind fails at this assignment.
   */
  @NonNull
  public final ChTextView ctvDspt;

  @NonNull
  public final ChTextView ctvDspt2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivFrozen;

  @NonNull
  public final ImageView ivMindful;

  @NonNull
  public final ImageView ivS1;

  @NonNull
  public final ImageView ivS2;

  @NonNull
  public final ImageView ivSpicy;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final ImageView ivV;

  @NonNull
  public final ImageView ivVg;

  /**
   * Found by id beneath the root, so it is a separate nested view and not rootView itself.
   * MenuChooseServiceItemBinding, by contrast, takes its layout field from the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group llSayCantonese;

  @NonNull
  public final Group llSayMandarin;

  @NonNull
  public final Group modifyGroup;

  @NonNull
  public final ImageButton modifyImb;

  @NonNull
  public final ImageButton modifyImb2;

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
  public final View noTouchView;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageButton reduce;

  @NonNull
  public final ImageView soldOut;

  /**
   * Declared as plain View, so any view class placed under this id in the layout satisfies the
   * lookup. The same holds for space2 and noTouchView.
   */
  @NonNull
  public final View space;

  @NonNull
  public final View space2;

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

  private MenuChooseItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton add,
      @NonNull Group avgGroup, @NonNull TextView avgpoint, @NonNull TextView barcode,
      @NonNull TextView barcode2, @NonNull ImageView bgPoint, @NonNull TextView count,
      @NonNull TextView count2, @NonNull ChTextView ctvDspt, @NonNull ChTextView ctvDspt2,
      @NonNull ImageView img, @NonNull ImageView ivFrozen, @NonNull ImageView ivMindful,
      @NonNull ImageView ivS1, @NonNull ImageView ivS2, @NonNull ImageView ivSpicy,
      @NonNull ImageView ivTime, @NonNull ImageView ivV, @NonNull ImageView ivVg,
      @NonNull ConstraintLayout layout, @NonNull Group llSayCantonese, @NonNull Group llSayMandarin,
      @NonNull Group modifyGroup, @NonNull ImageButton modifyImb, @NonNull ImageButton modifyImb2,
      @NonNull TextView modifyText, @NonNull TextView modifyText2, @NonNull TextView name,
      @NonNull TextView name2, @NonNull TextView name3, @NonNull View noTouchView,
      @NonNull TextView price, @NonNull ImageButton reduce, @NonNull ImageView soldOut,
      @NonNull View space, @NonNull View space2, @NonNull TextView tvJ, @NonNull TextView tvJ2,
      @NonNull TextView tvS1, @NonNull TextView tvS2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.add = add;
    this.avgGroup = avgGroup;
    this.avgpoint = avgpoint;
    this.barcode = barcode;
    this.barcode2 = barcode2;
    this.bgPoint = bgPoint;
    this.count = count;
    this.count2 = count2;
    this.ctvDspt = ctvDspt;
    this.ctvDspt2 = ctvDspt2;
    this.img = img;
    this.ivFrozen = ivFrozen;
    this.ivMindful = ivMindful;
    this.ivS1 = ivS1;
    this.ivS2 = ivS2;
    this.ivSpicy = ivSpicy;
    this.ivTime = ivTime;
    this.ivV = ivV;
    this.ivVg = ivVg;
    this.layout = layout;
    this.llSayCantonese = llSayCantonese;
    this.llSayMandarin = llSayMandarin;
    this.modifyGroup = modifyGroup;
    this.modifyImb = modifyImb;
    this.modifyImb2 = modifyImb2;
    this.modifyText = modifyText;
    this.modifyText2 = modifyText2;
    this.name = name;
    this.name2 = name2;
    this.name3 = name3;
    this.noTouchView = noTouchView;
    this.price = price;
    this.reduce = reduce;
    this.soldOut = soldOut;
    this.space = space;
    this.space2 = space2;
    this.tvJ = tvJ;
    this.tvJ2 = tvJ2;
    this.tvS1 = tvS1;
    this.tvS2 = tvS2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact object that bind received, which is the same view inflate created when the
    // binding came from inflate.
    return rootView;
  }

  @NonNull
  public static MenuChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout parameters from. The
    // root's own layout_ attributes are then not applied until some container supplies parameters,
    // for example when the caller adds the view to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the new root itself rather
    // than the parent. A non-null parent is still used here to build matching layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.menu_choose_item, parent, false);
    // Attaching is done by hand after inflation, so bind gets the same root whether or not it is
    // attached. This branch needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating adds no checks of its own, so inflate fails in exactly the same ways bind does.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated earlier from the same layout, such as a recycled list row.
   * The root must be a ConstraintLayout, and every required id must be present beneath it with a
   * compatible view class.
   */
  @NonNull
  public static MenuChooseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The success path returns from inside the block, so control only reaches the code after it
    // through a break. When several views are missing, the one checked first is reported; for
    // example, if both price and tvTitle are absent, the message names price.
    missingId: {
      id = R.id.add;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // of the wrong class under this id throws ClassCastException rather than the missing-view
      // exception.
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.avgGroup;
      Group avgGroup = ViewBindings.findChildViewById(rootView, id);
      if (avgGroup == null) {
        break missingId;
      }

      id = R.id.avgpoint;
      TextView avgpoint = ViewBindings.findChildViewById(rootView, id);
      if (avgpoint == null) {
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

      id = R.id.bgPoint;
      ImageView bgPoint = ViewBindings.findChildViewById(rootView, id);
      if (bgPoint == null) {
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
      ChTextView ctvDspt = ViewBindings.findChildViewById(rootView, id);
      if (ctvDspt == null) {
        break missingId;
      }

      id = R.id.ctv_dspt2;
      ChTextView ctvDspt2 = ViewBindings.findChildViewById(rootView, id);
      if (ctvDspt2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_frozen;
      ImageView ivFrozen = ViewBindings.findChildViewById(rootView, id);
      if (ivFrozen == null) {
        break missingId;
      }

      id = R.id.iv_mindful;
      ImageView ivMindful = ViewBindings.findChildViewById(rootView, id);
      if (ivMindful == null) {
        break missingId;
      }

      id = R.id.ivS1;
      ImageView ivS1 = ViewBindings.findChildViewById(rootView, id);
      if (ivS1 == null) {
        break missingId;
      }

      id = R.id.ivS2;
      ImageView ivS2 = ViewBindings.findChildViewById(rootView, id);
      if (ivS2 == null) {
        break missingId;
      }

      id = R.id.iv_spicy;
      ImageView ivSpicy = ViewBindings.findChildViewById(rootView, id);
      if (ivSpicy == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_v;
      ImageView ivV = ViewBindings.findChildViewById(rootView, id);
      if (ivV == null) {
        break missingId;
      }

      id = R.id.iv_vg;
      ImageView ivVg = ViewBindings.findChildViewById(rootView, id);
      if (ivVg == null) {
        break missingId;
      }

      // Needs a second ConstraintLayout carrying this id inside the root; the root cannot satisfy
      // this lookup.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_say_cantonese;
      Group llSayCantonese = ViewBindings.findChildViewById(rootView, id);
      if (llSayCantonese == null) {
        break missingId;
      }

      id = R.id.ll_say_mandarin;
      Group llSayMandarin = ViewBindings.findChildViewById(rootView, id);
      if (llSayMandarin == null) {
        break missingId;
      }

      id = R.id.modifyGroup;
      Group modifyGroup = ViewBindings.findChildViewById(rootView, id);
      if (modifyGroup == null) {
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

      id = R.id.noTouchView;
      View noTouchView = ViewBindings.findChildViewById(rootView, id);
      if (noTouchView == null) {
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

      id = R.id.soldOut;
      ImageView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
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

      // The root is cast only after all lookups succeed. A root of another class therefore fails
      // here with ClassCastException, and only when no view was missing.
      return new MenuChooseItemBinding((ConstraintLayout) rootView, add, avgGroup, avgpoint,
          barcode, barcode2, bgPoint, count, count2, ctvDspt, ctvDspt2, img, ivFrozen, ivMindful,
          ivS1, ivS2, ivSpicy, ivTime, ivV, ivVg, layout, llSayCantonese, llSayMandarin,
          modifyGroup, modifyImb, modifyImb2, modifyText, modifyText2, name, name2, name3,
          noTouchView, price, reduce, soldOut, space, space2, tvJ, tvJ2, tvS1, tvS2, tvTitle);
    }
    // Turns the numeric id that caused the break into its full resource name, in Android's
    // package:type/entry form, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the @NonNull contract that the missing field would
    // have broken.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
