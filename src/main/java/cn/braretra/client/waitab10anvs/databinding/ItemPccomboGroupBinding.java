/*
 * Holds the root RelativeLayout of the item_pccombo_group layout and its single TextView, tvGroup.
 * The inflate overloads create the view tree from the layout and hand its root to bind. bind looks
 * up that one child, then either builds the holder or throws a NullPointerException naming the
 * missing ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemPccomboGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGroup;

  private ItemPccomboGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPccomboGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPccomboGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root comes back, and adds it to parent afterwards
    // only when asked.
    View root = inflater.inflate(R.layout.item_pccombo_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPccomboGroupBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the null check throws directly and
    // names tv_group.
    int id = R.id.tv_group;
    TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
    if (tvGroup == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A ClassCastException is thrown here if the top element of the layout is not a
    // RelativeLayout.
    return new ItemPccomboGroupBinding((RelativeLayout) rootView, tvGroup);
  }
}
