/*
 * Wraps the combo_item2 layout, a LinearLayout root holding baseLayout, the dishName and tip text
 * views and a ListView. The inflate overloads produce the root and defer to bind, which resolves
 * the four ids in order under that root. The first missing id ends the search, and its resource
 * name goes into a NullPointerException. Otherwise all four references are stored in final fields.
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

public final class ComboItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found under baseLayout, never the root itself, since findChildViewById searches
   * only below rootView.
   */
  @NonNull
  public final LinearLayout baseLayout;

  @NonNull
  public final TextView dishName;

  /**
   * The ListView found under listView; this binding only holds the view and sets no adapter.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tip;

  private ComboItem2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull TextView dishName, @NonNull ListView listView, @NonNull TextView tip) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.dishName = dishName;
    this.listView = listView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout params are not made for any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combo_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboItem2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, which happens only
      // after all four lookups have passed.
      return new ComboItem2Binding((LinearLayout) rootView, baseLayout, dishName, listView, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
