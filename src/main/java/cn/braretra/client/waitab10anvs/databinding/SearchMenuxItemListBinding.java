/*
 * Binds the two TextViews of the search_menux_item_list layout under a LinearLayout root, built
 * either through inflate, which then calls bind, or by passing an already inflated view straight
 * to bind. bind checks the name view before the price view and throws a NullPointerException
 * naming the first one it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SearchMenuxItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchMenuxNameItem;

  @NonNull
  public final TextView searchMenuxPriceItem;

  private SearchMenuxItemListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchMenuxNameItem, @NonNull TextView searchMenuxPriceItem) {
    this.rootView = rootView;
    this.searchMenuxNameItem = searchMenuxNameItem;
    this.searchMenuxPriceItem = searchMenuxPriceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMenuxItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static SearchMenuxItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result equal to the row's own root, so bind searches the item layout rather
    // than parent.
    View root = inflater.inflate(R.layout.search_menux_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMenuxItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so after a break it names the missing view; if both
      // views are absent, the message names search_menux_name_item.
      id = R.id.search_menux_name_item;
      TextView searchMenuxNameItem = ViewBindings.findChildViewById(rootView, R.id.search_menux_name_item);
      if (searchMenuxNameItem == null) {
        break missingId;
      }

      id = R.id.search_menux_price_item;
      TextView searchMenuxPriceItem = ViewBindings.findChildViewById(rootView, R.id.search_menux_price_item);
      if (searchMenuxPriceItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new SearchMenuxItemListBinding((LinearLayout) rootView, searchMenuxNameItem,
          searchMenuxPriceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
