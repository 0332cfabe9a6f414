/*
 * Binds the small en_ch3 layout, a LinearLayout with two TextViews, tvLngCh and tvLngEn, to final
 * fields; inflate builds the tree and hands its root to bind, which looks both ids up and throws
 * naming the first one missing.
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

public final class EnCh3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLngCh;

  @NonNull
  public final TextView tvLngEn;

  private EnCh3Binding(@NonNull LinearLayout rootView, @NonNull TextView tvLngCh,
      @NonNull TextView tvLngEn) {
    this.rootView = rootView;
    this.tvLngCh = tvLngCh;
    this.tvLngEn = tvLngEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnCh3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnCh3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back for bind; it is added to
    // the parent afterwards only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.en_ch3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnCh3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // tv_lng_ch is checked first, so if both labels are absent the message names tv_lng_ch.
    missingId: {
      id = R.id.tv_lng_ch;
      TextView tvLngCh = ViewBindings.findChildViewById(rootView, id);
      if (tvLngCh == null) {
        break missingId;
      }

      id = R.id.tv_lng_en;
      TextView tvLngEn = ViewBindings.findChildViewById(rootView, id);
      if (tvLngEn == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new EnCh3Binding((LinearLayout) rootView, tvLngCh, tvLngEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
