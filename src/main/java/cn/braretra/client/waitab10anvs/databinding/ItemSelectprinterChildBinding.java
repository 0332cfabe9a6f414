/*
 * Holds the root LinearLayout of the item_selectprinter_child layout together with its single
 * TextView. The inflate overloads build the view tree and pass its root to bind. bind looks up
 * selectprinter_child_textview by ID and either builds the holder or throws a NullPointerException
 * naming that ID.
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

/**
 * Instances come only from bind, so selectprinterChildTextview is non-null on any binding a caller
 * receives.
 */
public final class ItemSelectprinterChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectprinterChildTextview;

  private ItemSelectprinterChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectprinterChildTextview) {
    this.rootView = rootView;
    this.selectprinterChildTextview = selectprinterChildTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectprinterChildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectprinterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the item root comes back, then adds it to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_selectprinter_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectprinterChildBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; a failed lookup throws at once.
    int id = R.id.selectprinter_child_textview;
    TextView selectprinterChildTextview = ViewBindings.findChildViewById(rootView, id);
    if (selectprinterChildTextview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast unchecked and throws ClassCastException if the layout's top element is not
    // a LinearLayout.
    return new ItemSelectprinterChildBinding((LinearLayout) rootView, selectprinterChildTextview);
  }
}
