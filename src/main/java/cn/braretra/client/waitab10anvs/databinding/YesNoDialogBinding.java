/*
 * Inflates R.layout.yes_no_dialog, or wraps a view already inflated from it, and holds its
 * LinearLayout root and two TextViews. Both inflate overloads end in bind, which resolves the
 * content view and then the title view by ID. It either builds the holder or throws naming the
 * first ID not found. Callers show getRoot and set the two texts through the public fields.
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

public final class YesNoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yesNoDialogContent;

  @NonNull
  public final TextView yesNoDialogTitle;

  private YesNoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView yesNoDialogContent, @NonNull TextView yesNoDialogTitle) {
    this.rootView = rootView;
    this.yesNoDialogContent = yesNoDialogContent;
    this.yesNoDialogTitle = yesNoDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout root instead of parent; attaching
    // is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.yes_no_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported below.
    int id;
    // The content view is looked up before the title, so if both are absent the exception names
    // R.id.yes_no_dialog_content.
    missingId: {
      id = R.id.yes_no_dialog_content;
      TextView yesNoDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogContent == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_title;
      TextView yesNoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new YesNoDialogBinding((LinearLayout) rootView, yesNoDialogContent, yesNoDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
