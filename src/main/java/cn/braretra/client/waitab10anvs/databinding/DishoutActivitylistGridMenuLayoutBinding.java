/*
 * Binds the dishout_activitylist_grid_menu_layout layout, a LinearLayout root holding one
 * TextView, dishout_menu_list_name. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks for that single id and either returns the binding or throws with the id's
 * resource name.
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

public final class DishoutActivitylistGridMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dishoutMenuListName;

  private DishoutActivitylistGridMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dishoutMenuListName) {
    this.rootView = rootView;
    this.dishoutMenuListName = dishoutMenuListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from the inflater. The code that later
   * adds the root supplies them.
   */
  @NonNull
  public static DishoutActivitylistGridMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DishoutActivitylistGridMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.dishout_activitylist_grid_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DishoutActivitylistGridMenuLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the labeled block either reaches the constructor or breaks with id set to
    // dishout_menu_list_name.
    missingId: {
      id = R.id.dishout_menu_list_name;
      TextView dishoutMenuListName = ViewBindings.findChildViewById(rootView, id);
      if (dishoutMenuListName == null) {
        break missingId;
      }

      return new DishoutActivitylistGridMenuLayoutBinding((LinearLayout) rootView,
          dishoutMenuListName);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
