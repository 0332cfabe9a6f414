/*
 * Gives typed access to the views of the reward_choose_item layout: buttons, text, images, nested
 * layouts, a ListView and a custom ImageControl view. Either inflate overload builds the tree and
 * hands its root to bind. bind resolves 22 children in declaration order, takes the root itself as
 * layout, and only then calls the private constructor. The first absent id aborts the search and
 * is named in the thrown exception, so a binding is never partly filled.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.braretra.view.ImageControl;

public final class RewardChooseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final TextView count;

  /**
   * Found the same way as the platform views; the generic lookup in bind requires only that the
   * view with id img be an ImageControl, or else the assignment throws ClassCastException.
   */
  @NonNull
  public final ImageControl img;

  @NonNull
  public final ImageView ivHandwrite;

  /**
   * layout is the root itself, the same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final LinearLayout llLaba;

  @NonNull
  public final LinearLayout llSayCantonese;

  @NonNull
  public final LinearLayout llSayMandarin;

  /**
   * The ListView is only located here; nothing in this class sets an adapter or any other state on
   * it.
   */
  @NonNull
  public final ListView lvBrfdes;

  @NonNull
  public final RelativeLayout menuItemLayout;

  @NonNull
  public final ImageButton modifyImb;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final TextView modifyText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageButton reduce;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final ImageView soldOut;

  @NonNull
  public final TextView tvS1;

  @NonNull
  public final TextView tvS2;

  private RewardChooseItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton add,
      @NonNull TextView count, @NonNull ImageControl img, @NonNull ImageView ivHandwrite,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout3,
      @NonNull LinearLayout llLaba, @NonNull LinearLayout llSayCantonese,
      @NonNull LinearLayout llSayMandarin, @NonNull ListView lvBrfdes,
      @NonNull RelativeLayout menuItemLayout, @NonNull ImageButton modifyImb,
      @NonNull LinearLayout modifyLayout, @NonNull TextView modifyText, @NonNull TextView name,
      @NonNull TextView name2, @NonNull TextView price, @NonNull ImageButton reduce,
      @NonNull RelativeLayout selectLayout, @NonNull ImageView soldOut, @NonNull TextView tvS1,
      @NonNull TextView tvS2) {
    this.rootView = rootView;
    this.add = add;
    this.count = count;
    this.img = img;
    this.ivHandwrite = ivHandwrite;
    this.layout = layout;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.llLaba = llLaba;
    this.llSayCantonese = llSayCantonese;
    this.llSayMandarin = llSayMandarin;
    this.lvBrfdes = lvBrfdes;
    this.menuItemLayout = menuItemLayout;
    this.modifyImb = modifyImb;
    this.modifyLayout = modifyLayout;
    this.modifyText = modifyText;
    this.name = name;
    this.name2 = name2;
    this.price = price;
    this.reduce = reduce;
    this.selectLayout = selectLayout;
    this.soldOut = soldOut;
    this.tvS1 = tvS1;
    this.tvS2 = tvS2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that the layout field also refers to.
    return rootView;
  }

  @NonNull
  public static RewardChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params from the root's layout_ attributes,
    // and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so that inflate returns the new root;
    // with true it would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.reward_choose_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rootView is not a ViewGroup, findChildViewById finds nothing, so the first lookup fails and
   * the id of add is reported; a ViewGroup that is not a LinearLayout instead fails with
   * ClassCastException at the layout step, after four lookups have succeeded.
   */
  @NonNull
  public static RewardChooseItemBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.img;
      ImageControl img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_handwrite;
      ImageView ivHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (ivHandwrite == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only the root's
      // descendants, never the root itself.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.ll_laba;
      LinearLayout llLaba = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.modify_imb;
      ImageButton modifyImb = ViewBindings.findChildViewById(rootView, id);
      if (modifyImb == null) {
        break missingId;
      }

      id = R.id.modify_layout;
      LinearLayout modifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.modify_text;
      TextView modifyText = ViewBindings.findChildViewById(rootView, id);
      if (modifyText == null) {
        break missingId;
      }

      // Views are matched by id alone, so if the layout repeated an id, the lookup would return
      // the first match found while searching the root's children in order.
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

      // Reached only after all 22 lookups succeed; the first argument and layout are the same
      // LinearLayout.
      return new RewardChooseItemBinding((LinearLayout) rootView, add, count, img, ivHandwrite,
          layout, layout2, layout3, llLaba, llSayCantonese, llSayMandarin, lvBrfdes, menuItemLayout,
          modifyImb, modifyLayout, modifyText, name, name2, price, reduce, selectLayout, soldOut,
          tvS1, tvS2);
    }
    // For example, if every view up to modify_text exists but name does not, id holds R.id.name at
    // the break, and the message ends in id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract: callers get either a complete binding or this
    // exception, never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
