/*
 * Binds the app_expired layout, a LinearLayout root holding one required TextView. inflate creates
 * the layout and passes it to bind. bind returns an instance only if that TextView is present, and
 * throws a NullPointerException naming its id otherwise.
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

public final class AppExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAppExpired;

  /**
   * The constructor is private, so bind, after checking the label for null, is the only caller.
   */
  private AppExpiredBinding(@NonNull LinearLayout rootView, @NonNull TextView labelAppExpired) {
    this.rootView = rootView;
    this.labelAppExpired = labelAppExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind needs. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.app_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppExpiredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only mean that label_app_expired is absent. The label is
    // still resolved through getResourceName below, so the message reads ...:id/label_app_expired.
    missingId: {
      id = R.id.label_app_expired;
      TextView labelAppExpired = ViewBindings.findChildViewById(rootView, id);
      if (labelAppExpired == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new AppExpiredBinding((LinearLayout) rootView, labelAppExpired);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
