/*
 * Binds the preorderinfo_item layout, a LinearLayout with three TextViews, using the same
 * inflate-then-bind sequence. bind either returns all three views or throws with the name of the
 * first ID it could not find.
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

public final class PreorderinfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeNumber;

  /**
   * Named after the R.id.id entry; unrelated to the local int id used inside bind.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView table;

  private PreorderinfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView codeNumber,
      @NonNull TextView id, @NonNull TextView table) {
    this.rootView = rootView;
    this.codeNumber = codeNumber;
    this.id = id;
    this.table = table;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreorderinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreorderinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that bind receives this item's own root. Attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.preorderinfo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreorderinfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.codeNumber;
      TextView codeNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeNumber == null) {
        break missingId;
      }

      id = R.id.id;
      // The view goes in id_ because the name id is already taken by the int that tracks the
      // current resource ID, which the error path needs.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.table;
      TextView table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // The constructor maps id_ to the public field id, and the cast requires a LinearLayout
      // root.
      return new PreorderinfoItemBinding((LinearLayout) rootView, codeNumber, id_, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
