/*
 * Wraps the edit_order_menu_fragment layout, whose LinearLayout root holds one required
 * FrameLayout, in a typed binding. The inflate overloads build the layout and pass its root to
 * bind, which looks up that single child and either returns a binding holding both views or throws
 * a NullPointerException naming edit_menux_fragment when it is absent.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditOrderMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout editMenuxFragment;

  private EditOrderMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout editMenuxFragment) {
    this.rootView = rootView;
    this.editMenuxFragment = editMenuxFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly after
   * inflating with attaching turned off.
   */
  @NonNull
  public static EditOrderMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_order_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderMenuFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_menux_fragment;
      FrameLayout editMenuxFragment = ViewBindings.findChildViewById(rootView, id);
      if (editMenuxFragment == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; another root type fails this cast with ClassCastException
      // even after the lookup has succeeded.
      return new EditOrderMenuFragmentBinding((LinearLayout) rootView, editMenuxFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
