/*
 * Binds the mygallery_item_layout3 layout. inflate builds the view tree, and bind finds its four
 * required children, returning a binding only when all of them exist. The root must be a
 * LinearLayout, and it doubles as the layout field and as getRoot().
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;

@SuppressWarnings("CheckResult")
public final class MygalleryItemLayout3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChTextView ctvDesch;

  @NonNull
  public final EnTextView etvDesen;

  @NonNull
  public final ImageView ivImg;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvPrice;

  private MygalleryItemLayout3Binding(@NonNull LinearLayout rootView,
      @NonNull ChTextView ctvDesch, @NonNull EnTextView etvDesen, @NonNull ImageView ivImg,
      @NonNull LinearLayout layout, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ctvDesch = ctvDesch;
    this.etvDesen = etvDesen;
    this.ivImg = ivImg;
    this.layout = layout;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MygalleryItemLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MygalleryItemLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mygallery_item_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MygalleryItemLayout3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.ctv_desch;
      ChTextView ctvDesch = ViewBindings.findChildViewById(rootView, id);
      if (ctvDesch == null) {
        break missingId;
      }

      id = R.id.etv_desen;
      EnTextView etvDesen = ViewBindings.findChildViewById(rootView, id);
      if (etvDesen == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast runs only after three lookups succeed, so a non-LinearLayout root that holds
      // those children throws ClassCastException rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new MygalleryItemLayout3Binding((LinearLayout) rootView, ctvDesch, etvDesen, ivImg,
          layout, tvPrice);
    }
    // Example: a root lacking tv_price but holding the other ids reaches here with id equal to
    // R.id.tv_price, so the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
