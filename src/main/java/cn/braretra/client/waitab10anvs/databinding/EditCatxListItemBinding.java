/*
 * Binds the edit_catx_list_item layout, a LinearLayout root with one TextView, into a holder with
 * a final field for that TextView. inflate reads the layout and calls bind, which finds the
 * TextView by id or throws a NullPointerException naming the missing id.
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

public final class EditCatxListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editCatxListItemTxt;

  private EditCatxListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editCatxListItemTxt) {
    this.rootView = rootView;
    this.editCatxListItemTxt = editCatxListItemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCatxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCatxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below. attachToParent
    // true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.edit_catx_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCatxListItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, this block can break only when edit_catx_list_item_txt is absent, so
    // the error always names that id.
    missingId: {
      id = R.id.edit_catx_list_item_txt;
      TextView editCatxListItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (editCatxListItemTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EditCatxListItemBinding((LinearLayout) rootView, editCatxListItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
