/*
 * Wraps one inflated kvd_bills_item layout and keeps direct references to nine of its child views;
 * the layout's root must be a LinearLayout. Callers either inflate the layout with inflate, which
 * ends in bind, or pass an existing view straight to bind. bind looks up each required id in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * The constructor is private, so bind is the only way to make an instance, and every field is
 * non-null once one is returned.
 */
public final class KvdBillsItemBinding implements ViewBinding {
  /**
   * Root of the inflated item; the cast in bind is what makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field below holds the view object found in the live tree under the root, so changes made
   * through a field show up in that tree.
   */
  @NonNull
  public final LinearLayout kvdTitleLayout;

  @NonNull
  public final LinearLayout kvdTitleLl;

  @NonNull
  public final TextView kvdTogoName;

  @NonNull
  public final TextView kvdTogoQty;

  @NonNull
  public final TextView kvdTogoTab;

  @NonNull
  public final TextView kvdTogoTime;

  @NonNull
  public final TextView kvdTogoWaiter;

  @NonNull
  public final ListView listviewKvd;

  @NonNull
  public final TextView tvClearAll;

  private KvdBillsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kvdTitleLayout, @NonNull LinearLayout kvdTitleLl,
      @NonNull TextView kvdTogoName, @NonNull TextView kvdTogoQty, @NonNull TextView kvdTogoTab,
      @NonNull TextView kvdTogoTime, @NonNull TextView kvdTogoWaiter,
      @NonNull ListView listviewKvd, @NonNull TextView tvClearAll) {
    this.rootView = rootView;
    this.kvdTitleLayout = kvdTitleLayout;
    this.kvdTitleLl = kvdTitleLl;
    this.kvdTogoName = kvdTogoName;
    this.kvdTogoQty = kvdTogoQty;
    this.kvdTogoTab = kvdTogoTab;
    this.kvdTogoTime = kvdTogoTime;
    this.kvdTogoWaiter = kvdTogoWaiter;
    this.listviewKvd = listviewKvd;
    this.tvClearAll = tvClearAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdBillsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdBillsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, which is the view bind needs. Attaching is done afterwards with addView only
    // when asked. Passing parent still lets its layout params size the root.
    View root = inflater.inflate(R.layout.kvd_bills_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdBillsItemBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // A break leaves this block on the first null lookup, and reaching the return means all nine
    // views were found. Example: if only tv_clear_all is absent, the first eight lookups pass, id
    // becomes R.id.tv_clear_all, and the exception names that resource.
    missingId: {
      id = R.id.kvd_title_layout;
      LinearLayout kvdTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (kvdTitleLayout == null) {
        break missingId;
      }

      id = R.id.kvd_title_ll;
      LinearLayout kvdTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (kvdTitleLl == null) {
        break missingId;
      }

      id = R.id.kvd_togo_name;
      TextView kvdTogoName = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoName == null) {
        break missingId;
      }

      id = R.id.kvd_togo_qty;
      TextView kvdTogoQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoQty == null) {
        break missingId;
      }

      id = R.id.kvd_togo_tab;
      TextView kvdTogoTab = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoTab == null) {
        break missingId;
      }

      id = R.id.kvd_togo_time;
      TextView kvdTogoTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoTime == null) {
        break missingId;
      }

      id = R.id.kvd_togo_waiter;
      TextView kvdTogoWaiter = ViewBindings.findChildViewById(rootView, id);
      if (kvdTogoWaiter == null) {
        break missingId;
      }

      id = R.id.listview_kvd;
      ListView listviewKvd = ViewBindings.findChildViewById(rootView, id);
      if (listviewKvd == null) {
        break missingId;
      }

      id = R.id.tv_clear_all;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when every child id was
      // found.
      return new KvdBillsItemBinding((LinearLayout) rootView, kvdTitleLayout, kvdTitleLl,
          kvdTogoName, kvdTogoQty, kvdTogoTab, kvdTogoTime, kvdTogoWaiter, listviewKvd,
          tvClearAll);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
