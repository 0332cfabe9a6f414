/*
 * Inflates or wraps the info_enlarge_en layout and keeps typed references to its RelativeLayout
 * root, the idIvTip TextView and the llUp LinearLayout. Both inflate overloads end in bind, which
 * looks up each required child under the root. If one is absent, bind throws a
 * NullPointerException naming the first id it could not find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InfoEnlargeEnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idIvTip;

  @NonNull
  public final LinearLayout llUp;

  /**
   * Private, so each instance comes from bind after both child lookups succeeded.
   */
  private InfoEnlargeEnBinding(@NonNull RelativeLayout rootView, @NonNull TextView idIvTip,
      @NonNull LinearLayout llUp) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
    this.llUp = llUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoEnlargeEnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only so the root gets matching layout params; the view is added
   * here instead, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static InfoEnlargeEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_enlarge_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoEnlargeEnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed id; idIvTip is
    // checked first, so if both are missing only id_iv_tip is reported.
    missingId: {
      id = R.id.id_iv_tip;
      TextView idIvTip = ViewBindings.findChildViewById(rootView, id);
      if (idIvTip == null) {
        break missingId;
      }

      id = R.id.ll_up;
      LinearLayout llUp = ViewBindings.findChildViewById(rootView, id);
      if (llUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new InfoEnlargeEnBinding((RelativeLayout) rootView, idIvTip, llUp);
    }
    // getResourceName gives the full name, so a missing ll_up yields a message ending in
    // "id/ll_up".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
