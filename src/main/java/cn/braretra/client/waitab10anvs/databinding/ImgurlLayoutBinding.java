/*
 * Wraps the imgurl_layout view tree, a LinearLayout root with one EditText, imgurl. inflate
 * creates the tree and passes it to bind, which returns a binding if the EditText is found and
 * throws a NullPointerException naming imgurl otherwise.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ImgurlLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText imgurl;

  private ImgurlLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText imgurl) {
    this.rootView = rootView;
    this.imgurl = imgurl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgurlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgurlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout's root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.imgurl_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgurlLayoutBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.imgurl;
      EditText imgurl = ViewBindings.findChildViewById(rootView, id);
      if (imgurl == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ImgurlLayoutBinding((LinearLayout) rootView, imgurl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The only possible message here names id/imgurl, since that is the one lookup bind makes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
