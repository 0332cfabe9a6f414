/*
 * Holds typed references to the five required child views found under the RelativeLayout root of
 * the share_table_item layout. Either inflate overload builds the tree and hands its root to bind,
 * which finds each child by id and fails on the first missing one. As a result, the private
 * constructor only ever receives non-null views.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for {@code res/layout/share_table_item.xml}.
 */
public final class ShareTableItemBinding implements ViewBinding {

    /**
     * 此视图的布局 XML 文件：
     * {@code res/layout/share_table_item.xml} <br>
     *     此实例的根视图：{@link RelativeLayout }.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * {@link Button }
     * {@code res/layout/share_table_item.xml}<br>
     * 字段名称：{@code public Button btn} .
     */
    @NonNull public final Button btn;
    
    /**
     * {@link ListView }
     * {@code res/layout/share_table_item.xml}<br>
     * 字段名称：{@code public ListView listView} .
     */
    @NonNull public final ListView listView;
    
    /**
     * {@link Button }
     * {@code res/layout/share_table_item.xml}<br>
     * 字段名称：{@code public Button select} .
     */
    @NonNull public final Button select;
    
    /**
     * {@link TextView }
     * {@code res/layout/share_table_item.xml}<br>
     * 字段名称：{@code public TextView tip} .
     */
    @NonNull public final TextView tip;
    
    /**
     * {@link TextView }
     * {@code res/layout/share_table_item.xml}<br>
     * 字段名称：{@code public TextView title} .
     */
    @NonNull public final TextView title;
    
    /**
     * Private, with bind as its only caller, which keeps every field non-null.
     */
    private ShareTableItemBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button btn,
        @NonNull ListView listView,
        @NonNull Button select,
        @NonNull TextView tip,
        @NonNull TextView title) {
      this.rootView = rootView;
      this.btn = btn;
      this.listView = listView;
      this.select = select;
      this.tip = tip;
      this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ShareTableItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareTableItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false, so the returned view is the layout root that bind casts
      // to RelativeLayout. Attaching, if asked, is done by addView, which needs a non-null parent.
      View root = inflater.inflate(R.layout.share_table_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ShareTableItemBinding bind(@NonNull View rootView) {
      // The first missing view breaks out of the block with its id in "id".
      int id;
      // Ids are checked in the order btn, listView, select, tip, title. If both tip and title are
      // missing, only tip appears in the exception.
      missingId: {
        id = R.id.btn;
        Button btn = ViewBindings.findChildViewById(rootView, id);
        if (btn == null) {
          break missingId;
        }

        id = R.id.listView;
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
          break missingId;
        }

        id = R.id.select;
        Button select = ViewBindings.findChildViewById(rootView, id);
        if (select == null) {
          break missingId;
        }

        id = R.id.tip;
        TextView tip = ViewBindings.findChildViewById(rootView, id);
        if (tip == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // Runs only when all five lookups succeed. The RelativeLayout cast happens last, so a
        // wrong root type surfaces as a ClassCastException only after all children were found.
        return new ShareTableItemBinding((RelativeLayout) rootView, btn, listView, select, tip,
            title);
      }
      // Converts the failing id to its package:type/entry resource name for the
      // NullPointerException message below.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
