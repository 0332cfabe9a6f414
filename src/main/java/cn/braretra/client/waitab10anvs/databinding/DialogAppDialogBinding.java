/*
 * Inflates or wraps the dialog_app_dialog layout and exposes its title and body texts, its ok
 * button and its root LinearLayout. Inflation always goes through bind, which throws naming the
 * first required view it cannot find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class DialogAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  private DialogAppDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull Button ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here. Attachment is a separate
    // explicit step that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order body, ok, title. If both ok and title are missing, only R.id.ok is
    // reported, because the first failure ends the block.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails if bind receives a view of another type.
      return new DialogAppDialogBinding((LinearLayout) rootView, body, ok, title);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
