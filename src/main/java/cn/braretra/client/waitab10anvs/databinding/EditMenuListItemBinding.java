/*
 * Binds the edit_menu_list_item layout, whose root is itself a TextView with no child views. bind
 * does no id lookups; it only checks the view for null and casts it.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.braretra.client.waitab10anvs.R;

public final class EditMenuListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EditMenuListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout parameters only; a true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.edit_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMenuListItemBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is the only place a null root is reported, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TextView fails here with ClassCastException.
    return new EditMenuListItemBinding((TextView) rootView);
  }
}
