/*
 * Binds set_menux_qty_item, a layout with a LinearLayout root, to sixteen typed references: four
 * LinearLayouts, a CenterTextView, a ListView, a RecyclerView and nine TextViews. Fifteen of them
 * are looked up by id under the root, and llBg is the root itself, so llBg and getRoot return the
 * same object. inflate creates the tree, optionally attaches it to a parent, and hands the root to
 * bind. bind either fills every field or throws a NullPointerException naming the first missing
 * id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.CenterTextView;

/**
 * A view binding class for the layout file {@code set_menux_qty_item.xml}.
 *
 * <p>The binding class provides type-safe references to the views in the root view of the layout
 * file. This allows you to interact with the views directly, without having to use {@code findViewById}.</p>
 */
public final class SetMenuxQtyItemBinding implements ViewBinding {
  /**
   * The view given to bind; the same reference is also stored in llBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final CenterTextView dishName;

  /**
   * Both a ListView and a RecyclerView are exposed; this class sets no adapter or layout manager
   * on either, so callers must supply them before items appear.
   */
  @NonNull
  public final ListView listView;

  /**
   * Shares its object with rootView, so a change to llBg's background or padding changes the whole
   * item.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llMdf;

  @NonNull
  public final LinearLayout llNewTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvLess;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOnly;

  @NonNull
  public final TextView tvTitleLess;

  @NonNull
  public final TextView tvTitleMore;

  /**
   * Private, so only bind creates instances, and every argument has been null-checked or taken
   * from the root.
   */
  private SetMenuxQtyItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull CenterTextView dishName, @NonNull ListView listView, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llMdf, @NonNull LinearLayout llNewTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tip, @NonNull TextView tvAdd,
      @NonNull TextView tvChange, @NonNull TextView tvExtra, @NonNull TextView tvLess,
      @NonNull TextView tvNo, @NonNull TextView tvOnly, @NonNull TextView tvTitleLess,
      @NonNull TextView tvTitleMore) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.dishName = dishName;
    this.listView = listView;
    this.llBg = llBg;
    this.llMdf = llMdf;
    this.llNewTitle = llNewTitle;
    this.recyclerView = recyclerView;
    this.tip = tip;
    this.tvAdd = tvAdd;
    this.tvChange = tvChange;
    this.tvExtra = tvExtra;
    this.tvLess = tvLess;
    this.tvNo = tvNo;
    this.tvOnly = tvOnly;
    this.tvTitleLess = tvTitleLess;
    this.tvTitleMore = tvTitleMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetMenuxQtyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so its layout size
    // attributes wait until a caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetMenuxQtyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, which bind needs; the
    // parent, if any, still sets matching LayoutParams.
    View root = inflater.inflate(R.layout.set_menux_qty_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetMenuxQtyItemBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was being looked up, which the error reports.
    int id;
    // The first null leaves the block; a missing ll_mdf, for example, stops after baseLayout,
    // dishName and listView succeed, with id left as R.id.ll_mdf.
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.dishName;
      CenterTextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        // The root is cast to LinearLayout for llBg right after this check, so a ViewGroup root of
        // another type throws ClassCastException there, before the twelve later lookups run.
        break missingId;
      }

      // The root layout itself is the ll_bg view.
      LinearLayout llBg = (LinearLayout) rootView;

      // llBg needs no lookup or null check, because findChildViewById searches only the root's
      // descendants and would never match the root.
      id = R.id.ll_mdf;
      LinearLayout llMdf = ViewBindings.findChildViewById(rootView, id);
      if (llMdf == null) {
        break missingId;
      }

      id = R.id.ll_new_title;
      LinearLayout llNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (llNewTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_less;
      TextView tvLess = ViewBindings.findChildViewById(rootView, id);
      if (tvLess == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_only;
      TextView tvOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvOnly == null) {
        break missingId;
      }

      id = R.id.tv_title_less;
      TextView tvTitleLess = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLess == null) {
        break missingId;
      }

      id = R.id.tv_title_more;
      TextView tvTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMore == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through llBg, as a field, so both hold the same
      // object.
      return new SetMenuxQtyItemBinding((LinearLayout) rootView, baseLayout, dishName, listView,
          llBg, llMdf, llNewTitle, recyclerView, tip, tvAdd, tvChange, tvExtra, tvLess, tvNo,
          tvOnly, tvTitleLess, tvTitleMore);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
