/*
 * Gives typed, non-null references to the views of the combo_item layout, so callers never search
 * the view tree themselves. Both inflate overloads create the layout and pass its root to bind,
 * which looks up every required child by id in a fixed order. The first child that is not found
 * stops the lookup and raises a NullPointerException naming that id; otherwise bind builds a
 * holder whose fields never change. The LinearLayout root is reachable both through getRoot and
 * through llBg.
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

public final class ComboItemBinding implements ViewBinding {
  /**
   * Set once from the view that bind received; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final CenterTextView dishName;

  @NonNull
  public final ListView listView;

  /**
   * Not a separate child: bind fills this with the root itself, so llBg and getRoot() refer to one
   * LinearLayout.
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
  public final TextView tvRegular;

  @NonNull
  public final TextView tvTitleLess;

  @NonNull
  public final TextView tvTitleMore;

  private ComboItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull CenterTextView dishName, @NonNull ListView listView,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llMdf,
      @NonNull LinearLayout llNewTitle, @NonNull RecyclerView recyclerView, @NonNull TextView tip,
      @NonNull TextView tvAdd, @NonNull TextView tvChange, @NonNull TextView tvExtra,
      @NonNull TextView tvLess, @NonNull TextView tvNo, @NonNull TextView tvOnly,
      @NonNull TextView tvRegular, @NonNull TextView tvTitleLess, @NonNull TextView tvTitleMore) {
    // Only stores the arguments; the constructor is private, so bind, which has already checked
    // each view, is the only way to get an instance.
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
    this.tvRegular = tvRegular;
    this.tvTitleLess = tvTitleLess;
    this.tvTitleMore = tvTitleMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, which leaves the root detached; the caller places
   * getRoot() into a container itself.
   */
  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attach is always false
    // here: with true, LayoutInflater would return the parent instead of the inflated root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.combo_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break out of this block leaves id
    // naming the first missing view; when all are found, the return inside the block means the
    // throw below never runs.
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
        break missingId;
      }

      // The llBg view is the root itself, so it is taken by cast rather than searched for among
      // the children; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llBg = (LinearLayout) rootView;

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

      id = R.id.tv_regular;
      TextView tvRegular = ViewBindings.findChildViewById(rootView, id);
      if (tvRegular == null) {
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

      return new ComboItemBinding((LinearLayout) rootView, baseLayout, dishName, listView, llBg,
          llMdf, llNewTitle, recyclerView, tip, tvAdd, tvChange, tvExtra, tvLess, tvNo, tvOnly,
          tvRegular, tvTitleLess, tvTitleMore);
    }
    // Converts the numeric id to its resource name for the message. Example: if baseLayout through
    // tip are all found but tv_add is absent, id still holds R.id.tv_add and the exception reports
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
