/*
 * Wraps the info_menu_viet layout so callers reach its RelativeLayout root and two TextViews
 * through final fields instead of repeated lookups. Both inflate overloads end in bind, which
 * resolves the views by id and builds the holder. bind can also be called directly on a view
 * inflated elsewhere.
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

public final class InfoMenuVietBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  @NonNull
  public final TextView idIvTip2;

  private InfoMenuVietBinding(@NonNull RelativeLayout rootView, @NonNull TextView idIvTip,
      @NonNull TextView idIvTip2) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
    this.idIvTip2 = idIvTip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoMenuVietBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoMenuVietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching
    // happens in the next step, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.info_menu_viet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoMenuVietBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order and stop at the first miss. id still holds the id that failed, so if
    // id_iv_tip2 is absent the message names id_iv_tip2, not id_iv_tip.
    missingId: {
      id = R.id.id_iv_tip;
      TextView idIvTip = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip == null) {
        break missingId;
      }

      id = R.id.id_iv_tip2;
      TextView idIvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new InfoMenuVietBinding((RelativeLayout) rootView, idIvTip, idIvTip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
